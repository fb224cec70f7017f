/*
 * Checks three views of the running program through its private fields and drawn pixels: the
 * memory plot's heap series, the 3-D surface canvas, and the data table's choice of metric rows.
 * The surface is driven by capture, the Surface display and Palettes dialogs, the fill check box
 * and its Export menu. field reads private fields by name, so renaming them breaks these tests.
 * The surface steps run in order: the palette and fill comparisons need a beam captured first.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.jfree.data.time.TimeSeries;
import org.junit.BeforeClass;
import org.junit.Test;

import talneLin.StdDlg.CheckBoxList;
import talneLin.memory.MemoryFrame;
import talneLin.surface.SurfaceMetrics;
import talneLin.surface.newSurfaceCanvas;

/**
 * The memory plot, the 3-D surface and the choice of the data table's metrics.
 */
public class ViewsTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
	}

	@Test
	public void memoryPlotFollowsTheHeap() throws Exception
	{
		// The frame is read from the private _MemoryFrame field and is hidden at start.
		MemoryFrame mf = field(app.kApp, "_MemoryFrame");
		assertFalse(mf.isVisible());
		menu("View", "Memory");
		assertTrue(onEdt(() -> mf.isShowing()));
		TimeSeries used = field(mf, "_used");
		// Waits up to 5 s for at least two samples, so the series has been filled more than once.
		waitFor(() -> used.getItemCount() >= 2, 5000);
		double mb = used.getValue(0).doubleValue();
		Runtime rt = Runtime.getRuntime();
		// The samples are in MB (bytes / 1048576). The first must be positive and no more than the
		// heap the JVM currently holds.
		assertTrue(mb > 0 && mb <= rt.totalMemory() / 1048576.0);
		// The same menu item toggles the frame, so a second use hides it.
		menu("View", "Memory");
		assertFalse(onEdt(() -> mf.isVisible()));
	}

	/** Pixels drawn in the palette's colours for intensities 150 to 255, the beam's top. */
	static int colouredPixels(int[] px, Palette pal)
	{
		// Collects palette entries 150 to 255, 106 colours. The 0xFFFFFF mask drops alpha so only
		// RGB is compared.
		java.util.Set<Integer> top = new java.util.HashSet<Integer>();
		for (int i = 150; i < 256; i++)
			top.add(pal.getPalette()[i] & 0xFFFFFF);
		int n = 0;
		// Counts pixels whose RGB equals one of those top colours. A count of 0 means nothing in
		// the drawing uses the palette's bright end.
		for (int v : px)
				if (top.contains(v & 0xFFFFFF))
					n++;
		return n;
	}

	@Test
	public void surfaceFollowsCaptureAnglesAndPalette() throws Exception
	{
		newSurfaceCanvas c = app.kApp._SurfaceFrame.getCanvas();
		Palette blue = Palette.fromProperty();
		// Before any capture, the surface shows none of the start palette's top colours.
		assertEquals(0, colouredPixels(snapshot(c), blue));
		AbstractButton play = waitComponent(AbstractButton.class, b -> "Play".equals(b.getActionCommand()));
		click(play);
		// Play starts capture. The test waits up to 10 s for ROI 1 to show intensity, then half a
		// second more before Play stops it.
		waitFor(() -> app.kApp.getROIList().get(1).getMetrics().getdTotalIntensity().get() > 0, 10000);
		Thread.sleep(500);
		click(play);
		assertTrue(colouredPixels(snapshot(c), blue) > 0);

		// Settings > Surface display: altitude 90 degrees looks straight down
		menu("Settings", "Surface display");
		// The altitude field is recognised by its value at start, which begins with "60.0".
		JTextField alt = waitComponent(JTextField.class, f -> f.getText().startsWith("60.0"));
		onEdt(() -> alt.setText("90"));
		click(button("OK"));
		// 90 degrees is stored in radians as π/2.
		assertEquals(Math.PI / 2, SurfaceMetrics.Phi.getD().get(), 1e-9);
		// A label shows the new angle in degrees with two decimals.
		waitComponent(JLabel.class, l -> "90.00".equals(l.getText()));

		// Settings > Palettes: Gray
		menu("Settings", "Palettes");
		// The palette list is recognised by its 15 entries.
		JList<?> list = waitComponent(JList.class, l -> l.getModel().getSize() == 15);
		onEdt(() -> list.setSelectedValue("Gray", false));
		click(button("OK"));
		assertEquals(Palette.klutGray, Palette.fromProperty());
		int[] bi = snapshot(c);
		// After choosing Gray, no pixel keeps the old palette's top colours and some use Gray's.
		// The check relies on the two sets of colours not overlapping.
		assertEquals(0, colouredPixels(bi, blue));
		assertTrue(colouredPixels(bi, Palette.klutGray) > 0);

		// the fill check box: a wire mesh, whose cells show the background between their edges
		javax.swing.JCheckBox fill = onEdt(() -> find(app.kApp._SurfaceFrame, javax.swing.JCheckBox.class, b -> true));
		click(fill);
		assertFalse(Util.prop.SurfaceMetricsFill.getB());
		int bg = c.getBackground().getRGB();
		// Unticking fill must leave more background-coloured pixels than the filled snapshot bi
		// taken before.
		assertTrue(Arrays.stream(snapshot(c)).filter(v -> v == bg).count() > Arrays.stream(bi).filter(v -> v == bg).count());

		// a right-click offers Export..., which saves the drawn view as PNG
		File png = new File(tempDir(), "surface.png");
		// A right-button press with popupTrigger true opens the canvas's context menu.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 20, 20, 1, true, MouseEvent.BUTTON3)));
		click(waitComponent(JMenuItem.class, m -> appCtls.Export.getTxt().equals(m.getText())));
		// The name is given without an extension. The wait below expects surface.png, so the save
		// adds ".png".
		chooseFile(new File(png.getParentFile(), "surface"));
		waitFor(png::exists, 5000);
		BufferedImage saved = onEdt(() -> ImageIO.read(png));
		// The PNG has the canvas's size and at least one pixel that is not background, so the
		// surface was drawn into it.
		assertEquals(c.getWidth() + " x " + c.getHeight(), saved.getWidth() + " x " + saved.getHeight());
		assertTrue(Arrays.stream(saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0, saved.getWidth())).anyMatch(v -> v != bg));
		// a folder that is not there is reported
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 20, 20, 1, true, MouseEvent.BUTTON3)));
		click(waitComponent(JMenuItem.class, m -> appCtls.Export.getTxt().equals(m.getText())));
		// The folder is missing, so the save must end in an error dialog rather than a file.
		chooseFile(new File(png.getParentFile(), "nodir/surface"));
		closeError("Error: ");
	}

	@SuppressWarnings("unchecked")
	static void tick(String name) throws Exception
	{
		// Finds the only CheckBoxList and walks its model to the entry with this exact text.
		CheckBoxList<String> l = waitComponent(CheckBoxList.class, c -> true);
		onEdt(() -> {
			int i = 0;
			while (!name.equals(l.getModel().getElementAt(i)))
				i++;
			Rectangle r = l.getCellBounds(i, i);
			// A full press, release and click at a point inside the entry's cell toggles that
			// entry once.
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 5, r.y + 2, 1, false, MouseEvent.BUTTON1));
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 5, r.y + 2, 1, false, MouseEvent.BUTTON1));
			l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	static JLabel tableLabel(String text) throws Exception
	{
		// Gives null when the table has no label with this exact text.
		return onEdt(() -> find(app.kApp._DataTableFrame, JLabel.class, l -> text.equals(l.getText())));
	}

	@Test
	public void dataTableDisplayChoosesTheRows() throws Exception
	{
		assertNotNull(tableLabel("Peak intensity"));
		assertNull(tableLabel("Peak distance"));
		menu("Settings", "Data table display");
		// Ticking toggles each entry: Peak intensity is switched off and Peak distance on.
		tick("Peak intensity");
		tick("Peak distance");
		click(button("OK"));
		// The condition cannot throw checked exceptions, so the lookup's exception is wrapped.
		waitFor(() -> {
			try
			{
				return tableLabel("Peak distance") != null;
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}, 5000);
		assertNull(tableLabel("Peak intensity"));
		// Rows not ticked keep their state, so Total intensity is still shown.
		assertNotNull(tableLabel("Total intensity"));
		assertNotEquals(Util.prop.showPeakIntensity.get(), Util.prop.showPeakDistance.get());
	}
}
