/*
 * Logs power or energy over time in a single-series tab, passing true as Tab1Log's first flag.
 * Each onTag reads getdPowerEnergy from the app's metrics and appends its value.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// PowerLog
// ==================================================================================================================
public class PowerLog extends Tab1Log
{
	public PowerLog ()
	{
		super(true,
				app.kApp.getMetrics().getdPowerEnergy(),
				"Time",
				"Power/Energy",
				"power/energy");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdPowerEnergy();
		// Adds the current double value; the tab's title names both quantities.
		addDataPoint(pD.get());
	}
}
