package Wizard.Logs;

import Wizard.common.BasicSummary;
import Wizard.common.Finish;
import Wizard.common.Intro;
import Wizard.common.LabInfo;
import Wizard.common.LaserInfo;
import Wizard.common.UserInfo;
import Wizard.wizController;
import Wizard.wizProps;

import talneLin.app;

/**
 * The wizard to select data from the logging window and create a report.
 *
 */


public class LogWizard extends wizController
{
	/**
	 * Adds the wizard pages in order and launches the wizard dialog.
	  */
	public LogWizard()
	{
		// The shared wizard properties are set up before any page is built. cancel() is the
		// matching uninit.
		wizProps.init();
		
		// One summary is shared by every page. This wizard has no data source page, so the report
		// page follows the lab info.
		BasicSummary bs = new BasicSummary(false);
		addPage( new Intro(
			"This Wizard constructs a report format based on<br>" +
			"the data accumulated in the logging window."), bs );

		//////////////////////////////////////////////////
		// Get back standard info
		//
		addPage(new UserInfo(), bs);
		addPage(new LaserInfo(), bs);
		addPage(new LabInfo(false), bs);

		//////////////////////////////////////////////////
		// Now create the report by supplying the data from the
		// log pages we ask for, and then displaying a report.
		//
		addPage(new LogReport(), bs);
		
		//////////////////////////////////////////////////
		// Finished!
		//
		addPage(new Finish(), bs );
		
		launchWizardDialog(app.kApp, "Logger Report Wizard");
		
	}
	
	public void finish() 
	{
		// The current page finishes first, while the wizard properties are still set up.
		getCurrentPage().finish();
		cancel();
	}
	
	public void cancel() 
	{
		// finish() also ends here, so the properties are released and the dialog disposed on both
		// paths.
		wizProps.uninit();
		getDialog().setVisible( false );
		getDialog().dispose();
	}
	
}
