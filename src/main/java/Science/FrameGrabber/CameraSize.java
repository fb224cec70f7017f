/*
 * Sensor sizes, each with a diagonal in millimetres and a display label whose %d and %i markers
 * are replaced by localized words. pixelsToLength turns a pixel distance into a length using the
 * ratio of sensor diagonal to the image's pixel diagonal, optionally rescaled by a user
 * calibration. fromProperty picks the size whose label equals the saved setting, else 8.0 mm.
 */
package Science.FrameGrabber;

import Resources.RS;

import Science.Units.Prefixes;

import Util.prop;

import java.awt.Dimension;

public enum CameraSize
{
    cs3_4(  3.400, "3.4 mm %d => 1/5 %i"),
    cs4_5(   4.500, "4.5 mm %d => 1/4 %i"),
    cs5_0( 	   5.000, "5.0 mm %d => 1/3.6 %i"),  
    cs5_68( 	   5.680, "5.68 mm %d => 1/3.2 %i"),
	cs6_0( 		 6.000, "6.0 mm %d => 1/3 %i"),
	cs6_721(     6.721, "6.721 mm %d => 1/2.7 %i"),
    cs7_182(     7.182, "Mightex High-Res 7.182 mm %d => 1/2.5 %i"),
	cs8_0(       8.000, "8.0 mm %d => 1/2 %i"),
    cs8_32(      8.320, "Mightex 8.32 mm %d => 1/2 %i"),
	cs8_933(     8.933, "8.933 mm %d => 1/1.8 %i"),
	cs9_5(    	 9.500, "9.5 mm %d => 1/1.7 %i"),
	cs11_0(     11.000, "11.0 mm %d => 2/3 %i"),
	cs16_0(     16.000, "16.0 mm %d => 1 %i");
	
    private String _desc;
    private double _diag;

    public String getDesc()
    {
        return _desc;
    }

    public double getDiag()
    {
        return _diag;
    }
	
	
	public double pixelsToLength(double dPixels, resolutionState r, Prefixes pDistance)
	{
        final Prefixes    pmm     = Prefixes.Milli;
        final Dimension   dim     = r.getSize();
        // Pixel diagonal of the current resolution; for example 640 x 480 gives 800 pixels.
        final double      rawdiag = Math.sqrt((dim.height * dim.height) + (dim.width * dim.width));
        // If pDistance is Milli the multipliers cancel: 100 pixels on the 8.0 mm sensor at 640 x
        // 480 gives 100 * 8 / 800 = 1.
        final double      ret     = dPixels * _diag * pmm.toMult() / (rawdiag * pDistance.toMult());

        boolean fcf = prop.useCameraSizeForCalibration.getB();
        if (!fcf)
        {
            double dNFN  = prop.nonCameraSizeCalibrationConstant.getD();
            double dLen  = prop.nonCameraSizeCalibrationLineLength.getD();
             
            // Clamps keep the result finite: the line length is at least 1e-4 and the constant at
            // most 1e30.
            if(dLen < 1e-4) dLen = 1e-4;
            if(dNFN > 1e30) dNFN = 1e30;
            
            return dNFN * ret / dLen;
        }
        return ret;
	}
    
    /**
     * Same conversion as pixelsToLength, but it always uses the diagonal scaling and ignores the
     * calibration setting.
     */
    public double pixelsToLengthRaw(double dPixels, resolutionState r, Prefixes pDistance)
    {
        final Prefixes    pmm     = Prefixes.Milli;
        final Dimension   dim     = r.getSize();
        final double      rawdiag = Math.sqrt((dim.height * dim.height) + (dim.width * dim.width));
        final double      ret     = dPixels * _diag * pmm.toMult() / (rawdiag * pDistance.toMult());
        return ret;
    }

    private String getDesc(String str)
    {
        String s = str.replace("%d", RS.getTxt("misc.diagonal"));
        return s.replace("%i", RS.getTxt("misc.inch"));
    }

    private CameraSize(double dblDiag, String str)
    {
        _diag = dblDiag;
        _desc = getDesc(str);
    }
    
    public static CameraSize fromProperty()
    {
        String s = prop.CameraSize.get();
        for (CameraSize c : CameraSize.values())
        {
            if (s.compareTo(c.getDesc()) == 0)
            {
                return c;
            }
        }
        return CameraSize.cs8_0;
    }
}
