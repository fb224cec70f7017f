/*
 * Covers the File menu's jobs against files in a temporary folder: saving a frame as a zip and
 * opening it again, exporting PNG and CSV, writing the log file, and subtracting a saved frame as
 * background. Each job is started with menu plus chooseFile. The test then waits until the file
 * has content or the program's state has changed. The format, exposure and background mode are set
 * through the program's controls and put back, because all tests share the one running program and
 * its _dir.
 */
package talneLin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

import Util.prop;

/**
 * File > Save, Open, Export, Excel, the log file, and the background subtraction from a file.
 */
public class FileJobsTest
{
	static File _dir;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
		_dir = tempDir();
	}

	static int[] image() throws Exception
	{
		// Copied on the event thread, so later frames cannot change the array being compared.
		return onEdt(() -> app.kApp.getStore().getImage().getI().clone());
	}

	static void format(int i) throws Exception
	{
		// Picks the format list by its three entries and its first entry, which tells it apart
		// from the other lists of the input control.
		JList<?> formats = waitComponent(JList.class, l -> l.getModel().getSize() == 3
				&& "RGB, 24 bit, 640 x 480".equals(l.getModel().getElementAt(0)));
		onEdt(() -> formats.setSelectedIndex(i));
	}

	@Test
	public void saveThenOpenGivesBackTheImageAndItsNumbers() throws Exception
	{
		format(2);
		capture();
		int[] saved = image();
		// ROI 1's total intensity for the frame being saved, to compare once the file is opened
		// again.
		double total = app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get();
		menu("File", "Save");
		chooseFile(new File(_dir, "big"));
		// The program adds .zip to the chosen name.
		File big = new File(_dir, "big.zip");
		waitFor(() -> big.length() > 0, 5000);

		// back at 640 x 480 with another image, then open the 1280 x 960 file
		format(0);
		capture();
		menu("File", "Open...");
		chooseFile(big);
		// An empty task on the event thread returns only after the work queued before it, so the
		// open has finished when the asserts run.
		onEdt(() -> null);
		assertEquals(1280, app.kApp.getStore().getDim().width);
		assertEquals("Mono, 8 bit, 1280 x 960", app.kApp._rs.toString());
		// the status bar shows the saved format
		assertTrue(onEdt(() -> find(app.kApp, JTextField.class, f -> "Mono, 8 bit, 1280 x 960".equals(f.getText()))) != null);
		assertArrayEquals(saved, image());
		// An equal total shows the numbers were computed again from the same pixels.
		assertEquals(total, app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get(), 1e-9);

		// cancelling the dialog changes nothing
		menu("File", "Open...");
		chooseFile(null);
		assertArrayEquals(saved, image());

		// values past 8 bits are scaled to 0..255, and the histogram counts each pixel once
		File wide = new File(_dir, "wide.zip");
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(big));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(wide)))
		{
			// Copies each entry of the saved zip, changing pixels only in the int_image entry.
			for (ZipEntry e; (e = in.getNextEntry()) != null;)
			{
				byte[] b = in.readAllBytes();
				// Each pixel is a 4-byte int. Multiplying by 4 takes a value of 200 to 800, past
				// the 8-bit range.
				for (int i = 0; e.getName().equals("int_image") && i < b.length; i += 4)
					ByteBuffer.wrap(b).putInt(i, ByteBuffer.wrap(b).getInt(i) * 4);
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(b);
			}
		}
		menu("File", "Open...");
		chooseFile(wide);
		// 1280 × 960 = 1228800 pixels, so the bins sum to exactly that when each pixel lands in
		// one bin, even with values past 255.
		assertEquals(1280 * 960, Arrays.stream(onEdt(() -> app.kApp.getStore().getHist().getI().clone())).sum());

		// a file that cannot be written is reported
		menu("File", "Save");
		// The folder nodir does not exist, so writing fails and closeError must find the error
		// message.
		chooseFile(new File(_dir, "nodir/big"));
		closeError("Error: ");
		// Going through index 2 makes the return to index 0 a real change of selection, which puts
		// the program back at 640 × 480 after the 1280 × 960 files.
		format(2);
		format(0);
	}

	@Test
	public void exportAndExcelWriteTheImage() throws Exception
	{
		capture();
		int[] img = image();
		menu("File", "Export...");
		chooseFile(new File(_dir, "beam"));
		File png = new File(_dir, "beam.png");
		waitFor(() -> png.length() > 0, 5000);
		BufferedImage bi = ImageIO.read(png);
		assertEquals(640, bi.getWidth());
		assertEquals(480, bi.getHeight());

		menu("File", "Excel...");
		chooseFile(new File(_dir, "beam"));
		File csv = new File(_dir, "beam.csv");
		waitFor(() -> csv.length() > 0, 5000);
		List<String> rows = Files.readAllLines(csv.toPath());
		assertEquals(480, rows.size());
		// Row 264 and column 288 hold the beam centre: 0.55 × 480 and 0.45 × 640.
		String[] row = rows.get(264).split(",");
		assertEquals(640, row.length);
		// One CSV line per image row, so pixel (288, 264) is element 264 × 640 + 288 of the
		// row-major image.
		assertEquals(img[264 * 640 + 288], Integer.parseInt(row[288]));
		assertTrue(Integer.parseInt(row[288]) > 150);

		// files that cannot be written are reported
		menu("File", "Export...");
		chooseFile(new File(_dir, "nodir/beam"));
		closeError("Error: ");
		menu("File", "Excel...");
		chooseFile(new File(_dir, "nodir/beam"));
		closeError("Error: ");
	}

	@Test
	public void logFileGetsAHeaderAndARowPerFrame() throws Exception
	{
		File log = new File(_dir, "frames.log");
		menu("File", "Log file...");
		chooseFile(log);
		menu("File", "Log on/off");
		assertTrue(prop.LogToFileOnOff.getB());
		capture();
		menu("File", "Log on/off");
		List<String> lines = Files.readAllLines(log.toPath());
		// The header starts with the time column, then ROI 1's beam area.
		assertTrue(lines.get(0).startsWith("Time,Beam area1,"));
		assertTrue(lines.size() > 2);
		// The time has the form hours:minutes:seconds.milliseconds, such as 09:30:00.250.
		assertTrue(lines.get(1).matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3},.*"));

		// over the network the path is used as it is
		File netLog = new File(_dir, "net.log");
		// The command server's port, the same one NetworkTest uses.
		try (Socket s = new Socket("localhost", 9162))
		{
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			for (String c : new String[] { "set loggingFile " + netLog, "set logging on", "startFrameGrabber" })
				send(out, c);
			// Waits until the header and at least two frame rows are written.
			waitFor(() -> {
				try
				{
					return netLog.exists() && Files.readAllLines(netLog.toPath()).size() > 2;
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}, 10000);
		}
		// Logging was turned on over the network, so this menu click turns it off.
		menu("File", "Log on/off");
		assertEquals(false, prop.LogToFileOnOff.getB());
	}

	/** Sets the exposure with the status bar's controls; the stand-in's beam follows it. */
	static void exposure(double ms) throws Exception
	{
		JCheckBox auto = waitComponent(JCheckBox.class, c -> "auto exposure on/off".equals(c.getText()));
		JSpinner spin = waitComponent(JSpinner.class, s -> true);
		// Both changes run in one event-thread task, so auto exposure is already off when the new
		// value is set and cannot replace it.
		onEdt(() -> {
			auto.setSelected(false);
			spin.setValue(ms);
		});
	}

	@Test
	public void backgroundFromAFileIsSubtracted() throws Exception
	{
		// a background at half the exposure: the beam at half its brightness
		exposure(5000);
		capture();
		// At half the exposure the beam's peak is about 100.
		assertEquals(100, app.kApp.getROIList().get(1).getMetrics().getdPeakIntensity().get(), 3);
		menu("File", "Save As...");
		chooseFile(new File(_dir, "background"));
		File bg = new File(_dir, "background.zip");
		waitFor(() -> bg.length() > 0, 5000);
		// At full exposure the raw peak is about 200; subtracting the saved background, whose peak
		// is about 100, leaves about 100.
		exposure(10000);

		menu("Settings", "Background sub");
		JList<?> list = waitComponent(JList.class, l -> "None".equals(l.getModel().getElementAt(0)));
		onEdt(() -> list.setSelectedValue("Subtract a saved file", false));
		click(button("OK"));
		// After OK a file chooser asks for the background file.
		chooseFile(bg);
		waitFor(() -> prop.BackgroundSubtractType.get().equals("Subtract a saved file"), 5000);
		capture();
		assertEquals(100, app.kApp.getROIList().get(1).getMetrics().getdPeakIntensity().get(), 5);
		// Put back so that background subtraction does not carry into the other tests.
		prop.BackgroundSubtractType.set("None|none");
	}
}
