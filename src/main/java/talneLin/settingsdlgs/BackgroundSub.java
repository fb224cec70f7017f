/*
 * Shows a modal list of the background subtraction choices, preselects the stored one, and on OK
 * stores the choice and refreshes the main window's general status. The constructor builds,
 * centers and shows the dialog itself, so creating an instance is enough to open it.
 */
package talneLin.settingsdlgs;

import Science.FrameGrabber.BackSub;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.StdDlg.ListDlg;
import talneLin.app;

public class BackgroundSub extends ListDlg {

    public BackgroundSub() {

        super(app.kApp, "Background Subtraction", "Background Subtraction Choices", true);

        DefaultListModel dlm = new DefaultListModel();

        for (BackSub p : BackSub.values()) {
            String s = p.get();
            dlm.addElement(s);
        }

        JList lb = fillList(dlm);

        String sSel = prop.BackgroundSubtractType.get();
        // A stored value that matches no entry leaves nothing preselected.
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

            for (BackSub p : BackSub.values()) {
                if (s.compareTo(p.get()) == 0) {
                    // Choices whose tag is false are stored as the none value's name instead of
                    // their own text; OK returns true whether or not a choice matched.
                    if (p.tag()) {
                        prop.BackgroundSubtractType.set(s);
                    }

                    else {
                        prop.BackgroundSubtractType.set(BackSub.none.toString());
                    }

                    app.kApp.setGeneralStatus();
                    return true;
                }
            }

        return true;
    }
}
