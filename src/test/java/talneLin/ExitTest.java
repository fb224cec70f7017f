/*
 * Checks that closing the main window writes vBeam.props with the ROIs and settings and then calls
 * System.exit(0), and that File > Exit also exits with 0. A NoExit security manager turns each
 * exit into an exception, so the test JVM keeps running, and it keeps the status for the test to
 * read.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Closing the main window saves the ROIs and the settings; File > Exit ends the program.
 */
public class ExitTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
	}

	/** Turns System.exit into an exception and records its status. */
	static class NoExit extends SecurityManager
	{
		Integer _status;

		/**
		 * Left empty so that every other permission is granted while this manager is installed.
		 */
		public void checkPermission(Permission perm)
		{
		}

		public void checkExit(int status)
		{
			_status = status;
			// Throwing here stops System.exit from going on to end the JVM.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void closingSavesTheSettingsAndExitEnds() throws Exception
	{
		NoExit guard = new NoExit();
		System.setSecurityManager(guard);
		try
		{
			File props = new File("vBeam.props");
			// Deleted first so that the file read below can only hold what the close wrote.
			props.delete();
			app.kApp.getROIList().get(1)._dxL = 0.2;
			// Queued on the event thread as if the window's close box were clicked.
			SwingUtilities.invokeLater(() -> app.kApp.dispatchEvent(new WindowEvent(app.kApp, WindowEvent.WINDOW_CLOSING)));
			waitFor(() -> guard._status != null, 5000);
			assertEquals(0, (int) guard._status);
			String saved = Files.readString(props.toPath());
			assertTrue(saved.contains("ROI_1=0.2000,0.1000,0.9000,0.9000"));
			assertTrue(saved.contains("Palette=Blue spectrum"));

			// Cleared so that the wait below sees only the exit from File > Exit.
			guard._status = null;
			menu("File", "Exit");
			waitFor(() -> guard._status != null, 5000);
			assertEquals(0, (int) guard._status);
		}
		finally
		{
			// Removes the manager even when an assert fails, so exits are no longer caught
			// afterwards.
			System.setSecurityManager(null);
		}
	}
}
