/*
 * Application settings as enum constants, each carrying a default text and keyed in one static
 * Properties table by its constant name. Values are stored as text: getB, getI, getD and getROI
 * parse them, and the matching setters format them. fromName maps a name to a constant, which is
 * how MKS finds the prefix setting for a unit. load merges vBeam.props from the working directory
 * into the table. save first puts each constant's current value or default into the table, then
 * writes the whole table back; dumpStream returns that text instead. I/O errors are printed to
 * standard output and not rethrown.
 */
package Util;

import Resources.RS;

import Science.ROI;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public enum prop
{
    // default value
    
    // Special Cases
    
    nothing                     ( "" ),
    
    // Units and Formats
    
		meter				( "m" ),
		/**
		 * The unit entries from meter through meter_squared hold prefix symbols. MKS looks up its
		 * unit name with fromName and passes the value to Prefixes.fromString, which falls back to
		 * Identity for a symbol it does not know.
		 */
		wavelength			( "n" ),
		distance			( "c" ),
		second				( "" ),
		radian				( "m" ),

		Joule				( "m" ),
		Watt				( "m" ),

		meter_squared		( "m" ),

    /**
     * Defaults taken from resource text are read by getB, which returns true only for the text
     * true in any letter case.
     */
    ROI_Active                  ( RS.getTxt("misc.false") ),
        ROI_Number                  ( "1" ),
    /**
     * ROI_1 through ROI_16 each hold four comma-separated numbers, read back through getROI.
     */
    ROI_1                       ( "0.1,0.1,0.9,0.9" ),
    ROI_2                       ( "0.3,0.1,0.5,0.3" ),
    ROI_3                       ( "0.5,0.1,0.7,0.3" ),
    ROI_4                       ( "0.7,0.1,0.9,0.3" ),
    ROI_5                       ( "0.1,0.3,0.3,0.5" ),
    ROI_6                       ( "0.3,0.3,0.5,0.5" ),
    ROI_7                       ( "0.5,0.3,0.7,0.5" ),
    ROI_8                       ( "0.7,0.3,0.9,0.5" ),
    ROI_9                       ( "0.1,0.5,0.3,0.7" ),
    ROI_10                      ( "0.3,0.5,0.5,0.7" ),
    ROI_11                      ( "0.5,0.5,0.7,0.7" ),
    ROI_12                      ( "0.7,0.5,0.9,0.7" ),
    ROI_13                      ( "0.1,0.7,0.3,0.9" ),
    ROI_14                      ( "0.3,0.7,0.5,0.9" ),
    ROI_15                      ( "0.5,0.7,0.7,0.9" ),
    ROI_16                      ( "0.7,0.7,0.9,0.9" ),
    ROI_auotsize                ( RS.getTxt("misc.false") ),
    ROI_auottrack               ( RS.getTxt("misc.false") ),
    /**
     * Decimal text, so read it with getD; getI throws NumberFormatException on "2.0". The same
     * holds for SuperGaussianOrder and SuperDonutOrder.
     */
    ROI_diam_multiplier         ( "2.0" ),
    ROI_auto_speed              ( "0.1" ),
    ROI_track_with_gaussian     ( RS.getTxt("misc.false") ),

    BackgroundSubtractType      ( RS.getTxt("backsub.none") ),
    BackgroundFile              ( "" ),
    
		Tables_Visible					( RS.getTxt("misc.true") ),
		TablesFix_Visible				( RS.getTxt("misc.false") ),
		XYPlot_Visible					( RS.getTxt("misc.true") ),
		XYPlotFix_Visible				( RS.getTxt("misc.true") ),
		Surface_Visible					( RS.getTxt("misc.true") ),
		Memory_Visible					( RS.getTxt("misc.false") ),
		Histogram_Visible				( RS.getTxt("misc.false") ),
		Log_Visible						( RS.getTxt("misc.false") ),
		InputCtrl_Visible				( RS.getTxt("misc.true") ),

		Resolution_State				( "RGB - 640 x 480" ),
		Video_Source                ( "Mightex  Cameras Autogain.dll" ),
		Video_Board                 ( "Mightex" ),
		Video_State					( "on" ),
		Palette						( RS.getTxt("pal.BlueSpectrum") ),

    CameraSize                  ("8.0 mm diagonal (6.40x4.80) 1/2 inch"),

	Trigger						( RS.getTxt("trigger.cw") ),
	EntropyThreshold            ( "30" ),
	PeakThreshold		        ( "50" ),
	DataTableMetrics			( RS.getTxt("dlg.datatablemetrics.std") ),
	SurfaceMetricsTheta			( "0.78539816339744830961566084581988" ),
	SurfaceMetricsPhi			( "1.0471975511965977461542144610932" ),
	SurfaceMetricsBinning		( "4" ),
	SurfaceMetricsFill			( "true" ),
	PlotMetricsXMin				( "-10" ),
	PlotMetricsXMax				( "10" ),
	PlotMetricsXTick			( "2" ),
	PlotMetricsYMin				( "-16" ),
	PlotMetricsYMax				( "256" ),
	PlotMetricsYTick			( "16" ),
	PlotFixMetricsXMin			( "-10" ),
	PlotFixMetricsXMax			( "10" ),
	PlotFixMetricsXTick			( "2" ),
	PlotFixMetricsYMin			( "-16" ),
	PlotFixMetricsYMax			( "256" ),
	PlotFixMetricsYTick			( "16" ),
	LoggingInterval				( "-1" ),
	PowerCalibration			( "0.001" ),
	EnergyCalibration			( "0.001" ),
	PowerOrEnergy				( "P" ),
		FitType                         ( "" ),
                SuperGaussianOrder              ( "2.0" ),
                SuperDonutOrder                 ( "2.0" ),
                wizLoadDefault                  ( "false" ),
                wizPropFile                     ( "" ),
                
                Gamma                           ( "1.0" ),
                K                               ( "1.0" ),
                GammaOn                         ( "false" ),
                ShowPeakMarker                  ( "false" ),
                
                Shrink                          ( "801" ),
                Shrink4                         ( "1601" ),


		showBeamArea						( "true" ),
		showCrossMoment						( "false" ),
		showEllipseTilt						( "true" ),
		showElliptisity						( "true" ),
		showPeakIntensity					( "true" ),
		showTotalIntensity					( "true" ),
		showXCutCount						( "false" ),
		showYCutCount						( "false" ),
        showEntropy						    ( "true" ),
        showPowerEnergy						( "false" ),
		
		showCentroidDistance				( "false" ),
		showCentroidDistanceFix				( "false" ),
		showPeakDistance					( "false" ),
		showPeakDistanceFix					( "false" ),
		showCentroid						( "true" ),
		showCentroidFix						( "true" ),
		showPeak							( "true" ),
		showPeakFix							( "true" ),
		show2ndBeamWidth					( "false" ),
        show2ndBeamWidthUnits				( "true" ),
		showGaussianFit						( "true" ),
		showGaussianVariance				( "true" ),
		showKnifeDiam						( "true" ),
		showGaussianFitFix					( "true" ),
		showGaussianVarianceFix				( "true" ),
		showKnifeDiamFix					( "true" ),
		showFirstMoment						( "false" ),
		showSecondMoment					( "false" ),
		showFWHMDiam						( "true" ),
		showFWHMDiamFix						( "true" ),

		useCameraSizeForCalibration	( "true" ),
		nonCameraSizeCalibrationConstant ( "1.00" ),
		nonCameraSizeCalibrationLineLength ( "1.00" ),

		specialThresholdValue			( "0.9" ),
		specialDisplay					( "false" ),
	
		xRelativeCentroid				( "3.2"),
		yRelativeCentroid				( "2.4"),
		showRelativeCentroid			( "true"),
		ShowROI					( "true"),
		/**
		 * fromName takes the exact name first, so "ShowCentroid" finds this constant; another
		 * spelling such as "showcentroid" finds showCentroid, which is declared first.
		 */
		ShowCentroid			( "true"),
		ShowDiam				( "true"),
	
		fixedCrossX						( "0.5" ),
		fixedCrossY						( "0.5" ),
		showFixedCross					( "true" ),

		cdfeak					( "false" ),
		showStdDev						( "false" ),
		showMean						( "false" ),
        
		auto1					( "true" ),
		exposureTime1					( "10000" ),

        LogToFileOnOff					( "false" ),
        Debug					( "false" );
                
    // Instance Variables and Methods
    
    private String _defValue;
    
    /**
     * Guarded by this constant's own monitor, because set and get are synchronized instance
     * methods. Constants lock only themselves, and the shared table is a Properties, a Hashtable
     * whose methods are synchronized.
     */
    private boolean _busy=false;
    /**
     * One table for all constants. It also holds any keys loaded from the file that match no
     * constant.
     */
    private static Properties properties;
    static Logger _logger;

    static { properties = new Properties();
		// Used only by dumpStream.
		_logger = Logger.getLogger(prop.class); }
    
    prop(String defValue)
    {
        _defValue=defValue;
    }
    /**
     * Stores under the constant's name, so renaming a constant leaves values saved under the old
     * name unread.
     */
    public synchronized void set(String s)
    {
        while(_busy)
        {
            try {
                wait();
            } catch (InterruptedException e) { }
        }
        _busy=true;
        properties.setProperty(this.toString(),s);
        _busy=false;
        notifyAll();
    }
    public synchronized String get()
    {
        while(_busy)
        {
            try {
                wait();
            } catch (InterruptedException e) { }
        }
        _busy=true;
		// With no stored value, the declared default is returned and the table is left unchanged.
		// That is why saving writes every value back first.
		String tmp = properties.getProperty(this.toString(), _defValue);
        _busy=false;
        return tmp;
    }
    public boolean getB()
    {
        String b=get();
        // Only true in any case counts: "TRUE" gives true, while "yes" or "1" give false.
        if(b.equalsIgnoreCase("true"))
        {
            return true;
        }
        return false;
    }
    public void setB(boolean b)
    {
        if(b)
        {
            set("true");
        }
        else
        {
            set("false");
        }
    }
    public void setI(int i)
    {
        set(Integer.toString(i));
    }
    
    public int getI()
    {
        // Integer.valueOf throws NumberFormatException on text such as "0.1", so getI suits only
        // integer settings such as Shrink or EntropyThreshold.
        return Integer.valueOf(get());
    }
    public void setD(double d)
    {
        set(Double.toString(d));
    }
    
    public double getD()
    {
        // Double.valueOf also accepts integer text, so "-10" gives -10.0.
        return Double.valueOf(get());
    }
   /**
    * Stores the ROI's own text form, which getROI passes unchanged to the ROI constructor.
    */
   public void setROI(ROI r)
    {
        set(r.toString());
    }
    
    public ROI getROI()
    {
        return new ROI(get());
    }       
    /**
     * Unknown names give nothing instead of null, so callers such as MKS can call get on the
     * result directly.
     */
    public static prop fromName(String s)
    {
        // An exact name wins over one that differs only in case.
        for(prop p : prop.values())
        {
            if(p.toString().equals(s))
            {
                return p;
            }
        }
        // This second pass catches names that differ only in case; the first match in declaration
        // order wins.
        for(prop p : prop.values())
        {
            if(p.toString().equalsIgnoreCase(s))
            {
                return p;
            }
        }
        return prop.nothing;
    }
    public static void load()
    {
        try {
		// A relative path, resolved against the working directory. If the file is missing, the
		// exception is printed and the table keeps what it had, so get returns the defaults.
		InputStream stream = new FileInputStream("vBeam.props");
		loadFromStream(stream);
		stream.close();
        } catch (Exception e) {
            System.out.println("cannot load in prop, "+e.getMessage());
        } 
    }
    public static void loadFromStream(InputStream stream)
    {
        try {
		// Properties.load adds and overwrites keys without clearing the table, so loading merges
		// into the values already present.
		properties.load(stream);
        } catch (Exception e) {
            System.out.println("cannot loadFromStream in prop, "+e.getMessage());
        } 
    }
    
    public static void save()
    {
        try {
		// Replaces vBeam.props in the working directory.
		OutputStream stream = new FileOutputStream("vBeam.props");
		saveToStream(stream);
		stream.close();
        } catch (Exception e) {
            System.out.println("cannot save in prop, "+e.getMessage());
        } 
    }
    public static void saveToStream(OutputStream stream)
    {
              
        try {
            for(prop p : prop.values())
            {
                // write the current value (or its default) back so that it is stored
                String tmp=p.get();
		p.set("abc123");
		p.set(tmp);
            }
            // store writes every key in the table, so entries from the file that match no constant
            // survive a save.
            properties.store(stream,"___vBeam Properties___");
        } catch (Exception e) {
            System.out.println("cannot saveToStream in prop, "+e.getMessage());
        } 
    }
    /**
     * Runs the same write-back pass as saveToStream, so it also puts defaults into the table. It
     * logs each constant at info level and returns the stored text, or null on any exception.
     */
    public static String dumpStream()
    {
        try {
            for(prop p : prop.values())
            {
                String tmp=p.get();
		p.set("abc123");
		p.set(tmp);
		_logger.info(p +" = "+p.get());
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            properties.store(baos,"___vBeam Properties___");
			return baos.toString();
        } catch (Exception e) {
            System.out.println("cannot dumpStream in prop, "+e.getMessage());
			return null;
        } 
    }
}
