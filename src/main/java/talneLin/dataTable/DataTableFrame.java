/*
 * Shows a window with one row per visible scalar metric and an x and a y row per visible point
 * metric, each with a field per active ROI and a units entry. setup builds the panel from the
 * current visibility flags and ROI count, updateData rewrites the field texts, and changeUnits
 * rewrites the unit labels; those two assume the layout setup last built. The frame sits at the
 * top-left and is shown only when prop.Tables_Visible is set.
 */
package talneLin.dataTable;

import Resources.RS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JTextField;

import talneLin.Layouts.FormsPanel;
import talneLin.app;

/**
 * Data table showing the various metrics for the profile.
 */
public class DataTableFrame extends JFrame {
  private FormsPanel _panel = new FormsPanel(2);
  boolean _firstTime = true;


  /** read-only, right aligned data field; big bold font when cdfeak is set */
  private JTextField getJTextField(int x) {
    JTextField jtf = new JTextField(x);
    jtf.setEditable(false);
    jtf.setHorizontalAlignment(JTextField.RIGHT);
    if (prop.cdfeak.getB()) 
      jtf.setFont(new Font("SansSerif", Font.BOLD, 20));
    return jtf;
  }


  public DataTableFrame(String args) throws NoSuchMethodException,
  ClassNotFoundException, InstantiationException, IllegalAccessException {

    setTitle(RS.getTxt("window.data") + app.kApp.getExtraTitle());
    setup();
    // The close button does nothing, so the window stays open until code hides it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  public void setup() {
    // Removing the previous panel lets setup be called again to rebuild after the ROI count or
    // visibility flags change, without leaving the old panel in the frame.
    if (_panel != null)
      remove(_panel);
    int iActive = app.kApp.getROIList().getActive();

    _panel = new FormsPanel(1 + iActive);
    for (DataTableDoubles d : DataTableDoubles.values()) {
      if (d.isVisible()) {
        _panel.addRowLabel(d.getName());
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          // Fields use ROI indices 1..active while the unit text is read from index 0; updateData
          // later writes through setText1 on the same getD(i+1) objects.
          _panel.addRowComponent(d.getD(i+1).add1(getJTextField(8)));
        }
        _panel.addRowUnits(d.getD(0).unit().toString(),iActive);
      }
    }
    _panel.addSeparator("");
    for (DataTablePoints d : DataTablePoints.values()) {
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
    setLocation(0,0);
    setResizable(false);
    if (prop.Tables_Visible.getB())
      setVisible(true);
  }

  public void changeUnits() {
    setVisible(false);
    int iActive = app.kApp.getROIList().getActive();
    int i = 0;
    for (DataTableDoubles d : DataTableDoubles.values()) {
      // Each visible scalar uses one label slot and each visible point two, at indices 1, 3, 5 and
      // so on: two scalars and one point set labels 1, 3, 5 and 7.
      if (d.isVisible()) _panel.getLabel(1+(i++)*2).setText(d.getD(0).unit().toString());
    }
    for (DataTablePoints d : DataTablePoints.values()) {
      if (d.isVisible()) _panel.getLabel(1+(i++)*2).setText(d.getP(0).unit().toString());
      if (d.isVisible()) _panel.getLabel(1+(i++)*2).setText(d.getP(0).unit().toString());
    }
    pack();
    repaint();
    if (prop.Tables_Visible.getB())
      setVisible(true);
  }

  // modify the displayed data fields
  public void updateData() {
    for (DataTableDoubles d : DataTableDoubles.values()) {
      if (d.isVisible()) {
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          d.getD(i+1).setText1(d.getD(i+1).unit().fmt().toString(d.getD(i+1)));
        }
      }
    }
    for (DataTablePoints d : DataTablePoints.values()) {
      if (d.isVisible()) {
        for (int i=0; i<app.kApp.getROIList().getActive(); i++) {
          // Each value is formatted by its own unit's fmt; x goes to the first field and y to the
          // second.
          d.getP(i+1).setText1(d.getP(i+1).unit().fmt().toString(d.getP(i+1)._getX()));
          d.getP(i+1).setText2(d.getP(i+1).unit().fmt().toString(d.getP(i+1)._getY()));
        }
      }
    }
  }
}
