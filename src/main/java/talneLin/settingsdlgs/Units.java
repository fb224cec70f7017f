/*
 * Modal tabbed dialog with Length, Power, Energy and Angular unit tabs. After the base OK
 * handling, it updates the data table's units, repaints and repacks the main window, and
 * reprocesses.
 */
package talneLin.settingsdlgs;

import talneLin.TabDlgs.TabbedDlg;
import talneLin.app;

public class Units extends TabbedDlg
{
	/**
	 * the units dialog
	 */
    public Units()
    {
        super(app.kApp, "Units", true);

        addOK();
        addCancel();

        addTab("Length", null, new LengthTab());
        addTab("Power", null, new PowerTab());
        addTab("Energy", null, new EnergyTab());
        addTab("Angular", null, new AngularTab());
        pack();
        center();
        setVisible(true);
    }

    @Override
    public boolean onOk()
    {
        // The base handling runs before the data table and the window are updated.
        super.onOk();
		app.kApp._DataTableFrame.changeUnits();
		app.kApp.repaint();
		app.kApp.pack();
        app.kApp.processall();
		
        return true;
    }
}
