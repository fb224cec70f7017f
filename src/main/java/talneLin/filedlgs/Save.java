/*
 * Stops playback and video, then saves the application to a zip archive.
 */
package talneLin.filedlgs;

import Science.FrameGrabber.videoState;

import Util.FileIO.SaveToZip;

import talneLin.app;
import talneLin.appCtls;

public class Save
{
	public Save()
	{
		appCtls.Play.getTButton().setSelected(false);
		videoState.OFF.doit();
		new SaveToZip(app.kApp);
	}
}
