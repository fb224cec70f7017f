package talneLin.plot;

import Resources.RS;

import Science.Units.MKS;
import Science.Units.uDouble;

import Util.prop;

/**
 * Lists the six settings PlotCanvas reads on every paint: x range and tick, y range and tick, each
 * stored in its own prop entry. getD returns a new uDouble holding the current stored value, with
 * MKS.Meter for the x constants and MKS.Count for the y constants, plus the constant's label. setD
 * writes back to the same prop, so the next paint reflects the change.
 */
public enum PlotMetrics {

    xMin(RS.getTxt("dlg.plotmetrics.xmin")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Meter,getName(),prop.PlotMetricsXMin.getD());}

        @Override
        public void setD(double d) { prop.PlotMetricsXMin.setD(d);}
    },

    xMax(RS.getTxt("dlg.plotmetrics.xmax")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Meter,getName(),prop.PlotMetricsXMax.getD());}

        @Override
        public void setD(double d) { prop.PlotMetricsXMax.setD(d);}
    },

    xTick(RS.getTxt("dlg.plotmetrics.xtick")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Meter,getName(),prop.PlotMetricsXTick.getD());}

        @Override
        public void setD(double d) { prop.PlotMetricsXTick.setD(d);}
    },

    yMin(RS.getTxt("dlg.plotmetrics.ymin")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Count,getName(),prop.PlotMetricsYMin.getD());}

        @Override
        public void setD(double d) { prop.PlotMetricsYMin.setD(d);}
    },

    yMax(RS.getTxt("dlg.plotmetrics.ymax")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Count,getName(),prop.PlotMetricsYMax.getD());}

        @Override
        public void setD(double d) { prop.PlotMetricsYMax.setD(d);}
    },

    yTick(RS.getTxt("dlg.plotmetrics.ytick")) {
        @Override
        public uDouble getD() { return new uDouble(MKS.Count,getName(),prop.PlotMetricsYTick.getD());}

        @Override
        public void setD(double d) { prop.PlotMetricsYTick.setD(d);}
    };

    /**
     * Label obtained from RS at constant creation and reused by getD for every uDouble it builds.
     */
    private String _name;

    public abstract uDouble getD();
    public abstract void setD(double d);

    public String getName() {return _name;}

    PlotMetrics(String description) { _name = description; }
}
