/*
 * Units tab that lists every SI prefix joined to the watt symbol and preselects the one in
 * prop.Watt. On OK it stores only the chosen prefix in prop.Watt; no plot values are rescaled.
 */
package talneLin.settingsdlgs;

import Science.Units.MKS;
import Science.Units.Prefixes;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.TabDlgs.TabLB;

public class PowerTab extends TabLB
{

    public PowerTab()
    {
        DefaultListModel dlm = new DefaultListModel();

        for (Prefixes p : Prefixes.values())
        {
            String s = p.toSymbol() + MKS.Watt.toSymbol();
            dlm.addElement(s);
        }

        JList lb = getLB(dlm);
        String sSel = prop.Watt.get() + MKS.Watt.toSymbol();
        lb.setSelectedValue(sSel, true);
    }

    @Override
    public void onOK()
    {
        JList lb = getLB();
        String s = (String) lb.getSelectedValue();
        // With no selection nothing changes.
        if (s == null) return;
        // Strips the watt symbol's length from the end, leaving just the prefix symbol to match.
        String sub = s.substring(0, s.length() - MKS.Watt.toSymbol().length());
        for (Prefixes p : Prefixes.values())
        {
            if (sub.compareTo(p.toSymbol()) == 0)
            {
                prop.Watt.set(sub);
                return;

            }
        }

    }


}
