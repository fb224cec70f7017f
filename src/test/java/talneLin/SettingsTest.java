/*
 * Drives the Settings dialogs of the running program and checks both the stored prop value and its
 * effect on measured data. startProgram starts the program and captures a frame, so the data table
 * has values before the first test reads it. All tests share one program instance and one set of
 * props. The fit test puts FitType back to Gaussian and the units test ends on mm, but the power
 * calibration stays as set.
 */
package talneLin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import Util.prop;

/**
 * Units, fit type, power calibration and Edit > Copy.
 */
public class SettingsTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
		capture();
	}

	/** Text that is no number is refused with an error, and the setting stays. */
	static void refused(String item, String radio, prop setting) throws Exception
	{
		// The value is kept so the end can prove the refused entry left it unchanged.
		String before = setting.get();
		menu("Settings", item);
		JRadioButton b = waitComponent(JRadioButton.class, r -> radio.equals(r.getText()));
		click(b);
		// The first text field in the radio button's own panel is taken as that option's entry.
		onEdt(() -> find(b.getParent(), JTextField.class, f -> true).setText("abc"));
		// OK is looked up inside the window that holds the radio button.
		click(onEdt(() -> find(javax.swing.SwingUtilities.getWindowAncestor(b), javax.swing.JButton.class, o -> "OK".equals(o.getText()))));
		closeError("Data entry error");
		assertEquals(before, setting.get());
	}

	@Test
	public void unitsChangeTheTable() throws Exception
	{
		menu("Settings", "Units");
		// The units dialog is recognised by its length list, whose first entry is "km".
		JList<?> lengths = waitComponent(JList.class, l -> "km".equals(l.getModel().getElementAt(0)));
		onEdt(() -> lengths.setSelectedValue("um", false));
		click(button("OK"));
		assertEquals("u", prop.meter.get());
		// Switching from mm to um multiplies by 1000: a centroid near -0.32 mm reads about -320.
		// The tolerance of 10 um matches the 0.01 mm used below.
		assertEquals(-320, tableRow("Centroid x")[0], 10);
		waitComponent(javax.swing.JLabel.class, l -> " um".equals(l.getText()) || "um".equals(l.getText().trim()));
		menu("Settings", "Units");
		JList<?> again = waitComponent(JList.class, l -> "km".equals(l.getModel().getElementAt(0)));
		onEdt(() -> again.setSelectedValue("mm", false));
		click(button("OK"));
		assertEquals(-0.32, tableRow("Centroid x")[0], 0.01);
	}

	@Test
	public void fitTypeChangesTheFit() throws Exception
	{
		// Read before the change, so the value after a new capture can be compared with it.
		double gauss = tableRow("Gaussian fit x")[0];
		menu("Settings", "Fit type");
		JRadioButton superG = waitComponent(JRadioButton.class, b -> "Super Gaussian equation".equals(b.getText()));
		click(superG);
		JDialog dlg = waitComponent(JDialog.class, d -> d.getTitle().equals("Fitting equation"));
		JTextField order = onEdt(() -> find(superG.getParent(), JTextField.class, f -> true));
		onEdt(() -> order.setText("4"));
		click(onEdt(() -> find(dlg, javax.swing.JButton.class, b -> "OK".equals(b.getText()))));
		assertEquals("SuperGaussian", prop.FitType.get());
		assertEquals(4.0, prop.SuperGaussianOrder.getD(), 0);
		// A fresh frame is needed so the fit runs with the new type. Order 4 must move the x fit
		// by more than 0.05.
		capture();
		assertTrue(Math.abs(tableRow("Gaussian fit x")[0] - gauss) > 0.05);
		refused("Fit type", "Super Gaussian equation", prop.SuperGaussianOrder);
		refused("Fit type", "Super Donut equation", prop.SuperDonutOrder);
		// Reset through prop directly, without the dialog, so later tests see a Gaussian fit.
		prop.FitType.set("Gaussian");
	}

	@Test
	public void calibratePowerScalesThePower() throws Exception
	{
		menu("Settings", "Calibrate power");
		JRadioButton power = waitComponent(JRadioButton.class, b -> "Use power units".equals(b.getText()));
		click(power);
		JTextField reading = onEdt(() -> find(power.getParent(), JTextField.class, f -> true));
		onEdt(() -> reading.setText("2.5"));
		click(button("OK"));
		double total = app.kApp.getMetrics().getdTotalIntensity().get();
		// The factor is the typed reading divided by the current total intensity. With a total of
		// 1e6 and a reading of 2.5 it is 2.5e-6, so the power shown is total × factor = 2.5 again.
		assertEquals(2.5 / total, prop.PowerCalibration.getD(), 1e-12);
		assertEquals(2.5, app.kApp.getMetrics().getdPowerEnergy().get(), 1e-6);
		refused("Calibrate power", "Use power units", prop.PowerCalibration);
		refused("Calibrate power", "Use energy units", prop.EnergyCalibration);
	}

	@Test
	public void copyPutsTheImageOnTheClipboard() throws Exception
	{
		menu("Edit", "Copy");
		// The copied frame's pixels are read on the event thread as a 640 × 480 int array, for
		// comparison below.
		int[] copied = onEdt(() -> app.kApp.getStore().get8BitImage().getBI().getRaster().getPixels(0, 0, 640, 480, (int[]) null));
		// a paste after later frames gives the frame that was copied
		capture();
		BufferedImage bi = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		assertEquals(640, bi.getWidth());
		assertEquals(480, bi.getHeight());
		assertArrayEquals(copied, bi.getRaster().getPixels(0, 0, 640, 480, (int[]) null));
	}
}
