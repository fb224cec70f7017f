/*
 * Chooser filter that accepts folders and .png files; addExtension appends png through the base
 * class helper.
 */
package Util.FileIO;

import java.io.File;

public class _PNGFileFilter extends BaseFileFilter
{
	public _PNGFileFilter()
	{
		super("PNG image (*.png)");
	}

	public boolean _accept(File f)
	{
		return f.isDirectory() || "png".equals(getExtension(f));
	}

	public String addExtension(String filename)
	{
		return addExtension(filename, "png");
	}
}
