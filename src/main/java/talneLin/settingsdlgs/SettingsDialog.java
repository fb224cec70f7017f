/*
 * Two edit targets, Plot and Surface. doit collects a target's metric values into a uDouble array
 * and opens a LayoutDialog on it. ok writes the edited array back in the same enum order, then
 * reprocesses. Surface values are shown in degrees and stored in radians.
 */
package talneLin.settingsdlgs;

import Resources.RS;

import Science.Units.MKS;
import Science.Units.uDouble;

import javax.swing.JFrame;

import talneLin.app;
import talneLin.plot.PlotMetrics;
import talneLin.surface.SurfaceMetrics;

/*
 * settings that are edited with a LayoutDialog
 */
public enum SettingsDialog
{
    Plot
        {
            @Override
            public void doit(JFrame jf)
            {
                uDouble ud[] = new uDouble[PlotMetrics.values().length];
                int i = 0;
                for (PlotMetrics p : PlotMetrics.values())
                {
                    // Plot passes the objects returned by getD; ok writes each edited value back
                    // through setD.
                    ud[i++] = p.getD();
                }
                new LayoutDialog(jf, this, RS.getTxt("dlg.plot.settings"), ud);
            }

            @Override
            public void ok(uDouble ud[])
            {
                int i = 0;
                for (PlotMetrics p : PlotMetrics.values())
                    p.setD(ud[i++].get());

                app.kApp.processall();
            }

        },
    Surface
        {
            @Override
            public void doit(JFrame jf)
            {
                uDouble ud[] = new uDouble[SurfaceMetrics.values().length];
                int i = 0;
                // Radian-to-degree factor, about 57.2958: a stored 0.5 is shown as about 28.65.
                final double dbl = 180. / Math.PI;
                for (SurfaceMetrics p : SurfaceMetrics.values())
                {
                    ud[i++] = new uDouble(MKS.Degrees, p.getName(), dbl * p.getD().get());
                }
                new LayoutDialog(jf, this, RS.getTxt("dlg.surface.settings"), ud);

            }

            @Override
            public void ok(uDouble ud[])
            {
                int i = 0;
                final double dbl = 180. / Math.PI;
                for (SurfaceMetrics p : SurfaceMetrics.values())
                    p.setD(ud[i++].get() / dbl);

                app.kApp.processall();
            }

        };

    public abstract void doit(JFrame jf);

    /**
     * Called by LayoutDialog with the array it was given, after every field has parsed.
     */
    public abstract void ok(uDouble[] ud);
}
