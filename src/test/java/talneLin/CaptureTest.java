/*
 * Drives the running program through its Swing controls and checks that capture reaches the camera
 * driver and comes back as measured numbers. Every test works on the single app.kApp started once
 * for the class, using AppFixture's helpers to click, open menus, find components and read table
 * rows. Because the tests share that program, a test that starts capture clicks Play again to stop
 * it, and the format test goes back to index 0 before it returns.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;


import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;


/**
 * Capture from the stand-in camera driver (its beam is set in pom.xml: centre at 0.45, 0.55 of
 * the image, 1/e^2 radii 50 and 30 pixels).
 */
public class CaptureTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		// the stored exposure reaches the driver at start in whole 0.05 ms steps; auto exposure
		// resets it at the first frame
		start("exposureTime1=0.15");
		// 0.15 ms in whole 0.05 ms steps is 3 steps, and this is read before any frame has
		// arrived.
		assertEquals(3, app.kApp._drv.getParameterI("exposureTime1"));
	}

	/** Counts the processed frames from now on. */
	static AtomicInteger frames()
	{
		// The observer is never removed, so the counter keeps rising with every later frame, and
		// callers only compare counts or thresholds.
		AtomicInteger n = new AtomicInteger();
		app.kApp.addObserver((o, arg) -> n.incrementAndGet());
		return n;
	}

	@Test
	public void playShowsTheLiveBeamAndItsNumbers() throws Exception
	{
		AtomicInteger n = frames();
		click(play());
		waitFor(() -> n.get() > 2, 10000);
		// Capture keeps running a while longer before the status bar's frame rate is read.
		Thread.sleep(1500);
		// the frame rate on the status bar
		waitComponent(JTextField.class, f -> f.getText().matches("[1-9][0-9.]*fps"));
		// 640 x 480 at 0.01 mm a pixel; the centroid is measured from the image centre
		double[] centroid = tableRow("Centroid x");
		// The beam centre is at 0.45 × 640 = 288 px against a centre of 320, so −32 px × 0.01 mm =
		// −0.32 mm. In y, 0.55 × 480 = 264 against 240 gives 0.24 mm.
		assertEquals(-0.32, centroid[0], 0.01);
		assertEquals(0.24, centroid[1], 0.01);
		double[] fit = tableRow("Gaussian fit x");
		// The fit widths are twice the 1/e^2 radii: 2 × 50 px × 0.01 mm = 1.0 mm in x, and 2 × 30
		// px × 0.01 mm = 0.6 mm in y.
		assertEquals(1.0, fit[0], 0.02);
		assertEquals(0.6, fit[1], 0.02);

		// Play again stops
		click(play());
		// The pause lets a frame already being processed finish, so the count taken next is final.
		// The 500 ms after it must then add no frame.
		Thread.sleep(300);
		int stopped = n.get();
		Thread.sleep(500);
		assertEquals(stopped, n.get());
	}

	@Test
	public void inputControlListsTheDriverAndChangesTheFormat() throws Exception
	{
		// shown at start; the menu item hides it and shows it again
		menu("View", "Input control");
		assertFalse(onEdt(() -> app.kApp._InputCtrlDlg.isVisible()));
		menu("View", "Input control");
		// The format list is picked out by having exactly three entries.
		JList<?> formats = waitComponent(JList.class, l -> l.getModel().getSize() == 3);
		assertEquals("RGB, 24 bit, 640 x 480", formats.getModel().getElementAt(0));
		waitComponent(JList.class, l -> l.getModel().getSize() == 1 && "Mightex".equals(l.getModel().getElementAt(0)));
		waitComponent(JList.class, l -> l.getModel().getSize() > 0
				&& "Mightex  Cameras Autogain.dll".equals(l.getModel().getElementAt(0)));

		// Index 2 is the 1280 × 960 mono format. The asserts that follow run on the test thread
		// and expect the store to have taken the new size as soon as the selection is made.
		onEdt(() -> formats.setSelectedIndex(2));
		assertEquals(1280, app.kApp.getStore().getDim().width);
		assertEquals(960, app.kApp.getStore().getDim().height);
		waitComponent(JTextField.class, f -> "Mono, 8 bit, 1280 x 960".equals(f.getText()));
		onEdt(() -> formats.setSelectedIndex(0));
		assertEquals(640, app.kApp.getStore().getDim().width);
	}

	@Test
	public void exposureControlsReachTheDriverAndComeBack() throws Exception
	{
		JCheckBox auto = waitComponent(JCheckBox.class, c -> "auto exposure on/off".equals(c.getText()));
		JSpinner spin = waitComponent(JSpinner.class, s -> true);
		onEdt(() -> auto.setSelected(false));
		// With auto exposure off, the spinner's value is passed on to the driver: 2.5 ms is 50
		// steps of 0.05 ms.
		assertFalse(app.kApp._drv.getParameterB("auto1"));
		onEdt(() -> spin.setValue(2.5));
		assertEquals(50, app.kApp._drv.getParameterI("exposureTime1"));
		onEdt(() -> spin.setValue(0.15));
		assertEquals(3, app.kApp._drv.getParameterI("exposureTime1"));

		// the driver's auto exposure comes back to the check box and the spinner while capturing
		app.kApp._drv.setParameterB("auto1", true);
		// auto1 is set on the driver directly, not through the check box, so the check box and the
		// spinner can only change if capture reads the driver's values back.
		click(play());
		waitFor(() -> auto.isSelected(), 5000);
		waitFor(() -> ((Number) spin.getValue()).doubleValue() == 10000.0, 5000);
		// Stops capture so that the next test starts from a stopped program.
		click(play());
	}
}
