/*
 * Checks what the program shows once started: the menu order, the window title, the toolbar's Play
 * button with a loaded icon, and the status bar's capture format. It then checks that Help
 * contents and F1 both open the help viewer and that About shows the version. All lookups of Swing
 * components run on the event thread through onEdt.
 */
package talneLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static talneLin.AppFixture.*;

import java.util.ArrayList;
import java.util.List;

import javax.help.JHelpContentViewer;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start: the main window with its menus, texts, toolbar and status bar, the help
 * and the About box.
 */
public class StartTest
{
	@BeforeClass
	public static void startProgram() throws Exception
	{
		start();
	}

	@Test
	public void mainWindowHasMenusToolbarAndStatusBar() throws Exception
	{
		// The menu titles are collected on the event thread in bar order, so the comparison below
		// also checks their order.
		List<String> menus = onEdt(() -> {
			List<String> l = new ArrayList<String>();
			JMenuBar bar = app.kApp.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
				l.add(bar.getMenu(i).getText());
			return l;
		});
		assertEquals(List.of("File", "Edit", "View", "Wizards", "Settings", "Plugins", "Help"), menus);
		assertEquals("Laser Beam Profiler - DShow", app.kApp.getTitle());

		JToolBar tb = onEdt(() -> find(app.kApp, JToolBar.class, t -> true));
		AbstractButton play = onEdt(() -> find(tb, AbstractButton.class, b -> "Play".equals(b.getActionCommand())));
		assertNotNull(play);
		// A width above zero shows that an image was loaded for the icon.
		assertTrue(play.getIcon().getIconWidth() > 0);
		// the status bar shows the format chosen at start
		assertNotNull(onEdt(() -> find(app.kApp, javax.swing.JTextField.class,
				f -> "RGB, 24 bit, 640 x 480".equals(f.getText()))));
	}

	@Test
	public void helpContentsShowsTheHelpPage() throws Exception
	{
		menu("Help", "Help contents");
		// Waits until the viewer has a page, which must be the main help page.
		JHelpContentViewer v = waitComponent(JHelpContentViewer.class, c -> c.getCurrentURL() != null);
		assertTrue(v.getCurrentURL().toString().endsWith("mainpage.html"));
		onEdt(() -> javax.swing.SwingUtilities.getWindowAncestor(v).dispose());

		// F1 on the main window
		onEdt(() -> {
			javax.swing.JRootPane root = app.kApp.getRootPane();
			// F1 is sent as a KEY_PRESSED event straight to the root pane, so no real keyboard or
			// focus is needed.
			root.dispatchEvent(new java.awt.event.KeyEvent(root, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
					java.awt.event.KeyEvent.VK_F1, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		});
		waitComponent(JHelpContentViewer.class, c -> c.getCurrentURL() != null);
	}

	@Test
	public void aboutShowsTheProgramsVersion() throws Exception
	{
		menu("Help", "About");
		// About must show exactly "1.0.0" as one label's text. OK then closes it.
		waitComponent(JLabel.class, l -> "1.0.0".equals(l.getText()));
		click(button("OK"));
	}
}
