/*
 * Lists the two-dimensional beam metrics shown in the data tables, each with an x and a y part.
 * Each constant carries a display name, reads its point for an ROI from that ROI's metrics, and
 * keeps its shown state in its own prop flag. DataTableFrame walks values() in declaration order
 * and adds an x row and then a y row per visible constant, so reordering here reorders the table
 * and the label slots changeUnits rewrites.
 */
package talneLin.dataTable;

import Resources.RS;

import Science.Units.uPoint2D;

import Util.prop;

import talneLin.app;

public enum DataTablePoints {
  Centroid(RS.getTxt("im.centroid")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpCentroid2();
    }
    public boolean isVisible() { return prop.showCentroid.getB(); }
    public void setVisible(boolean fVisible) { prop.showCentroid.setB(fVisible); }
  },
  Peak(RS.getTxt("im.peak")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpPeak();
    }
    public boolean isVisible() { return prop.showPeak.getB(); }
    public void setVisible(boolean fVisible) { prop.showPeak.setB(fVisible); }
  },
  SecondBeamWidth(RS.getTxt("im.beamwidth")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getp2ndBeamWidth();
    }
    public boolean isVisible() { return prop.show2ndBeamWidth.getB(); }
    public void setVisible(boolean fVisible) { prop.show2ndBeamWidth.setB(fVisible); }
  },
  /**
   * Separate from SecondBeamWidth: it reads getp2ndBeamWidthUnits and has its own flag, so both
   * can appear at once.
   */
  SecondBeamWidthUnits(RS.getTxt("im.beamwidthunits")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getp2ndBeamWidthUnits();
    }
    public boolean isVisible() { return prop.show2ndBeamWidthUnits.getB(); }
    public void setVisible(boolean fVisible) { prop.show2ndBeamWidthUnits.setB(fVisible); }
  },

  GaussianFit(RS.getTxt("im.gaussianfit")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpGaussianFit();
    }
    public boolean isVisible() { return prop.showGaussianFit.getB(); }
    public void setVisible(boolean fVisible) { prop.showGaussianFit.setB(fVisible); }
  },
  GaussianVariance(RS.getTxt("im.gaussianvariance")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpGaussianVariance();
    }
    public boolean isVisible() { return prop.showGaussianVariance.getB(); }
    public void setVisible(boolean fVisible) { prop.showGaussianVariance.setB(fVisible); }
  },
  KnifeDiam(RS.getTxt("im.knifediam")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpKnifeDiam();
    }
    public boolean isVisible() { return prop.showKnifeDiam.getB(); }
    public void setVisible(boolean fVisible) { prop.showKnifeDiam.setB(fVisible); }
  },
  FirstMoment(RS.getTxt("im.firstmoment")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpFirstMoment();
    }
  public boolean isVisible() { return prop.showFirstMoment.getB(); }
  public void setVisible(boolean fVisible) { prop.showFirstMoment.setB(fVisible); }
  },
  SecondMoment(RS.getTxt("im.secondmoment")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpSecondMoment();
    }
    public boolean isVisible() { return prop.showSecondMoment.getB(); }
    public void setVisible(boolean fVisible) { prop.showSecondMoment.setB(fVisible); }
  },
  FWHMDiam(RS.getTxt("im.fwhmdiam")) {
    public uPoint2D getP(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getpFWHMDiam();
    }
    public boolean isVisible() { return prop.showFWHMDiam.getB(); }
    public void setVisible(boolean fVisible) { prop.showFWHMDiam.setB(fVisible); }
  };

  /**
   * Set only by the constructor; used as the row label and as the text fromString matches.
   */
  private String _name;

  /**
   * Returns a point whose x and y the frames show in separate fields through add1 and add2; index
   * 0 supplies the unit text.
   */
  public abstract uPoint2D getP(int iROI);
  public abstract boolean isVisible();
  /**
   * Writes the prop flag; the table's rows change only when setup runs again.
   */
  public abstract void setVisible(boolean fVisible);
  public String getName() { return _name; }

  private DataTablePoints(String name) {
    _name = name;
  }

  /**
   * given a string, return the Enum. Case insensitive.
   */
  public static DataTablePoints fromString(String s) {
    // Compares display names ignoring case, in declaration order; an unknown name or null returns
    // null, and a match gives the x and y metric as one constant.
    for(DataTablePoints r : DataTablePoints.values()) {
      if (r.getName().equalsIgnoreCase(s))
        return r;
    }
    return null;
  }
}
