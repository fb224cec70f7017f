/*
 * Shows a second data window built like DataTableFrame but from DataTableDoublesFix and
 * DataTablePointsFix, titled from the window.dataFixed text. Scalar rows are always listed, with
 * no isVisible check, while point rows still follow their flags; setup, changeUnits and updateData
 * keep to that same rule, so their row order matches. The window is shown only when
 * prop.TablesFix_Visible is set.
 */
package talneLin.dataTable;

import Resources.RS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JTextField;

import talneLin.Layouts.FormsPanel;
import talneLin.app;

public class DataTableFrameFix extends JFrame {
  private FormsPanel _panel = new FormsPanel(2);
  boolean _firstTime = true;

  /**
   * Same read-only, right-aligned field as DataTableFrame, but without the large bold font option.
   */
  private JTextField getJTextField(int x) {
    JTextField jtf = new JTextField(x);
    jtf.setEditable(false);
    jtf.setHorizontalAlignment(JTextField.RIGHT);
    return jtf;
  }

  public DataTableFrameFix(String args) throws NoSuchMethodException,
  ClassNotFoundException, InstantiationException, IllegalAccessException {

    setTitle(RS.getTxt("window.dataFixed") + app.kApp.getExtraTitle());
    setup();
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  public void setup() {
    if (_panel != null)
      remove(_panel);
    int iActive = app.kApp.getROIList().getActive();

    // Passes 1 + the active ROI count; each row gets a label, one field per ROI 1..active, and
    // units read from ROI 0.
    _panel = new FormsPanel(1 + iActive);
    for (DataTableDoublesFix d : DataTableDoublesFix.values()) {
      _panel.addRowLabel(d.getName());
      for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
        _panel.addRowComponent(d.getD(i+1).add1(getJTextField(8)));
      }
        _panel.addRowUnits(d.getD(0).unit().toString(),iActive);
    }
    _panel.addSeparator("");
    for (DataTablePointsFix d : DataTablePointsFix.values()) {
      if (d.isVisible()) {
        _panel.addRowLabel(d.getName() + " x");
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          _panel.addRowComponent(d.getP(i+1).add1(getJTextField(8)));
        }
        _panel.addRowUnits(d.getP(0).unit().toString(),iActive);
        _panel.addRowLabel(" y");
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          _panel.addRowComponent(d.getP(i+1).add2(getJTextField(8)));
        }
        _panel.addRowUnits(d.getP(0).unit().toString(),iActive);
      }
    }
    add(_panel, BorderLayout.SOUTH);
    pack();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Places the window halfway down the left edge: on a screen 1080 pixels high it opens at y =
    // 540.
    setLocation(0, d.height/2);
    setResizable(false);
    if (prop.TablesFix_Visible.getB())
      setVisible(true);
  }

  public void changeUnits() {
    setVisible(false);
    int iActive = app.kApp.getROIList().getActive();
    int i = 0;
    for (DataTableDoublesFix d : DataTableDoublesFix.values()) {
          // There is no visibility test here, so each DataTableDoublesFix constant always takes a
          // slot: with one such constant and one visible point, labels 1, 3 and 5 are set.
          _panel.getLabel(1+(i++)*2).setText(d.getD(0).unit().toString());
    }
    for (DataTablePointsFix d : DataTablePointsFix.values()) {
      if (d.isVisible()) _panel.getLabel(1+(i++)*2).setText(d.getP(0).unit().toString());
      if (d.isVisible()) _panel.getLabel(1+(i++)*2).setText(d.getP(0).unit().toString());
    }
    pack();
    repaint();
    if (prop.TablesFix_Visible.getB())
      setVisible(true);
  }

  // modify the displayed data fields
  public void updateData() {
    // Scalar fields are rewritten for every constant and every active ROI, matching the rows setup
    // adds unconditionally.
    for (DataTableDoublesFix d : DataTableDoublesFix.values()) {
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          d.getD(i+1).setText1(d.getD(i+1).unit().fmt().toString(d.getD(i+1)));
        }
    }
    for (DataTablePointsFix d : DataTablePointsFix.values()) {
      if (d.isVisible()) {
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          d.getP(i+1).setText1(d.getP(i+1).unit().fmt().toString(d.getP(i+1)._getX()));
          d.getP(i+1).setText2(d.getP(i+1).unit().fmt().toString(d.getP(i+1)._getY()));
        }
      }
    }
  }
}
