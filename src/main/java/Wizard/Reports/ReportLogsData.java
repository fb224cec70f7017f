/*
 * Produces the same report properties, beam image and per-tab log statistics as ReportLogs, all
 * captured once while the constructor runs. It differs in the XML file it names and in the table
 * it returns, which is the log dialog's getDataTableModel. The steps run in a fixed order: image
 * and properties first, then a walk over every log tab feeding addVUS, then the point count.
 * Values changed in wizProps or the log after construction do not reach this report.
 */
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

public class ReportLogsData extends ReportBase
{
	public ReportLogsData()
	{
		ImageStore		is	= app.kApp.getStore();
		// The image is the store's current 8-bit image, converted through getBI.
		addReportImage( "false_color_laser_beam", is.get8BitImage().getBI() );

		ImageMetrics	im	= app.kApp.getMetrics();
		addReportProperty( "grabber", im.getFGName() );
		addReportProperty( "osname", System.getProperty("os.name") );
		addReportProperty( "osversion", System.getProperty("os.version") );
		addReportProperty( "osarch", System.getProperty("os.arch") );
		addReportProperty( "Java", "Java " + System.getProperty( "java.version" ) );
		addReportProperty( "vendor", System.getProperty( "java.vendor" ) );
		addReportProperty( "visulux", "vBeam" );
		addReportProperty( "visuluxversion", "ver 1.0.0" );
		addReportProperty( "trigger", Trigger.fromProperty().getAcronym() );
		addReportProperty( "backsub", BackSub.fromProperty().getAcronym() );
		addReportProperty( "grabber", im.getFGName() );
		addReportProperty( "input", app.kApp._rs.getInputString() );
		addReportProperty( "resolution", app.kApp._rs.getSizeString() );
		addReportProperty( "bitdepth", app.kApp._rs.getBitDepthString() );
		// These wizard values are the strings the LaserInfo, LabInfo and UserInfo pages wrote in
		// their finish methods.
		addReportProperty( "aperature", wizProps.aperatureSetting.get() );
		addReportProperty( "azimuth", wizProps.azimuthAngle.get() );
		addReportProperty( "currentorenergy", wizProps.currentOTenergyInput.get() );
		addReportProperty( "labsystemxyz", wizProps.labSystemXYZ.get() );
		addReportProperty( "lasermanufacturer", wizProps.laserManufacturer.get() );
		addReportProperty( "lasermodel", wizProps.laserModel.get() );
		addReportProperty( "lasersn", wizProps.laserSN.get() );
		addReportProperty( "lasertype", wizProps.laserType.get() );
		addReportProperty( "name", wizProps.name.get() );
		addReportProperty( "organization", wizProps.organization.get() );
		addReportProperty( "polarization", wizProps.polarization.get() );
		addReportProperty( "powerorenergy", wizProps.powerORenergyOutput.get() );
		addReportProperty( "pulsereprate", wizProps.pulseRepRate.get() );
		addReportProperty( "referenceplane", wizProps.referencePlane.get() );
		addReportProperty( "wavelength", wizProps.wavelength.get() );

		Calendar rightNow = Calendar.getInstance();
		// Formatted with the default locale's date style, without the time.
		addReportProperty( "date", DateFormat.getDateInstance().format( rightNow.getTime() ) );

		LogDlg				ld	= app.kApp._LogDlg;
		// Restarts the tab walk at the first tab; iPts counts only that tab's x-data items.
		Tab					t	= ld.getNextTab( true );
		int					iPts	= t.getXData().getItemCount();
		// With one point or none the user is warned, but the report is still built so its layout
		// can be previewed.
		if ( iPts <= 1 ) {
			ErrorDlg.showDlg( app.kApp, "No logging data!",
							  "Collect data!", "<html>I'll create a reoprt so you can see what it will look like<br>" +
							  "but you should close it, start up the log window and collect<br>" +
							  "some data to be analyzed and presented.  You can leave the<br>" +
							  "Wizard up while you do this." );
		}

		do {
			uDouble	ud	= t.getDouble();
			// A null scalar means the tab holds a 2D point, so getPoint is paired with getPStdDev
			// instead of getDStdDev.
			if ( ud != null )
				addVUS( ud, t.getDStdDev() );
			else {
				uPoint2D	up	= t.getPoint();
				addVUS( up, t.getPStdDev() );
			}

		}
		while ( (t = ld.getNextTab( false )) != null );
		// Added last; for example, a first tab with 120 items yields "120".
		addReportProperty( "framesavg", Integer.toString( iPts ) );
	}

	public File getReportXMLFile()
	{
		// Resolved relative to the working directory.
		return new File( "ReportLogData.xml" );
	}

	public TableModel getReportTable()
	{
		LogDlg	ld	= app.kApp._LogDlg;

		// The report table is the log dialog's getDataTableModel.
		return ld.getDataTableModel();
	}
}
