/*
 * Modal list dialog that sets how many ROIs are active, one to four, and three ROI flags through
 * checkboxes. On OK it writes the count and flags to prop, makes that count active in the ROI
 * list, replaces the data table frame with a new one, and reprocesses the main window. In debug
 * mode the class logger also sends its output to a socket appender.
 */
package talneLin.settingsdlgs;

import Util.prop;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

import talneLin.StdDlg.ListDlg;
import talneLin.app;
import talneLin.dataTable.DataTableFrame;

/**
 * ROI settings
 */
public class ROISettings extends ListDlg
{
	/**
	 * Static, so it and its appenders persist across dialog instances.
	 */
	static Logger _logger = Logger.getLogger(ROISettings.class);
			
	JCheckBox _jcbas = new JCheckBox("Autosize");
	JCheckBox _jcbat = new JCheckBox("Autotrack");
	JCheckBox _jcbgaus = new JCheckBox("Use Gaussian Width");

	
    /**
     * dialog used to choose the ROI settings
     */
    public ROISettings()
    {
        super(app.kApp, "ROI Settings", "ROI Settings", true);
		
        // The logger is shared, so its socket appender is added only once.
        if (prop.Debug.getB() && !_logger.getAllAppenders().hasMoreElements())
		{	
			// in debug mode also send this logger's output to a local socket
			_logger.addAppender(new SocketAppender("localhost", 4445));
		}

        DefaultListModel dlm = new DefaultListModel();

		dlm.addElement("1 ROI");
		dlm.addElement("2 ROI");
		dlm.addElement("3 ROI");
		dlm.addElement("4 ROI");
           
        JList lb = this.fillList(dlm);
        int iSel = prop.ROI_Number.getI();
        // The list index is the count minus one: a stored count of 3 selects "3 ROI" at index 2.
        lb.setSelectedIndex(iSel - 1);
        
        // The checkboxes go into a nested BorderLayout panel placed in ListDlg's centre panel.
        JPanel jp = this.getCenterPanel();
        
        JPanel jpNow = new JPanel();
        jpNow.setLayout(new BorderLayout());
        jpNow.setBorder(new EmptyBorder(10, 10, 10, 10));
        
		// the checkboxes only change the properties in onOK()
         
        if (prop.ROI_auotsize.getB())
            _jcbas.setSelected(true);
        if (prop.ROI_auottrack.getB())
            _jcbat.setSelected(true);
        if (prop.ROI_track_with_gaussian.getB())
            _jcbgaus.setSelected(true);

        jpNow.add(_jcbas, BorderLayout.NORTH);
        jpNow.add(_jcbat, BorderLayout.CENTER);
        jpNow.add(_jcbgaus, BorderLayout.SOUTH);
        jp.add(jpNow, BorderLayout.CENTER);
              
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
        
        int iSel = lb.getSelectedIndex();
        // Turns the index back into a count: index 0 stores 1.
        prop.ROI_Number.setI(iSel + 1);
        
        app.kApp.getROIList().setActive(iSel + 1);
        
		// Each flag is written from its box whether or not it changed.
		if (_jcbas.isSelected())
		{
            prop.ROI_auotsize.setB(true);
		}
		else
		{	
            prop.ROI_auotsize.setB(false);
		}
			
		if (_jcbat.isSelected())
		{
            prop.ROI_auottrack.setB(true);
        }
		else
		{	
            prop.ROI_auottrack.setB(false);
		}

		if (_jcbgaus.isSelected())
		{
            prop.ROI_track_with_gaussian.setB(true);
        }
		else
		{	
            prop.ROI_track_with_gaussian.setB(false);
		}
		
		// The old frame is disposed before a new one is built; if construction throws, the error
		// is only logged.
		app.kApp._DataTableFrame.dispose();

        try
        {
            app.kApp._DataTableFrame = new DataTableFrame(null);
        }
        catch (Exception e)
        {
			_logger.error(e.toString());
        }

        // invalidate then repaint marks the main window for layout and redraws it before
        // processall runs.
        app.kApp.invalidate();
        app.kApp.repaint();

        
        
        app.kApp.processall();
        
        return true;
    }

    
}
