/*
 * Logs Gaussian-fit widths over time in a two-series tab named "x fit" and "y fit". Each onTag
 * reads the current fit from the app's metrics and appends both components.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uPoint2D;

import talneLin.TabDlgs.Tab2Log;
import talneLin.app;

// ==================================================================================================================
// GaussianWidthLog
// ==================================================================================================================
public class GaussianWidthLog extends Tab2Log
{
	public GaussianWidthLog ()
	{
		super(false,
				app.kApp.getMetrics().getpGaussianFit(),
				"Time",
				"Gaussian Width",
				"x fit",
				"y fit");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uPoint2D		pC	=	im.getpGaussianFit();
		// X pairs with "x fit" and y with "y fit", following the constructor's name order.
		addDataPoint(pC.getX(),pC.getY());
	}
}
