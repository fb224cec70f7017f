/*
 * Modal list of camera size descriptions; it preselects the stored size and, on OK, saves a
 * matching choice, then has the main window repaint and run processall so the views follow the new
 * size.
 */
package talneLin.settingsdlgs;

import Science.FrameGrabber.CameraSize;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.StdDlg.ListDlg;
import talneLin.app;

public class Calibrate extends ListDlg {

    public Calibrate() {

        super(app.kApp, "Camera Calibration", "Camera Calibration Choices", true);

        DefaultListModel dlm = new DefaultListModel();

        for (CameraSize c : CameraSize.values()) {
            String s = c.getDesc();
            dlm.addElement(s);
        }

        JList lb = fillList(dlm);

        String sSel = prop.CameraSize.get();
        lb.setSelectedValue(sSel, true);

        addOK();
        addCancel();

        pack();
        center();
        setVisible(true);
    }

    public boolean onOK() {

        JList lb = getLB();
        String s = (String) lb.getSelectedValue();

        // Only text equal to a known description is saved; either way OK returns true.
        for (CameraSize c : CameraSize.values()) {
            if (s.compareTo(c.getDesc()) == 0) {
                prop.CameraSize.set(s);
                app.kApp.repaint();
                app.kApp.processall();
                return true;
            }
        }

        return true;
    }
}
