/*
 * Checks the regions of interest through the image canvas, the ROI settings dialog and the toolbar
 * toggles. It reads the ROI objects from app.kApp.getROIList() and the stored props. Tests that
 * change ROI 1's edges or the ROI properties set them back, since the next test starts from the
 * same program. Pixel snapshots of the frame grabber canvas show whether a toggle changed what is
 * drawn.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

import Science.ROI;
import Util.prop;

/**
 * The regions of interest: on and off, their settings, dragging one, and what the image shows.
 */
public class RoiTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
	}

	static AbstractButton toggle(String command) throws Exception
	{
		// Toolbar toggles are found by their action command, not their label.
		return waitComponent(AbstractButton.class, b -> command.equals(b.getActionCommand()));
	}

	@Test
	public void dragAnRoiCornerWhileRoisAreOn() throws Exception
	{
		capture();
		double total = app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get();
		menu("View", "ROI");
		assertTrue(prop.ROI_Active.getB());
		// ROI 1 spans 0.1 to 0.9 of the image: drag its lower right corner to 0.5, 0.5
		drag(575, 431, 320, 240);
		// 575, 431 is the corner at 0.9 × 640 = 576 and 0.9 × 480 = 432, one pixel inside; 320,
		// 240 is 0.5 of each side.
		ROI r = app.kApp.getROIList().get(1);
		assertEquals(0.5, r.getxR(), 0.01);
		assertEquals(0.5, r.getyR(), 0.01);
		// The stored string lists the left and top edges, then the new right edge. With the right
		// and bottom edges at 0.5, the beam centre at 0.55 in y lies outside, so less than half
		// the total remains.
		assertTrue(prop.ROI_1.get().startsWith("0.1000,0.1000,0.5"));
		// the beam's centre is now outside: ROI 1 holds less of it
		assertTrue(app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get() < total / 2);

		menu("View", "ROI");
		assertFalse(prop.ROI_Active.getB());
		// with the ROIs off a drag draws a measuring line and leaves the ROI alone
		drag(319, 239, 500, 400);
		assertEquals(0.5, r.getxR(), 0.01);
		// Puts the edges back and saves, so later tests and the saved props see the default ROI
		// again.
		r._dxR = 0.9;
		r._dyR = 0.9;
		app.kApp.getROIList().saveAll();
	}

	@Test
	public void roiSettingsSizeAndTrackTheRoisOnTheBeam() throws Exception
	{
		menu("Settings", "ROI settings");
		JList<?> n = waitComponent(JList.class, l -> "1 ROI".equals(l.getModel().getElementAt(0)));
		// Index 1 is the second entry, two ROIs.
		onEdt(() -> n.setSelectedIndex(1));
		for (String s : new String[] { "Autosize", "Autotrack" })
		{
			JCheckBox cb = waitComponent(JCheckBox.class, c -> s.equals(c.getText()));
			onEdt(() -> cb.setSelected(true));
		}
		click(button("OK"));
		assertEquals(2, prop.ROI_Number.getI());
		assertEquals(2, app.kApp.getROIList().getActive());
		assertTrue(prop.ROI_auotsize.getB() && prop.ROI_auottrack.getB());
		// the data table has a column for each ROI
		JLabel row = onEdt(() -> find(app.kApp._DataTableFrame, JLabel.class, l -> "Centroid x".equals(l.getText())));
		java.util.List<Component> cs = Arrays.asList(row.getParent().getComponents());
		// Two places after the Centroid x label there must be another text field, for the second
		// ROI.
		assertTrue(cs.get(cs.indexOf(row) + 2) instanceof javax.swing.JTextField);

		// ROI 1 moves onto the beam at 0.45, 0.55 and takes twice its second moment widths
		for (int i = 0; i < 6; i++)
			capture();
		// The six frames give autotrack and autosize time to settle on the beam.
		ROI r = app.kApp.getROIList().get(1);
		assertEquals(0.45, (r.getxL() + r.getxR()) / 2, 0.02);
		assertEquals(0.55, (r.getyL() + r.getyR()) / 2, 0.02);
		// 2 × 100 px over 640 is a width of 0.3125 of the image; 2 × 60 px over 480 is 0.25.
		assertEquals(2 * 100 / 640.0, r.getxR() - r.getxL(), 0.05);
		assertEquals(2 * 60 / 480.0, r.getyR() - r.getyL(), 0.05);
		// Turned off so that later frames leave ROI 1 where the next test sets it.
		prop.ROI_auotsize.setB(false);
		prop.ROI_auottrack.setB(false);
	}

	@Test
	public void fullFrameRoiAndABlankFrame() throws Exception
	{
		capture();
		// the standard deviation's outer ring reaches the edges of a full-frame ROI 1
		ROI r = app.kApp.getROIList().get(1);
		r._dxL = r._dyL = 0;
		r._dxR = r._dyR = 1;
		// Set only for this check and cleared again in finally.
		prop.cdfeak.setB(true);
		try
		{
			// processall recomputes from the stored frame with the new full-frame edges.
			onEdt(() -> app.kApp.processall());
			assertTrue(r.getMetrics().getdStdDev().get() > 0);
		}
		finally
		{
			prop.cdfeak.setB(false);
			r._dxL = r._dyL = 0.1;
			r._dxR = r._dyR = 0.9;
		}
		// a frame with every pixel 0 has a peak of 0
		onEdt(() -> {
			// Zeroes the stored frame in place on the event thread, then recomputes from it.
			Arrays.fill(app.kApp.getStore().getImage().getI(), 0);
			app.kApp.processall();
		});
		// An all-zero frame must give a peak of exactly 0.
		assertEquals(0, r.getMetrics().getdPeakIntensity().get(), 0);
	}

	@Test
	public void showTogglesAndFixedCross() throws Exception
	{
		// the ROI rectangles are drawn while the ROIs are on
		if (!prop.ROI_Active.getB())
			menu("View", "ROI");
		capture();
		for (String t : new String[] { "Show ROI", "Show centroid", "Show diameter", "Show fixed cross" })
		{
			int[] before = snapshot(app.kApp._FrameGrabberPanel._FGCanvas);
			click(toggle(t));
			// The first click must change at least one pixel, and the second must restore every
			// one.
			assertFalse(t, Arrays.equals(before, snapshot(app.kApp._FrameGrabberPanel._FGCanvas)));
			click(toggle(t));
			assertTrue(t, Arrays.equals(before, snapshot(app.kApp._FrameGrabberPanel._FGCanvas)));
		}
		// After two clicks each toggle is back where it started, so all four were on.
		assertTrue(prop.ShowROI.getB() && prop.ShowCentroid.getB() && prop.ShowDiam.getB() && prop.showFixedCross.getB());

		// Set fixed: the fixed cross goes to the beam's centroid
		click(toggle("Set fixed"));
		// The fixed cross moves to the beam centroid at 0.45, 0.55 of the image.
		assertEquals(0.45, prop.fixedCrossX.getD(), 0.01);
		assertEquals(0.55, prop.fixedCrossY.getD(), 0.01);
	}
}
