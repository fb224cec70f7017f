package talneLin.InputCtrl;

import Util.prop;

import org.apache.log4j.Logger;

import talneLin.TabDlgs.TabbedDlg;
import talneLin.app;

/**
 *@filename		InputCtrl.java
 *@description	camera settings window.
 *
 *@comments		This tab dialog handles the GUIs for the video source tabbed dialog
 */

public class InputCtrl extends TabbedDlg {
    static Logger _logger = Logger.getLogger(InputCtrl.class);

    /*
     * creates a new instance of InputCtrl
     * 
     * @param none.
     * 
     * @return nothing.
     */
    public static void doInputCtrl() {
        // The instance is not kept. All setup and showing happens in the constructor.
        new InputCtrl();
    }

    /*
     * constructor
     * 
     * @param none.
     * 
     * @return nothing.
     */
    public InputCtrl() 	{
        super(null,  // parent
        		"Camera" + app.kApp.getExtraTitle(),
             	false); 

    	_logger.info("InputCtrl constructor");
        setDoNothingOnClose();

        // Each tab is a TabExtender subclass. Tab order here is the order shown in the dialog.
        addTab("Input", null, new CameraInput());
        addTab("Trigger", null, new Triggering());
        addTab("Calibrate", null, new CameraCalibration());
        
        
        pack();
        centerright();

        // The dialog is always built. It is shown at once only when the InputCtrl_Visible property
        // is set.
        if (prop.InputCtrl_Visible.getB()) {
            setVisible(true);
        }
        _logger.info("InputCtrl constructor done");
    } // constructor
    
    
}// InputCtrl
