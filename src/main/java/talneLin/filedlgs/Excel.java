/*
 * Unselects Play and turns video off, then starts the Excel export.
 */
package talneLin.filedlgs;

import Science.FrameGrabber.videoState;

import Util.FileIO.ToExcel;

import talneLin.app;
import talneLin.appCtls;

public class Excel
{
	public Excel()
	{
		//disable while running
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit();
		new ToExcel(app.kApp);
	}
}
