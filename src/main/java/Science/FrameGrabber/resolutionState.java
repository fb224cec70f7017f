/*
 * Tracks the camera format chosen from a fixed table of encoding, bit depth and size entries, and
 * persists it as its display string. The constructor and fromProperty restore the current entry
 * from the saved setting, tag selects one by index and saves it, and getSizeString checks an entry
 * against the formats the driver lists, returning its text only when the driver offers a match.
 * getSize supplies the pixel dimensions that CameraSize uses to turn pixels into lengths.
 */
package Science.FrameGrabber;

import Util.prop;

import java.awt.Dimension;

import talneLin.app;

public class resolutionState
{

    /**
     * One table row: encoding name, bit depth, and width and height in pixels. As a non-static
     * inner class, a row can only be created through a resolutionState instance, as the table
     * initializer does.
     */
    public class resolution
    {

        public String _encoding;
        public int _bitdepth;
        public int _w;
        public int _h;

        public resolution(String enc, int b, int w, int h)
        {
            _encoding   = enc;
            _bitdepth   = b;
            _w          = w;
            _h          = h;
        }
    }
    
    /**
     * Order matters: tag and getSize(int) address rows by index, and fromProperty takes the first
     * row whose string contains the saved text. Some rows share encoding and size with another row
     * and differ only in bit depth, so the bit depth in the string tells them apart.
     */
    private resolution[] _res =
        {
         // RGB
         new resolution("RGB", 24,  640,  480),
         new resolution("RGB", 24,  320,  240),
         new resolution("RGB", 24,  160,  120),
         new resolution("RGB", 32,  640,  480),
         new resolution("RGB", 32,  320,  240),
         new resolution("RGB", 32,  160,  120),
         // Mono
         new resolution("Mono", 8,  640,  480),
         new resolution("Mono", 8,  512,  384),
         new resolution("Mono", 8,  320,  240),
         new resolution("Mono", 8,  160,  120),
         // RGB
         new resolution("RGB", 32,  1280, 960),
         new resolution("RGB", 32,  1024, 768),
         new resolution("RGB", 32,  800,  600),
         new resolution("RGB", 32,  720,  480),
         // RGB
         new resolution("RGB", 24,  1280, 960),
         new resolution("RGB", 24,  1024, 768),
         new resolution("RGB", 24,  800,  600),
         new resolution("RGB", 24,  720,  480),
         // Mono
         new resolution("Mono", 8,  2048, 1536),
         new resolution("Mono", 8,  1280, 960),
         new resolution("Mono", 8,  1024, 768),
         new resolution("Mono", 8,  800,  600),
         new resolution("Mono", 8,  2592, 1944),
         new resolution("Mono", 8,  1296, 972),
         new resolution("Mono", 8,  648,  486),
         // I420
         new resolution("I420", 8,  1024, 768),
         new resolution("I420", 8,  800,  600),
         new resolution("I420", 8,  720,  480),
         new resolution("I420", 8,  640,  480),
         new resolution("I420", 8,  320,  240),
         new resolution("I420", 8,  160,  120),
         // YUY
         new resolution("YUY", 8,  1024, 768),
         new resolution("YUY", 8,  800,  600),
         new resolution("YUY", 8,  720,  480),
         new resolution("YUY", 8,  640,  480),
         new resolution("YUY", 8,  320,  240),
         new resolution("YUY", 8,  160,  120),
         // YUY2
         new resolution("YUY2", 8,  1024, 768),
         new resolution("YUY2", 8,  800,  600),
         new resolution("YUY2", 8,  720,  480),
         new resolution("YUY2", 8,  768,  576),
         new resolution("YUY2", 8,  640,  480),
         new resolution("YUY2", 8,  320,  240),
         new resolution("YUY2", 8,  160,  120),
         // YVYU
         new resolution("YVYU", 8,  1024, 768),
         new resolution("YVYU", 8,  800,  600),
         new resolution("YVYU", 8,  720,  480),
         new resolution("YVYU", 8,  640,  480),
         new resolution("YVYU", 8,  320,  240),
         new resolution("YVYU", 8,  160,  120),
         // UYVY
         new resolution("UYVY", 8,  1024, 768),
         new resolution("UYVY", 8,  800,  600),
         new resolution("UYVY", 8,  720,  480),
         new resolution("UYVY", 8,  640,  480),
         new resolution("UYVY", 8,  320,  240),
         new resolution("UYVY", 8,  160,  120),
         // RGB565
         new resolution("RGB565", 8,  1024, 768),
         new resolution("RGB565", 8,  800,  600),
         new resolution("RGB565", 8,  720,  480),
         new resolution("RGB565", 8,  640,  480),
         new resolution("RGB565", 8,  320,  240),
         new resolution("RGB565", 8,  160,  120),
         // RGB555
         new resolution("RGB555", 8,  1024, 768),
         new resolution("RGB555", 8,  800,  600),
         new resolution("RGB555", 8,  720,  480),
         new resolution("RGB555", 8,  640,  480),
         new resolution("RGB555", 8,  320,  240),
         new resolution("RGB555", 8,  160,  120),
         // YUV
         new resolution("YUV", 8,  1024, 768),
         new resolution("YUV", 8,  800,  600),
         new resolution("YUV", 8,  720,  480),
         new resolution("YUV", 8,  640,  480),
         new resolution("YUV", 8,  320,  240),
         new resolution("YUV", 8,  160,  120),
         // Y422
         new resolution("Y422", 8,  1024, 768),
         new resolution("Y422", 8,  800,  600),
         new resolution("Y422", 8,  720,  480),
         new resolution("Y422", 8,  640,  480),
         new resolution("Y422", 8,  320,  240),
         new resolution("Y422", 8,  160,  120)
        };
    
    /**
     * Defaults to the first row; the constructor then overwrites it from the saved setting.
     */
    private resolution _currentRes = _res[0];

    /**
     * Example: Mono, 8-bit, 640 x 480 becomes "Mono, 8 bit, 640 x 480"; this exact text is what
     * gets saved and what driver format descriptions are compared with.
     */
    public String toString(resolutionState.resolution r)
    {
        return r._encoding    + ", " + 
               r._bitdepth    + " bit, " + 
               r._w           + " x " + 
               r._h;
    }

    @Override
    public String toString()
    {
        return toString(_currentRes);
    }

    /**
     * Returns a new Dimension on each call, so callers can change it without affecting the current
     * row.
     */
    public Dimension getSize()
    {
        return new Dimension(_currentRes._w, _currentRes._h);
    }
    
    /**
     * There is no bounds check: an index outside the table throws ArrayIndexOutOfBoundsException.
     */
    public Dimension getSize(int i)
    {
        return new Dimension(_res[i]._w, _res[i]._h);
    }
    
    public String getInputString()
    {
        return _currentRes._encoding;
    }
    
    public int getBitDepth()
    {
        return _currentRes._bitdepth;
    }
    
    public String getBitDepthString()
    {
        return _currentRes._bitdepth + " bits";
    }
        
    /**
     * Returns an empty string when there is no driver object, when hasDRV is false, or when none
     * of the driver's formats matches the current row on bit depth, width and height; the
     * description text is not compared here.
     */
    public String getSizeString()
    {
        if (app.kApp._drv == null)
        {
            return "";
        }

        if (!app.kApp._drv.hasDRV())
        {
            return "";
        }

        int ifcnt = app.kApp._drv.getFormatsCount();
        boolean fOK = false;
        
        // The loop keeps scanning after a match; the result depends only on whether any format
        // matched.
        for (int i = 0; i < ifcnt; i++)
        {
            
            if (_currentRes._bitdepth == app.kApp._drv.getFormatsBitDepth(i)
                && _currentRes._w == app.kApp._drv.getFormatsXRes(i)
                && _currentRes._h == app.kApp._drv.getFormatsYRes(i))
            {
                fOK = true;
            }
        }

        if (fOK)
        {
            return toString(_currentRes);
        }
        else
        {
            return "";
        }
    }
    
    public int getResCount()
    {
        return _res.length;
    }

    /**
     * Stricter than the no-argument version: besides bit depth and size, the driver's format
     * description must equal this row's string, ignoring case. An empty result marks a row the
     * driver does not offer.
     */
    public String getSizeString(int ir)
    {
        if (app.kApp._drv == null)
        {
            return "";
        }

        if (!app.kApp._drv.hasDRV())
        {
            return "";
        }

        int ifcnt = app.kApp._drv.getFormatsCount();
        boolean fOK = false;

        for (int i = 0; i < ifcnt; i++)
        {
            boolean fDebug = true;
            if(!fDebug)
            {
                System.out.println
                (
                    app.kApp._drv.getFormatsBitDepth(i) + ", " + 
                    app.kApp._drv.getFormatsXRes(i)     + ", " + 
                    app.kApp._drv.getFormatsYRes(i)     + ", " + 
                    app.kApp._drv.getFormatsDesc(i)     + "==> " + 
                    _res[ir]._bitdepth                  + ", " + 
                    _res[ir]._w                         + ", " + 
                    _res[ir]._h                         + ", " +
                    toString(_res[ir]) 
                );
            }
            
            if  (
                    _res[ir]._bitdepth == app.kApp._drv.getFormatsBitDepth(i)
                    && _res[ir]._w          == app.kApp._drv.getFormatsXRes(i)
                    && _res[ir]._h          == app.kApp._drv.getFormatsYRes(i)
                    && toString(_res[ir]).equalsIgnoreCase(app.kApp._drv.getFormatsDesc(i))
                )
            {
                fOK = true;
            }
        }

        if (fOK)
        {
            return toString(_res[ir]);
        }
        else
        {
            return "";
        }
    }    
    
    /**
     * Selects row i and stores its string in the setting so that fromProperty restores it later;
     * an out-of-range i throws before anything changes.
     */
    public void tag(int i)
    {
        _currentRes = _res[i];
        prop.Resolution_State.set(toString(_res[i]));
    }

    public resolutionState()
    {
        fromProperty();
    }
    
    /**
     * Matches with contains, not equality, so the first row whose string includes the saved text
     * wins; a saved value that matches no row resets to row 0.
     */
    public void fromProperty()
    {
        final String s = prop.Resolution_State.get();
        
        int iMax = _res.length;
        for (int i = 0; i < iMax; i++)
        {
            if (toString(_res[i]).contains(s))
            {
                _currentRes = _res[i];
                return;
            }
        }
        _currentRes = _res[0];
    }
}
