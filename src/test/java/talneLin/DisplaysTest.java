/*
 * Checks the program's display windows: the data tables, the line plots, the histogram and the log
 * dialog, each toggled or opened through the View and Settings menus. Most tests call capture for
 * a fresh frame of the driver's beam. They then read numbers straight from app.kApp's frames, or
 * compare pixel snapshots of a canvas taken before and after a setting changes. The log test also
 * changes prop.LoggingInterval, which stays set for the rest of the class.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jfree.data.time.TimeSeries;
import org.junit.BeforeClass;
import org.junit.Test;

import Util.prop;
import talneLin.plot.PlotMetrics;

/**
 * The data tables, the line plots, the histogram and the log window.
 */
public class DisplaysTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
	}

	@Test
	public void tablesShowTheNumbersAndTheFixedCrossDistance() throws Exception
	{
		// The tables window is shown at start, so the first menu click hides it.
		assertTrue(app.kApp._DataTableFrame.isVisible());
		menu("View", "Tables");
		assertFalse(app.kApp._DataTableFrame.isVisible());
		menu("View", "Tables");
		assertTrue(app.kApp._DataTableFrame.isVisible());

		menu("View", "Fixed cross table");
		assertTrue(app.kApp._DataTableFrameFix.isVisible());
		capture();
		// the fixed cross is at the image centre, the beam 0.32 and 0.24 mm from it (y up)
		assertEquals(0.4, tableRow(app.kApp._DataTableFrameFix, "Centroid to fixed cross")[0], 0.01);
		// The centroid distance asserted above is sqrt(0.32² + 0.24²) = 0.4 mm.
		double[] peak = tableRow(app.kApp._DataTableFrameFix, "Peak to fixed cross x");
		assertEquals(-0.32, peak[0], 0.05);
		assertEquals(-0.24, peak[1], 0.05);
	}

	@Test
	public void plotsFollowThePlotDisplaySettings() throws Exception
	{
		capture();
		Component x = app.kApp._PlotFrame.getXCanvas();
		assertTrue(app.kApp._PlotFrame.isVisible());
		// The pixels of the x plot before the change; a new axis minimum must alter at least one
		// of them.
		int[] before = snapshot(x);
		menu("Settings", "Plot display");
		// The x minimum field is found by its value before the change, which starts with -10.0.
		JTextField xmin = waitComponent(JTextField.class, f -> f.getText().startsWith("-10.0"));
		onEdt(() -> xmin.setText("-4"));
		click(button("OK"));
		assertEquals(-4.0, PlotMetrics.xMin.getD().get(), 1e-9);
		assertFalse(Arrays.equals(before, snapshot(x)));

		menu("View", "Fixed cross plots");
		assertFalse(app.kApp._PlotFixFrame.isVisible());
		menu("View", "Fixed cross plots");
		assertTrue(app.kApp._PlotFixFrame.isVisible());
	}

	@Test
	public void histogramCountsThePixels() throws Exception
	{
		menu("View", "Histogram");
		assertTrue(app.kApp._HistFrame.isVisible());
		capture();
		int[] hist = app.kApp.getStore().getHist().getI();
		// most of the 640 x 480 pixels are dark
		assertTrue(hist[0] > 200000);
		// Of 640 × 480 = 307200 pixels, more than 200000 in bin 0 means most are dark, and fewer
		// than all means some pixels are lit.
		assertTrue(hist[0] < 640 * 480);
	}

	static int points() throws Exception
	{
		return onEdt(() -> app.kApp._LogDlg.getNextTab(true).getXData().getItemCount());
	}

	@Test
	public void logWindowStartsStopsResetsAndThrottles() throws Exception
	{
		menu("View", "Log");
		assertTrue(app.kApp._LogDlg.isVisible());
		click(button("Start"));
		// The lambda cannot throw the checked exception of points(), so it is wrapped in a
		// RuntimeException.
		waitFor(() -> {
			try
			{
				return points() > 5;
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}, 10000);
		click(button("Stop"));
		int n = points();
		Thread.sleep(500);
		// No point may be added after Stop, checked over half a second.
		assertEquals(n, points());
		// the chart of the first tab shows the logged areas
		TimeSeries area = onEdt(() -> app.kApp._LogDlg.getNextTab(true).getXData());
		assertEquals(0.45, area.getValue(0).doubleValue(), 0.05);
		click(button("Reset"));
		assertEquals(0, points());

		// Settings > Logging: one point every half second
		menu("Settings", "Logging");
		JCheckBox every = waitComponent(JCheckBox.class, c -> c.getText().equals("Log every frame"));
		// Unchecking this makes the interval count; the interval field found below must then be
		// enabled.
		onEdt(() -> every.setSelected(false));
		JLabel label = waitComponent(JLabel.class, c -> c.getText().equals("Interval (s)"));
		// The interval field is found as the enabled text field in the same container as its
		// label, since its own text is not known beforehand.
		JTextField interval = onEdt(() -> find(label.getParent(), JTextField.class, f -> f.isEnabled()));
		onEdt(() -> interval.setText("0.5"));
		click(button("OK"));
		assertEquals(0.5, prop.LoggingInterval.getD(), 0);
		click(button("Start"));
		Thread.sleep(2000);
		click(button("Stop"));
		// At one point every 0.5 s over about 2 s of logging, about four points arrive. The range
		// from 2 to 5 leaves room for the timing of Start, Stop and the first point.
		assertTrue(points() >= 2 && points() <= 5);
	}
}
