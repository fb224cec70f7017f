/*
 * Modal list of the available video driver names, taken by index from the application's driver
 * object; the stored video source is preselected, and OK saves the selected name as the video
 * source.
 */
package talneLin.settingsdlgs;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.StdDlg.ListDlg;
import talneLin.app;

public class DriverDlg extends ListDlg {

    public DriverDlg() {

        super(app.kApp, "Video Drivers", "Driver Choices", true);

        DefaultListModel dlm = new DefaultListModel();

        for (int i = 0; i < app.kApp._drv.getDRVCount(); i++) {
            String s = app.kApp._drv.getDRV(i);
            dlm.addElement(s);
        }

        JList lb = fillList(dlm);

        String sSel = prop.Video_Source.toString();
        // A zero-length stored value skips preselection, leaving the list with no selection.
        if (sSel.length() > 0) {
            lb.setSelectedValue(sSel, true);
        }
        
        addOK();
        addCancel();

        pack();
        center();
        setVisible(true);
    }

    public boolean onOK() {

        JList lb = getLB();

        String s = (String) lb.getSelectedValue();

        prop.Video_Source.set(s);

        return true;
    }
}
