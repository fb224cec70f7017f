/*
 * Keeps the buffers used for display: two integer images and two 8-bit indexed images, each pair
 * alternating between a current role and a staging role. It also holds a background integer image,
 * two histograms and a 20-row 8-bit colour bar. Which buffer is current is decided by reference
 * comparison with the first of each pair. setImages flips both pairs together, and the stage
 * getters return whichever buffer is not current. changesize allocates everything for a new size,
 * changePalette rebuilds only the 8-bit images with a new colour model, and check does the first
 * sizing lazily.
 */
package Science;

import Science.Types.BI8BitImage;
import Science.Types.IntHist;
import Science.Types.IntImage;

import Util.prop;

import java.awt.Dimension;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;

import org.apache.log4j.Logger;

import talneLin.Palette;
import talneLin.app;

public class ImageStore
{
    private BI8BitImage _bImage1 = null;
    private BI8BitImage _bImage2 = null;
    private BI8BitImage _bImage = null;
    private BI8BitImage _bBar = null; 
    private IntImage _iImg1 = null;
    private IntImage _iImg2 = null;
    private IntImage _iImg = null;
    private IntImage _iBack = null;
    private IntHist _iHist = null;
    private IntHist _iSampleHist = null;
    /**
     * Swaps current and stage for both pairs at once, so whatever was written to the stage buffers
     * becomes current. The tests use ==, so the swap depends only on which object each current
     * reference points to.
     */
    public void setImages()
    {
        if (_iImg == _iImg1)
        {
            _iImg = _iImg2;
        }
        else
        {
            _iImg = _iImg1;
        }
        if (_bImage == _bImage1)
        {
            _bImage = _bImage2;
        }
        else
        {
            _bImage = _bImage1;
        }
    }
    public BI8BitImage get8BitImage()
    {
        return _bImage;
    }
    /**
     * Before any sizing, both 8-bit buffers are null, and this returns null.
     */
    public BI8BitImage get8BitStage()
    {
        if (_bImage == _bImage1)
        {
            return _bImage2;
        }
        else
        {
            return _bImage1;
        }
    }
    public IntImage getImage()
    {
        return _iImg;
    }
    public IntImage getImageStage()
    {
        if (_iImg == _iImg1)
        {
            return _iImg2;
        }
        else
        {
            return _iImg1;
        }
    }
    public BI8BitImage getBar()
    {
        return _bBar;
    }
    public IntImage getBack()
    {
        return _iBack;
    }
    public IntHist getHist()
    {
        return _iHist;
    }
    public IntHist getSampleHist()
    {
        return _iSampleHist;
    }
    
    static Logger _logger =
        Logger.getLogger(ImageStore.class);
    public ImageStore()
    {
        _logger.info("ImageStore started");
        _iHist = new IntHist();
        _iSampleHist = new IntHist();
        _logger.info("ImageStore ended with _iHist = " +
            _iHist.toString());
    }
    /**
     * Sizes the store only on first use, detected by the first 8-bit buffer still being null,
     * using the size reported by app.kApp._rs.
     */
    public void check()
    {
        if (_bImage1 == null)
        {
            Dimension dm = app.kApp._rs.getSize();
            changesize(dm);
        }
    }
    /**
     * _dm records the last size given to changesize and starts as 0 by 0. getDim returns this same
     * object, so holders of it see later resizes.
     */
    private Dimension _dm = new Dimension();
    public Dimension getDim()
    {
        return _dm;
    }
    public void changePalette()
    {
        _logger.info( "changePalette started" );
        Dimension dm = getDim();
        Palette pal = Palette.fromProperty();
        IndexColorModel cm =
            new IndexColorModel(8, 256, pal.getPalette(), 0,
            false, 256, 0);
        // The current choice is recorded before the buffers are replaced. Afterwards, neither new
        // object equals the old _bImage, so the comparison could no longer tell which one was
        // current.
        boolean wasImage1 = false;
        if (_bImage == _bImage1)
        {
            wasImage1 = true;
        }
        _bImage1 = new BI8BitImage( dm.width, dm.height, cm,
            _bImage1 );
        _bImage2 = new BI8BitImage( dm.width, dm.height, cm,
            _bImage2 );
        if (wasImage1)
        {
            _bImage = _bImage1;
        }
        else
        {
            _bImage = _bImage2;
        }
        // The bar width follows the same rule as in changesize. It is a quarter of the image width
        // above Shrink4, half above Shrink, and the full width otherwise. Shrink4 is tested first,
        // so an image wider than both thresholds gets the quarter. Example: width 1280 with both
        // thresholds below it gives 1280/4 = 320 pixels.
        int iShrink = prop.Shrink.getI();
        int iShrink4 = prop.Shrink4.getI();
        if (dm.width > iShrink4)
        {
            Dimension dm2 = new Dimension(dm);
            dm2.width /= 4;
            _bBar = new BI8BitImage( dm2.width, 20, cm,
                _bBar );
        }
        else
        {
            if (dm.width > iShrink)
            {
                Dimension dm2 = new Dimension(dm);
                dm2.width /= 2;
                _bBar = new BI8BitImage( dm2.width, 20, cm,
                    _bBar );
            }
            else
            {
                _bBar = new BI8BitImage( dm.width, 20, cm,
                    _bBar );
            }
        }
        _logger.info( "changePalette completed" );
    }
    public void changesize( Dimension dm )
    {
        _logger.info( "changeSize started" );
        _dm.setSize( dm );

        // The integer buffers, the background and both 8-bit buffers are replaced outright, so
        // earlier pixel data is dropped and current is reset to the first buffer of each pair.
        _iImg1 = new IntImage( dm.width, dm.height );
        _iImg2 = new IntImage( dm.width, dm.height );
        _iImg = _iImg1;
        _iBack = new IntImage( dm.width, dm.height );
        
        Palette pal = Palette.fromProperty();
        IndexColorModel cm =
            new IndexColorModel(8, 256, pal.getPalette(), 0,
            false, 256, 0);

        _bImage1 = new BI8BitImage( dm.width, dm.height, cm );
        _bImage2 = new BI8BitImage( dm.width, dm.height, cm );
        _bImage = _bImage1;
        
        int iShrink = prop.Shrink.getI();
        int iShrink4 = prop.Shrink4.getI();
        if (dm.width > iShrink4)
        {
            Dimension dm2 = new Dimension(dm);
            dm2.width /= 4;

            _bBar = new BI8BitImage( dm2.width, 20, cm );
            WritableRaster wr = _bBar.getBI().
                getRaster();
            DataBufferByte dbb = (DataBufferByte) wr.
                getDataBuffer();
            byte[] bt = dbb.getData();
            // Fills each of the 20 rows with a left-to-right ramp of palette indices 255*x/width,
            // truncated. For width 320, x=160 gives 127 and the last column, 319, gives 254. The
            // cast keeps the low eight bits, so indices above 127 are stored as negative Java
            // bytes with the same bit pattern. The flat index y*width+x assumes each buffer row is
            // exactly width bytes long.
            for (int y = 0; y < 20; ++y)
            {
                for (int x = 0; x < dm2.width; ++x)
                {
                    int index = (y * dm2.width) + x;
                    bt[ index ] = (byte) (255.0 * x / dm2.width);
                }
            }
        }
        else
        {
            // This is the same ramp as above, drawn at half the image width.
            if (dm.width > iShrink)
            {
                Dimension dm2 = new Dimension(dm);
                dm2.width /= 2;

                _bBar = new BI8BitImage( dm2.width, 20, cm );
                WritableRaster wr = _bBar.getBI().
                    getRaster();
                DataBufferByte dbb = (DataBufferByte) wr.
                    getDataBuffer();
                byte[] bt = dbb.getData();
                for (int y = 0; y < 20; ++y)
                {
                    for (int x = 0; x < dm2.width; ++x)
                    {
                        int index = (y * dm2.width) + x;
                        bt[ index ] = (byte) (255.0 * x / dm2.width);
                    }
                }
            }
            else
            {
                // This is the same ramp again, at the full image width.
                _bBar = new BI8BitImage( dm.width, 20, cm );
                WritableRaster wr = _bBar.getBI().
                    getRaster();
                DataBufferByte dbb = (DataBufferByte) wr.
                    getDataBuffer();
                byte[] bt = dbb.getData();
                for (int y = 0; y < 20; ++y)
                {
                    for (int x = 0; x < dm.width; ++x)
                    {
                        int index = (y * dm.width) + x;
                        bt[ index ] = (byte) (255.0 * x / dm.width);
                    }
                }
            }
        }
        _logger.info( "changeSize completed" );
    }
}
