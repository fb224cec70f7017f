/*
 * Logs the peak distance over time in a single-series tab, passing true as Tab1Log's first flag.
 * Each onTag reads the current value from the app's metrics and appends it.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// PeakDistanceLog
// ==================================================================================================================
public class PeakDistanceLog extends Tab1Log
{
	public PeakDistanceLog ()
	{
		super(true,
				app.kApp.getMetrics().getdPeakDistance(),
				"Time",
				"Peak Distance",
				"Peak Distance");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdPeakDistance();
		// Uses the same getter as the constructor but reads it anew on every tag.
		addDataPoint(pD.get());
	}
}
