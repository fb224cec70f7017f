/*
 * Saves the current properties and the main int image into a user-chosen zip in the layout
 * OpenFromZip reads. The properties go first in "ff_properties.txt", then "int_image" holds each
 * pixel as a 4-byte big-endian int written through DataOutputStream. An I/O error is logged over a
 * socket when Debug is set and shown in an error dialog.
 */
package Util.FileIO;

import Science.ImageStore;

import Util.prop;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.app;
import talneLin.StdDlg.ErrorDlg;

public class SaveToZip
{
	static Logger  _logger = Logger.getLogger(SaveToZip.class);

	public SaveToZip(JFrame parent)
	{
		// Create a file chooser
		final JFileChooser chooser = new JFileChooser();

		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		_FileFilter filter = new _FileFilter(false);
		chooser.setFileFilter(filter);

		int returnVal = chooser.showSaveDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File ff = chooser.getSelectedFile();
			String outname = filter.addExtension(ff.getAbsolutePath());
			try (ZipOutputStream out =
					new ZipOutputStream(new FileOutputStream(outname)))
			{

				// store all the properties
				out.putNextEntry(new ZipEntry("ff_properties.txt"));
				// The properties are serialized into memory first, and the data stream is closed
				// to flush them before the bytes are copied into the entry.
				ByteArrayOutputStream bosa =
					new ByteArrayOutputStream();
				DataOutputStream dosa = new DataOutputStream(bosa);
				prop.saveToStream(dosa);
				dosa.close();
				out.write(bosa.toByteArray());
				out.closeEntry();

				// store the int_image only
				out.putNextEntry(new ZipEntry("int_image"));

				ImageStore is = app.kApp.getStore();
				// The whole int array is written, while the reader takes only width*height ints
				// from the current resolution, so the stored resolution property must describe
				// this array.
				int[] iImg = is.getImage().getI();

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);

				// DataOutputStream writes the high byte first, so 0x00000102 becomes the bytes 00
				// 00 01 02.
				for(int i : iImg)
				{
					dos.writeInt(i);
				}

				dos.flush();

				out.write(bos.toByteArray());

				out.closeEntry();
				out.close();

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
