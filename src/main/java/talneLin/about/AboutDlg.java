/*
 * Builds and shows a two-tab About dialog, one tab of program details and one of Java runtime
 * properties; doAbout opens it with app.kApp as parent.
 */
package talneLin.about;

import javax.swing.JFrame;

import talneLin.TabDlgs.TabbedDlg;
import talneLin.app;

/**
 * About Box.
 */
public class AboutDlg extends TabbedDlg {

  public static void doAbout() {
    new AboutDlg(app.kApp);
  }

  public AboutDlg(JFrame parent) {
    super(parent, "About", true);
    addOK();
    setCloseOnClose();
    addTab("vBeam Information", null, new StdInfoTab());
    addTab("Java Properties",   null, new JavaTab());

    pack();
    center();
    setVisible(true);
  }
}
