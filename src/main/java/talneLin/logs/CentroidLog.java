/*
 * Logs the x and y centroid position over time in a two-series tab. Each onTag reads the current
 * centroid from the app's metrics and appends both coordinates as one point.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uPoint2D;

import talneLin.TabDlgs.Tab2Log;
import talneLin.app;

// ==================================================================================================================
// CentroidLog
// ==================================================================================================================
public class CentroidLog extends Tab2Log
{
	public CentroidLog ()
	{
		super(false,
				app.kApp.getMetrics().getpCentroid(),
				"Time",
				"Centroid Position",
				"x centroid",
				"y centroid");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uPoint2D		pC	=	im.getpCentroid();
		// Argument order follows the series names "x centroid" then "y centroid".
		addDataPoint(pC.getX(),pC.getY());
	}
}
