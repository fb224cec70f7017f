/*
 * Lists the scalar beam metrics shown in the data table. Each constant carries a display name,
 * reads its value for a given ROI from that ROI's metrics, and reads or writes its own prop flag
 * to decide whether the metric is shown. DataTableFrame walks values() in declaration order, so
 * the order here is the row order of the table and also the order changeUnits uses to find unit
 * labels. fromString maps a display name back to a constant.
 */
package talneLin.dataTable;

import Resources.RS;

import Science.Units.uDouble;

import Util.prop;

import talneLin.app;

public enum DataTableDoubles {
  /**
   * Names come from RS.getTxt keys, so the text fromString can match depends on that lookup;
   * StdDev and Mean below use fixed English names instead.
   */
  BeamArea(RS.getTxt("im.beamarea")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdBeamArea();
    }
    public boolean isVisible() { return prop.showBeamArea.getB(); }
    public void setVisible(boolean fVisible) { prop.showBeamArea.setB(fVisible); }
  },
  CrossMoment(RS.getTxt("im.crossmoment")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdCrossMoment();
    }
    public boolean isVisible() { return prop.showCrossMoment.getB(); }
    public void setVisible(boolean fVisible) { prop.showCrossMoment.setB(fVisible); }
  },
  EllipseTilt(RS.getTxt("im.ellipsetilt")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdEllipseTilt();
    }
    public boolean isVisible() { return prop.showEllipseTilt.getB(); }
    public void setVisible(boolean fVisible) { prop.showEllipseTilt.setB(fVisible); }
  },
  Elliptisity(RS.getTxt("im.elliptisity")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdElliptisity();
    }
    public boolean isVisible() { return prop.showElliptisity.getB(); }
    public void setVisible(boolean fVisible) { prop.showElliptisity.setB(fVisible); }
  },
  PeakIntensity(RS.getTxt("im.peakintensity")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdPeakIntensity();
    }
    public boolean isVisible() { return prop.showPeakIntensity.getB(); }
    public void setVisible(boolean fVisible) { prop.showPeakIntensity.setB(fVisible); }
  },
  TotalIntensity(RS.getTxt("im.totalintensity")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdTotalIntensity();
    }
    public boolean isVisible() { return prop.showTotalIntensity.getB(); }
    public void setVisible(boolean fVisible) { prop.showTotalIntensity.setB(fVisible); }
  },
  XCutCount(RS.getTxt("im.xcutcount")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdXCutCount();
    }
    public boolean isVisible() { return prop.showXCutCount.getB(); }
    public void setVisible(boolean fVisible) { prop.showXCutCount.setB(fVisible); }
  },
  YCutCount(RS.getTxt("im.ycutcount")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdYCutCount();
    }
    public boolean isVisible() { return prop.showYCutCount.getB(); }
    public void setVisible(boolean fVisible) { prop.showYCutCount.setB(fVisible); }
  },
  Entropy(RS.getTxt("im.entropy")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdEntropy();
    }
    public boolean isVisible() { return prop.showEntropy.getB(); }
    public void setVisible(boolean fVisible) { prop.showEntropy.setB(fVisible); }
  },
  PowerEnergy(RS.getTxt("im.power")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdPowerEnergy();
    }
    public boolean isVisible() { return prop.showPowerEnergy.getB(); }
    public void setVisible(boolean fVisible) { prop.showPowerEnergy.setB(fVisible); }
  },
  CentroidDistance(RS.getTxt("im.centroiddistance")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdCentroidDistance();
    }
    public boolean isVisible() { return prop.showCentroidDistance.getB(); }
    public void setVisible(boolean fVisible) { prop.showCentroidDistance.setB(fVisible); }
  },
  PeakDistance(RS.getTxt("im.peakdistance")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdPeakDistance();
    }
    public boolean isVisible() { return prop.showPeakDistance.getB(); }
    public void setVisible(boolean fVisible) { prop.showPeakDistance.setB(fVisible); }
  },
  /**
   * With a fixed label, fromString("standard deviation") finds this constant whatever RS returns.
   */
  StdDev("Standard Deviation") {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdStdDev();
    }
    public boolean isVisible() { return prop.showStdDev.getB(); }
    public void setVisible(boolean fVisible) { prop.showStdDev.setB(fVisible); }
  },
  Mean("Mean") {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdMean();
    }
    public boolean isVisible() { return prop.showMean.getB(); }
    public void setVisible(boolean fVisible) { prop.showMean.setB(fVisible); }
  };

  /**
   * Set once by the constructor; it is both the row label shown in the table and the text
   * fromString compares.
   */
  private String _name;

  /**
   * iROI goes straight to the ROI list's get; the frames pass 1..active for the field values and 0
   * for the unit text.
   */
  public abstract uDouble getD(int iROI);
  /**
   * Visibility is held in a prop flag, not in the enum, so each call reads its current value.
   */
  public abstract boolean isVisible();
  public abstract void setVisible(boolean fVisible);
  public String getName() { return _name; }

  private DataTableDoubles(String name) {
    _name = name;
  }

  /**
   * given a string, return the Enum. Case insensitive.
   */
  public static DataTableDoubles fromString(String s) {
    // Linear scan in declaration order comparing display names, not constant names, ignoring case:
    // fromString("mean") gives Mean. A null or unmatched string returns null, and if two names
    // match, the earlier constant wins.
    for(DataTableDoubles r : DataTableDoubles.values()) {
      if (r.getName().equalsIgnoreCase(s))
        return r;
    }
    return null;
  }
}
