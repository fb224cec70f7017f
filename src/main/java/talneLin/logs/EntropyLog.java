/*
 * Logs image entropy over time in a single-series tab, passing true as Tab1Log's first flag. Each
 * onTag appends the current entropy value from the app's metrics.
 */
package talneLin.logs;

import Science.ImageMetrics;
import Science.Units.uDouble;

import talneLin.TabDlgs.Tab1Log;
import talneLin.app;

// ==================================================================================================================
// EntropyLog
// ==================================================================================================================
public class EntropyLog extends Tab1Log
{
	public EntropyLog ()
	{
		super(true,
				app.kApp.getMetrics().getdEntropy(),
				"Time",
				"Entropy",
				"entropy");
	}
	@Override
	public void onTag ()
	{
		ImageMetrics	im	=	app.kApp.getMetrics();
		uDouble			pD	=	im.getdEntropy();
		// Adds the plain double obtained through get() on every tag.
		addDataPoint(pD.get());
	}
}
