/*
 * Tests the rules the program rests on, mostly through static lookups and value classes rather
 * than the GUI: unit prefixes and number formats, ROI pixel bounds, trigger and background modes
 * read from settings, the simplex Gaussian fit, the table and form layouts, and the log writer's
 * file checks. The program is started once per class, because the ROI test reads the running
 * application's ROI list. Several tests write global prop values that stay set for the rest of the
 * JVM run. Meter is put back to "m", but Trigger and BackgroundSubtractType keep their last values
 * here.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static talneLin.AppFixture.*;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

import Science.ROI;
import Science.FrameGrabber.BackSub;
import Science.FrameGrabber.Trigger;
import Science.Simplex.Gaussian;
import Science.Simplex.simplex;
import Science.Units.MKS;
import Science.Units.Prefixes;
import Science.Units.uDouble;
import Science.Units.uFormat;
import Science.Units.uPoint2D;
import Util.prop;
import talneLin.Layouts.FormsPanel;
import talneLin.Layouts.TableLayout;
import talneLin.logToFile.DataFileAlreadyExistsException;
import talneLin.logToFile.DataStreamWriter;
import talneLin.logToFile.DataStreamWriterFactory;

/**
 * The rules that the jobs rest on: units and formats, the ROI geometry, the choice of trigger and
 * background modes, the simplex fit, and the error paths of the log file.
 */
public class RulesTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		// Runs once before any test. The ROI list lookups below need app.kApp to exist.
		start();
	}

	@Test
	public void unitsConvertAndFormat()
	{
		assertSame(Prefixes.Milli, Prefixes.fromString("m"));
		assertSame(Prefixes.Nano, Prefixes.fromString("n"));
		// Text that matches no prefix gives Identity, not null and not an exception.
		assertSame(Prefixes.Identity, Prefixes.fromString("no such"));
		// an area in m^2 is 1e6 mm^2
		uDouble area = new uDouble(MKS.SquareMeter, "a", 2.0);
		// The prefix acts on both length dimensions of the area: 1000 × 1000 = 1e6, so 2 m² is
		// 2e6. The plain length just below scales by only 1000.
		assertEquals(2.0e6, area.convertTo(Prefixes.Milli), 1e-6);
		uDouble length = new uDouble(MKS.Meter, "l", 2.0);
		assertEquals(2000.0, length.convertTo(Prefixes.Milli), 1e-9);

		// FormatDbl keeps three decimals, so 1.23456 becomes "1.235". FormatDblHigh keeps six, so
		// π/6 = 0.5235987… becomes "0.523599".
		assertEquals("1.235", uFormat.FormatDbl.toString(new uDouble(MKS.Raw, "x", 1.23456)));
		assertEquals("0.523599", uFormat.FormatDblHigh.toString(new uDouble(MKS.Radian, "t", Math.PI / 6)));
		// A point prints as "(x, y)", each coordinate in the same three-decimal form.
		assertEquals("(1.000, -2.500)", uFormat.FormatDbl.toString(new uPoint2D(1.0, -2.5, MKS.Raw, "p")));
		// no grouping: the settings dialogs read the text back as a number
		assertEquals(12345.0, Double.parseDouble(uFormat.FormatDbl.toString(new uDouble(MKS.Raw, "x", 12345))), 0);

		// the unit follows the stored prefix
		prop.meter.set("u");
		// The unit text carries a leading space. prop.meter stores only the prefix letter, such as
		// "u" or "m".
		assertEquals(" um", MKS.Meter.toString());
		// Set back to milli so later tests in this JVM read millimetres.
		prop.meter.set("m");
		assertEquals(" mm", MKS.Meter.toString());
	}

	@Test
	public void roiBoundsAreOrderedAndClamped()
	{
		// The four fields are x, y, x, y fractions of the image. x 0.75 and 0.25 give 480 and 160
		// pixels, put in order as 160..480. y 0.6 gives 0.6 × 480 = 288, and -0.2 is clamped up to
		// 0.
		ROI r = new ROI("0.75,0.6,0.25,-0.2");
		r.init(640, 480);
		// pixel bounds in order, clamped to the image
		assertEquals(160, r._xL);
		assertEquals(480, r._xR);
		assertEquals(0, r._yL);
		assertEquals(288, r._yR);
		// the saved form reads back
		assertEquals("0.1000,0.2000,0.3000,0.4000", new ROI(new ROI("0.1,0.2,0.3,0.4").toString()).toString());
		// an index past the list falls back to ROI 1
		assertSame(app.kApp.getROIList().get(1), app.kApp.getROIList().get(99));
		// The active index at start is 1, and the out-of-range lookup above leaves it unchanged.
		assertEquals(1, app.kApp.getROIList().getActive());
	}

	@Test
	public void triggerAndBackgroundModesComeFromTheSettings()
	{
		// The setting holds a mode name, and fromProperty returns the matching enum constant.
		prop.Trigger.set("Entropy");
		assertSame(Trigger.Entropy, Trigger.fromProperty());
		prop.Trigger.set("nothing like it");
		// Any text that matches no mode gives CW, not null.
		assertSame(Trigger.CW, Trigger.fromProperty());
		// Acronyms are fixed per constant and differ in case, for example "EXT" here and "hist"
		// below.
		assertEquals("EXT", Trigger.External.getAcronym());

		// The background setting holds descriptive text rather than the constant's name: "Subtract
		// a saved file" selects file.
		prop.BackgroundSubtractType.set("Subtract a saved file");
		assertSame(BackSub.file, BackSub.fromProperty());
		prop.BackgroundSubtractType.set("None|none");
		assertSame(BackSub.none, BackSub.fromProperty());
		assertEquals("hist", BackSub.hist.getAcronym());
	}

	@Test
	public void simplexFitsAGaussian()
	{
		// The 101 samples put x at -50..50, centred on 0.
		int n = 101;
		double[] x = new double[n];
		int[] y = new int[n];
		for (int i = 0; i < n; i++)
		{
			x[i] = i - 50;
			// The profile has peak 180 and 1/e² radius 20. At x = 20 it is 180·e⁻² ≈ 24.4, stored
			// as 24. Rounding to int adds noise, hence the tolerances of 2 and 0.5 below.
			y[i] = (int) Math.round(180 * Math.exp(-2 * x[i] * x[i] / (20.0 * 20.0)));
		}
		simplex s = new simplex(x, y, n);
		// The fit starts from Gaussian(100, 60), well away from the true 180 and 20, so it must
		// actually converge to pass.
		s.doFit(new Gaussian(100, 60));
		double[] fit = new double[4];
		// getFit fills the caller's array. The abs on fit[1] lets the width come out with either
		// sign.
		s.getFit(fit);
		assertEquals(180, fit[0], 2);
		assertEquals(20, Math.abs(fit[1]), 0.5);
	}

	/**
	 * The timeout bounds the layouts below, including one that must end rather than loop.
	 */
	@Test(timeout = 20000)
	public void tableAndFormRowsLayOut() throws Exception
	{
		// an empty table has a size, and a component added once it is laid out takes its place
		JPanel p = new JPanel(new TableLayout());
		// A TableLayout with no components prefers 0 × 0 rather than failing.
		assertEquals(new Dimension(0, 0), p.getPreferredSize());
		JLabel l = new JLabel("x");
		// The window is built, laid out and disposed on the event thread. l is added only after
		// the first validate, so the second validate must place a late-added component and give it
		// a width.
		onEdt(() -> {
			javax.swing.JWindow w = new javax.swing.JWindow();
			w.add(p);
			w.pack();
			w.setSize(200, 100);
			w.validate();
			p.add(l);
			w.validate();
			w.dispose();
		});
		assertTrue(l.getWidth() > 0);
		// a span to the last column of rows with no set width ends
		JPanel q = new JPanel(new TableLayout(1, 0, 5, 5));
		q.add(new JLabel("span"), "colSpan=0");
		// The test passes if doLayout returns at all. The 20-second timeout turns a layout that
		// never ends into a failure.
		q.doLayout();

		// a row of two components is a whole row, and a separator starts a row of its own
		FormsPanel form = new FormsPanel(2);
		JLabel c1 = new JLabel("c1"), c3 = new JLabel("c3");
		form.addRow(c1, new JLabel("c2"));
		form.addRow("label", c3);
		form.addSeparator("part");
		form.setSize(400, 200);
		form.doLayout();
		// The index assumes addRow puts the JLabel made from "label" at child 3. The panel holds
		// more children than the components passed in.
		JLabel label = (JLabel) form.getComponent(3);
		// The separator is taken as the first JPanel child, which assumes the rows themselves add
		// no other JPanel.
		Component sep = Arrays.stream(form.getComponents()).filter(c -> c instanceof JPanel).findFirst().get();
		assertEquals("label", label.getText());
		// The label lies below c1, so the two-component row filled its row and the label began a
		// new one.
		assertTrue(label.getY() > c1.getY());
		// The separator starts at the label's x, that is, at the row start rather than in a later
		// column.
		assertEquals(label.getX(), sep.getX());
		assertTrue(sep.getY() > c3.getY());
	}

	@Test
	public void logFileIsNotOverwrittenUnlessAsked() throws Exception
	{
		File f = new File(tempDir(), "kept.log");
		// true allows overwriting, so this creates the file. The writer is closed at once, leaving
		// the file in place for the next check.
		DataStreamWriterFactory.createDataWriter(f.getPath(), true).close();
		assertTrue(f.exists());
		try
		{
			// With overwrite false and the file present, the factory must throw
			// DataFileAlreadyExistsException. Any other exception escapes and fails the test.
			DataStreamWriterFactory.createDataWriter(f.getPath(), false);
			fail("an existing file was overwritten");
		}
		catch (DataFileAlreadyExistsException e)
		{
		}
		// the set written last is not written again at close
		File data = new File(f.getParentFile(), "data.log");
		DataStreamWriter w = DataStreamWriterFactory.createDataWriter(data.getPath(), true);
		w.addDataSeries("a");
		w.setDataValue("1");
		w.writeDataSet();
		w.close();
		// Exactly two lines, series name then value: close must not write the last set a second
		// time.
		assertEquals(List.of("a", "1"), Files.readAllLines(data.toPath()));
		try
		{
			// The path runs under a regular file, so no folder can be made there. The factory must
			// reject it with IllegalArgumentException.
			DataStreamWriterFactory.createDataWriter(new File(f, "no/such/dir").getPath(), true);
			fail("a path that cannot be written gave a writer");
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
