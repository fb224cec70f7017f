package Wizard.Reports;

import Science.FrameGrabber.BackSub;
import Science.FrameGrabber.Trigger;
import Science.ImageMetrics;
import Science.ImageStore;
import Science.Units.uDouble;
import Science.Units.uPoint2D;

import Wizard.wizProps;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.table.TableModel;

import talneLin.StdDlg.ErrorDlg;
import talneLin.TabDlgs.Tab;
import talneLin.app;
import talneLin.logs.LogDlg;

/**
 * Creates a report from all of the data gathered in the previous steps with
 * the wizard.  This contains the fullest amount of data, including all of the
 * lines of data in the logging window.
 *
 * The image is the at 8-bits.
 */


public class IsoLongForm extends ReportBase
{
	/**
	 * This is assigned only after the ReportBase constructor has already called getReportTable(),
	 * so those overrides cannot use it.
	 */
	private String _use;
	
	/**
	 * The parameter is stored, but every logging tab is reported no matter what its value is.
	 */
	public IsoLongForm(String s)
	{
		_use = s;
		
	    //////////////////////////////
	    // Add the image to the report
	    //
	    ImageStore is = app.kApp.getStore();
	    addReportImage("false_color_laser_beam", is.get8BitImage().getBI() );
    
	    ImageMetrics im = app.kApp.getMetrics();
	    addReportProperty("grabber", im.getFGName() );
		addReportProperty("osname", System.getProperty("os.name"));
		addReportProperty("osversion", System.getProperty("os.version"));
		addReportProperty("osarch", System.getProperty("os.arch"));
		addReportProperty("Java", "Java " + System.getProperty("java.version"));
		addReportProperty("vendor", System.getProperty("java.vendor"));
		addReportProperty("visulux", "vBeam");
		addReportProperty("visuluxversion", "ver 1.0.0");
	    
	    //////////
		addReportProperty("trigger", Trigger.fromProperty().getAcronym());
		addReportProperty("backsub", BackSub.fromProperty().getAcronym());
		
		/////////
		addReportProperty("grabber", im.getFGName() );
		addReportProperty("input", app.kApp._rs.getInputString());
		addReportProperty("resolution", app.kApp._rs.getSizeString());
		addReportProperty("bitdepth", app.kApp._rs.getBitDepthString());
		
		/////////////////////
		addReportProperty("aperature", wizProps.aperatureSetting.get());
		addReportProperty("azimuth", wizProps.azimuthAngle.get());
		addReportProperty("currentorenergy", wizProps.currentOTenergyInput.get());
		addReportProperty("labsystemxyz", wizProps.labSystemXYZ.get());
		
		addReportProperty("lasermanufacturer", wizProps.laserManufacturer.get());
		addReportProperty("lasermodel", wizProps.laserModel.get());
		addReportProperty("lasersn", wizProps.laserSN.get());
		addReportProperty("lasertype", wizProps.laserType.get());
		addReportProperty("name", wizProps.name.get());
		addReportProperty("organization", wizProps.organization.get());
		addReportProperty("polarization", wizProps.polarization.get());
		addReportProperty("powerorenergy", wizProps.powerORenergyOutput.get());
		addReportProperty("pulsereprate", wizProps.pulseRepRate.get());
		addReportProperty("referenceplane", wizProps.referencePlane.get());
		addReportProperty("wavelength", wizProps.wavelength.get());

		////////
		Calendar rightNow = Calendar.getInstance();
		addReportProperty("date",  DateFormat.getDateInstance().format(rightNow.getTime()) );
		
		//////////////////////////////
		// Add the data
		// We add the sigma values as "StdDev" to the given value
		//
		LogDlg ld = app.kApp._LogDlg;
		// Passing true starts a pass over the tabs. The first tab is used without a null check, so
		// at least one tab must exist.
		Tab t = ld.getNextTab(true);			// get at least one
		// Only the first tab's X data is counted. That count is reported as "framesavg".
		int iPts = t.getXData().getItemCount();
		// With one point or none, the user is warned, but the report is still built so its layout
		// can be seen.
		if( iPts <= 1 )
		{
				ErrorDlg.showDlg(app.kApp, "No logging data!", "Collect data!",
				"<html>I'll create a reoprt so you can see what it will look like<br>" +
				"but you should close it, start up the log window and collect<br>" +
				"some data to be analyzed and presented.  You can leave the<br>" +
				"Wizard up while you do this.");
		}
		
		// Later tabs come from getNextTab(false) until it returns null, so each tab is reported
		// exactly once.
		do
		{
			// A tab that has no double value is taken to hold a point, and its point standard
			// deviation is used instead.
			uDouble ud = t.getDouble();
			if( ud != null )
				addVUS( ud, t.getDStdDev() );
			else
			{
				uPoint2D up = t.getPoint();
				addVUS( up, t.getPStdDev() );
			}
			
		} while( (t=ld.getNextTab(false)) != null );
		
		/////////////
		addReportProperty("framesavg", Integer.toString(iPts) );

		
	}

  public File getReportXMLFile()
  {
	    return new File("ReportIsoLong.xml");
  }

  public TableModel getReportTable()
  {
	  // Get all of the lines of data in the logging window, and return it as a table model
	    LogDlg ld = app.kApp._LogDlg;
	    // The long form's table is every line of data in the logging window.
	    return ld.getDataTableModel();	  
  }
	
}
