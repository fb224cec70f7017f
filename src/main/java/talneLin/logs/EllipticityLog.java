/*
 * Logs ellipticity over time in a single-series tab, passing false as Tab1Log's first flag. Each
 * onTag reads getdElliptisity from the app's metrics and appends its value.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// EllipticityLog
// ==================================================================================================================
public class EllipticityLog extends Tab1Log
{
	public EllipticityLog ()
	{
		super(false,
				app.kApp.getMetrics().getdElliptisity(),
				"Time",
				"Ellipticity",
				"ellipticity");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdElliptisity();
		// The getter keeps the name getdElliptisity, matching the one used in the constructor.
		addDataPoint(pD.get());
	}
}
