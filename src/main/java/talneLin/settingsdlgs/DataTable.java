/*
 * Modal check-list dialog for choosing which data table entries are shown. It builds one check box
 * per entry of both data table enums, each checked according to that entry's visibility flag. On
 * OK it writes the ticked states back to those flags. The data table window is then disposed and
 * rebuilt, and the main window is invalidated, repainted and reprocessed.
 */
package talneLin.settingsdlgs;

import Util.prop;

import java.util.LinkedHashMap;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.StdDlg.CheckBoxList;
import talneLin.StdDlg.CheckListDlg;
import talneLin.app;
import talneLin.dataTable.DataTableDoubles;
import talneLin.dataTable.DataTableFrame;
import talneLin.dataTable.DataTablePoints;

public class DataTable extends CheckListDlg {

    static Logger _logger = Logger.getLogger(DataTable.class);
    
    public DataTable() {

        super(app.kApp, "Data Table", "Data Table Choices",true);

        // The logger is shared, so its socket appender is added only once.
        if (prop.Debug.getB() && !_logger.getAllAppenders().hasMoreElements())
            _logger.addAppender(new SocketAppender("localhost", 4445));

        _logger.info("Constructor");

        LinkedHashMap<String,Boolean> items = new LinkedHashMap<String,Boolean>();
        // Names are the keys and insertion order is kept, so the doubles come first, then the
        // points; a name shared by two entries would map to a single check box.
        for (DataTableDoubles d : DataTableDoubles.values())
            items.put(d.getName(),d.isVisible());
        for (DataTablePoints d : DataTablePoints.values())
            items.put(d.getName(),d.isVisible());
        fillList(items);

        addOK();
        addCancel();

        pack();
        center();
        setVisible(true);
    }

    @Override
    public boolean onOK() {

        CheckBoxList<String> lb = getLB();
        LinkedHashMap<String,Boolean> items = lb.getItems();
        for (DataTableDoubles d : DataTableDoubles.values())
            d.setVisible(items.get(d.getName()));
        for (DataTablePoints d : DataTablePoints.values())
            d.setVisible(items.get(d.getName()));
        app.kApp._DataTableFrame.dispose();

        // A failure while building the new table window is only logged.
        try {
            app.kApp._DataTableFrame = new DataTableFrame(null);
        } catch (Exception e) {
            _logger.error(e.toString());
        }

        app.kApp.invalidate();
        app.kApp.repaint();
        app.kApp.processall();
        return true;
    }
}
