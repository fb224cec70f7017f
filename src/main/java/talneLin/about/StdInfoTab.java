/*
 * Fills a tab with the program name and version, taken in part from RS.getTxt, followed by fixed
 * contact rows.
 */
package talneLin.about;

import Resources.RS;

import java.awt.GridBagLayout;

import talneLin.TabDlgs.Tab;

/**
 * shows startup information.
 */
public class StdInfoTab extends Tab {
  public StdInfoTab() {
    setLayout(new GridBagLayout());
  }

  public void onOK() {
  }

  public void init() {
    // Here the label comes from RS and the value is literal, the reverse of the version row below.
    addpv(RS.getTxt("name"),    "Laser Beam Profiler");
    addpv("version",            RS.getTxt("version"));
    addpv("company",            "Example Optics LLC.");
    addpv("address",            "100 Sample St.");
    // This row passes a null label, as JavaTab does for class path entries after the first.
    addpv(null,                 "Sampletown, HI 00000");
    addpv("phone",              "USA: 555-555-0100");
    addpv("website",            "http://www.vendor.example");
    addpv("email",              "info@vendor.example");
  }
}
