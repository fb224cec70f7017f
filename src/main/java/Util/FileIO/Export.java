/*
 * Asks the user for a save location and writes the store's 8-bit image there as PNG, all inside
 * the constructor. The chosen path is passed through the PNG filter's addExtension before writing.
 * A failed write is sent to a socket log when the Debug property is set, and is always reported in
 * an error dialog.
 */
package Util.FileIO;

import Science.ImageStore;

import Util.prop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.app;
import talneLin.StdDlg.ErrorDlg;

public class Export
{
	static Logger  _logger = Logger.getLogger(Export.class);

	public Export(JFrame parent)
	{
		// Create a file chooser
		final JFileChooser chooser = new JFileChooser();

		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		_PNGFileFilter filter = new _PNGFileFilter();
		chooser.setFileFilter(filter);

		// If the dialog is cancelled or closed, nothing is written.
		int returnVal = chooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File ff = chooser.getSelectedFile();
			String outname = filter.addExtension(ff.getAbsolutePath());

			File fout = new File(outname);
			try
			{
				ImageStore is = app.kApp.getStore();

				// The image is taken from the shared application store at the moment of saving, so
				// it reflects whatever was last rendered to the 8-bit buffer.
				BufferedImage biImg = is.get8BitImage().getBI();

				ImageIO.write(biImg,"png",fout); 
			}
			catch (IOException e)
			{
				// With Debug on, a socket appender to port 4445 on localhost is attached for this
				// one message only, then removed and closed.
				if(prop.Debug.getB())
				{
					SocketAppender sa = new SocketAppender("localhost",4445);
					_logger.addAppender(sa);
					_logger.error(e.toString());
					_logger.removeAppender(sa);
					sa.close();
				}
				ErrorDlg.showDlg(parent, "Error: " + e.getClass().getName(), e.getMessage(), null);
			}
		}
	}
}
