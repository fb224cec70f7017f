/*
 * Builds the single-page ISO report as a set of named properties rather than a data table. The
 * ReportBase constructor parses ReportIsoShort.xml and attaches the empty table from
 * getReportTable. This constructor then adds the 8-bit image, system and grabber details, the
 * laser and lab values held in wizProps, and the date. The string it is given chooses the source
 * of the measured values. With "log", it walks every tab of the logging dialog and adds each value
 * with its standard deviation. With anything else, it adds the current image metrics with zero
 * deviations.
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

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import talneLin.StdDlg.ErrorDlg;
import talneLin.TabDlgs.Tab;
import talneLin.app;
import talneLin.logs.LogDlg;

/**
 * Creates a report from all of the data gathered in the previous steps with
 * the wizard.  This version contains all of the required information
 *
 * The image is the at 8-bits.
 */


public class IsoShortForm extends ReportBase
{
  /**
   * Holds the data-source choice: "log" selects logging-window data, and any other value, null
   * included, selects the current metrics.
   */
  private String _use;

  public IsoShortForm(String s)
  {
    // The base constructor has already run, so _use is read only by the branch further down.
    _use = s;

    //////////////////////////////
    // Add the image to the report
    //
    ImageStore is = app.kApp.getStore();
    addReportImage("false_color_laser_beam", is.get8BitImage().getBI() );

    ImageMetrics im = app.kApp.getMetrics();
    // This key is set again below with the same call, and the later setting is the one that stays.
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
    // Trigger and background-subtraction modes are reported by their acronyms.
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
    // Formatted with the default locale's date style.
    addReportProperty("date",  DateFormat.getDateInstance().format(rightNow.getTime()) );

    ///////////////////////////
    // What data to use.  From the log only?
    //
    if( _use != null && _use.equals("log"))
    {
      //////////////////////////////
      // Add the data
      // We add the sigma values as "StdDev" to the given value
      //
      LogDlg ld = app.kApp._LogDlg;
      // true starts the walk at the first tab; later calls with false return the next tab until
      // null.
      Tab t = ld.getNextTab(true);      // get at least one
      // The point count comes from the first tab's X data only; for example, 20 logged points
      // gives framesavg "20".
      int iPts = t.getXData().getItemCount();
      // With zero or one point, the warning is shown but the report is still built and previewed.
      if( iPts <= 1 )
      {
        ErrorDlg.showDlg(app.kApp, "No logging data!", "Collect data!",
          "<html>I'll create a reoprt so you can see what it will look like<br>" +
          "but you should close it, start up the log window and collect<br>" +
          "some data to be analyzed and presented.  You can leave the<br>" +
          "Wizard up while you do this.");
      }

      // do-while, so the first tab is always processed even when it holds no data.
      do
      {
        // A null scalar means the tab holds a 2D point, so the point and its point deviation are
        // added instead.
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
    else
    {
      // Zeroed clones act as the standard deviation, so every scalar deviation uses the beam
      // area's unit format and every point deviation uses the centroid's.
      uDouble ud = im.getdBeamArea().clone();           ud.set(0);
      uPoint2D up = im.getpCentroid().clone();          up.setX(0); up.setY(0);
      // Each addVUS call sets properties named after the metric, with _value, _unit and _stddev
      // suffixes.
      addVUS( im.getdBeamArea(), ud );
      addVUS( im.getdCrossMoment(), ud );
      addVUS( im.getdEllipseTilt(), ud );
      addVUS( im.getdElliptisity(), ud );
      addVUS( im.getdPeakIntensity(), ud );
      addVUS( im.getdTotalIntensity(), ud );
      addVUS( im.getdXCutCount(), ud );
      addVUS( im.getdYCutCount(), ud );
      addVUS( im.getpCentroid(), up );
      addVUS( im.getp2ndBeamWidth(), up );
      addVUS( im.getp2ndBeamWidthUnits(), up );
      addVUS( im.getpGaussianFit(), up );
      addVUS( im.getpFirstMoment(), up );
      addVUS( im.getpSecondMoment(), up );
      addVUS( im.getdEntropy(), ud );
      addVUS( im.getpKnifeDiam(), up );
      addVUS( im.getdPowerEnergy(), ud );

      // The current-metrics path always reports a single frame.
      addReportProperty("framesavg", "1" );
    }
  }

  /**
   * Relative path, resolved against the working directory.
   */
  public File getReportXMLFile()
  {
    return new File("ReportIsoShort.xml");
  }

  /**
   * Called from the base constructor; every value reaches the report through properties, so the
   * table has no rows.
   */
  public TableModel getReportTable()
  {
    // The short form carries all of its data as report properties, so the table is empty
    Object[][] data =
        {
        };

    // The column names are still supplied, so the report gets a model with a defined structure.
    String[] colNames = { "property", "value", "unit" };
    return new DefaultTableModel(data, colNames );
  }

}
