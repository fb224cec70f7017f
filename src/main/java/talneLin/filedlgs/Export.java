/*
 * Stops playback and video, then starts the general export.
 */
package talneLin.filedlgs;

import Science.FrameGrabber.videoState;

import talneLin.app;
import talneLin.appCtls;

public class Export
{
	public Export()
	{
		//disable while running
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit();
		new Util.FileIO.Export(app.kApp);
	}
}
