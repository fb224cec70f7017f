/*
 * Logs ellipse tilt over time in a single-series tab, passing false as Tab1Log's first flag,
 * unlike the area and intensity logs. Each onTag appends the current tilt value.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// EllipseTiltLog
// ==================================================================================================================
public class EllipseTiltLog extends Tab1Log
{
	public EllipseTiltLog ()
	{
		super(false,
				app.kApp.getMetrics().getdEllipseTilt(),
				"Time",
				"Ellipse Tilt",
				"tilt");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdEllipseTilt();
		// Reads the tilt fresh from app.kApp each time and adds its double value.
		addDataPoint(pD.get());
	}
}
