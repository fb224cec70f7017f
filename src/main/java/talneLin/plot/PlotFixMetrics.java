package talneLin.plot;

import Resources.RS;

import Science.Units.MKS;
import Science.Units.uDouble;

import Util.prop;

/**
 * Exposes the six fixed-plot settings (x range and tick, y range and tick) as constants, each
 * backed by its own prop entry. getD rereads the stored value on every call and wraps it in a new
 * uDouble with a unit (MKS.Meter for the x constants, MKS.Count for the y constants) and the
 * constant's label. setD writes straight to the prop, so PlotFixCanvas picks up a change at its
 * next paint.
 */
public enum PlotFixMetrics {

    xMin(RS.getTxt("dlg.plotmetrics.xmin")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Meter,getName(),prop.PlotFixMetricsXMin.getD());}

        @Override
        public void setD(double d) { prop.PlotFixMetricsXMin.setD(d);}
    },

    xMax(RS.getTxt("dlg.plotmetrics.xmax")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Meter,getName(),prop.PlotFixMetricsXMax.getD());}

        @Override
        public void setD(double d) { prop.PlotFixMetricsXMax.setD(d);}
    },

    xTick(RS.getTxt("dlg.plotmetrics.xtick")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Meter,getName(),prop.PlotFixMetricsXTick.getD());}

        @Override
        public void setD(double d) { prop.PlotFixMetricsXTick.setD(d);}
    },

    yMin(RS.getTxt("dlg.plotmetrics.ymin")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Count,getName(),prop.PlotFixMetricsYMin.getD());}

        @Override
        public void setD(double d) { prop.PlotFixMetricsYMin.setD(d);}
    },

    yMax(RS.getTxt("dlg.plotmetrics.ymax")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Count,getName(),prop.PlotFixMetricsYMax.getD());}

        @Override
        public void setD(double d) { prop.PlotFixMetricsYMax.setD(d);}
    },

    yTick(RS.getTxt("dlg.plotmetrics.ytick")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Count,getName(),prop.PlotFixMetricsYTick.getD());}

        @Override
        public void setD(double d) { prop.PlotFixMetricsYTick.setD(d);}
    };

    /**
     * Localized label looked up through RS once, when the constants are created, and passed to
     * every uDouble built by getD.
     */
    private String _name;

    public abstract uDouble getD();
    public abstract void setD(double d);

    public String getName() {return _name;}

    PlotFixMetrics(String description) { _name = description; }
}
