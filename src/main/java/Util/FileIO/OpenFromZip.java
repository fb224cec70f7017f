/*
 * Loads a zip in the layout SaveToZip writes: a "ff_properties.txt" entry and an "int_image" entry
 * of 4-byte big-endian ints. The file is opened twice. The first pass only looks for the
 * properties entry and, unless a background is being loaded, loads the properties from it. The
 * second pass sets the resolution from those properties, reads the pixels into the image or
 * background buffer, rescales out-of-range values to 0..255, updates the histogram, optionally
 * subtracts the histogram peak, and copies the result into the 8-bit display image.
 */
package Util.FileIO;

import Science.FrameGrabber.BackSub;
import Science.FrameGrabber.frameConverters;
import Science.FrameGrabber.resolutionState;
import Science.ImageStore;

import Util.prop;

import java.awt.Dimension;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.app;

public class OpenFromZip
{
	static Logger _logger = Logger.getLogger(OpenFromZip.class);

	/**
	 * Returns false when the properties entry is absent or the image pass fails, and true when the
	 * user cancels. fBackground selects the target buffer and skips loading properties.
	 */
	public static boolean doit(JFrame parent, boolean fBackground)
	{
		// Create a file chooser
		final JFileChooser chooser = new JFileChooser();

		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		_FileFilter filter = new _FileFilter(fBackground);
		chooser.setFileFilter(filter);

		int returnVal = chooser.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File ff = chooser.getSelectedFile();
			String inname = filter.addExtension(ff.getAbsolutePath());
			boolean fOK = false;
			// load the properties
			try (ZipInputStream in =
					new ZipInputStream(new FileInputStream(inname)))
			{
				ZipEntry ze = in.getNextEntry();
				while (ze!=null)
				{
					// Setting ze to null ends the scan at the first properties entry; fOK is set
					// even when fBackground leaves the properties unread.
					if(ze.getName().equalsIgnoreCase("ff_properties.txt"))
					{
						if(!fBackground)
						{
							prop.loadFromStream(in);
						}
						fOK = true;
						ze = null;
					}
					else
						ze = in.getNextEntry();
				}
				in.close();
			}
			catch(IOException e)
			{
				if(prop.Debug.getB())
				{
					SocketAppender sa = new SocketAppender("localhost",4445);
					_logger.addAppender(sa);
					_logger.error(e.toString());
					_logger.removeAppender(sa);
					sa.close();
				}
			}

			// Without a properties entry the image is never read.
			if(!fOK)
				return false;
			// load the image next
			try (ZipInputStream in =
					new ZipInputStream(new FileInputStream(inname)))
			{

				ZipEntry ze = in.getNextEntry();

				ImageStore is = app.kApp.getStore();

				while (ze!=null)
				{
					if(ze.getName().equalsIgnoreCase("int_image"))
					{
						// size comes from the stored resolution property
						resolutionState rst = app.kApp._rs;
						// The pixel count comes from the resolution property just loaded (or the
						// current one for a background), so the stored data must match it.
						rst.fromProperty();
						app.kApp._drv.selectFormat(rst.toString());
						Dimension dm = rst.getSize();

						// sync the resolution
						app.kApp.setGeneralStatus();
						app.kApp.syncWithVideoSize();

						int[] iImg;

						// read into the background or the image buffer
						if(fBackground)
							iImg = is.getBack().getI();
						else
							iImg = is.getImage().getI();

						int iisz = dm.height*dm.width;
						// Four bytes per int; 640x480 gives 307200 ints and 1228800 bytes.
						int isz = 4*iisz;
						byte[] bt = new byte[isz];

						int rb = 0;
						int chunk = 0;
						// read may return fewer bytes than asked, so it loops; on an early end of
						// entry the remaining bytes stay zero and load as zero pixels.
						while ((isz - rb) > 0)
						{
							chunk = in.read(bt,rb,isz-rb);
							if (chunk == -1)
								break;
							rb += chunk;
						}

						ByteArrayInputStream bis = new ByteArrayInputStream(bt);
						DataInputStream dis =
							new DataInputStream(bis);

						// increment the histogram
						int[] iHist = is.getHist().getI();

						// first find the min and max
						int iMin = 9999999;
						int iMax = -9999999;

						int i = 0;
						// Bounded by both the stored pixel count and the buffer length, so a
						// larger stored size cannot overrun iImg.
						for(i = 0; (i< iisz) && (i< iImg.length); i++)
						{
							iImg[i] = dis.readInt();

							if(iMin > iImg[i])
								iMin = iImg[i];
							if(iMax < iImg[i])
								iMax = iImg[i];
								
							if(iImg[i] < iHist.length && iImg[i]>= 0)
								iHist[iImg[i]]++;
						}

						// values outside the 8-bit range
						if( (iMax - iMin) > 512 || iMax < -255 || iMin < -255 || iMax > 255 || iMin > 255)
						{
							// re-normalize, counting the histogram again from the new values only
							Arrays.fill(iHist, 0);
							for(i = 0; (i< iisz) && (i < iImg.length); i++)
							{
								iImg[i] = (int)(255.0*(iImg[i]-iMin)/(iMax - iMin));

								if(iImg[i] < iHist.length && iImg[i]>= 0)
									iHist[iImg[i]]++;
							}
						}

						// force back to signal if selected
						if(BackSub.fromProperty() == BackSub.hist)
						{
							// Both branches store iImg[i]-iBkgnd as a signed offset; with level
							// 20, 15 becomes -5 and 30 becomes 10.
							int iBkgnd = frameConverters.fitPeak(iHist);

							// subtract the background level
							for(i=0; (i< iisz) &&(i < iImg.length); i++)
							{
								if (iImg[i] < iBkgnd)
									iImg[i] = -(iBkgnd-iImg[i]);
								else
									iImg[i] = iImg[i]-iBkgnd;
							}
						}

						// for modality - force it back to gray scale
						if(!fBackground)
						{
							WritableRaster wr = is.get8BitImage().getBI().getRaster();
							DataBufferByte dbb= (DataBufferByte)wr.getDataBuffer();

							byte[] btt = dbb.getData();

							int iY = wr.getHeight();
			  				int iX = wr.getWidth();

			  				// copy the data
							for(int y = 0; y < iY; y++)
							{
								int index = y*iX;
								for(int x = 0; x < iX; x++)
								{
									// Negative values clamp to 0; the byte cast keeps the low 8
									// bits, so 200 reads back as unsigned 200.
									int iGray = iImg[index];

									if(iGray < 0) btt[index] = 0;
									else
										btt[index] = (byte)iGray;

									index+= 1;
								}
							}
						}

					}
					// Each entry is closed before moving on, so entries other than int_image are
					// skipped.
					in.closeEntry(); // finish up
					ze = in.getNextEntry();
				}
				in.closeEntry();
				in.close();
			}
			catch (IOException e)
			{
				// A failure here returns false even if the buffers were already partly
				// overwritten.
				if(prop.Debug.getB())
				{
					SocketAppender sa = new SocketAppender("localhost",4445);
					_logger.addAppender(sa);
					_logger.error(e.toString());
					_logger.removeAppender(sa);
					sa.close();
				}
				return false;
			}

			return true;
		}

		return true;
	}
}
