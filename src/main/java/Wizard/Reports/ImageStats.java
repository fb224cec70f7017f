/*
 * Builds a one-image report of the current beam measurements. The ReportBase constructor runs
 * first: it parses ReportImageStats.xml and takes its data from getReportTable, which reads the
 * app's current metrics. This constructor then adds the 8-bit false-colour image and the input,
 * resolution and bit-depth strings as named report properties.
 */
package Wizard.Reports;

import Science.ImageMetrics;
import Science.ImageStore;

import java.io.File;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import talneLin.app;

/**
 * Produces a report summarizing the beamwidths on an image.
 *
 */


public class ImageStats extends ReportBase
{
	  public ImageStats()
	  {
		    //////////////////////////////
		    // Add the image to the report
		    //
		    ImageStore is = app.kApp.getStore();
		    // Runs after the base constructor, so the report definition is already parsed and can
		    // accept the image property.
		    addReportImage("false_color_laser_beam", is.get8BitImage().getBI() );
		    
			addReportProperty("input", app.kApp._rs.getInputString());
			addReportProperty("resolution", app.kApp._rs.getSizeString());
			addReportProperty("bitdepth", app.kApp._rs.getBitDepthString());
	  }

	  public File getReportXMLFile()
	  {
		    // Relative path, so it is resolved against the process's working directory.
		    return new File("ReportImageStats.xml");
	  }

	  /**
	   * Called from the ReportBase constructor, before this class's constructor body runs.
	   */
	  public TableModel getReportTable()
	  {
		    ////////////////
		    // Gather up the other items
		    //
		    ImageMetrics im = app.kApp.getMetrics();
		    // Eight scalar rows from addD (name, formatted value, unit), then six point rows from
		    // addP. A point row's unit column is, for example, "(mm, mm)" for unit "mm", and empty
		    // when the unit string is one character or shorter.
		    Object[][] data =
		      {
		        addD( im.getdBeamArea() ),
		        addD( im.getdCrossMoment() ),
		        addD( im.getdEllipseTilt() ),
		        addD( im.getdElliptisity() ),
		        addD( im.getdPeakIntensity() ),
		        addD( im.getdTotalIntensity() ),
		        addD( im.getdXCutCount() ),
		        addD( im.getdYCutCount() ),
		        addP( im.getpCentroid() ),
		        addP( im.getp2ndBeamWidth() ),
		        addP( im.getp2ndBeamWidthUnits() ),
		        addP( im.getpGaussianFit() ),
		        addP( im.getpFirstMoment() ),
		        addP( im.getpSecondMoment() )
		      };

		    // Three column names to match the three elements of each row.
		    String[] colNames = { "property", "value", "unit" };
		    return new DefaultTableModel(data, colNames );			
	  }
	
}
