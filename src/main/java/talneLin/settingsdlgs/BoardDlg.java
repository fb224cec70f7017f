/*
 * Modal list of the video driver's board descriptions, in index order from the driver; the stored
 * board is preselected, and OK saves the selected description as the video board property.
 */
package talneLin.settingsdlgs;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.StdDlg.ListDlg;
import talneLin.app;

public class BoardDlg extends ListDlg {

    public BoardDlg() {

        super(app.kApp, "Video Drivers", "Driver Choices", true);

        DefaultListModel dlm = new DefaultListModel();

        for (int i = 0; i < app.kApp._drv.getBoardCount(); i++) {
            String s = app.kApp._drv.getBoardDesc(i);
            dlm.addElement(s);
        }

        JList lb = fillList(dlm);

        String sSel = prop.Video_Board.get();
        // A zero-length stored value skips preselection.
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

        // The description text itself is stored, not its index.
        prop.Video_Board.set(s);

        return true;
    }
}
