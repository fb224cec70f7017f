/*
 * Turns the staged integer image into the 8-bit display buffer while rebuilding a 256-bin gray
 * histogram, optionally subtracting a background. In file mode each pixel has the stored
 * background frame removed; in hist mode the histogram peak found by fitPeak is removed from every
 * pixel after the first pass. Negative results become 0 in the byte buffer but stay negative in
 * the integer stage, which is overwritten in place.
 */
package Science.FrameGrabber;

import Science.ImageStore;

import Util.prop;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

import talneLin.app;

public class frameConverters
{

    public static void intTo8Bit()
    {
        ImageStore is = app.kApp.getStore();
        // fit background peak
        int[] iHist = is.getHist().getI();
        // Only the first 256 bins are cleared, matching 8-bit gray values.
        for(int j=0; j<256; j++)
        {
            iHist[j]        = 0;
        }
        
        int[] iBack         = is.getBack().getI();
        String strBack      = prop.BackgroundSubtractType.get();
        
        // Without a stored background frame, file mode falls back to no subtraction for this call
        // only; the saved property is not changed.
        if(iBack == null)
        {
            if(strBack.contains(BackSub.file.toString()))
            {
                strBack = BackSub.none.toString();
            }
        }
        
        WritableRaster wr   = is.get8BitStage().getBI().getRaster();
        DataBufferByte dbb  = (DataBufferByte) wr.getDataBuffer();
        byte[] bt           = dbb.getData();
        int[] it                = is.getImageStage().getI();
        BufferedImage bi        = is.get8BitImage().getBI();
        final int iY            = bi.getHeight();
        final int iX            = bi.getWidth();
        if (strBack.contains(BackSub.file.toString()))
        {
            int iBkgnd = 0;
            // index and indexB advance together, so each pixel is read and written at the same
            // position.
            for (int y = 0, index = 0; y < iY; y++)
            {
                int indexB = index;
                for (int x = 0; x < iX; x++)
                {
                    int iGray = it[indexB++];
                    
                    // In file mode the histogram counts the raw value before subtraction.
                    iHist[iGray]++;
                    
                    iBkgnd = iBack[index];
                    iGray -= iBkgnd;
                    
                    if (iGray < 0)
                    {
                        bt[index] = 0;
                    }
                    else
                    {
                        bt[index] = (byte)iGray;
                    }
                    it[index++] = iGray;
                }
            }
        }
        else
        {

            for (int y = 0, index = 0; y < iY; y++)
            {
                int indexB = index;
                for (int x = 0; x < iX; x++)
                {
                    int iGray = it[indexB++];
                    // In the other modes negative input is left out of the histogram.
                    if (iGray < 0)
                    {
                        bt[index] = 0;
                    }
                    else
                    {
                        iHist[iGray]++;
                        bt[index] = (byte) iGray;
                    }
                    it[index++] = iGray;
                }
            }

            if (strBack.contains(BackSub.hist.toString()))
            {

                // The peak comes from this frame's histogram, so the subtracted offset can change
                // from frame to frame.
                int iBkgnd = fitPeak(iHist);

                for (int y = 0, index = 0; y < iY; y++)
                {
                    for (int x = 0; x < iX; x++)
                    {
                        if(it[index] < iBkgnd)
                        {
                            it[index] -= iBkgnd;
                            bt[index] = 0;
                        }
                        else
                        {
                            it[index] -= iBkgnd;
                            bt[index] = (byte) it[index];
                        }
                        
                        index++;
                    }
                }
            }
        }


    }
    
    /**
     * Finds the lowest and highest nonzero bins, then returns the most populated bin starting at
     * the lowest one and spanning iHigh/2 bins, keeping the first on ties. Example: bins 10..200
     * occupied gives a search over 10..109; an all-zero histogram returns 0.
     */
    public static int fitPeak(int[] iHist)
    {
        int iLow = 0;
        
        for (int i = 0; i < iHist.length; i++)
        {
            if (iHist[i] > 0)
            {
                iLow = i;
                break;
            }
        }
        
        int iHigh = iHist.length;
        
        for (int i = iHist.length - 1; i > 0; i--)
        {
            if (iHist[i] > 0)
            {
                iHigh = i;
                break;
            }
        }
    
        int xPeak = iLow;
        int yPeak = 0;
        for (int i = iLow; i < iLow + (iHigh / 2) && i < iHist.length; i++)
        {
            if (iHist[i] > yPeak)
            {
                yPeak = iHist[i];
                xPeak = i;
            }
        }
        return xPeak;
    }
}
