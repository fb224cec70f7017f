/*
 * Lists the point sets a data table can show. Each constant has a localized display name, reads
 * its point for an ROI index from the application's ROI metrics, and keeps its visibility in a
 * shared property flag.
 */
package talneLin.dataTable;

import Resources.RS;

import Science.Units.uPoint2D;

import Util.prop;

import talneLin.app;

public enum DataTablePointsFix
{
	Peak(RS.getTxt("im.peakfix"))
	{
		public uPoint2D getP(int iROI)
		{
			return app.kApp.getROIList().get(iROI).getMetrics().getpPeakFix();
		}
		
		public boolean isVisible()
		{
			return prop.showPeakFix.getB();
		}

		public void setVisible(boolean fVisible)
		{
			prop.showPeakFix.setB(fVisible);
		}
	};
	
	private String _name;
	
	abstract public uPoint2D getP(int iROI);
	
	abstract public boolean isVisible();
	abstract public void setVisible(boolean fVisible);

	public String getName()
	{	return _name; }
	
	private DataTablePointsFix(String name)
	{ _name = name; }
	
	/**
	 * Matches display names case-insensitively and returns null when none match, so callers must
	 * check the result.
	 */
	static public DataTablePointsFix fromString(String name)
	{
		for (DataTablePointsFix value: DataTablePointsFix.values())
		{	if (value.getName().equalsIgnoreCase(name))
			{	return value; }
		}
		return null;
	}
}
