/*
 * Talks to the program's command server over one socket kept open for the whole class, sending
 * commands with AppFixture.send and reading replies with receive. Commands that give no reply are
 * followed by getAllData, whose reply shows the server has reached that point before the test
 * checks the program's state. drain reads and counts messages until none arrives within a short
 * timeout, which is how the broadcast test tells a stream of frames from silence.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Science.FrameGrabber.BackSub;
import Util.prop;

/**
 * The network command server, through a client on this machine: a message is a 4-byte length,
 * then the JSON text.
 */
public class NetworkTest
{
	static Socket _socket;
	static DataInputStream _in;
	static DataOutputStream _out;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
		_socket = new Socket("localhost", 9162);
		// A five-second read timeout makes a missing reply fail the test instead of blocking it.
		_socket.setSoTimeout(5000);
		_in = new DataInputStream(_socket.getInputStream());
		_out = new DataOutputStream(_socket.getOutputStream());
	}

	@AfterClass
	public static void close() throws Exception
	{
		_socket.close();
	}

	static void send(String command) throws Exception
	{
		AppFixture.send(_out, command);
	}

	static JSONObject receive() throws Exception
	{
		// readInt reads the length as a big-endian int, and readFully then blocks until that many
		// bytes have arrived.
		byte[] b = new byte[_in.readInt()];
		_in.readFully(b);
		// The bytes are decoded with the platform's default charset.
		return new JSONObject(new String(b));
	}

	/** Reads whatever the server has sent until it is quiet. */
	static int drain() throws Exception
	{
		int n = 0;
		// A read that waits 400 ms with nothing arriving counts as quiet.
		_socket.setSoTimeout(400);
		try
		{
			while (true)
			{
				receive();
				n++;
			}
		}
		catch (SocketTimeoutException e)
		{
			// Restores the normal timeout for the next receive.
			_socket.setSoTimeout(5000);
		}
		return n;
	}

	@Test
	public void commandsDriveCaptureAndReturnTheBeamsNumbers() throws Exception
	{
		send("startFrameGrabber");
		waitFor(() -> app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get() > 0, 10000);
		send("allData");
		send("getAllData");
		JSONObject all = receive();
		// centroid from the image centre, in mm: the stand-in's beam is at 0.45, 0.55
		String[] c = all.getString("Centroid").trim().split("\\s+");
		// The centroid comes as one string split on whitespace: x is token 0 and y is token 2. 288
		// px against 320 at 0.01 mm is −0.32 mm, and 264 against 240 is 0.24 mm.
		assertEquals(-0.32, Double.parseDouble(c[0]), 0.01);
		assertEquals(0.24, Double.parseDouble(c[2]), 0.01);
		assertEquals(200, all.getDouble("Peak intensity"), 3);

		// one message a frame while broadcasting
		send("startBroadcast");
		Thread.sleep(1000);
		send("stopBroadcast");
		// A second of broadcasting at more than three frames a second leaves more than three
		// messages.
		assertTrue(drain() > 3);
		Thread.sleep(300);
		// Discards any messages that still arrive after the stop.
		drain();
		Thread.sleep(500);
		// Silence after that shows the broadcast has stopped.
		assertEquals(0, drain());

		send("stopFrameGrabber");
		waitFor(() -> !appCtls.Play.getTButton().isSelected(), 5000);
	}

	@Test
	public void setCommandsChangeTheSettings() throws Exception
	{
		send("set property EntropyThreshold 42");
		send("set roiAutotrack on");
		send("set backgroundSubtract on");
		send("set report laserModel XK-9");
		// An empty command among the others; the reply to getAllData below must still come.
		send("");
		send("getAllData");
		// The reply is read only as a sign that the commands before it were handled.
		receive();
		assertEquals(42.0, prop.EntropyThreshold.getD(), 0);
		assertTrue(prop.ROI_auottrack.getB());
		// the mode that the reports and the status bar read
		assertEquals(BackSub.hist, BackSub.fromProperty());
		assertEquals("XK-9", Wizard.wizProps.laserModel.get());
		send("set roiAutotrack off");
		send("set backgroundSubtract off");
		send("getAllData");
		receive();
		assertFalse(prop.ROI_auottrack.getB());
		// off sets the background mode back to none.
		assertEquals(BackSub.none, BackSub.fromProperty());
	}

	@Test
	public void hideAndShowIconifyAndRestoreTheWindows() throws Exception
	{
		send("hide");
		// hide iconifies the data table frame, and show restores it to normal.
		waitFor(() -> app.kApp._DataTableFrame.getState() == Frame.ICONIFIED, 5000);
		send("show");
		waitFor(() -> app.kApp._DataTableFrame.getState() == Frame.NORMAL, 5000);
	}
}
