/*
 * Logs total intensity, titled in raw camera units, over time in a single-series tab. The
 * constructor passes true as Tab1Log's first flag, and each onTag appends the current total.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// TotalIntensityLog
// ==================================================================================================================
public class TotalIntensityLog extends Tab1Log
{
	public TotalIntensityLog ()
	{
		super(true,
			app.kApp.getMetrics().getdTotalIntensity(),
			"Time",
			"Total Intensity (raw camera units)",
			"total intensity"
		);
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdTotalIntensity();
		// The value is taken from the app's metrics at the time of each tag and added without
		// conversion.
		addDataPoint(pD.get());
	}
}
