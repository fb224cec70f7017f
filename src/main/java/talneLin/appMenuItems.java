/*
 * Builds the application's menu bar from appCtls entries and routes their actions back to those
 * entries. createMenus reads app.kApp for the version and the help broker, so it must run after
 * that is set. The student version omits the file, logging and wizard items and several settings.
 * Every item uses this object as its ActionListener and every menu uses it as its MenuListener, so
 * opening any menu stops video.
 */
package talneLin;

import Science.FrameGrabber.videoState;

import Util.prop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.CSH;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class appMenuItems implements ActionListener, MenuListener
{
	/**
	 * Holds the frame passed to createMenus; it is set only there.
	 */
	private app 		_frame=null;

	private JMenuBar	_menuBar;

	/**
	 * Created empty here and exposed through getPluginsMenu so entries can be added later.
	 */
	private JMenu		_pluginsMenu;

	public JMenu getPluginsMenu() { return _pluginsMenu; }

	private JMenu newMenu(appCtls ac)
	{
		JMenu menu = new JMenu(ac.getTxt());
		// The mnemonic and accessible description come from the control, and registering this
		// object lets menuSelected run whenever the menu opens.
		menu.setMnemonic(ac.getKeyEvent());
		menu.getAccessibleContext().setAccessibleDescription(ac.getTip());
		menu.addMenuListener(this);
		return (menu);
	}

	private JMenuItem newMenuItem(appCtls ac)
	{
		JMenuItem jmi = ac.getMenuItem();
		if(ac.getIcon()!=null) jmi.setIcon(ac.getIcon().getIcon());
		// The accelerator reuses the control's key with the Alt modifier.
		jmi.setAccelerator(KeyStroke.getKeyStroke(ac.getKeyEvent(), ActionEvent.ALT_MASK));
		jmi.getAccessibleContext().setAccessibleDescription(ac.getTip());
		jmi.addActionListener(this);
		return (jmi);
	}

	private JCheckBoxMenuItem newCBMenuItem(appCtls ac, boolean fSelected)
	{
		// The initial check state is passed in by createMenus from the matching prop flag.
		JCheckBoxMenuItem jmi = ac.getCBMenuItem(fSelected);
		jmi.setAccelerator(KeyStroke.getKeyStroke(ac.getKeyEvent(), ActionEvent.ALT_MASK));
		jmi.getAccessibleContext().setAccessibleDescription(ac.getTip());
		jmi.addActionListener(this);
		return (jmi);
	}

	public void createMenus(app frame)
	{
		_frame=frame;
		_menuBar = new JMenuBar();
		JMenu menu = newMenu(appCtls.File); 
		_menuBar.add(menu);
		if(app.kApp.getVersion()!=app.kiStudent)
		{
			menu.add(newMenuItem(appCtls.Open));
			menu.addSeparator();
			menu.add(newMenuItem(appCtls.Save));
			menu.add(newMenuItem(appCtls.SaveAs));
			menu.add(newMenuItem(appCtls.Export));
			menu.add(newMenuItem(appCtls.Excel));
			menu.addSeparator();
			menu.add(newMenuItem(appCtls.LogFile));
			menu.add(newCBMenuItem(appCtls.LogOnOff, prop.LogToFileOnOff.getB()));
			menu.addSeparator();
		}
		menu.add(newMenuItem(appCtls.Exit));

		menu = newMenu(appCtls.Edit); 
		_menuBar.add(menu);
		menu.add(newMenuItem(appCtls.Copy));

		menu = newMenu(appCtls.View);
		_menuBar.add(menu);
		menu.add(newCBMenuItem(appCtls.Tables, prop.Tables_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.TablesFix, prop.TablesFix_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.Plots, prop.XYPlot_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.PlotsFix, prop.XYPlotFix_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.Contour, prop.Surface_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.Memory, prop.Memory_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.Histogram, prop.Histogram_Visible.getB()));
		if(app.kApp.getVersion()!=app.kiStudent) menu.add(newCBMenuItem(appCtls.Log, prop.Log_Visible.getB()));
		menu.add(newCBMenuItem(appCtls.InputCtrl, prop.InputCtrl_Visible.getB()));
		menu.addSeparator();
		menu.add(newCBMenuItem(appCtls.ROI, prop.ROI_Active.getB()));

		if(app.kApp.getVersion()!=app.kiStudent)
		{
			menu = newMenu(appCtls.Wizards);
			_menuBar.add(menu);
			menu.add(newMenuItem(appCtls.ImageStats));
			menu.add(newMenuItem(appCtls.LogReport));
			menu.add(newMenuItem(appCtls.ISOReport));
		}

		menu = newMenu(appCtls.Settings);
		_menuBar.add(menu);
		menu.add(newMenuItem(appCtls.CalibratePower));
		menu.addSeparator();
		menu.add(newMenuItem(appCtls.DataTableDisplay));
		menu.add(newMenuItem(appCtls.PlotDisplay));
		menu.add(newMenuItem(appCtls.SurfaceDisplay));
		if(app.kApp.getVersion()!=app.kiStudent) menu.add(newMenuItem(appCtls.Logging));
		menu.addSeparator();
		menu.add(newMenuItem(appCtls.Palettes));
		if(app.kApp.getVersion()!=app.kiStudent) menu.add(newMenuItem(appCtls.BackgroundSub));
		menu.add(newMenuItem(appCtls.Units));
		if(app.kApp.getVersion()!=app.kiStudent) menu.add(newMenuItem(appCtls.FitType));
		if(app.kApp.getVersion()!=app.kiStudent) menu.add(newMenuItem(appCtls.ROISettings));

		_pluginsMenu = newMenu(appCtls.Plugins);
		_menuBar.add(_pluginsMenu);

		menu = newMenu(appCtls.Help);
		_menuBar.add(menu);
		JMenuItem jmii=newMenuItem(appCtls.HelpContents);
		// This item gets two listeners: the dispatcher registered in newMenuItem and the JavaHelp
		// display action.
		jmii.addActionListener(new CSH.DisplayHelpFromSource(app.kApp.getHelpBroker()));
		menu.add(jmii);
		menu.addSeparator();
		menu.add(newMenuItem(appCtls.About));
		// The finished bar is installed on the frame only after every menu has been added.
		_frame.setJMenuBar(_menuBar);
	}

	/** ActionListener interface **/

	@Override	public void actionPerformed(ActionEvent ae)
	{
		String action = ae.getActionCommand();
		// Looks up the control by its action command; a command with no matching control is
		// ignored.
		appCtls a = appCtls.fromString(action);
		if(a!=null) a.doit(ae);
	}

	/** MenuListener interface **/
	@Override	public void menuCanceled(MenuEvent e) {}
	@Override	public void menuDeselected(MenuEvent e) {}
	/**
	 * Opening any menu turns video off and unselects the Play toggle so its state matches.
	 */
	@Override	public void menuSelected(MenuEvent e) 
	{
		videoState.OFF.doit();
		appCtls.Play.getTButton().setSelected(false);
	}

}
