/*
 * Same save-dialog flow as Export, but writes the BufferedImage the caller passes in, so any
 * rendered surface can be saved as PNG. An I/O error is shown only in an error dialog; the logger
 * is declared but not used here.
 */
package Util.FileIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

import talneLin.StdDlg.ErrorDlg;

public class ExportSurfaceCanvas
{
	static Logger  _logger = Logger.getLogger(ExportSurfaceCanvas.class);

	public ExportSurfaceCanvas(JFrame parent, BufferedImage bi)
	{
		// Create a file chooser
		final JFileChooser chooser = new JFileChooser();

		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		_PNGFileFilter filter = new _PNGFileFilter();
		chooser.setFileFilter(filter);

		int returnVal = chooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File ff = chooser.getSelectedFile();
			// The filter adds its extension only when the chosen name has none.
			String outname = filter.addExtension(ff.getAbsolutePath());

			File fout = new File(outname);
			try
			{
				ImageIO.write(bi,"png",fout); 
			}
			catch (IOException e)
			{
				ErrorDlg.showDlg(parent, "Error: " + e.getClass().getName(), e.getMessage(), null);
			}
		}
	}
}
