/*
 * Holds one set of measured beam-image results as named, unit-tagged values. Each value is created
 * once with a unit from MKS and a display label looked up through RS. Each getter hands out the
 * live object, so callers fill and read the same instances. The power-or-energy value is the only
 * one that depends on configuration: checkPE creates it lazily, and setPowerEnergy derives it from
 * the total intensity and the current calibration property. The constructor runs setPowerEnergy,
 * so a new instance already has that value built and labelled.
 */
package Science;

import Resources.RS;

import Science.Types.IntArray;
import Science.Units.MKS;
import Science.Units.uDouble;
import Science.Units.uLine2D;
import Science.Units.uPoint2D;

import Util.prop;

import org.apache.log4j.Logger;

/**
 * Getters return the fields themselves rather than copies, so a change made through a returned
 * value is seen by every later reader of this instance.
 */
public class ImageMetrics
{
    public String getFGName() { return _FGName; }
    public void setFGName(String name) { _FGName = name; }
    private String _FGName;
    
    public uLine2D getlXCut() { return _lXCut; }
    /**
     * The four coordinates start at zero in MKS.Count. The label comes from the resource key, so
     * the displayed text depends on the loaded resources.
     */
    private uLine2D _lXCut = new uLine2D(0, 0, 0, 0, MKS.Count,
        RS.getTxt("im.xcut"));
    
    public uDouble getdXCutCount() { return _dXCutCount; }
    private uDouble _dXCutCount = new uDouble(MKS.Count,
        RS.getTxt("im.xcutcount"));
    
    public uLine2D getlYCut() { return _lYCut; }
    private uLine2D _lYCut = new uLine2D(0, 0, 0, 0, MKS.Count,
        RS.getTxt("im.ycut"));
    
    public uDouble getdYCutCount() { return _dYCutCount; }
    private uDouble _dYCutCount = new uDouble(MKS.Count,
        RS.getTxt("im.ycutcount"));
    
    public uDouble getdCrossMoment() { return _dCrossMoment; }
    private uDouble _dCrossMoment = new uDouble(MKS.RawDbl,
        RS.getTxt("im.crossmoment"));
    
    public uDouble getdMean() { return _dMean; }
    /**
     * Unlike most fields here, mean and standard deviation get fixed English labels instead of a
     * resource lookup.
     */
    private uDouble _dMean = new uDouble(MKS.RawDbl, "Mean");
    
    public uDouble getdStdDev() { return _dStdDev; }
    private uDouble _dStdDev = new uDouble(MKS.RawDbl,
        "Standard Deviation");
    
    public uPoint2D getpFirstMoment() { return _pFirstMoment; }
    private uPoint2D _pFirstMoment = new uPoint2D(0,0, MKS.RawDbl,
        RS.getTxt("im.firstmoment"));
    
    public uPoint2D getpSecondMoment() { return _pSecondMoment; }
    private uPoint2D _pSecondMoment = new uPoint2D(0, 0, MKS.RawDbl,
        RS.getTxt("im.secondmoment"));
    
    public uPoint2D getpCentroid() { return _pCentroid; }
    private uPoint2D _pCentroid = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.centroid"));
    
    public uPoint2D getpCentroidFix() { return _pCentroidFix; }
    /**
     * _pCentroid, _pCentroidFix and _pCentroid2 all use the im.centroid label, so their displayed
     * names alone do not tell them apart; the same holds for the paired distance, peak, Gaussian
     * and diameter fields.
     */
    private uPoint2D _pCentroidFix = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.centroid"));
    
    public uPoint2D getpCentroid2() { return _pCentroid2; }
    private uPoint2D _pCentroid2 = new uPoint2D(0, 0, MKS.Meter,
        RS.getTxt("im.centroid"));
    
    public uDouble getdCentroidDistance() { return _dCentroidDistance; }
    private uDouble _dCentroidDistance = new uDouble(MKS.Meter,
        RS.getTxt("im.centroiddistance"));
    
    public uDouble getdCentroidDistanceFix() { return _dCentroidDistanceFix; }
    private uDouble _dCentroidDistanceFix = new uDouble(MKS.Meter,
        RS.getTxt("im.centroiddistance"));
    
    public uPoint2D getpPeak() { return _pPeak; }
    private uPoint2D _pPeak = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.peak"));
    
    public uPoint2D getpPeakFix() { return _pPeakFix; }
    private uPoint2D _pPeakFix = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.peak"));
    
    public uPoint2D getpPeakRaw() { return _pPeakRaw; }
    /**
     * This peak point is labelled with the literal text raw rather than a resource string.
     */
    private uPoint2D _pPeakRaw = new uPoint2D(0,0, MKS.Meter,
        "raw");
    
    public uDouble getdPeakDistance() { return _dPeakDistance; }
    private uDouble _dPeakDistance = new uDouble(MKS.Meter,
        RS.getTxt("im.peakdistance"));
    
    public uDouble getdPeakDistanceFix() { return _dPeakDistanceFix; }
    private uDouble _dPeakDistanceFix = new uDouble(MKS.Meter,
        RS.getTxt("im.peakdistance"));
    
    public uPoint2D getp2ndBeamWidth() { return _p2ndBeamWidth; }
    private uPoint2D _p2ndBeamWidth = new uPoint2D(0,0, MKS.RawDbl,
        RS.getTxt("im.beamwidth"));
    
    public uPoint2D getp2ndBeamWidthUnits() { return _p2ndBeamWidthUnits; }
    private uPoint2D _p2ndBeamWidthUnits = new uPoint2D(0, 0, MKS.Meter,
        RS.getTxt("im.beamwidthunits"));
    
    public uDouble getdBeamArea() { return _dBeamArea; }
    private uDouble _dBeamArea = new uDouble(MKS.SquareMeter,
        RS.getTxt("im.beamarea"));
    
    public uPoint2D getpGaussianFit() { return _pGaussianFit; }
    private uPoint2D _pGaussianFit = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.gaussianfit"));
    
    public uPoint2D getpGaussianFitFix() { return _pGaussianFitFix; }
    private uPoint2D _pGaussianFitFix = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.gaussianfit"));
    
    public uPoint2D getpGaussianVarianceFix() { return _pGaussianVarianceFix; }
    private uPoint2D _pGaussianVarianceFix = new uPoint2D(0, 0, MKS.RawDbl,
        RS.getTxt("im.gaussianvariance"));
    
    public uPoint2D getpGaussianVariance() { return _pGaussianVariance; }
    private uPoint2D _pGaussianVariance = new uPoint2D(0, 0, MKS.RawDbl,
        RS.getTxt("im.gaussianvariance"));
    
    public uPoint2D getpKnifeDiam() { return _pKnifeDiam; }
    private uPoint2D _pKnifeDiam = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.knifediam"));
    
    public uPoint2D getpKnifeDiamFixed() { return _pKnifeDiamFix; }
    private uPoint2D _pKnifeDiamFix = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.knifediam"));

    public uPoint2D getpFWHMDiam() { return _pFWHMDiam; }
    private uPoint2D _pFWHMDiam = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.fwhmdiam"));
    
    public uPoint2D getpFWHMDiamFix() { return _pFWHMDiamFix; }
    private uPoint2D _pFWHMDiamFix = new uPoint2D(0,0, MKS.Meter,
        RS.getTxt("im.fwhmdiam"));
    
    public uDouble getdEllipseTiltRad() { return _dEllipseTiltRad; }
    private uDouble _dEllipseTiltRad = new uDouble(MKS.RawDbl,
        RS.getTxt("im.ellipsetiltrad"));
    
    public uDouble getdEllipseTilt() { return _dEllipseTilt; }
    private uDouble _dEllipseTilt = new uDouble(MKS.Radian,
        RS.getTxt("im.ellipsetilt"));
    
    public uDouble getdElliptisity() { return _dElliptisity; }
    private uDouble _dElliptisity = new uDouble(MKS.RawDbl,
        RS.getTxt("im.elliptisity"));
    
    public uDouble getdPeakIntensity() { return _dPeakIntensity; }
    private uDouble _dPeakIntensity = new uDouble(MKS.Count,
        RS.getTxt("im.peakintensity"));
    
    public uDouble getdTotalIntensity() { return _dTotalIntensity; }
    private uDouble _dTotalIntensity = new uDouble(MKS.Count,
        RS.getTxt("im.totalintensity"));
    
    public uDouble getdEntropy() { return _dEntropy; }
    private uDouble _dEntropy = new uDouble(MKS.RawDbl,
        RS.getTxt("im.entropy"));
    
    public uDouble getdPowerEnergy() { return _dPowerEnergy; }
    /**
     * This stays null until checkPE runs. The constructor's call to setPowerEnergy sets it before
     * any caller can reach the getter.
     */
    private uDouble _dPowerEnergy = null;
    /**
     * Creates the value only on first use, choosing watts or joules from the PowerOrEnergy
     * property at that moment. Later calls leave the existing object alone even if the property
     * has changed, which is why setPowerEnergy resets the unit and name itself.
     */
    private void checkPE()
    {
        if (_dPowerEnergy == null)
        {
            String powerOrEnergy = prop.PowerOrEnergy.get();
            // This is a case-sensitive substring test. A setting such as Power selects watts,
            // while power in lower case, or Energy, falls through to joules.
            if (powerOrEnergy.contains("P"))
                _dPowerEnergy = new uDouble(MKS.Watt,
                    RS.getTxt("im.power") );
            else
                _dPowerEnergy = new uDouble(MKS.Joule,
                    RS.getTxt("im.energy"));
        }
    }
    
    /**
     * Recomputes the value as the total intensity times the matching calibration factor. It
     * rewrites the unit and name on every call, so an object first made under the other mode is
     * switched over. Example: a total of 2000 counts with PowerCalibration 0.001 gives 2 W. The
     * total intensity is read at call time, so it must be updated before this runs.
     */
    public void setPowerEnergy()
    {
        checkPE();
        
        String powerOrEnergy = prop.PowerOrEnergy.get();
        if (powerOrEnergy.contains("P"))
        {
            _dPowerEnergy.setUnit(MKS.Watt);
            _dPowerEnergy.setName(RS.getTxt("im.power"));
            _dPowerEnergy.set(_dTotalIntensity.get() *
                prop.PowerCalibration.getD());
        }
        else
        {
            _dPowerEnergy.setUnit(MKS.Joule);
            _dPowerEnergy.setName(RS.getTxt("im.energy"));
            _dPowerEnergy.set(_dTotalIntensity.get() *
                prop.EnergyCalibration.getD());
        }
    }
    
    public IntArray getiaX() { return _iaX; }
    /**
     * Each of the six integer arrays is constructed with 4096 and never replaced, so callers keep
     * working with the same instances.
     */
    private IntArray _iaX = new IntArray(4096);
    public IntArray getiaY() { return _iaY; }
    private IntArray _iaY = new IntArray(4096);
    public IntArray getiaXFix() { return _iaXFix; }
    private IntArray _iaXFix = new IntArray(4096);
    public IntArray getiaYFix() { return _iaYFix; }
    private IntArray _iaYFix = new IntArray(4096);
    
    public IntArray getiaXiliffeSums() { return _iaXiliffeSums; }
    private IntArray _iaXiliffeSums = new IntArray(4096);
    public IntArray getiaYiliffeSums() { return _iaYiliffeSums; }
    private IntArray _iaYiliffeSums = new IntArray(4096);

    static Logger _logger =
        Logger.getLogger(ImageMetrics.class);
    /**
     * Field initializers run before this body, so _dTotalIntensity already exists when
     * setPowerEnergy reads it here.
     */
    public ImageMetrics()
    {
        setPowerEnergy();
    }
}
