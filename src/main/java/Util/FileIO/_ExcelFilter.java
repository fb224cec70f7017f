/*
 * Chooser filter that accepts folders and .csv files; addExtension appends the csv extension
 * through the base class helper.
 */
package Util.FileIO;

import java.io.File;

/**
 * ToExcel writes comma separated rows, which Excel opens.
 */
public class _ExcelFilter extends BaseFileFilter
{
	public _ExcelFilter()
	{
		super("Excel CSV file (*.csv)");
	}

	public boolean _accept(File f)
	{
		return f.isDirectory() || "csv".equals(getExtension(f));
	}

	public String addExtension(String filename)
	{
		return addExtension(filename, "csv");
	}
}
