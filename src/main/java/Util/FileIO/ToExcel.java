package Util.FileIO;

import Science.ImageStore;
import Science.Types.IntImage;

import Util.prop;

import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.app;
import talneLin.StdDlg.ErrorDlg;

public class ToExcel
{
	static Logger  _logger = Logger.getLogger(ToExcel.class);

	/**
	* Write out a CSV file with the data from the image.
	* @param parent for the dialog
	*/

	public ToExcel(JFrame parent)
	{
		// Create a file chooser
		final JFileChooser chooser = new JFileChooser();

		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		_ExcelFilter  filter = new _ExcelFilter ();
		chooser.setFileFilter(filter);

		int returnVal = chooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File ff = chooser.getSelectedFile();
			String outname = filter.addExtension(ff.getAbsolutePath());
			try
			{
				ImageStore is = app.kApp.getStore();
				IntImage ii = is.getImage();
				Dimension dm = is.getDim();

				int [] idata = ii.getI();

				// Construct the output file

				FileWriter outie = new FileWriter(outname);
				PrintWriter out = new PrintWriter(outie);

				// Row-major, one line per image row at index i + j*width. idata must hold at least
				// width*height values.
				for(int j=0;j<dm.height; j++)
				{
					for(int i=0; i<dm.width; i++)
					{
						// Every value, including the last, is followed by a comma, so a 3-wide row
						// reads "1,2,3,".
						out.print(idata[i+j*dm.width]+",");
					}
					out.println();
				}

				// PrintWriter does not throw on write errors, so its error state is checked here.
				out.flush();
				out.close();
				if (out.checkError())
					throw new IOException("Writing " + outname + " failed");
				outie.close();

			}
			catch (IOException e)
			{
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
