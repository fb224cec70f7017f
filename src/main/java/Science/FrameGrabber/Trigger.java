/*
 * Acquisition trigger modes; isTriggered decides for a region of interest whether a frame counts,
 * and tag stops the application, sets a driver trigger parameter and, for threshold modes, asks
 * the user for a new threshold to store. CW always fires, Entropy and Intensity compare an ROI
 * statistic with a saved threshold, and External reads the driver's triggered flag. Descriptions
 * come from localized labels split at a separator; fromProperty restores the saved mode by
 * substring match, defaulting to CW.
 */
package Science.FrameGrabber;

import Resources.RS;

import Science.ROI;

import Util.prop;

import talneLin.StdDlg.InputDlg;
import talneLin.app;

public enum Trigger
{
    CW(RS.getTxt("trigger.cw"), RS.getTxt("trigger.cw.description"))
    {
        @Override
        public boolean isTriggered(ROI r)
        {
            return true;
        }

        @Override
        public void tag()
        {
            app.kApp.stop();
            app.kApp._drv.setParameterI("internal_trigger", 0);
        }
    },
    Entropy(RS.getTxt("trigger.entropy"), RS.getTxt("trigger.entropy.description"))
    {
        @Override
        public boolean isTriggered(ROI r)
        {
            double dblEntropy   = r.getEntropy();
            // The threshold is stored as a percentage, so 50 becomes 0.5 for comparison with the
            // entropy.
            double dblET        = prop.EntropyThreshold.getD() / 100.0;

            // Strictly greater: an entropy equal to the threshold does not trigger.
            if (dblEntropy > dblET)
            {
                return true;
            }
            return false;
        }

        @Override
        public void tag()
        {
            app.kApp.stop();
            app.kApp._drv.setParameterI("internal_trigger", 0);
            String s = InputDlg.showDlg(app.kApp, "Entropy Dialog", "Set the entropy threshold between 0 and 100 percent", prop.EntropyThreshold.get());
            // A null or empty reply leaves the stored threshold unchanged; a non-numeric entry
            // makes parseDouble throw.
            if(s == null || s.length() <= 0) return;
            
            double d = Double.parseDouble(s);
            // Clamped to 0..100, so an entry of 150 is stored as 100.
            if(d < 0.0) d = 0.0;
            else if(d > 100.0) d = 100.0;
                
            prop.EntropyThreshold.setD(d);
        }
    },
    Intensity(RS.getTxt("trigger.intensity"), RS.getTxt("trigger.intensity.description"))
    {
        @Override
        public boolean isTriggered(ROI r)
        {
            // The ROI keeps the peak as a histogram bin, offset by 255.
            int iPeak   = r.getPeakIntensity() - 255;
            // After the offset, a raw value of 355 compares as 100 against this threshold, and
            // only values above it trigger.
            int iPT     = prop.PeakThreshold.getI();

            if (iPeak > iPT)
            {
                return true;
            }
            return false;
        }

        @Override
        public void tag()
        {
            app.kApp.stop();
            app.kApp._drv.setParameterI("internal_trigger", 0);
            String s = InputDlg.showDlg(app.kApp, "Intensity Dialog", "Set the peak intensity threshold between 0 and the maximum value (255 for 8 bit cameras)", prop.PeakThreshold.get());
            if(s == null || s.length() <= 0) return;
            
            int i = Integer.parseInt(s);
            // Only negatives are clamped to 0; large values are stored as entered.
            if(i < 0) i = 0;
                
            prop.PeakThreshold.setI(i);
            
        }
    },
    External(RS.getTxt("trigger.external"), RS.getTxt("trigger.external.description"))
    {
        @Override
        public boolean isTriggered(ROI r)
        {
        
            // When the driver reports a description longer than one character for board 1, the
            // triggeredBoth flag is read; otherwise the single triggered flag.
            if(app.kApp._drv.getBoardDesc(1).length() > 1)
            {
                return app.kApp._drv.getParameterB("triggeredBoth");
            }
        
            return app.kApp._drv.getParameterB("triggered");
        }

        @Override
        public void tag()
        {
            app.kApp.stop();
            // Unlike the other modes, this one sets external_trigger rather than clearing
            // internal_trigger.
            app.kApp._drv.setParameterI("external_trigger", 1);
        }
    };
    

    public abstract boolean isTriggered(ROI r);
    
    private String _shortDescription;
    private String _longDescription;
    private String _acronym;
    /**
     * Set per constant through setThreshold; isTriggered reads its thresholds from properties, not
     * from this field.
     */
    private double _threshold;

    public abstract void tag();
    

    public String getShortDescription()
    {
        return _shortDescription;
    }

    public String getLongDescription()
    {
        return _longDescription;
    }

    public String getAcronym()
    {
        return _acronym;
    }

    public void setThreshold(double d)
    {
        _threshold = d;
    }

    public double getThreshold()
    {
        return _threshold;
    }

    private String getAcro(String str)
    {
        String sep = RS.getTxt("seperator");
        int i = str.indexOf(sep);
        return str.substring(i + 1, str.length());
    }

    private String getName(String str)
    {
        String sep = RS.getTxt("seperator");
        int i = str.indexOf(sep);
        return str.substring(0, i);
    }

    private Trigger(String str, String strL)
    {
        _shortDescription   = getName(str);
        _acronym            = getAcro(str);
        _longDescription    = strL;
    }

    public static Trigger fromProperty()
    {
        final String s = prop.Trigger.get();
        for (Trigger t : Trigger.values())
        {
            if (t.getShortDescription().contains(s))
            {
                return t;
            }
        }
        return CW; // default
    }
}
