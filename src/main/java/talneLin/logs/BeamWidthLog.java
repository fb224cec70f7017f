/*
 * Logs second-moment beam widths over time in a two-series tab with x and y as separate series.
 * Each onTag appends one point carrying both values.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uPoint2D;

import talneLin.TabDlgs.Tab2Log;
import talneLin.app;

// ==================================================================================================================
// BeamWidthLog
// ==================================================================================================================
public class BeamWidthLog extends Tab2Log
{
	public BeamWidthLog ()
	{
		super(false,
				app.kApp.getMetrics().getp2ndBeamWidthUnits(),
				"Time",
				"2nd Momement Widths",
				"2nd moment - x width",
				"2nd moment - y width");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uPoint2D		pC	=	im.getp2ndBeamWidthUnits();
		// X goes with the first series name passed to super and y with the second.
		addDataPoint(pC.getX(),pC.getY());
	}
}
