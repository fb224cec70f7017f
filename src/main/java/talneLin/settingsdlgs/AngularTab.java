/*
 * A settings tab listing every unit prefix joined to the radian symbol; it preselects the stored
 * prefix and on OK saves the chosen one to the radian property.
 */
package talneLin.settingsdlgs;

import Science.Units.MKS;
import Science.Units.Prefixes;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.TabDlgs.TabLB;

public class AngularTab extends TabLB {

    public AngularTab() {

        DefaultListModel dlm = new DefaultListModel();
        for (Prefixes p : Prefixes.values()) {
            String s = p.toSymbol() + MKS.Radian.toSymbol();
            dlm.addElement(s);
        }

        JList lb = getLB(dlm);
        String sSel = prop.radian.get() + MKS.Radian.toSymbol();
        lb.setSelectedValue(sSel, true);
    }

    public void onOK() {

        JList lb = getLB();

        String s = (String) lb.getSelectedValue();
        // Entries are a prefix plus the radian symbol, so trimming the radian symbol's length off
        // the end leaves the prefix, which is saved only if a known prefix matches it.
        String sub = s.substring(0, s.length() - MKS.Radian.toSymbol().length());

        for (Prefixes p : Prefixes.values()) {
            if ( sub.compareTo(p.toSymbol()) == 0) {
                prop.radian.set(sub);
                return;
            }
        }
    }
}
