/*
 * Modal list dialog of every Palette constant by name, preselecting the name in prop.Palette. On
 * OK a selection that matches a constant is stored, and the store, the surface canvas and the main
 * window are refreshed and reprocessed.
 */
package talneLin.settingsdlgs;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.Palette;
import talneLin.StdDlg.ListDlg;
import talneLin.app;

public class PaletteDlg extends ListDlg
{


    /**
     * dialog used to select a Palette
     */
    public PaletteDlg()
    {
        super(app.kApp, "Palette", "Palette Choices", true);

        DefaultListModel dlm = new DefaultListModel();

        for (Palette p : Palette.values())
        {
            String s = p.toString();
            dlm.addElement(s);
        }

        JList lb = this.fillList(dlm);
        String sSel = prop.Palette.get();
        // A stored name that is not in the list leaves no entry selected.
        lb.setSelectedValue(sSel, true);
        addOK();
        addCancel();
        pack();
        center();
        setVisible(true);
    }

    @Override
    public boolean onOK()
    {
        JList lb = getLB();

        String s = (String) lb.getSelectedValue();
        // With nothing selected no palette is stored.
        if (s == null) return true;

        // Only a name exactly equal to a current constant's text is accepted.
        for (Palette p : Palette.values())
        {
            if (s.compareTo(p.toString()) == 0)
            {
                prop.Palette.set(s);
                app.kApp.getStore().changePalette();
                app.kApp._SurfaceFrame.getCanvas().resetPalette();
                app.kApp.repaint();
                app.kApp.processall();
                return true;
            }
        }
        // Returns true on every path, including no match.
        return true;
    }


}
