/*
 * Computes intensity metrics for the image held by the application's image store and writes them
 * into ImageMetrics objects reached through an ROI or the application. Construction runs loop1,
 * which adds intensity sums, the peak position and a histogram into the ROI. loop2 turns those
 * sums into centroid, Iliffe sums and second moments, and diams and angle derive diameters,
 * ellipticity and tilt from those moments. lines samples tilted cuts through the centroid and
 * computes knife-edge diameters, and fitgaussian fits a model to those cuts. linesFixed and
 * fitgaussianFixed do the same for a cross position taken from properties, while stddev estimates
 * the mean and spread from ring samples; each step reads values the earlier ones stored, so that
 * order must hold.
 */
package Science;

import Science.FrameGrabber.CameraSize;
import Science.Simplex.AbstractFunction;
import Science.Simplex.Gaussian;
import Science.Simplex.SuperDonut;
import Science.Simplex.SuperGaussian;
import Science.Simplex.simplex;
import Science.Types.IntArray;
import Science.Units.uDouble;
import Science.Units.uLine2D;
import Science.Units.uPoint2D;

import Util.prop;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.WritableRaster;

import talneLin.app;

public class ImageProcessor {

  /**
   * Factor 2√2 (about 2.828) that turns the square root of a summed second moment into a full
   * diameter in diams.
   */
  private static final double k2s2 = 2. * Math.sqrt(2.0);
  /**
   * ln 2 / 2 (about 0.3466); 2·sqrt(w²·ln2/2) equals w·sqrt(2 ln 2), turning a fitted width
   * parameter into a full width at half maximum.
   */
  private static final double kln2on2 = Math.log(2.0) / 2.0;
  /**
   * Supplies the 8-bit raster used for dimensions and the int pixel arrays that every scan reads.
   */
  private ImageStore _is;
  private int _iX;  // x dimension of image in pixels
  private int _iY;  // y dimension of image in pixels

  public int getXExtent() {
    return _iX;
  }
  public int getYExtent() {
    return _iY;
  }

  /**
   * Set only by the two-argument constructor; init receives the same flag and passes it to loop1
   * to choose the stage image.
   */
  private boolean _fUseStage = false;
  /**
   * Class initialization
   * 
   * @param r Region of interest.
   */
  public ImageProcessor( ROI r) {
    // Uses the ordinary image rather than the stage image.
    init( false , r);
  }
  public ImageProcessor( boolean fUseStage , ROI r) {
    _fUseStage = fUseStage;
    init( fUseStage , r);
  }
  public boolean getUseStage() {
    return _fUseStage;
  }
  
  public void init(boolean fUseStage , ROI r) {
    // Dimensions come from the 8-bit raster and must match the int pixel arrays, which are indexed
    // as y * _iX + x.
    _is = app.kApp.getStore();
    WritableRaster wr = _is.get8BitImage().getBI().getRaster();
    _iX = wr.getWidth();
    _iY = wr.getHeight();        // Assign these values to the permanent image Dimensions
    // The ROI gets the image size before loop1 reads its bounds and adds into its totals.
    r.init( _iX , _iY );
    loop1( fUseStage , r);
  }
  /**
   * Process Top Diameters.
   * 
   */
  synchronized public void diams( ROI r ) {
    // Reads the moments loop2 stored, so loop2 must run first.
    ImageMetrics im = r.getMetrics();
    uPoint2D pSM = im.getpSecondMoment();
    uDouble    dCM = im.getdCrossMoment();
    uPoint2D p2BW = im.getp2ndBeamWidth();
    uPoint2D p2BWU = im.getp2ndBeamWidthUnits();
    uDouble dArea = im.getdBeamArea();
    uDouble dE = im.getdElliptisity();
    // When the X moment is larger, sgn is 1 and DX takes the plus root; when it is smaller, DX
    // takes the minus root; with equal moments sgn is 0 and both diameters match.
    double sgn = Math.signum(pSM.getX()-pSM.getY());
    double sum1 = (pSM.getX() + pSM.getY());
    double dif1 = pSM.getX() - pSM.getY();
    double prod1 = dCM.get() * dCM.get();
    double dpp = sgn * Math.sqrt(dif1 * dif1 + 4.0 * prod1);
    // Example: X moment 4, Y moment 1, cross 0 gives sum 5 and dpp 3, so DX = 2.828·√8 = 8 and DY
    // = 2.828·√2 = 4 pixels, and ellipticity is 0.5.
    double dblDX = k2s2 * Math.sqrt(sum1 + dpp);
    double dblDY = k2s2 * Math.sqrt(sum1 - dpp);
    // A negative sqrt argument gives NaN; it becomes 10 pixels so the unit conversion and area
    // stay finite.
    if( Double.isNaN( dblDX ))
      dblDX = 10.0;
    if( Double.isNaN( dblDY ))
      dblDY = 10.0;
  
    p2BW.setX(dblDX);        // Store result into global.
    p2BW.setY(dblDY);        // Store result into global.
    p2BWU.setX(CameraSize.fromProperty().pixelsToLength( dblDX , app.kApp._rs , p2BWU.unit().getPrefix()));
    p2BWU.setY(CameraSize.fromProperty().pixelsToLength( dblDY , app.kApp._rs , p2BWU.unit().getPrefix()));
    // Area of an ellipse whose axes are the two unit-converted diameters.
    dArea.set( Math.PI * p2BWU.getX() * p2BWU.getY()/4.0 );
    // The smaller diameter is always divided by the larger, so ellipticity lies in 0..1 for
    // positive diameters and is 1 when they are equal.
    if( dblDX > dblDY )
      dE.set( dblDY/dblDX);
    else
      dE.set( dblDX/dblDY);
  }
  /**
   * Process Top Angles.
   * 
   */
  synchronized public void angle( ROI r ) {

    ImageMetrics im = r.getMetrics();
    uPoint2D pSM = im.getpSecondMoment();
    uDouble    dCM = im.getdCrossMoment();
    uDouble dET = im.getdEllipseTilt();
    uDouble dETR = im.getdEllipseTiltRad();

    double diff = pSM.getX() - pSM.getY();  // Find the tilt angle of the beamboud knife edge in radians.
    double cross = dCM.get();

    // Only a positive X-minus-Y difference yields an angle. Example: X moment 4, Y moment 2, cross
    // 1 gives -0.5·atan(1) = -0.3927 rad.
    if (diff > 0.0) {
      double dbl = -0.5 * Math.atan(2.0 * cross / diff);
      dETR.set(dbl);
      // The displayed tilt divides the radians by the unit prefix multiplier.
      dET.set( dbl / dET.unit().getPrefix().toMult() );
    } else {
      dETR.set(0.0);    // Clear the tilt angle becuase singularity.
      dET.set(0.0);    // Clear the tilt angle becuase singularity.
    }
  }
  synchronized public void linesFixed(ROI r) {
    // Uses the application's metrics and never reads r.
    ImageMetrics im = app.kApp.getMetrics();
    IntArray iaX = im.getiaXFix();         // Horizontal  Line Across X
    IntArray iaY = im.getiaYFix();         // Vertical Line Across Y
    uPoint2D p2BWU = im.getp2ndBeamWidthUnits();

    WritableRaster wr = _is.get8BitImage().getBI().getRaster();
    int[] iImg = _is.getImage().getI();
    int iXE = wr.getWidth();
    int iYE = wr.getHeight();
    
    double one_pixel = CameraSize.fromProperty().pixelsToLength( 1.0 , app.kApp._rs , p2BWU.unit().getPrefix());
    double dx = prop.fixedCrossX.getD();
    double dy = prop.fixedCrossY.getD();
    
    // Cross fractions scale to pixel coordinates, so they must stay below 1 to index inside the
    // image; 0.5 on a 480-row image picks row 240.
    int y = (int) ( dy * _iY);
    int index = y*_iX;
    int[] iaXI = iaX.getValueArray();
    double[] iaXF = iaX.getDistArray();
    // Copies the whole chosen row; distances start at 0 at the left edge and grow by one pixel
    // length per sample.
    for( int i = 0 ; i < iXE ; i++ ){
      int E = iImg[index++];
       iaXI[i] = E;
       iaXF[i] = one_pixel * i;
    }
    iaX.setIValue( iXE );
    int x = (int) ( dx*_iX);
    index = x;
    int[] iaYI = iaY.getValueArray();
    double[] iaYF = iaY.getDistArray();
    // Walks down column x, stepping one row width per sample.
    for( int i = 0 ; i < iYE ; i++ ){
      int E = iImg[index];
       iaYI[i] = E;
       iaYF[i] = one_pixel * i;
      index = x + (i + 1) * iXE;
    }
    iaY.setIValue( iYE );
  }
  synchronized public void lines(ROI r) {
    ImageMetrics im = r.getMetrics();
    uPoint2D pFM = im.getpFirstMoment();
    uPoint2D p2BW = im.getp2ndBeamWidth();
    uDouble dETR = im.getdEllipseTiltRad();
    uLine2D lX = im.getlXCut();         // Horizontal  Line Across X
    uLine2D lY = im.getlYCut();         // Vertical Line Across Y
    uPoint2D p2BWU = im.getp2ndBeamWidthUnits();
    IntArray iaX = im.getiaX();         // Horizontal  Line Across X
    IntArray iaY = im.getiaY();         // Vertical Line Across Y
    uDouble dYCC = im.getdYCutCount();
    uDouble dXCC = im.getdXCutCount();
    IntArray xis = im.getiaXiliffeSums();
    IntArray yis = im.getiaYiliffeSums();
    

    
    uPoint2D pkd = im.getpKnifeDiam();
    uPoint2D pkdF = im.getpKnifeDiamFixed();

    // The centroid is truncated to whole pixels to serve as the transform origin.
    int iXE = (int) pFM.getX();         // Current center X
    int iYE = (int) pFM.getY();         // Current center Y
    // Each segment runs from minus to plus the second-moment diameter about the origin, so a cut
    // spans twice the diameter before clipping.
    Line2D line1 = new Line2D.Double(-p2BW.getX(), 0.0, p2BW.getX(), 0.0);
    Line2D line2 = new Line2D.Double(0.0, -p2BW.getY(), 0.0, p2BW.getY());
    // Translating and then concatenating the rotation maps each point by rotating about the origin
    // first and then shifting it to the centroid.
    AffineTransform at = AffineTransform.getTranslateInstance(iXE, iYE);        // Do Shift First
    at.rotate(-dETR.get());                                         // Rotate around the origin
    Shape s1T = at.createTransformedShape(line1);
    Rectangle2D r1T = s1T.getBounds2D();
    // The bounding box loses which diagonal the segment lies on, so the tilt sign picks it:
    // positive tilt gives (minX,maxY) to (maxX,minY), and otherwise (minX,minY) to (maxX,maxY).
    // The Y cut tests the opposite sign.
    if (dETR.get() > 0.0) {                 // High point is midpoint
      lX.set( r1T.getX(), r1T.getY() + r1T.getHeight(), r1T.getX() + r1T.getWidth(), r1T.getY());
    } else {                                // High point is end point
      lX.set( r1T.getX(), r1T.getY(), r1T.getX() + r1T.getWidth(), r1T.getY() + r1T.getHeight());
    }
    Shape s2T = at.createTransformedShape(line2);
    Rectangle2D r2T = s2T.getBounds2D();
    if (dETR.get() < 0.0) {                 // High point is midpoint
      lY.set( r2T.getX(), r2T.getY() + r2T.getHeight(), r2T.getX() + r2T.getWidth(), r2T.getY());
    } else {                                        // High point is same point
      lY.set( r2T.getX(), r2T.getY(), r2T.getX() + r2T.getWidth(), r2T.getY() + r2T.getHeight());
    }
    BresenhamScan br = new BresenhamScan();             // Class to do the bresenham algorithm
    Clipper cli = new Clipper();
    // The clip rectangle leaves a one-pixel border, so the scan never touches the outermost rows
    // and columns.
    Rectangle2D.Double rct = new Rectangle2D.Double(1.0, 1.0, _iX - 2.0, _iY - 2.0);
    double dX = pFM.getX();
    double dY = pFM.getY();
    double one_pixel = CameraSize.fromProperty().pixelsToLength( 1.0 , app.kApp._rs , p2BWU.unit().getPrefix());
    
/// Do the X axis line cut first
    Line2D.Double line = cli.clipLine(lX.getLine(), rct);
    r.clip( line);
    // Fills the value array with pixels along the clipped segment and returns how many it wrote.
    int ii = br.getLine(_is.getImage().getI(), _iX , _iY , iaX.getValueArray() , line );
    iaX.setIValue( ii );
    dXCC.set( ii );
    double[] pDist = iaX.getDistArray();
    // Build the distance array relative to the centroid.
    double rStart = -Math.sqrt((dX - line.x1) * (dX - line.x1) + (dY - line.y1) * (dY - line.y1));
    double rDelta = Math.sqrt(  ( line.x1-line.x2) * (line.x1-line.x2) + (line.y1-line.y2) * (line.y1-line.y2)) / ii;
    for( int j = 0 ; j < ii ; j++){
      pDist[j] = one_pixel * ( rStart + j*rDelta );
    }

/// Do the Y axis line cut 
    line = cli.clipLine(lY.getLine(), rct);
    r.clip( line);
    ii = br.getLine(_is.getImage().getI(), _iX , _iY , iaY.getValueArray() , line );
    iaY.setIValue( ii );
    dYCC.set( ii );
    pDist = iaY.getDistArray();
    // Build the distance array relative to the centroid.
    rStart = -Math.sqrt((dX - line.x1) * (dX - line.x1) + (dY - line.y1) * (dY - line.y1));
    rDelta = Math.sqrt(  ( line.x1-line.x2) * (line.x1-line.x2) + (line.y1-line.y2) * (line.y1-line.y2)) / ii;
    for( int j = 0 ; j < ii ; j++){
      pDist[j] = one_pixel * ( rStart + j*rDelta );
    }
    
    pDist = xis.getDistArray();
    // Iliffe distances are ROI column offsets measured from the exact energy centroid, matching
    // the indexing of the sums loop2 stored.
    double dxc = r._lXE/r._dblE;
    for (int j = r._xL ; j < r._xR ;  j++ ){
      pDist[j - r._xL] = one_pixel * ( j - dxc );
    }
    
    pDist = yis.getDistArray();
    double dyc = r._lYE/r._dblE;
    for (int j = r._yL ; j < r._yR ; j++ ){
      pDist[j - r._yL] = one_pixel * ( j - dyc );
    }
    
    // With no energy, the cumulative fractions below would divide by zero, so the knife-edge
    // diameters are left as they were.
    if( r._dblE == 0.0 ) return;
    
/// Do the Iliffe Curve along X.    
    
    double d16 = 0.0;
    double d84 = 0.0;
    double dE = 0.0;
    int[] ixis = xis.getValueArray();
    double dET2 = 0.0;
    // Running fraction of total energy up to each column. Crossings of 0.16 and 0.84 are
    // interpolated linearly: fractions 0.10 then 0.30 at column 50 give 50 + 0.06/0.20 = 50.3. The
    // loop stops at the 0.84 crossing.
    for (int j = r._xL; j < r._xR; j++) {
      double dET1 = dET2;
      dE += ixis[j-r._xL];
      dET2 = dE / r._dblE;
      if ((dET1 < 0.16) && (dET2 > 0.16)) {
        d16 = j + ((0.16 - dET1) / (dET2 - dET1));
      }
      if ((dET1 < 0.84) && (dET2 > 0.84)) {
        d84 = j  + ((0.84 - dET1) / (dET2 - dET1));
        break;
      }
    }
    // The 16%–84% span is doubled and converted to length; in X, a point with no strict crossing
    // stays 0.0.
    pkd.setX(2.0 * one_pixel * ( d84 - d16 ));
    pkdF.setX(2.0 * one_pixel * ( d84 - d16 ));
    
    int[] iyis = yis.getValueArray();
    dET2 = 0.0;
    dE = 0.0;
    // Same procedure over the row sums for Y.
    for (int j = r._yL; j < r._yR; j++) {
      double dET1 = dET2;
      dE += iyis[j-r._yL];
      dET2 = dE / r._dblE;
      if ((dET1 < 0.16) && (dET2 > 0.16)) {
        d16 = j  + ((0.16 - dET1) / (dET2 - dET1));
      }
      if ((dET1 < 0.84) && (dET2 > 0.84)) {
        d84 = j  + ((0.84 - dET1) / (dET2 - dET1));
        break;
      }
    }
    
    pkd.setY(2.0 * one_pixel * ( d84 - d16 ));
    pkdF.setY(2.0 * one_pixel * ( d84 - d16 ));
  }
  
// Fit the line cuts to a gaussian beam.  Now with FWHM!  
  public void fitgaussian(ROI r ) {
    // Needs lines to have filled the cut arrays, and needs the stored peak intensity and unit
    // widths that serve as starting guesses.
    ImageMetrics im = r.getMetrics();
    uPoint2D p2BW = im.getp2ndBeamWidthUnits();
    uPoint2D p2GW = im.getpGaussianFit();
    uPoint2D p2FWHM = im.getpFWHMDiam();

    uDouble dPI = im.getdPeakIntensity();
    
    IntArray iaX = im.getiaX();         // Horizontal  Line Across X
    IntArray iaY = im.getiaY();         // Vertical Line Across Y

    uPoint2D pGV = im.getpGaussianVariance();

    // The model is chosen by exact string match, and any other value falls back to a plain
    // Gaussian.
    String  sFitType = prop.FitType.get();
    AbstractFunction af1;
    AbstractFunction af2;
    if( sFitType.contentEquals("SuperGaussian")){
      double dOrder = prop.SuperGaussianOrder.getD();
      af1 = new SuperGaussian(dPI.get() , p2BW.getX() , dOrder );
      af2 = new SuperGaussian(dPI.get() , p2BW.getY() , dOrder );
     }
    else
    if( sFitType.contentEquals("SuperDonut" )){
      double dOrder = prop.SuperDonutOrder.getD();
      af1 = new SuperDonut(dPI.get() , p2BW.getX() , dOrder );
      af2 = new SuperDonut(dPI.get() , p2BW.getY() , dOrder );
    }
    else{
      af1 = new Gaussian(dPI.get() , p2BW.getX() );
      af2 = new Gaussian(dPI.get() , p2BW.getY() );
      }
    // X axis Fit
    simplex s1 = new simplex(iaX.getDistArray(), iaX.getValueArray() , iaX.getIValues() );
    s1.doFit( af1 );
    // Two slots beyond the model parameters: index 1 is read as the width and the last slot as the
    // reported variance.
    double[] d = new double[af1.getNumParams()+2];
    s1.getFit( d );
    // Example: a width parameter of 100 gives FWHM = 2·sqrt(10000·0.3466) ≈ 117.7 and a fit
    // diameter of 200.
    p2FWHM.setX(2.0 * Math.sqrt(d[1]*d[1]* kln2on2 ));
    p2GW.setX( Math.abs( 2.0 * d[1] ));
    double[] pDist = iaX.getDistArray();
    int[] pVal = iaX.getFitArray();
    int iv = iaX.getIValues();
    // Model values are truncated to int so they can be stored beside the measured cut.
    for( int i = 0 ; i < iv ; i++){
      pVal[i] = (int) af1.valueAt( d , pDist[i] );
    }
    pGV.setX( d[ af1.getNumParams() + 1 ] );
    
    // Y axis Fit
    simplex s2 = new simplex(iaY.getDistArray(), iaY.getValueArray() , iaY.getIValues() );
    s2.doFit( af2 );
    d = new double[af2.getNumParams()+2];
    s2.getFit( d );
    p2FWHM.setY(2.0 * Math.sqrt(d[1]*d[1]* kln2on2  ));
    p2GW.setY( Math.abs( 2.0 * d[1] ));
    pDist = iaY.getDistArray();
    pVal = iaY.getFitArray();
    iv = iaY.getIValues();
    for( int i = 0 ; i < iv ; i++){
      pVal[i] = (int) af2.valueAt( d , pDist[i] );
      }
    pGV.setY( d[ af2.getNumParams() + 1 ] );

  }
  
// Fit the line cuts to a gaussian beam.  
  public void fitgaussianFixed(ROI r ) {
    // Works on the fixed cuts filled by linesFixed, which must run first; results go to the
    // application's metrics.
    ImageMetrics im = app.kApp.getMetrics();
    uPoint2D p2BW = im.getp2ndBeamWidthUnits();
    uPoint2D p2GW = im.getpGaussianFitFix();
    uPoint2D p2FWHM = im.getpFWHMDiamFix();
    
    IntArray iaX = im.getiaXFix();         // Horizontal  Line Across X
    IntArray iaY = im.getiaYFix();         // Vertical Line Across Y

    uPoint2D pGV = im.getpGaussianVarianceFix();
    uPoint2D pCentroid = im.getpCentroidFix();
    uPoint2D pPeak = im.getpPeakFix();
    uPoint2D pC2 = im.getpCentroid2();
    
    // The same pixel row and column that linesFixed used.
    int ixCross = (int) ( prop.fixedCrossX.getD() * _iX );
    int iyCross = (int) ( prop.fixedCrossY.getD() * _iY );
    
    int[] pValA = iaX.getValueArray();
    int ivA = iaX.getIValues();        // Identify the peak and average location for the X line cut.
    int E=0;
    int iV=0;
    int xPeakLoc=0;
    int xPeakVal=0;
    // Computes the integer intensity-weighted mean index and the first index of the maximum value.
    for( int i = 0 ; i < ivA ; i ++ ){
      E += i * pValA[i];
      iV += pValA[i];
      if( pValA[i] > xPeakVal ){
        xPeakVal = pValA[i];
        xPeakLoc = i;
        }
      }
    // An all-zero X cut falls back to index 1, and the clamps keep the index inside the cut.
    int xCentLoc = (iV==0)? 1 : E/iV;
    if( xCentLoc < 0 ) xCentLoc = 0 ;
    if( xCentLoc > (ivA-1) ) xCentLoc = ivA-1;
    int xCentVal = pValA[xCentLoc];
    double[] pDist = iaX.getDistArray();
    // linesFixed spaced distances one pixel apart from 0, so this is (centroid index − cross
    // index) pixels in length; 330 and 320 give 10 pixel lengths.
    double pDCenter = pDist[xCentLoc] - pDist[ixCross];
    double dXYX = CameraSize.fromProperty().pixelsToLength( xPeakLoc - ixCross , app.kApp._rs , pC2.unit().getPrefix());
    pCentroid.setX( pDCenter );
    pPeak.setX( dXYX );
    // Shifts distances so the centroid sits at 0, centering the model fit.
    double dblT = pDist[xCentLoc];
    
    for( int i = 0 ; i < ivA ; i ++)
      pDist[i] -= dblT;
    
    pValA = iaY.getValueArray();
    ivA = iaY.getIValues();
    // Starting both Y sums at 1 means the division below never has a zero divisor.
    E=1;
    iV=1;
    int yPeakLoc=0;
    int yPeakVal=0;
    for( int i = 0 ; i < ivA ; i ++ ){
      E += i * pValA[i];
      iV += pValA[i];
      if( pValA[i] > yPeakVal ){
        yPeakVal = pValA[i];
        yPeakLoc = i;
        }
      }
    int yCentLoc = E/iV;
    if( yCentLoc < 0 ) yCentLoc = 0 ;
    if( yCentLoc > ivA-1 ) yCentLoc = ivA-1;
    int yCentVal = pValA[yCentLoc];
    pDist = iaY.getDistArray();
    pDCenter = pDist[yCentLoc] - pDist[iyCross];
    double dXYY = CameraSize.fromProperty().pixelsToLength( yPeakLoc - iyCross , app.kApp._rs , pC2.unit().getPrefix());
    // Y offsets are negated because image rows increase downward, so points above the cross come
    // out positive.
    pCentroid.setY( -pDCenter );
    pPeak.setY( -dXYY );
    dblT = pDist[yCentLoc];
    
    for( int i = 0 ; i < ivA ; i ++)
      pDist[i] -= dblT;
    
    String  sFitType = prop.FitType.get();
    AbstractFunction af1;
    AbstractFunction af2;
    if( sFitType.contentEquals("SuperGaussian")){
      double dOrder = prop.SuperGaussianOrder.getD();
      // The starting amplitude is the pixel value at the centroid, not the global peak.
      af1 = new SuperGaussian(xCentVal , p2BW.getX() , dOrder );
      af2 = new SuperGaussian(yCentVal , p2BW.getY() , dOrder );
     }
    else
    if( sFitType.contentEquals("SuperDonut" )){
      double dOrder = prop.SuperDonutOrder.getD();
      af1 = new SuperDonut(xCentVal , p2BW.getX() , dOrder );
      af2 = new SuperDonut(yCentVal , p2BW.getY() , dOrder );
    }
    else{
      af1 = new Gaussian(xCentVal , p2BW.getX() );
      af2 = new Gaussian(yCentVal , p2BW.getY() );
      }
 
  // X axis Fit
    simplex s1 = new simplex(iaX.getDistArray(), iaX.getValueArray() , iaX.getIValues() );
    s1.doFit( af1 );
    double[] d = new double[af1.getNumParams()+2];
    s1.getFit( d );
    p2FWHM.setX(2.0 * Math.sqrt(d[1]*d[1]* kln2on2  ));
    p2GW.setX( Math.abs( 2.0 * d[1] ));
    pDist = iaX.getDistArray();
    int[] pVal = iaX.getFitArray();
    int iv = iaX.getIValues();
    for( int i = 0 ; i < iv ; i++){
      pVal[i] = (int) af1.valueAt( d , pDist[i] );
      }
    pGV.setX( d[ af1.getNumParams() + 1 ] );
    
    // Y axis Fit
    simplex s2 = new simplex(iaY.getDistArray(), iaY.getValueArray() , iaY.getIValues() );
    s2.doFit( af2 );
    d = new double[af2.getNumParams()+2];
    s2.getFit( d );
    p2FWHM.setY(2.0 * Math.sqrt(d[1]*d[1]* kln2on2  ));
    p2GW.setY( Math.abs( 2.0 * d[1] ));
    pDist = iaY.getDistArray();
    pVal = iaY.getFitArray();
    iv = iaY.getIValues();
    for( int i = 0 ; i < iv ; i++){
      pVal[i] = (int) af2.valueAt( d , pDist[i] );
      }
    pGV.setY( d[ af2.getNumParams() + 1 ] );
    
// Now build the distance array relative to the centroid of the image.
    pDist = iaX.getDistArray();
    dblT = pDist[xCentLoc];
    iv = iaX.getIValues();
    double dblT2 = pDist[ixCross];
    for( int i = 0 ; i < iv ; i++) {
      pDist[i] += dblT;
      pDist[i] -= dblT2;
    }

    pDist = iaY.getDistArray();
    dblT = pDist[yCentLoc];
    iv = iaY.getIValues();
    dblT2 = pDist[iyCross];
    for( int i = 0 ; i < iv ; i++) {
      pDist[i] += dblT;
      pDist[i] -= dblT2;
    }
  }
  
  /**
   * Process top level image.
   *
   */
  synchronized public void loop1(boolean fUseStage , ROI r) {     // Scan the image first finding intensity and centroid.

    // The stage flag picks which int image is scanned.
    int[] iImg;
    if( fUseStage )
      iImg = _is.getImageStage().getI();
    else
      iImg = _is.getImage().getI();
    // The peak search starts from 0, so an ROI with no positive pixel leaves the peak coordinates
    // in r as they were.
    long lp = 0L;
    for (int y = r._yL; y < r._yR; y++) {
      int index = y * _iX + r._xL;
      for (int x = r._xL; x < r._xR; x++) {
        long E = iImg[index++];
        // Bin E+255 covers -255..255; values outside that range are kept out of the histogram but
        // still enter the sums.
        if( ( E >= -255 ) && ( E < 256 ))
          r._iHist[(int)(E+255)]++;
        if (E > lp) {                 // Find the peak value
          lp = E;
          r._ixPeak = x;
          r._iyPeak = y;
        }
        // Adds to r's existing totals; the sums are not reset here.
        r._lE += E;
        r._lXE += (x * E);
        r._lYE += (y * E);
      }
    }
    r._dblE = r._lE;

    double prob = 0.0;
    double dhist = 0.0;
    // With an empty histogram, prob is NaN, which fails the > 0 test, so entropy is unchanged.
    // _iPeak ends at the highest non-empty bin.
    for( int i = 0 ; i < 512 ; i ++){
      dhist += r._iHist[i];
    }
    for( int i = 0 ; i < 512 ; i ++){
      prob = r._iHist[i] / dhist;
      if( prob > 0.0 )
        r._entropy += - prob * Math.log( prob );
      if( r._iHist[i] > 0 ){
        r._iPeak = i;
      }
    }
    // Normalises the natural-log entropy by ln 255.
    r._entropy /= Math.log( 255.0 );
  }
  
  /**
   * Process top level image.
   *
   */
  synchronized public void loop2(ROI r) {
    // Turns loop1's sums into stored metrics, then makes a second pass for the moments.
    ImageMetrics im = r.getMetrics();
    uDouble dPI = im.getdPeakIntensity();
    uDouble dTI = im.getdTotalIntensity();
    uDouble  dPE = im.getdPowerEnergy();
    uPoint2D pFM = im.getpFirstMoment();
    uPoint2D pC = im.getpCentroid();
    uPoint2D pC2 = im.getpCentroid2();
    uPoint2D pPeak = im.getpPeak();
    uPoint2D pPeakRaw = im.getpPeakRaw();
    uDouble dEntropy = im.getdEntropy();
    IntArray xis = im.getiaXiliffeSums();
    IntArray yis = im.getiaYiliffeSums();
    
    
    uPoint2D pSM = im.getpSecondMoment();
    uDouble    dCM = im.getdCrossMoment();

    
    int[] iImg = _is.getImage().getI();
      
      dEntropy.set( r._entropy );
      // Bins from 255 up hold pixel values from 0 up, so the offset is removed.
      if( r._iPeak >= 255 ){
        dPI.set( r._iPeak-255.0 );        // Store result into global.
      } else {
        dPI.set( r._iPeak );        // Store result into global.
      }
    dTI.set( r._dblE );        // Store result into global, not normalized energy.
    String s = prop.PowerOrEnergy.get();
    // A value containing "P" selects power calibration; anything else uses energy calibration.
    if( s.contains( "P" ))
      dPE.set( r._dblE * prop.PowerCalibration.getD() );
    else
      dPE.set( r._dblE * prop.EnergyCalibration.getD() );
    // Zero total energy makes these divisions NaN or infinite.
    pFM.setX( r._lXE/r._dblE );        // Store center of energy, X axis
    pFM.setY( r._lYE/r._dblE  );        // Store Center of energy, Y axis
    pC.setX( CameraSize.fromProperty().pixelsToLength( r._lXE/r._dblE, app.kApp._rs , pC.unit().getPrefix()));
    pC.setY( CameraSize.fromProperty().pixelsToLength( r._lYE/r._dblE , app.kApp._rs , pC.unit().getPrefix()) );
    // Measured from the image center: centroid x 340 in a 640-wide image gives 20 pixels.
    pC2.setX( CameraSize.fromProperty().pixelsToLength( (r._lXE/r._dblE) - _iX/2.0, app.kApp._rs , pC2.unit().getPrefix()));
    pC2.setY( CameraSize.fromProperty().pixelsToLength( (r._lYE/r._dblE) - _iY/2.0, app.kApp._rs , pC2.unit().getPrefix()) );

    pPeakRaw.setX( r._ixPeak );
    pPeakRaw.setY( r._iyPeak );
    pPeak.setX( CameraSize.fromProperty().pixelsToLength( r._ixPeak , app.kApp._rs , pC.unit().getPrefix()) );
    pPeak.setY( CameraSize.fromProperty().pixelsToLength( r._iyPeak , app.kApp._rs , pC.unit().getPrefix()) );
    
    // Moments are taken about this truncated centroid, not the exact one.
    int iXE = (int) (r._lXE/r._dblE);        // Store center of energy, X axis
    int iYE = (int) (r._lYE/r._dblE);        // Store Center of energy, Y axis

    // Sized to the ROI width and height and cleared before collecting the column and row sums that
    // lines reads.
    xis.setIValue(r._xR - r._xL);
    xis.clear();
    yis.setIValue(r._yR - r._yL);
    yis.clear();
    int[] ixis = xis.getValueArray();
    int[] iyis = yis.getValueArray();

    // long accumulators; dividing by total energy gives variances in pixels squared.
    long lX2E = 0l;        // temporary variable to hold X second moment
    long lY2E = 0l;        // temporary variable to hold y second moment
    long lXYE = 0l;        // temporary variable to hold cross moment
    for (int y = r._yL; y < r._yR; y++) {
      long llYY = (y-iYE);
      long llYY2 = llYY * llYY;
      int index = y * _iX + r._xL;
      for (int x = r._xL; x < r._xR; x++) {
        long E = iImg[index++];
        ixis[x-r._xL] += E;
        iyis[y-r._yL] += E;
        long llXX = (x-iXE);
        lX2E += llXX * llXX * E;
        lY2E += llYY2 * E;
        lXYE += llXX * llYY * E;
      }
    }
    pSM.setX( lX2E/r._dblE );        // Save the X second moment in a global to be used by calculate diamenters.
    pSM.setY( lY2E/r._dblE );        // Save the y second moment in a global to be used by calculate diamenters.
    dCM.set( lXYE/r._dblE );        // Save the cross moment in a global to be used by calculate angle.
  }

  public void stddev( ROI r ){
    int[] iImg = _is.getImage().getI();
    int[] iSampleHist = _is.getSampleHist().getI();
    // Cleared each call so the counts reflect only this sample.
    for( int i = 0 ; i < iSampleHist.length ; i++ ) iSampleHist[i] = 0;
    int iXL = r._xL;
    int iYL = r._yL;
    int iXR = r._xR;
    int iYR = r._yR;
    int icnt = 6;
    int roiW = iXR - iXL;
    int roiH = iYR - iYL;
    
    double dDTheta = 10.0;
    double dTheta = 0.0;
    int iCX = iXL + roiW/2;
    int iCY = iYL + roiH/2;
    // Samples the centre plus 36 angles × 6 rings, which is 217 pixels. For roiW = 121 the X
    // offsets at 0° are 10, 20 … 60. Pixel values must lie within −255…256 to index the histogram.
    int index = iCY * _iX + iCX;
    int E = iImg[index];
    iSampleHist[E+255]++;
    // Sample the ROI on rings around its center.
    for( dTheta = 0.0 ; dTheta < 360.0 ; dTheta += dDTheta ){
      for( int iroi = 1 ; iroi <= icnt ; iroi++ ){
        int ix = iCX + (int) (Math.cos(Math.toRadians(dTheta))*iroi * (roiW - 1) /(2.0 * icnt ));
        int iy = iCY + (int) (Math.sin(Math.toRadians(dTheta))*iroi * (roiH - 1) /(2.0 * icnt ));
        index = iy * _iX + ix;
        E = iImg[index];
        iSampleHist[E+255]++;       
      }
    }

    ImageMetrics im = r.getMetrics();
    uDouble udAvg = im.getdMean();
    uDouble udStdDev = im.getdStdDev();
    double dAvg = 0.0;
    int iHistCnt = 0;
    // Bin i stands for value i − 255, and the spread divides by the count, not the count minus
    // one.
    for( int i = 0 ; i < iSampleHist.length ; i++ ) {
      iHistCnt += iSampleHist[i];
      dAvg += (i-255) * iSampleHist[i];
    }
    dAvg = dAvg / iHistCnt;
    udAvg.set( dAvg );
    double stddev = 0.0;
    for( int i = 0 ; i < iSampleHist.length ; i++ ) {
      stddev += (i-255-dAvg)*(i-255-dAvg)*iSampleHist[i];
    }
    stddev = Math.sqrt( stddev / iHistCnt );
    udStdDev.set( stddev );
  }

  
  
}
