/*
 * Swing file filter base whose accept hands each file to the subclass's _accept test and whose
 * description is the text passed to the constructor. It also derives a lowercase extension from a
 * name and appends a default one when a chosen path has none, which the dialog classes use on the
 * selected path.
 */
package Util.FileIO;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class BaseFileFilter extends FileFilter
{
	public abstract boolean _accept(File f);

	public boolean accept(File f)
	{
		return _accept(f);
	}

	public String addExtension(String filename)
	{
		return addExtension(filename, "zip");
	}

	/**
	 * A name that already has any extension is returned unchanged, even if it differs from ext;
	 * "scan" becomes "scan.zip" but "scan.txt" stays as is.
	 */
	public String addExtension(String filename, String ext)
	{
	      String strext=getExtension(filename);
	      
	      if (strext == null)
	        return filename + "." + ext;
	      else
	        return filename;
	}
	
	/*
	* Get the extension of a file.
	*/  
	protected String getExtension(File f)
	{
	    return getExtension(f.getName());
	}
	
	protected String getExtension(String filename)
	{
	    String ext = null;
	    int i = filename.lastIndexOf('.');

	    // A dot at position 0 (".hidden") or as the last character ("name.") yields null, so
	    // addExtension appends the default to such names.
	    if (i>0 &&  i < filename.length() - 1)
	    {
	        ext = filename.substring(i+1).toLowerCase();
	    }
	    return ext;
	}

	// the description of this filter
	private String _desc;

	public String getDescription()
	{
		return _desc;
	}

	public BaseFileFilter(String desc)
	{
		this._desc = desc;
	} 

}
