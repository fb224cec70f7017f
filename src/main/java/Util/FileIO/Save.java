package Util.FileIO;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class Save
{
	/**
	 * Returns the chosen path with an extension added if it lacks one, or null when the dialog is
	 * cancelled.
	 */
	static public String doit(JFrame parent, BaseFileFilter ff)
	{
		final JFileChooser chooser = new JFileChooser();

		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setFileFilter(ff);

		int returnVal = chooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = chooser.getSelectedFile();

			return ff.addExtension(f.getAbsolutePath());
		}

		return null;
	}
}
