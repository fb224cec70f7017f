/*
 * Logs the centroid distance over time in a single-series tab. The constructor passes true as
 * Tab1Log's first flag with the metric and titles, and each onTag appends the current value.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// CentroidDistanceLog
// ==================================================================================================================
public class CentroidDistanceLog extends Tab1Log
{
	public CentroidDistanceLog ()
	{
		super(true,
				app.kApp.getMetrics().getdCentroidDistance(),
				"Time",
				"Centroid Distance",
				"Centroid Distance");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdCentroidDistance();
		// The metric is fetched again from app.kApp on each tag rather than reused from
		// construction.
		addDataPoint(pD.get());
	}
}
