package Wizard.IsoTest;

import Wizard.common.BasicSummary;
import Wizard.common.DataSource;
import Wizard.common.Finish;
import Wizard.common.Intro;
import Wizard.common.LabInfo;
import Wizard.common.LaserInfo;
import Wizard.common.UserInfo;
import Wizard.wizController;
import Wizard.wizProps;

import talneLin.app;

/**
 * The wizard to guide the creation of an ISO report.
 *
 */


public class IsoReportWizard extends wizController
{
	/**
	 * Adds the wizard pages in order and launches the wizard dialog.
	  */
	public IsoReportWizard()
	{
		// The shared wizard properties are set up before any page is built. cancel() is the
		// matching uninit.
		wizProps.init();
		
		// One summary is shared by every page, so each page's entry lands in the same summary.
		BasicSummary bs = new BasicSummary(false);
		addPage( new Intro(
			"This Wizard constructs a report format based on<br>" +
			"the Test report shown in the ISO 11146 documentation."), bs );

		//////////////////////////////////////////////////
		// Get back standard info
		//
		addPage(new UserInfo(), bs);
		addPage(new LaserInfo(), bs);
		addPage(new LabInfo(false), bs);

		//////////////////////////////////////////////////
		// Get the source data
		//
		addPage(new DataSource(), bs);
		
		//////////////////////////////////////////////////
		// Now create the display
		//
		addPage(new ReportCreation(), bs);
		
		//////////////////////////////////////////////////
		// Finished!
		//
		addPage(new Finish(), bs );
		
		// The pages are shown in the order they were added above, so the data source comes before
		// report creation.
		launchWizardDialog(app.kApp, "ISO Report Wizard");
		
	}
	
	public void finish() 
	{
		// The current page finishes first, while the wizard properties are still set up. cancel()
		// then tears them down.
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
