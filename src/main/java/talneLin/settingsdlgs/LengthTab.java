/*
 * Units tab that lists every SI prefix joined to the meter symbol and preselects the one stored in
 * prop.meter. On OK it stores the chosen prefix for both meter and meter_squared, and rescales the
 * plot's X minimum, maximum and tick into the new unit.
 */
package talneLin.settingsdlgs;

import Science.Units.MKS;
import Science.Units.Prefixes;

import Util.prop;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import talneLin.TabDlgs.TabLB;
import talneLin.plot.PlotMetrics;

public class LengthTab extends TabLB
{
    public LengthTab()
    {

        DefaultListModel dlm = new DefaultListModel();

        for (Prefixes p : Prefixes.values())
        {
            String s = p.toSymbol() + MKS.Meter.toSymbol();
            dlm.addElement(s);
        }

        JList lb = getLB(dlm);
        // An entry is preselected only if the stored prefix plus the symbol exactly equals an
        // entry.
        String sSel = prop.meter.get() + MKS.Meter.toSymbol();
        lb.setSelectedValue(sSel, true);
    }

    @Override
    public void onOK()
    {
        // The old prefix is read from xMin's unit before any property changes.
        Prefixes pOld = PlotMetrics.xMin.getD().unit().getPrefix();
        JList lb = getLB();
        String s = (String) lb.getSelectedValue();
        String sub = s.substring(0, s.length() - MKS.Meter.toSymbol().length());
        for (Prefixes p : Prefixes.values())
        {
            if (sub.compareTo(p.toSymbol()) == 0)
            {
                prop.meter.set(sub);
                prop.meter_squared.set(sub);
                // The factor is old multiplier over new: if they were 1e-3 and 1e-6, an xMin of 2
                // becomes 2 × 1e-3 / 1e-6 = 2000.
                prop.PlotMetricsXMin.setD(prop.PlotMetricsXMin.getD() * pOld.toMult() / p.toMult());
                prop.PlotMetricsXMax.setD(prop.PlotMetricsXMax.getD() * pOld.toMult() / p.toMult());
                prop.PlotMetricsXTick.setD(prop.PlotMetricsXTick.getD() * pOld.toMult() / p.toMult());
                return;

            }
        }

    }

}
