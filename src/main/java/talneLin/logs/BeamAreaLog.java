/*
 * Logs beam cross-sectional area over time in a single-series tab. The constructor hands Tab1Log
 * the metric, axis titles and series name, and each onTag appends the current area.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// BeamAreaLog
// ==================================================================================================================
public class BeamAreaLog extends Tab1Log
{
	public BeamAreaLog ()
	{
		super(true,
				app.kApp.getMetrics().getdBeamArea(),
				"Time",
				"Cross Sectional Area",
				"area");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdBeamArea();
		// Reads the metric fresh from app.kApp on every tag and adds its plain double value.
		addDataPoint(pD.get());
	}
}
