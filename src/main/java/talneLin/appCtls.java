/*
 * Defines every menu and toolbar command as one enum constant that carries an icon, a resource
 * spec string and an action in doit. The constructor splits each spec into a display name, a
 * tooltip and a key code. The button, toggle button and menu items for each constant are created
 * on request and kept in that constant's own fields. setSelected and getSelected keep a constant's
 * toggle button and checkbox menu item in step. Most view toggles read a persisted prop flag, call
 * the matching kApp show method, mirror the new state onto the widgets and store the flipped flag.
 */
package talneLin;

import static talneLin.app.kApp;

import Resources.Icons;
import Resources.RS;

import Science.FrameGrabber.videoState;
import Science.ImageStore;
import Science.Units.uPoint2D;

import Util.prop;

import Wizard.IsoTest.IsoReportWizard;
import Wizard.Logs.LogWizard;
import Wizard.Reports.ImageStats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import talneLin.about.AboutDlg;
import talneLin.filedlgs.Excel;
import talneLin.filedlgs.Export;
import talneLin.filedlgs.Open;
import talneLin.filedlgs.Save;
import talneLin.filedlgs.SaveAs;
import talneLin.settingsdlgs.BackgroundSub;
import talneLin.settingsdlgs.CalibratePower;
import talneLin.settingsdlgs.FittingEqn;
import talneLin.settingsdlgs.PaletteDlg;
import talneLin.settingsdlgs.ROISettings;
import talneLin.settingsdlgs.SettingsDialog;

/**
 * Each constant must supply doit, and its spec string is parsed once when the enum class is
 * initialised, so a malformed resource fails at that point rather than on first use.
 */
public enum appCtls {
	/**
	 * The six top-level menu constants share one action: deselect Play and switch video off before
	 * any submenu command runs.
	 */
	File(null,RS.getTxt("menu.file")){public void doit(ActionEvent ae){
		// getTButton returns the stored field, so Play's toggle button must already have been made
		// by makeToggleButton, or this call throws NullPointerException.
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure its off
		}}
	,Edit(null,RS.getTxt("menu.edit")){public void doit(ActionEvent ae){
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure its off
		}}
	,View(null,RS.getTxt("menu.view")){public void doit(ActionEvent ae){
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure its off
		}}
	,Wizards(null,RS.getTxt("menu.wizards")){public void doit(ActionEvent ae){
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure its off
		}}
	,Settings(null,RS.getTxt("menu.settings")){public void doit(ActionEvent ae){
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure its off
		}}
	,Plugins(null,RS.getTxt("menu.plugins")){public void doit(ActionEvent ae){
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure its off
		}}
	,Help(Icons.Help,RS.getTxt("menu.help")){public void doit(ActionEvent ae){
		}}
	,Open(Icons.Open,RS.getTxt("menu.file.open")){public void doit(ActionEvent ae){
		new Open();
		}}
	,Save(Icons.Save,RS.getTxt("menu.file.save")){public void doit(ActionEvent ae){
		new Save();
		}}
	,SaveAs(Icons.SaveAs,RS.getTxt("menu.file.saveas")){public void doit(ActionEvent ae){
		new SaveAs();
		}}
	,Export(Icons.Save,RS.getTxt("menu.file.export")){public void doit(ActionEvent ae){
		new Export();
		}}
	,Excel(Icons.Save,RS.getTxt("menu.file.excel")){public void doit(ActionEvent ae){
		new Excel();
		}}
	,LogFile(Icons.Save,RS.getTxt("menu.file.logfile")){public void doit(ActionEvent ae){
		kApp.DoTheLogFile("");
		}}
	,LogOnOff(Icons.Save,RS.getTxt("menu.file.logonoff")){public void doit(ActionEvent ae){
		kApp.ToggleLogging();
		}}
	,Exit(null,RS.getTxt("menu.file.exit")){public void doit(ActionEvent ae){
		kApp.exit();
		}}
	,Copy(Icons.Copy,RS.getTxt("menu.edit.copy")){public void doit(ActionEvent ae){
		kApp.toClipboard();
		}}
	,Paste(Icons.Paste,RS.getTxt("menu.edit.paste")){public void doit(ActionEvent ae){
		}}
	,Tables(Icons.Tables,RS.getTxt("menu.view.tables")) {public void doit(ActionEvent ae) {
		// The persisted flag, not the widget, decides the direction: with Tables_Visible false the
		// table is shown, both widgets are checked and "true" is stored, so a second call hides it
		// again.
		if (!prop.Tables_Visible.getB())
			{
			kApp.showTables(true);
			appCtls.setSelected(appCtls.Tables, true);
			prop.Tables_Visible.set("true");
			}
		else
			{
			kApp.showTables(false);
			appCtls.setSelected(appCtls.Tables, false);
			prop.Tables_Visible.set("false");
			}
		}}
	,TablesFix(Icons.TablesFix,RS.getTxt("menu.view.tablesFix")) {public void doit(ActionEvent ae) {
		// Same flip as Tables, driven by its own flag so the fixed table toggles independently.
		if (!prop.TablesFix_Visible.getB())
			{
			kApp.showTablesFix(true);
			appCtls.setSelected(appCtls.TablesFix, true);
			prop.TablesFix_Visible.set("true");
			}
		else
			{
			kApp.showTablesFix(false);
			appCtls.setSelected(appCtls.TablesFix, false);
			prop.TablesFix_Visible.set("false");
			}
		}}
	,Plots(Icons.Plots,RS.getTxt("menu.view.plots")) {public void doit(ActionEvent ae) {
		// Plot visibility flip; setSelected updates whichever of the toggle button and checkbox
		// item exist.
		if (!prop.XYPlot_Visible.getB())
			{
			kApp.showXYPlot(true);
			setSelected(Plots, true);
			prop.XYPlot_Visible.set("true");
			}
		else
			{
			kApp.showXYPlot(false);
			setSelected(Plots, false);
			prop.XYPlot_Visible.set("false");
			}
		}}
	,PlotsFix(Icons.PlotsFix,RS.getTxt("menu.view.plotsFix")) {public void doit(ActionEvent ae) {
		// Fixed-plot flip, independent of the Plots flag.
		if (!prop.XYPlotFix_Visible.getB())
			{
			kApp.showXYPlotFix(true);
			setSelected(PlotsFix, true);
			prop.XYPlotFix_Visible.set("true");
			}
		else
			{
			kApp.showXYPlotFix(false);
			setSelected(PlotsFix, false);
			prop.XYPlotFix_Visible.set("false");
			}
		}}
	,Contour(Icons.Contour,RS.getTxt("menu.view.contour")) {public void doit(ActionEvent ae) {
		// The Contour command drives the surface view through the Surface_Visible flag.
		if (!prop.Surface_Visible.getB())
			{
			kApp.showSurface(true);
			setSelected(Contour, true);
			prop.Surface_Visible.set("true");
			}
		else
			{
			kApp.showSurface(false);
			setSelected(Contour, false);
			prop.Surface_Visible.set("false");
			}
		}}
	,ROI(Icons.ROI,RS.getTxt("menu.view.ROI")){public void doit(ActionEvent ae){
		// Video is stopped before ROI_Active changes so no frame is processed while the ROI source
		// is switching.
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit(); // make sure video turned off before setting ROISource
		if (!prop.ROI_Active.getB())
			{
			setSelected(ROI, true);
			prop.ROI_Active.set("true");
			}
		else		
			{
			prop.ROI_Active.set("false");
			setSelected(ROI, false);
			}
		
		// Runs after the flag is stored so the data table is rebuilt and all data reprocessed with
		// the new ROI state.
		kApp._DataTableFrame.setup();
		kApp.processall();
		}}
	,Memory(Icons.Mem,RS.getTxt("menu.view.memory")) {public void doit(ActionEvent ae) {
		// Memory view flip, persisted in Memory_Visible.
		if (!prop.Memory_Visible.getB())
			{
			kApp.showMemory(true);
			setSelected(appCtls.Memory, true);
			prop.Memory_Visible.set("true");
			}
		else
			{
			kApp.showMemory(false);
			setSelected(appCtls.Memory, false);
			prop.Memory_Visible.set("false");
			}
		}}
	,Histogram(Icons.Hist,RS.getTxt("menu.view.histogram")) {public void doit(ActionEvent ae) {
		// Histogram view flip, persisted in Histogram_Visible.
		if (!prop.Histogram_Visible.getB())
			{
			kApp.showHist(true);
			setSelected(appCtls.Histogram, true);
			prop.Histogram_Visible.set("true");
			}
		else
			{
			kApp.showHist(false);
			setSelected(appCtls.Histogram, false);
			prop.Histogram_Visible.set("false");
			}
		}}
	,Log(Icons.Log,RS.getTxt("menu.view.log")) {public void doit(ActionEvent ae) {
		// Log dialog flip, persisted in Log_Visible.
		if (!prop.Log_Visible.getB())
			{
			kApp.showLogDlg(true);
			setSelected(appCtls.Log, true);
			prop.Log_Visible.set("true");
			}
		else
			{
			kApp.showLogDlg(false);
			setSelected(appCtls.Log, false);
			prop.Log_Visible.set("false");
			}
		}}
	,InputCtrl(Icons.Camera,RS.getTxt("menu.view.inputctrl")) {public void doit(ActionEvent ae) {
		// Input-control dialog flip, persisted in InputCtrl_Visible.
		if (!prop.InputCtrl_Visible.getB())
			{
			kApp.showInputCtrlDlg(true);
			setSelected(appCtls.InputCtrl, true);
			prop.InputCtrl_Visible.set("true");
			}
		else
			{
			kApp.showInputCtrlDlg(false);
			setSelected(appCtls.InputCtrl, false);
			prop.InputCtrl_Visible.set("false");
			}
		}}
	,ImageStats(null,RS.getTxt("menu.reports.ImageStats")){public void doit(ActionEvent ae){
		ImageStats is = new ImageStats();
		// An empty string is passed as the file name for the report.
		is.showReport(""); // no file name
		
		}}
	,LogReport(null,RS.getTxt("menu.reports.Logs")){public void doit(ActionEvent ae){
		new LogWizard();
		}}
	,ISOReport(null,RS.getTxt("menu.wizards.ISO")){public void doit(ActionEvent ae){
		new IsoReportWizard();
		}}
	,CalibratePower(null,RS.getTxt("menu.settings.calibratepower")){public void doit(ActionEvent ae){
		new CalibratePower();
		}}
	,DataTableDisplay(Icons.Tables,RS.getTxt("menu.settings.datatabledisplay")){public void doit(ActionEvent ae){
		new talneLin.settingsdlgs.DataTable();
		}}
	,PlotDisplay(Icons.Plots,RS.getTxt("menu.settings.plotdisplay")){public void doit(ActionEvent ae){
		SettingsDialog.Plot.doit(kApp);
		}}
	,SurfaceDisplay(Icons.Contour,RS.getTxt("menu.settings.surfacedisplay")){public void doit(ActionEvent ae){
		SettingsDialog.Surface.doit(kApp);
		}}
	,BackgroundSub(Icons.BackSub,RS.getTxt("menu.settings.backgroundsub")){public void doit(ActionEvent ae){
		new BackgroundSub();
		}}
	,Logging(Icons.Log,RS.getTxt("menu.settings.logging")){public void doit(ActionEvent ae){
		new talneLin.settingsdlgs.Logging();
		}}
	,Palettes(Icons.PaletteBig,RS.getTxt("menu.settings.palettes")){public void doit(ActionEvent ae){
		new PaletteDlg();
		}}
	,Units(null,RS.getTxt("menu.settings.units")){public void doit(ActionEvent ae){
		new talneLin.settingsdlgs.Units();
		}}
	,FitType(null,RS.getTxt("menu.settings.fittype")){public void doit(ActionEvent ae){
		new FittingEqn();
		}}
	,ROISettings(null,RS.getTxt("menu.settings.roisettings")){public void doit(ActionEvent ae){
		new ROISettings();
		}}
	,Play(Icons.Play,RS.getTxt("tb.play")){public void doit(ActionEvent ae){
		// Swing has already flipped the toggle before the action fires, so a selected button means
		// the user just pressed play and capture starts; deselected stops it.
		if (appCtls.Play.getTButton().isSelected()) 
			kApp.start();
		else 
			kApp.stop();
		}}
	,Stop(Icons.Stop,RS.getTxt("tb.stop")){public void doit(ActionEvent ae){
		}}
	,ROISize(Icons.ROISize,RS.getTxt("tb.ROISizing")){public void doit(ActionEvent ae){
		// Copies the toggle state straight into the persisted auto-size flag; the four constants
		// that follow do the same for their own flags.
		boolean f = appCtls.ROISize.getTButton().isSelected();
		if (f)
			prop.ROI_auotsize.setB(true);
		else
			prop.ROI_auotsize.setB(false);
		}}
	,ROITrack(Icons.ROITrack,RS.getTxt("tb.ROITracking")){public void doit(ActionEvent ae){
		boolean f = appCtls.ROITrack.getTButton().isSelected();
		if (f)
			prop.ROI_auottrack.setB(true);
		else
			prop.ROI_auottrack.setB(false);
		}}
	,ShowROI(Icons.ShowROI,RS.getTxt("tb.ShowROI")){public void doit(ActionEvent ae){
		boolean f = appCtls.ShowROI.getTButton().isSelected();
		if (f)
			prop.ShowROI.setB(true);
		else
			prop.ShowROI.setB(false);
		}}
	,ShowCentroid(Icons.ShowCentroid,RS.getTxt("tb.ShowCentroid")){public void doit(ActionEvent ae){
		boolean f = appCtls.ShowCentroid.getTButton().isSelected();
		if (f)
			prop.ShowCentroid.setB(true);
		else
			prop.ShowCentroid.setB(false);
		}}
	,ShowDiam(Icons.ShowDiam,RS.getTxt("tb.ShowDiam")){public void doit(ActionEvent ae){
		boolean f = appCtls.ShowDiam.getTButton().isSelected();
		if (f)
			prop.ShowDiam.setB(true);
		else
			prop.ShowDiam.setB(false);
		}}
	,ShowFix(Icons.ShowFix,RS.getTxt("tb.ShowFix")){public void doit(ActionEvent ae){
		boolean f = appCtls.ShowFix.getTButton().isSelected();
		if (f)
			prop.showFixedCross.setB(true);
		else
			prop.showFixedCross.setB(false);
		}}
	,SetFixedToCentroid(Icons.SetToFixed,RS.getTxt("tb.SetToFixed")){public void doit(ActionEvent ae){
		// set the fixed point to the first moment centroid
		ImageStore is= kApp.getStore();
		// The 8-bit image supplies the pixel dimensions used to normalise the centroid.
		BufferedImage bi = is.get8BitImage().getBI();
		// Index 1 of the first-moment points is taken as the centroid position.
		uPoint2D p2d = talneLin.dataTable.DataTablePoints.FirstMoment.getP(1);
		// The fixed cross is stored as a fraction of image size: a centroid x of 320 on a
		// 640-pixel-wide image stores 0.5, so the cross keeps its relative place if the image size
		// changes.
		double dXP = p2d._getX().get()/bi.getWidth();
		double dYP = p2d._getY().get()/bi.getHeight();
		prop.fixedCrossX.setD(dXP);
		prop.fixedCrossY.setD(dYP);
		}}
	,HelpContents(Icons.Information,RS.getTxt("menu.help.helpcontents")){public void doit(ActionEvent ae){
		}}
	,About(Icons.Help,RS.getTxt("menu.help.about")) {public void doit(ActionEvent ae) {
		AboutDlg.doAbout();
		}}
	;


	/**
	 * Set once in the constructor from the parsed spec; _txt doubles as the action command and the
	 * lookup key for fromString.
	 */
	private final String _tip,_txt;
	private final Icons _ico;
	private final int _ike;
	public String getTip(){return _tip;}
	public String getTxt(){return _txt;}
	public int getKeyEvent(){return _ike;}
	public abstract void doit(ActionEvent ae);

	/**
	 * The spec is laid out as name, separator, key field, separator, description; this reads the
	 * key field. With a separator of "|", "Open|O|Open a file" yields 'O', code 79, which equals
	 * KeyEvent.VK_O.
	 */
	private int getKeyEventFromString(String spec) {
		int i,j;
		String sep = RS.getTxt("seperator");
		i=spec.indexOf(sep);
		// The search starts after the first separator, so j is the second one; the substring below
		// skips only one character, so the parse relies on a one-character separator.
		j=spec.indexOf(sep,i+1);
		
		String s = spec.substring(i+1,j);
		// A multi-character key field maps to VK_SPACE when it contains "SPACE" and to 0 (no key)
		// otherwise; an empty field would throw at charAt(0).
		if (s.length() > 1) 
			{
			if (s.contains("SPACE")) return KeyEvent.VK_SPACE; 
			else                     return 0;
			}
		else
			{
			return (int) s.charAt(0);
			}
		} 
	/**
	 * Returns everything after the second separator; spec must contain at least two separators, as
	 * getKeyEventFromString also requires.
	 */
	private  String getDescription(String spec) {
		int i,j;
		String sep = RS.getTxt("seperator");
		i=spec.indexOf(sep);
		j=spec.indexOf(sep,i+1);
		return spec.substring(j+1,spec.length());	
		}
	/**
	 * Returns the text before the first separator; a spec with no separator makes i equal -1 and
	 * substring throws.
	 */
	private  String getName(String spec) {
		int i;
		String sep = RS.getTxt("seperator");
		i=spec.indexOf(sep);
		return spec.substring(0,i);	
		}
	/**
	 * Each helper looks up the separator again, so all three parses use the same resource value.
	 */
	appCtls(Icons ico,String spec){_ico = ico;
					_tip = getDescription(spec);
					_txt = getName(spec);
					_ike = getKeyEventFromString(spec);
					}
	/**
	 * Linear scan over the constants comparing display names, which come from resources; the first
	 * declared match wins on duplicates and null is returned when none matches.
	 */
	public static appCtls fromString(String name) {
		appCtls[] ctls = values();
		for(appCtls ctl : ctls) {
			if(ctl.getTxt().equals(name)) {
				return ctl;
				}
			}
		return null;
		}
	
	public Icons getIcon(){return _ico;}
	
	private JButton _button = null;
	private JToggleButton _tbutton = null;
	
	/**
	 * Returns null until one of the makeButton overloads has run.
	 */
	public JButton getButton(){return _button;} // did we create it already
	/**
	 * Creates the button only on the first call; later calls return the same button and ignore the
	 * listener passed.
	 */
	public JButton getButton(ActionListener al){if (_button == null) makeButton(al); return _button;}
	/**
	 * Each call replaces the stored button, and _ico.getIcon() needs a constant with a non-null
	 * icon, so header constants such as File cannot be made into buttons.
	 */
	public JButton makeButton(ActionListener al)
		{
		_button = new JButton();
		_button.setActionCommand(_txt);
		_button.setToolTipText(_tip);
		_button.addActionListener(al);
		_button.setIcon(_ico.getIcon());
		return _button;
		}
	/**
	 * Same construction as above, with the toolbar registered as the listener.
	 */
	public JButton makeButton(appToolbar at)
		{
		_button = new JButton();
		_button.setActionCommand(_txt);
		_button.setToolTipText(_tip);
		_button.addActionListener(at);
		_button.setIcon(_ico.getIcon());
		return _button;
		}

	public JToggleButton getTButton(){return _tbutton;}
	/**
	 * Replaces any stored toggle button; the new one starts deselected and is the one Play, ROI
	 * and the flag constants read back.
	 */
	public JToggleButton makeToggleButton(ActionListener at)
		{
		_tbutton = new JToggleButton();
		_tbutton.setActionCommand(_txt);
		_tbutton.setToolTipText(_tip);
		_tbutton.addActionListener(at);
		_tbutton.setIcon(_ico.getIcon());
		return _tbutton;
		}
	/**
	 * Toolbar overload of the toggle builder, with the same icon requirement.
	 */
	public JToggleButton makeToggleButton(appToolbar at)
		{
		_tbutton = new JToggleButton();
		_tbutton.setActionCommand(_txt);
		_tbutton.setToolTipText(_tip);
		_tbutton.addActionListener(at);
		_tbutton.setIcon(_ico.getIcon());
		return _tbutton;
		}
	
	private JMenuItem _mi = null;
	private JCheckBoxMenuItem _mcbm = null;
	/**
	 * Builds a new plain item on every call and overwrites _mi; no listener is attached here.
	 */
	public  JMenuItem getMenuItem()
		{
		_mi = new JMenuItem(getTxt());
		return _mi;
		}
	/**
	 * Creates and stores the checkbox item with its initial check state; only the most recently
	 * created one is kept in step by setSelected.
	 */
	public JCheckBoxMenuItem getCBMenuItem(boolean fSelected)
		{
		_mcbm = new JCheckBoxMenuItem(getTxt(),fSelected);
		return _mcbm;
		}
	/**
	 * Returns null until the overload with a boolean has been called.
	 */
	public JCheckBoxMenuItem getCBMenuItem()
		{
		return _mcbm;
		}
	/**
	 * Null checks let this run for constants that have only a toolbar toggle, only a checkbox
	 * item, both or neither.
	 */
	public static void setSelected(appCtls a,boolean f)
		{
			if (a.getTButton() != null)
				a.getTButton().setSelected(f);
			if (a.getCBMenuItem() != null)
				a.getCBMenuItem().setSelected(f);
		}
	/**
	 * getSelectedObjects returns null when unselected, so a non-null array means selected. The
	 * toggle button takes precedence over the checkbox item, and a constant with neither widget
	 * reports false.
	 */
	public static boolean getSelected(appCtls a)
		{
		Object[] o = null;
			if (a.getTButton() != null)
				{o = a.getTButton().getSelectedObjects();}
			else
			if (a.getCBMenuItem() != null)
				{o = a.getCBMenuItem().getSelectedObjects();}
			
			if (o != null) return true;
			else return false;
		}
	}
