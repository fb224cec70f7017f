/*
 * Logs knife-edge widths over time in a two-series tab with one series per axis. Each onTag reads
 * getpKnifeDiam from the app's metrics and appends its x and y together.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uPoint2D;

import talneLin.TabDlgs.Tab2Log;
import talneLin.app;

// ==================================================================================================================
// KnifeEdgeLog
// ==================================================================================================================
public class KnifeEdgeLog extends Tab2Log
{
	public KnifeEdgeLog ()
	{
		super(false,
				app.kApp.getMetrics().getpKnifeDiam(),
				"Time",
				"Knife Edge Width",
				"x axis",
				"y axis");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uPoint2D		pC	=	im.getpKnifeDiam();
		// Both values of the same point are added in one call, so the two series stay aligned.
		addDataPoint(pC.getX(), pC.getY());
	}
}
