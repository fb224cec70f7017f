/*
 * Drives the wizards and report commands of the running program and checks their output.
 * startProgram first logs more than three points in the Log window, so the reports built from
 * logged data have values. Reports opened from a wizard appear in a PreviewDialog that each step
 * closes. Reports asked for over the network port are written as PDF files, read back with PDFBox.
 * The tests share the static wizProps values, so what one test types stays set for the next.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.junit.BeforeClass;
import org.junit.Test;

import Wizard.wizProps;

/**
 * The wizards and the reports they and the network commands make.
 */
public class WizardTest
{
	/**
	 * One temporary folder for the whole class, set in startProgram.
	 */
	static File _dir;

	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
		_dir = tempDir();
		// log a few frames in the log window
		menu("View", "Log");
		click(button("Start"));
		// Waits up to 10 s until the first log tab holds more than three x values.
		waitFor(() -> app.kApp._LogDlg.getNextTab(true).getXData().getItemCount() > 3, 10000);
		click(button("Stop"));
	}

	static void type(String label, String text) throws Exception
	{
		// A text field is found through its label: the JTextField in the same JPanel as the JLabel
		// with this exact text.
		JLabel l = waitComponent(JLabel.class, c -> label.equals(c.getText()) && c.getParent() instanceof JPanel);
		onEdt(() -> find(l.getParent(), JTextField.class, f -> true).setText(text));
	}

	static void next() throws Exception
	{
		click(button("Next"));
	}

	static void closePreview() throws Exception
	{
		PreviewDialog p = waitComponent(PreviewDialog.class, d -> true);
		onEdt(() -> p.dispose());
	}

	@Test
	public void imageStatsPreviewsTheImageAndItsNumbers() throws Exception
	{
		menu("Wizards", "ImageStats");
		PreviewDialog p = waitComponent(PreviewDialog.class, d -> true);
		// The report and its data table are read from the open preview.
		org.jfree.report.JFreeReport r = p.getBase().getReportPane().getReport();
		assertTrue(r.getProperty("false_color_laser_beam") instanceof java.awt.Image);
		javax.swing.table.TableModel t = r.getData();
		// Column 0 holds metric names and column 1 their values as text. Row 4 is Peak intensity,
		// about 200 ± 3.
		assertEquals("Beam area", t.getValueAt(0, 0));
		assertEquals("Peak intensity", t.getValueAt(4, 0));
		assertEquals(200, Double.parseDouble((String) t.getValueAt(4, 1)), 3);
		onEdt(() -> p.dispose());

		// without its definition file the report fails, naming the file
		File xml = new File("ReportImageStats.xml"), away = new File("ReportImageStats.away");
		// The definition file is read from the working folder. It is renamed away and restored in
		// finally, so later tests find it again.
		assertTrue(xml.renameTo(away));
		try
		{
			// Building the report without the file must throw IllegalStateException with the file
			// name in its message.
			new Wizard.Reports.ImageStats();
			org.junit.Assert.fail("a report without its definition");
		}
		catch (IllegalStateException e)
		{
			assertTrue(e.getMessage().contains("ReportImageStats.xml"));
		}
		finally
		{
			away.renameTo(xml);
		}
	}

	@Test
	public void isoWizardGathersTheValuesForItsReportsAndSavesThem() throws Exception
	{
		menu("Wizards", "ISO");
		JDialog wiz = waitComponent(JDialog.class, d -> d.getTitle().startsWith("ISO Report Wizard"));
		// Finish is disabled on the first page.
		assertFalse(button("Finish").isEnabled());
		next();
		type("Name", "Ada");
		type("Organization", "Optics Lab");
		next();
		// the summary follows what was typed
		waitComponent(JLabel.class, l -> "Ada".equals(l.getText()));
		type("Wavelength (nm)", "633");
		next();
		type("Reference Plane", "front flange");
		next();
		click(button("Use log information"));
		// The button stores its choice in wizProps.useCurrOrLog as "log".
		assertEquals("log", wizProps.useCurrOrLog.get());
		waitComponent(JLabel.class, l -> "logged data".equals(l.getText()));
		next();
		click(button("Create short form report"));
		closePreview();
		click(button("Create long form report"));
		closePreview();
		next();
		// The name is given without an extension, and the save writes iso.props.
		File saved = new File(_dir, "iso");
		click(button("Save Wizard properties to file"));
		chooseFile(saved);
		File props = new File(_dir, "iso.props");
		waitFor(() -> props.exists(), 5000);
		click(button("Finish"));
		waitFor(() -> !wiz.isShowing(), 5000);

		// values saved from Finish load again from Intro
		wizProps.name.set("Bob");
		menu("Wizards", "Logs");
		waitComponent(JDialog.class, d -> d.getTitle().startsWith("Logger Report Wizard"));
		click(button("Load Wizard properties from file"));
		chooseFile(props);
		waitFor(() -> "Ada".equals(wizProps.name.get()), 5000);
		assertEquals("633", wizProps.wavelength.get());
		// Four Next steps reach the page with the report buttons.
		next();
		next();
		next();
		next();
		click(button("Create charts report"));
		closePreview();
		click(button("Create data report"));
		closePreview();
		click(button("Cancel"));
	}

	static String pdfText(File f) throws Exception
	{
		try (PDDocument d = PDDocument.load(f))
		{
			return new PDFTextStripper().getText(d);
		}
	}

	@Test
	public void reportCommandsWritePdfFiles() throws Exception
	{
		wizProps.organization.set("Photonics Inc");
		// Commands go over a TCP connection to port 9162, which the program must be listening on.
		try (Socket s = new Socket("localhost", 9162))
		{
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			send(out, "set report name Zedzed");
			send(out, "set backgroundSubtract on");
			for (String c : new String[] { "quickReport", "chartsReport", "dataReport", "shortISOReport", "longISOReport" })
				send(out, c + " " + new File(_dir, c + ".pdf"));
			File last = new File(_dir, "longISOReport.pdf");
			// Only the last file is waited for, up to 30 s, before the others are read.
			waitFor(() -> last.length() > 0, 30000);
			send(out, "set backgroundSubtract off");
		}
		String quick = pdfText(new File(_dir, "quickReport.pdf"));
		assertTrue(quick, quick.contains("RGB, 24 bit, 640 x 480"));
		assertTrue(quick.contains("Beam area"));
		for (String c : new String[] { "chartsReport", "dataReport", "shortISOReport", "longISOReport" })
		{
			String t = pdfText(new File(_dir, c + ".pdf"));
			assertTrue(c, t.contains("Photonics Inc"));
			assertTrue(c, t.contains("Peak intensity"));
			// Each report carries the user name set over the port, the frame grabber and
			// "Background subtraction hist", which is what "backgroundSubtract on" gives.
			assertTrue(t, t.contains("User Zedzed") && t.contains("Frame grabber Mightex") && t.contains("Background subtraction hist"));
		}
		assertTrue(pdfText(new File(_dir, "dataReport.pdf")).contains("x centroid"));
		// No dialog with "No logging" in its title may be showing, since the log data gathered at
		// start was present.
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().contains("No logging"));
	}
}
