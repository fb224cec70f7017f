/*
 * Describes a rectangular region of interest as fractions of the image size and converts it to
 * pixel bounds for a given image. It also carries per-region statistics and an ImageMetrics result
 * object. The fractional corners are the stored state: they are parsed from and printed as four
 * comma-separated numbers, and _init turns them into ordered, clamped pixel bounds. init must run
 * with the image size before the pixel bounds mean anything. postprocessROI then shifts and
 * resizes the fractions toward the measured beam and calls _init again.
 */
package Science;

import Science.Units.uPoint2D;

import Util.prop;

import java.awt.geom.Line2D;
import java.util.StringTokenizer;

public class ROI {
	/**
	 * These are pixel bounds derived by _init. Afterwards _xL <= _xR, both lie within 0.._ix, and
	 * the same holds for y.
	 */
	public int     _xL, _yL, _xR, _yR;
	
	/**
	 * These are the corner fractions of the image size, in any order, and are the coordinates the
	 * pixel bounds are computed from.
	 */
	public double  _dxL, _dyL, _dxR, _dyR;
	/** The image width */
	public int     _ix;
	/** The image height */
	public int     _iy;
	
	public double  _entropy  = 0;
	public int     _iPeak    = 0;
	public int     _ixPeak   = 0;
	public int     _iyPeak   = 0;
	/**
	 * The histogram has 512 bins, and init zeroes all of them.
	 */
	public int[]   _iHist     = new int[512];
	
	public long    _lE;
	public long    _lXE;
	public long    _lYE;
	public double  _dblE;
	private int    _iActiveFlags = 0;

    public double getEntropy() { return _entropy; }
    public int getPeakIntensity() { return _iPeak; }

    private ImageMetrics _im = new ImageMetrics();
    public ImageMetrics getMetrics() { return _im; }
    
        /**
         * Prints the four fractions with four decimals each, in the order the String constructor
         * reads them back, so precision beyond four places is lost in a round trip.
         */
        @Override
        public String toString()
        {
                  String s = "";
                  s += String.format("%.4f",_dxL);
                  s += ",";
                  s += String.format("%.4f",_dyL);
                  s += ",";
                  s += String.format("%.4f",_dxR);
                  s += ",";
                  s += String.format("%.4f",_dyR);
                  return s;
        }
         
        private void set( double dxL, double dyL, double dxR, double dyR )
        {
                _dxL = dxL;
                _dyL = dyL;
                _dxR = dxR;
                _dyR = dyR;
        }
        
        public double getxL() { return _dxL; }
        public double getyL() { return _dyL; }
        public double getxR() { return _dxR; }
        public double getyR() { return _dyR; }
        
        public ROI()
        {
        }
        
        /**
         * Expects at least four comma-separated numbers. Too few throws NoSuchElementException, a
         * malformed number throws NumberFormatException, and extra tokens are ignored.
         */
        public ROI(String str)
        {
			StringTokenizer st = new StringTokenizer( str, ",");
			_dxL = Double.parseDouble( st.nextToken() );
			_dyL = Double.parseDouble( st.nextToken() );
			_dxR = Double.parseDouble( st.nextToken() );
			_dyR = Double.parseDouble( st.nextToken() );
        }
        
	/**
	 * Pixel values are truncated toward zero, then ordered per axis and clamped. Example: _ix 640
	 * with _dxL 0.75 and _dxR 0.25 gives 480 and 160, stored as _xL 160 and _xR 480, while the
	 * fractions themselves stay unswapped. Only the low fractions are raised to 0, and only the
	 * high ones lowered to 1.
	 */
	public void _init() {
		_xL = (int) (_ix * _dxL);
		_yL = (int) (_iy * _dyL);
		_xR = (int) (_ix * _dxR);
		_yR = (int) (_iy * _dyR);
		int iT;
		iT = _xL;
		_xL = _xL < _xR ? _xL : _xR;
		_xR = iT > _xR ? iT : _xR;
		if ( _xL < 0 ) _xL = 0;
		if ( _xR > _ix ) _xR = _ix;
		iT = _yL;
		_yL = _yL < _yR ? _yL : _yR;
		_yR = iT > _yR ? iT : _yR;
		if ( _yL < 0 ) _yL = 0;
		if ( _yR > _iy ) _yR = _iy;
		if ( _dxL < 0.0 ) _dxL = 0.0;
		if ( _dxR > 1.0 ) _dxR = 1.0;
		if ( _dyL < 0.0 ) _dyL = 0.0;
		if ( _dyR > 1.0 ) _dyR = 1.0;
	}

	/**
	 * Reset fractions to pixels, given the specified width and height,
	 * and clear the accumulated statistics.
	 * 
	 * @param iX image width
	 * @param iY image height
	 */
	public void init( int iX, int iY ) {
		_ix = iX;
		_iy = iY;
		_init();
		_entropy = 0;
		_iPeak = 0;
		for ( int i=0; i<512; ++i ) {
			_iHist[i] = 0;
		}
		_lE = 0;
		_lXE = 0;
		_lYE = 0;
		_dblE = 0.0;
	}

	/**
	 * Clamps each endpoint coordinate independently into the pixel box rather than intersecting
	 * the line with it, so a clamped line can change direction.
	 */
	public void clip( Line2D.Double ln ) {
		if ( ln.x1 < _xL ) ln.x1 = _xL;
		if ( ln.x1 > _xR ) ln.x1 = _xR;
		if ( ln.x2 < _xL ) ln.x2 = _xL;
		if ( ln.x2 > _xR ) ln.x2 = _xR;
		if ( ln.y1 < _yL ) ln.y1 = _yL;
		if ( ln.y1 > _yR ) ln.y1 = _yR;
		if ( ln.y2 < _yL ) ln.y2 = _yL;
		if ( ln.y2 > _yR ) ln.y2 = _yR;
	}
        
        // code to automatically move and resize the ROI to follow the beam
        public void postprocessROI()
        {
            ImageMetrics im = getMetrics();
            
            // move the ROI to track the beam
            double dblSpeed = prop.ROI_auto_speed.getD();
            // A NaN first moment returns from the whole method, so sizing is skipped on that call
            // too.
            if (prop.ROI_auottrack.getB())
            {
                uPoint2D pFM = im.getpFirstMoment();
                if (Double.isNaN(pFM.getX())) return;   // trap for divide by zero etc problems
                
                // Each call moves the centre a dblSpeed share of the way toward the first moment.
                // Example: speed 0.5, centre 0.5 and first moment x 480 on a 640-wide image (0.75)
                // shift both x fractions by 0.125.
                double dCenterX = (_dxR + _dxL)/2.0;
                double dCenterY = (_dyR + _dyL)/2.0;
                
                double dNewCenterX = pFM.getX()/_ix;
                double dNewCenterY = pFM.getY()/_iy;
                
                double deltaX = dblSpeed * (dNewCenterX - dCenterX);
                double deltaY = dblSpeed * (dNewCenterY - dCenterY);
                
                _dxR += deltaX;
                _dxL += deltaX;
                _dyR += deltaY;
                _dyL += deltaY;
                
                // _init runs here so the sizing step below reads fractions already clamped to the
                // image.
                _init();
            }
            
            // size the ROI to track the beam
            if (prop.ROI_auotsize.getB())
            {
                uPoint2D p2BW = im.getp2ndBeamWidth();
                
                // deal with auto track with gaussian fit
                if (prop.ROI_track_with_gaussian.getB())
                {
                    // p2BW is the metrics object's own point, so this rescaling is written back
                    // into ImageMetrics and seen by later readers.
                    p2BW.setX( (im.getpGaussianFit().getX() * p2BW.getX())/im.getp2ndBeamWidthUnits().getX() );
                    p2BW.setY( (im.getpGaussianFit().getY() * p2BW.getY())/im.getp2ndBeamWidthUnits().getY() );
                }
                
                double dbl = prop.ROI_diam_multiplier.getD();   // estimator 0.5 half beam width, 1 beam width, 2 twice beam width
                
                if (Double.isNaN(p2BW.getX())) return;       // trap for bizarre numbers
                
                double dWidth   = _dxR - _dxL;                      // width as a fraction 1 = full screen
                double dHeight  = _dyR - _dyL;
                
                // Width and height move toward dbl times the beam width, as a fraction of the
                // image, by the same dblSpeed smoothing, around a fixed centre. A speed of 1 jumps
                // straight to the target, and 0 leaves the size unchanged.
                double dNewWidth = dWidth + (dblSpeed *((dbl * p2BW.getX()/_ix) - dWidth));
                double dNewHeight = dHeight + (dblSpeed * ((dbl * p2BW.getY()/_iy) - dHeight));

                double dCenterX = (_dxR + _dxL)/2.0;
                double dCenterY = (_dyR + _dyL)/2.0;
                
                _dxR = dCenterX + (dNewWidth/2.0);
                _dxL = dCenterX - (dNewWidth/2.0);
                
                _dyR = dCenterY + (dNewHeight/2.0);
                _dyL = dCenterY - (dNewHeight/2.0);
                
                _init();
            }
            
        }
        
}
