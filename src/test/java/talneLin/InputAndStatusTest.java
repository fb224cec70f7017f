/*
 * Checks the input control's trigger and sensor-size lists, the manual length calibration, and the
 * status bar fields for the trigger, the mouse position and the background mode. Lists are found
 * by their first entry and changed with select, which waits for the event thread so the program
 * has reacted before the next step. Frame counts come from a temporary observer on app.kApp while
 * Play captures for a second, so each trigger mode is judged by how many frames it lets through.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static talneLin.AppFixture.*;

import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import Util.prop;

/**
 * The input control's trigger modes and spatial calibration, the status bar's readouts and the
 * mouse on the image.
 */
public class InputAndStatusTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		// the manual calibration's field shows the stored constant, not the line's length
		start("nonCameraSizeCalibrationLineLength=2.5");
	}

	static JList<?> list(String first) throws Exception
	{
		// The first entry is what tells the trigger, sensor and format lists apart.
		return waitComponent(JList.class, l -> l.getModel().getSize() > 0 && first.equals(l.getModel().getElementAt(0)));
	}

	static void select(JList<?> l, Object value) throws Exception
	{
		// The selection is queued on the event thread. The empty onEdt task after it returns only
		// once that selection and its listeners have run.
		javax.swing.SwingUtilities.invokeLater(() -> l.setSelectedValue(value, true));
		onEdt(() -> null);
	}

	/** The frames that the trigger lets through while capturing for a second. */
	static int framesInASecond() throws Exception
	{
		AtomicInteger n = new AtomicInteger();
		Observer o = (ob, arg) -> n.incrementAndGet();
		app.kApp.addObserver(o);
		click(play());
		Thread.sleep(1000);
		click(play());
		// Lets frames still being processed after Play is clicked off reach the observer before it
		// is removed.
		Thread.sleep(200);
		app.kApp.removeObserver(o);
		return n.get();
	}

	static void status(String text) throws Exception
	{
		waitComponent(JTextField.class, f -> text.equals(f.getText()));
	}

	@Test
	public void triggerModesChooseTheFramesThatCount() throws Exception
	{
		JList<?> triggers = list("CW");
		// Intensity: the stand-in's peak of 200 is under a threshold of 250
		select(triggers, "Intensity");
		// The threshold field is found by its starting value of 50.
		JTextField threshold = waitComponent(JTextField.class, f -> "50".equals(f.getText()));
		onEdt(() -> threshold.setText("250"));
		click(button("OK"));
		assertEquals(250, prop.PeakThreshold.getI());
		status("INT");
		assertEquals(0, framesInASecond());
		// and frames pass under a threshold of 150
		prop.PeakThreshold.setI(150);
		// The new threshold of 150 is set straight on the property, without the dialog, and the
		// frames counted here are judged against it.
		assertEquals(true, framesInASecond() > 3);

		// External: frames count while the camera reports them triggered
		select(triggers, "External");
		status("EXT");
		// Choosing External sets the driver's external_trigger parameter to 1.
		assertEquals(1, app.kApp._drv.getParameterI("external_trigger"));
		assertEquals(true, framesInASecond() > 3);
		// While the driver reports no trigger, no frame is counted.
		app.kApp._drv.setParameterB("triggered", false);
		assertEquals(0, framesInASecond());
		// Set back so that later captures are not held back.
		app.kApp._drv.setParameterB("triggered", true);

		select(triggers, "CW");
		status("CW");
		assertEquals(true, framesInASecond() > 3);
	}

	@Test
	public void spatialCalibrationScalesTheNumbers() throws Exception
	{
		capture();
		// At start, an 8.0 mm diagonal over 640 × 480 (an 800 px diagonal) gives 0.01 mm a pixel,
		// so the 100 px fit is 1.0 mm.
		assertEquals(1.0, tableRow("Gaussian fit x")[0], 0.02);
		// a 16 mm sensor: 640 x 480 pixels of 0.02 mm
		select(list("3.4 mm diagonal => 1/5 inch"), "16.0 mm diagonal => 1 inch");
		// 16 mm over 800 px is 0.02 mm a pixel, which doubles the fit to 2.0 mm.
		assertEquals(2.0, tableRow("Gaussian fit x")[0], 0.04);

		// manual: a line of 100 pixels is 5 mm
		JCheckBox manual = waitComponent(JCheckBox.class, c -> "Use manual calibration".equals(c.getText()));
		click(manual);
		// A 100 px horizontal line on the image is the line the manual calibration uses.
		drag(100, 100, 200, 100);
		// The field is found only once manual calibration has enabled it.
		JTextField length = waitComponent(JTextField.class, f -> f.isEnabled() && "1.00".equals(f.getText()));
		onEdt(() -> length.setText("5"));
		click(button("Calibrate"));
		// processall recomputes the metrics from the stored frame, so no new capture is needed.
		onEdt(() -> app.kApp.processall());
		// 100 px is now 5 mm, or 0.05 mm a pixel, so the 100 px fit is 5.0 mm.
		assertEquals(5.0, tableRow("Gaussian fit x")[0], 0.1);
		click(manual);
		select(list("3.4 mm diagonal => 1/5 inch"), "8.0 mm diagonal => 1/2 inch");
		// With manual calibration off and the 8 mm sensor chosen, the scale is back to 0.01 mm a
		// pixel.
		assertEquals(1.0, tableRow("Gaussian fit x")[0], 0.02);
	}

	@Test
	public void mouseShowsLocationIntensityAndDistance() throws Exception
	{
		capture();
		// the beam's centre, 0.01 mm a pixel from the image centre
		mouse(MouseEvent.MOUSE_MOVED, 288, 264);
		// Screen point 288, 264 is the beam centre, and the intensity shown there must be 190 to
		// 209, near the peak of 200.
		waitComponent(JTextField.class, f -> f.getText().matches("I\\(x=-0.32, y=0.24\\) = 19\\d|I\\(x=-0.32, y=0.24\\) = 20\\d"));
		drag(100, 100, 200, 100);
		// The 100 px drag at 0.01 mm a pixel is 1 mm.
		status("D=1");

		// at 1280 x 960 the image is shown at half size: the same place on the screen is the
		// same place on the sensor
		JList<?> formats = list("RGB, 24 bit, 640 x 480");
		select(formats, "Mono, 8 bit, 1280 x 960");
		capture();
		// At half size, screen point 288, 264 is sensor pixel 576, 528. The same 8 mm diagonal
		// over 1600 px gives 0.005 mm a pixel, so x is (576 − 640) × 0.005 = −0.32 mm.
		mouse(MouseEvent.MOUSE_MOVED, 288, 264);
		waitComponent(JTextField.class, f -> f.getText().matches("I\\(x=-0.32, y=0.24\\) = (19|20)\\d"));
		drag(100, 100, 200, 100);
		// The 100 px drag covers 200 sensor pixels of 0.005 mm, again 1 mm.
		status("D=1");
		// Back to 640 × 480 for the other tests.
		select(formats, "RGB, 24 bit, 640 x 480");
	}

	@Test
	public void statusBarShowsTheBackgroundSubtraction() throws Exception
	{
		// The background mode's status text is none, and hist after Subtract histogram background
		// is chosen.
		status("none");
		menu("Settings", "Background sub");
		select(list("None"), "Subtract histogram background");
		click(button("OK"));
		status("hist");
		menu("Settings", "Background sub");
		select(list("None"), "None");
		click(button("OK"));
		status("none");
	}
}
