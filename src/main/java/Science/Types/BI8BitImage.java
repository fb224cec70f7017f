package Science.Types;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;

/**
 * Wraps an 8-bit indexed BufferedImage.
 */
public class BI8BitImage
{
	/**
	 * Returns the underlying 8 bit indexed image.
	 */
	public BufferedImage getBI() { return _bi; }

	private BufferedImage _bi;

	/**
	 * Creates an empty indexed image.
	 * @param iWidth image width
	 * @param iHeight image height
	 * @param cm color model of the image
	 */
	public BI8BitImage( int iWidth, int iHeight, IndexColorModel cm ) {
		_bi = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_BYTE_INDEXED, cm);
	}

	/**
	 * Creates an indexed image and copies the pixel data of biOld into it.
	 * @param iWidth image width
	 * @param iHeight image height
	 * @param cm color model of the image
	 * @param biOld image the pixels are copied from
	 */
	public BI8BitImage( int iWidth, int iHeight, IndexColorModel cm, BI8BitImage biOld ) {
		_bi = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_BYTE_INDEXED, cm);

		// get a raster for the fields and the image this
		WritableRaster destRaster = _bi.getRaster();
		DataBufferByte destBuffer = (DataBufferByte)destRaster.getDataBuffer();

		// get the backing data
		byte[] destBytes = destBuffer.getData();

		// get a raster for the source image.
		WritableRaster srcRaster = biOld.getBI().getRaster();
		DataBufferByte srcBuffer = (DataBufferByte)srcRaster.getDataBuffer();

		// get the backing data
		byte[] srcBytes = srcBuffer.getData();

		// copy it over byte by byte.
		int index;
		// The copy assumes one byte per pixel and rows exactly iWidth bytes long, so biOld must
		// hold at least iWidth·iHeight bytes; 640×480 copies 307200. Indices are copied unchanged
		// and shown through cm, not biOld's color model.
		for(int y = 0; y < iHeight; y++) {
			index = y * iWidth;
			for(int x = 0; x < iWidth; x++) {
				destBytes[index] = srcBytes[index];
				index++;
			}
		}
	}
}
