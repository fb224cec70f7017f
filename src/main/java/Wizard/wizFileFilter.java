/*
 * Chooser filter for saved wizard values: it accepts folders and .props files, and addExtension
 * appends props through the base helper.
 */
package Wizard;

import Util.FileIO.BaseFileFilter;

import java.io.File;

/**
 * The files that hold saved wizard values.
 */
public class wizFileFilter extends BaseFileFilter
{
	public wizFileFilter()
	{
		super("Wizard properties (*.props)");
	}

	public boolean _accept(File f)
	{
		return f.isDirectory() || "props".equals(getExtension(f));
	}

	public String addExtension(String filename)
	{
		return addExtension(filename, "props");
	}
}
