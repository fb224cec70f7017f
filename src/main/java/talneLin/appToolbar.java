/*
 * Builds the main toolbar from appCtls controls and dispatches their clicks. createBar must run
 * before getBar returns a bar. Toggle buttons start selected from the same prop visibility flags
 * the View menu reads. actionPerformed matches each action command against the controls' text and
 * calls the matching doit.
 */
package talneLin;

import Util.prop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

public class appToolbar implements ActionListener
{
	private app 		_frame;
	private JToolBar 	_bar;

	public appToolbar(){}

	public void createBar(app frame)
	{
		_frame=frame;
		_bar = new JToolBar(null, javax.swing.SwingConstants.HORIZONTAL);
		// The bar is fixed in place and highlights buttons on rollover.
		_bar.setFloatable(false);
		_bar.setRollover(true);
		addButtons(_bar);
	}
	
	public JToolBar getBar(){return(_bar);}

	/**
	 * Compares the command with each listed control's text in turn; the first match runs, and a
	 * command that matches none does nothing.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		String action = ae.getActionCommand();
		if(action.equals(appCtls.Open.getTxt()))appCtls.Open.doit(ae);
		else if(action.equals(appCtls.Save.getTxt()))appCtls.Save.doit(ae);
		else if(action.equals(appCtls.SaveAs.getTxt()))appCtls.SaveAs.doit(ae);
		else if(action.equals(appCtls.Export.getTxt()))appCtls.Export.doit(ae);
		else if(action.equals(appCtls.Tables.getTxt()))appCtls.Tables.doit(ae);
		else if(action.equals(appCtls.TablesFix.getTxt()))appCtls.TablesFix.doit(ae);
		else if(action.equals(appCtls.Plots.getTxt()))appCtls.Plots.doit(ae);
		else if(action.equals(appCtls.PlotsFix.getTxt()))appCtls.PlotsFix.doit(ae);
		else if(action.equals(appCtls.Contour.getTxt()))appCtls.Contour.doit(ae);
		else if(action.equals(appCtls.Memory.getTxt()))appCtls.Memory.doit(ae);
		else if(action.equals(appCtls.Histogram.getTxt()))appCtls.Histogram.doit(ae);
		else if(action.equals(appCtls.Log.getTxt()))appCtls.Log.doit(ae);
		else if(action.equals(appCtls.InputCtrl.getTxt()))appCtls.InputCtrl.doit(ae);
		else if(action.equals(appCtls.ROI.getTxt()))appCtls.ROI.doit(ae);
		else if(action.equals(appCtls.Play.getTxt()))appCtls.Play.doit(ae);
		else if(action.equals(appCtls.Help.getTxt()))appCtls.Help.doit(ae);
		else if(action.equals(appCtls.About.getTxt()))appCtls.About.doit(ae);
	}

	private void addButtons(JToolBar toolBar)
	{
		toolBar.add(appCtls.Open.makeButton(this));
		toolBar.add(appCtls.Save.makeButton(this));
		toolBar.addSeparator();

		toolBar.add(appCtls.Tables.makeToggleButton(this));
		// Each toggle is created first and then selected to mirror its stored visibility flag.
		if(prop.Tables_Visible.getB()) appCtls.Tables.getTButton().setSelected(true);

		toolBar.add(appCtls.TablesFix.makeToggleButton(this));
		if(prop.TablesFix_Visible.getB()) appCtls.TablesFix.getTButton().setSelected(true);

		toolBar.add(appCtls.Plots.makeToggleButton(this));
		if(prop.XYPlot_Visible.getB()) appCtls.Plots.getTButton().setSelected(true);

		toolBar.add(appCtls.PlotsFix.makeToggleButton(this));
		if(prop.XYPlotFix_Visible.getB()) appCtls.PlotsFix.getTButton().setSelected(true);

		toolBar.add(appCtls.Contour.makeToggleButton(this));
		if(prop.Surface_Visible.getB()) appCtls.Contour.getTButton().setSelected(true);

		toolBar.add(appCtls.Memory.makeToggleButton(this));
		if(prop.Memory_Visible.getB()) appCtls.Memory.getTButton().setSelected(true);

		toolBar.add(appCtls.Histogram.makeToggleButton(this));
		if(prop.Histogram_Visible.getB()) appCtls.Histogram.getTButton().setSelected(true);

		// The Log toggle is added only for non-student versions.
		if(app.kApp.getVersion()!=app.kiStudent)
		{
			toolBar.add(appCtls.Log.makeToggleButton(this));
			if(prop.Log_Visible.getB()) appCtls.Log.getTButton().setSelected(true);
		}

		toolBar.add(appCtls.InputCtrl.makeToggleButton(this));
		if(prop.InputCtrl_Visible.getB()) appCtls.InputCtrl.getTButton().setSelected(true);

		toolBar.add(appCtls.ROI.makeToggleButton(this));
		if(prop.ROI_Active.getB()) appCtls.ROI.getTButton().setSelected(true);

		toolBar.addSeparator();
		toolBar.add(appCtls.Play.makeToggleButton(this));
		// Play shows the Stop icon while selected and starts unselected.
		appCtls.Play.getTButton().setSelectedIcon(appCtls.Stop.getIcon().getIcon());
		appCtls.Play.getTButton().setSelected(false);

		toolBar.addSeparator();
		toolBar.add(appCtls.About.makeButton(this));
	}
}
