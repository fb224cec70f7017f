/*
 * Logs peak intensity, titled in raw camera units, over time in a single-series tab. The
 * constructor passes true as the first flag, and each onTag appends the current peak value.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// PeakIntensityLog
// ==================================================================================================================
public class PeakIntensityLog extends Tab1Log
{
	public PeakIntensityLog ()
	{
		super(true,
				app.kApp.getMetrics().getdPeakIntensity(),
				"Time",
				"Peak Intensity (raw camera units)",
				"peak intensity");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdPeakIntensity();
		// No unit conversion happens here; the double from get() is added as it is.
		addDataPoint(pD.get());
	}
}
