/*
 * Same pattern as DataTableDoubles with a single constant, the centroid distance read through
 * getdCentroidDistanceFix under its own prop flag. DataTableFrameFix lists this constant without
 * checking isVisible.
 */
package talneLin.dataTable;

import Resources.RS;

import Science.Units.uDouble;

import Util.prop;

import talneLin.app;

public enum DataTableDoublesFix {

  CentroidDistanceFix(RS.getTxt("im.centroiddistancefix")) {
    public uDouble getD(int iROI) {
      return app.kApp.getROIList().get(iROI).getMetrics().getdCentroidDistanceFix();
    }
    public boolean isVisible() { return prop.showCentroidDistanceFix.getB(); }
    public void setVisible(boolean fVisible) { prop.showCentroidDistanceFix.setB(fVisible); }
  };

  private String _name;

  public abstract uDouble getD(int iROI);
  public abstract boolean isVisible();
  public abstract void setVisible(boolean fVisible);
  public String getName() { return _name; }

  private DataTableDoublesFix(String name) {
    _name = name;
  }

  /**
   * given a string, return the Enum. Case insensitive.
   */
  public static DataTableDoublesFix fromString(String s) {
    // Case-insensitive match on the display name; returns null when nothing matches or s is null.
    for(DataTableDoublesFix r : DataTableDoublesFix.values()) {
      if (r.getName().equalsIgnoreCase(s))
        return r;
    }
    return null;
  }
}
