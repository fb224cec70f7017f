/*
 * Chooser filter that accepts folders and .zip files; the constructor flag only picks the
 * description, background image or beam image with settings.
 */
package Util.FileIO;

import java.io.File;

/**
 * The .zip files that hold the settings and the raw image, as a beam image or as a background.
 */
public class _FileFilter extends BaseFileFilter
{
	public _FileFilter(boolean fBackground)
	{
		super(fBackground ? "Background image (*.zip)" : "Beam image and settings (*.zip)");
	}

	public boolean _accept(File f)
	{
		return f.isDirectory() || "zip".equals(getExtension(f));
	}
}
