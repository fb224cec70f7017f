/*
 * Test helpers that share one running program per JVM through app.kApp: start launches it once,
 * and the others look up components in the showing windows and act on them. Work that touches
 * Swing goes through onEdt, which blocks until the event thread has run it, while clicks that may
 * open modal dialogs are queued with invokeLater so the test thread stays free to answer them.
 * Most lookups poll with waitFor and fail the test through an assertion when their time runs out.
 */
package talneLin;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.MenuSelectionManager;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.json.JSONObject;

/**
 * Starts the program once per test JVM through its own start, talneLin.Splasher, and drives it
 * the way a user does: through its menus, buttons and dialogs.
 */
public class AppFixture
{
	/**
	 * Starts the program with the given settings (lines of vBeam.props) in the working directory.
	 */
	public static synchronized app start(String... settings) throws Exception
	{
		if (app.kApp == null)
		{
			// The local settings file is deleted before launch and the given lines replace the
			// settings file.
			new File("vBeamLocal.props").delete();
			try (FileWriter w = new FileWriter("vBeam.props"))
			{
				for (String s : settings)
					w.write(s + "\n");
			}
			Splasher.main(new String[0]);
			waitFor(() -> app.kApp != null && app.kApp.isShowing(), 30000);
			// An empty call waits until the event thread has run everything queued before it.
			onEdt(() -> null);
		}
		return app.kApp;
	}

	public static void onEdt(Runnable r) throws Exception
	{
		// Must be called off the event thread; invokeAndWait throws an Error when called on it.
		SwingUtilities.invokeAndWait(r);
	}

	public static <T> T onEdt(Callable<T> c) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(c.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		// An exception from the callable is rethrown here on the test thread rather than lost on
		// the event thread.
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	public static void waitFor(BooleanSupplier cond, long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean())
		{
			// The condition is checked before the deadline, so one that turns true at the last
			// poll still passes; the wait polls every 50 ms.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/**
	 * Clicks the item of the main window's menu as a user does; modal dialogs it opens do not
	 * block the caller.
	 */
	public static void menu(String menuText, String itemText) throws Exception
	{
		AbstractButton item = onEdt(() -> {
			JMenuBar bar = app.kApp.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
			{
				JMenu m = bar.getMenu(i);
				if (m.getText().equals(menuText))
				{
					// The menu is opened with doClick, as a user would, before its items are
					// searched.
					m.doClick(0);
					for (Component c : m.getMenuComponents())
						if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(itemText))
							return (AbstractButton) c;
				}
			}
			return null;
		});
		assertTrue("no menu item " + menuText + " > " + itemText, item != null);
		// The item is clicked later on the event thread, after closing the open menu, so a modal
		// dialog it opens blocks only that event and not this thread.
		SwingUtilities.invokeLater(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick(0);
		});
		// Returns once the queued click has started, since a modal dialog's own event loop still
		// runs this empty call.
		onEdt(() -> null);
	}

	/** Clicks a button, without waiting for what it opens. */
	public static void click(AbstractButton b) throws Exception
	{
		SwingUtilities.invokeLater(() -> b.doClick(0));
		onEdt(() -> null);
	}

	/** Waits for a showing window, the newest first, that holds a component accepted by the test. */
	public static <T extends Component> T waitComponent(Class<T> type, Predicate<T> test) throws Exception
	{
		AtomicReference<T> found = new AtomicReference<T>();
		waitFor(() -> {
			try
			{
				found.set(onEdt(() -> {
					// the newest window first: the dialog that was opened last
					Window[] ws = Window.getWindows();
					for (int i = ws.length - 1; i >= 0; i--)
						if (ws[i].isShowing())
						{
							Window w = ws[i];
							T t = find(w, type, test);
							if (t != null)
								return t;
						}
					return null;
				}));
			}
			catch (Exception e)
			{
				// BooleanSupplier cannot throw checked exceptions, so failures are wrapped.
				throw new RuntimeException(e);
			}
			return found.get() != null;
		}, 20000);
		return found.get();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
	{
		// Depth first, the container itself before its children, returning the first match in
		// component order, or null.
		if (type.isInstance(c) && test.test((T) c))
			return (T) c;
		for (Component child : c.getComponents())
			if (child instanceof Container)
			{
				T t = find((Container) child, type, test);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The button with this text in a showing window. */
	public static AbstractButton button(String text) throws Exception
	{
		return waitComponent(AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** Waits for the error dialog whose title starts with this text and closes it with OK. */
	public static void closeError(String title) throws Exception
	{
		javax.swing.JDialog d = waitComponent(javax.swing.JDialog.class, w -> w.getTitle().startsWith(title));
		// The OK button is looked up inside the found dialog only, so OK buttons of other windows
		// are ignored.
		click(onEdt(() -> find(d, AbstractButton.class, b -> "OK".equals(b.getText()))));
	}

	/** Answers the file dialog that is showing with this file, or cancels it when f is null. */
	public static void chooseFile(File f) throws Exception
	{
		JFileChooser fc = waitComponent(JFileChooser.class, c -> true);
		onEdt(() -> {
			if (f == null)
				fc.cancelSelection();
			else
			{
				fc.setSelectedFile(f);
				fc.approveSelection();
			}
		});
		// the job that asked for the file runs once the dialog has returned
		onEdt(() -> null);
	}

	/** Reads a private field of the program, such as a window it keeps. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception
	{
		// getDeclaredField sees only fields declared by the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** A fresh folder for files that a test writes. */
	public static File tempDir() throws IOException
	{
		File d = File.createTempFile("beam", "");
		// createTempFile reserves a unique name; deleting that file and making a folder of the
		// same name gives an empty folder.
		d.delete();
		d.mkdirs();
		return d;
	}

	/** The toolbar's Play toggle. */
	public static AbstractButton play() throws Exception
	{
		return waitComponent(AbstractButton.class, b -> "Play".equals(b.getActionCommand()));
	}

	/** Captures a few frames with Play, then stops. */
	public static void capture() throws Exception
	{
		AtomicInteger n = new AtomicInteger();
		Observer o = (ob, arg) -> n.incrementAndGet();
		AbstractButton play = play();
		// Play is first switched off if on, so the next click starts capture.
		if (play.isSelected())
			click(play);
		app.kApp.addObserver(o);
		click(play);
		// Counts the program's observer notifications and waits for more than 3, that is 4 or
		// more, before stopping.
		waitFor(() -> n.get() > 3, 10000);
		app.kApp.removeObserver(o);
		click(play);
		Thread.sleep(300);
	}

	/** The x and y values of a row of the data table (View > Tables). */
	public static double[] tableRow(String label) throws Exception
	{
		return tableRow(app.kApp._DataTableFrame, label);
	}

	/** The x and y values of a row of a data table window. */
	public static double[] tableRow(Container table, String label) throws Exception
	{
		return onEdt(() -> {
			JLabel l = find(table, JLabel.class, c -> label.equals(c.getText()));
			List<Component> cs = List.of(l.getParent().getComponents());
			int i = cs.indexOf(l);
			// In the label's row the x field is the next component and y the fourth after it: with
			// the label at index 2, x comes from 3 and y from 6, or NaN when there is no text
			// field there.
			return new double[] { Double.parseDouble(((JTextField) cs.get(i + 1)).getText()),
					i + 4 < cs.size() && cs.get(i + 4) instanceof JTextField
							? Double.parseDouble(((JTextField) cs.get(i + 4)).getText()) : Double.NaN };
		});
	}

	/** The pixels that a component paints, row by row. */
	public static int[] snapshot(Component c) throws Exception
	{
		return onEdt(() -> {
			// A zero width or height makes BufferedImage throw IllegalArgumentException; pixel (x,
			// y) lands at index y * width + x.
			BufferedImage bi = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			c.paint(bi.getGraphics());
			return bi.getRGB(0, 0, bi.getWidth(), bi.getHeight(), null, 0, bi.getWidth());
		});
	}

	/** A mouse event on the main image, at a point of the image as shown. */
	public static void mouse(int id, int x, int y) throws Exception
	{
		Component c = app.kApp._FrameGrabberPanel._FGCanvas;
		// A synthetic event with click count 1 and button 1, in component coordinates, dispatched
		// on the event thread.
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Drags the mouse across the main image, as when drawing a line or moving an ROI corner. */
	public static void drag(int x1, int y1, int x2, int y2) throws Exception
	{
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
		// One drag event only, straight to the end point.
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	/** Sends a command to the network server: a 4-byte length, then the JSON text. */
	public static void send(DataOutputStream out, String command) throws IOException
	{
		byte[] b = new JSONObject().put("command", command).toString().getBytes();
		// writeInt sends the length big-endian, so {"command":"x"}, 15 bytes, is preceded by 00 00
		// 00 0F; getBytes uses the platform default charset.
		out.writeInt(b.length);
		out.write(b);
		out.flush();
	}
}
