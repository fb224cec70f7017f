/*
 * Stops playback and video, opens from a zip archive, then runs processall on the loaded state.
 */
package talneLin.filedlgs;

import Science.FrameGrabber.videoState;

import Util.FileIO.OpenFromZip;

import talneLin.app;
import talneLin.appCtls;

public class Open
{
	public Open()
	{
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit();
		OpenFromZip.doit(app.kApp, false);
		app.kApp.processall();
	}
}
