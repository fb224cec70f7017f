package Wizard.Reports;

import Science.Units.uDouble;
import Science.Units.uPoint2D;

import Util.prop;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;
import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.modules.output.pageable.base.PageableReportProcessor;
import org.jfree.report.modules.output.pageable.pdf.PDFOutputTarget;
import org.jfree.report.modules.parser.base.ReportGenerator;
import org.jfree.ui.RefineryUtilities;
import org.jfree.util.Configuration;
import org.jfree.util.WaitingImageObserver;

import talneLin.StdDlg.ErrorDlg;
import talneLin.app;

/**
 * The base report class.  It handles the idea that the report is contained in
 * an XML file that defines the look of the completed report.
 * 
 * With the completion above, the adding of specific properties and images can
 * be added to the report be defining the name of the item in the report, and
 * then supplying the appropriate object.
 * 
 * Once construction is done, the report is shown in a preview dialog or
 * saved as a PDF file.
 *
 */


public abstract class ReportBase
{
	/**
	 * This is set only by a successful parse in the constructor. Every add method and showReport
	 * dereferences it.
	 */
	private JFreeReport _report = null;
	
	/** Logger for this class */
	static Logger _logger = Logger.getLogger(ReportBase.class);

	/**
	 * Creates the report from the XML definition file and the table data
	 * supplied by the subclass.
	 */

	public ReportBase()
	{
		//////////////////////
		// Parse the supplied report file
		//
		try
		{		    
		  // The report engine must be booted before ReportGenerator parses a definition.
		  JFreeReportBoot.getInstance().start();
		}
		catch( Exception e )
		{
			// Failures are logged only in debug mode, through a socket appender on localhost:4445.
			// The appender is attached just for this message and removed again.
			if( prop.Debug.getB())
			{
		        SocketAppender sa = new SocketAppender("localhost", 4445);
		        _logger.addAppender(sa);
		          _logger.error(e.toString());
		          _logger.removeAppender(sa);
		          sa.close();
			}
		}

		////////////
		TableModel myData = getReportTable();
		// Both abstract methods run here, during super(), before any subclass field initializers
		// or constructor body. Overrides must rely only on global state.
		File file = getReportXMLFile();

		try
		{
			ReportGenerator gen = ReportGenerator.getInstance();
			// If parsing fails, the error is thrown on, so no report is left without its
			// definition.
			_report = gen.parseReport(file);
			_report.setData(myData);
		}
		catch( Exception e )
		{
			if( prop.Debug.getB())
			{
		        SocketAppender sa = new SocketAppender("localhost", 4445);
		        _logger.addAppender(sa);
		          _logger.error(e.toString());
		          _logger.removeAppender(sa);
		          sa.close();
			}
			throw new IllegalStateException("Cannot read the report definition " + file, e);
		}
	}


	/**
	 * From the properties in the table, associate the {name} with the value given
	 */

	public void addReportProperty(String strProp, String strValue)
	{
		_report.setProperty(strProp, strValue);
		// Marking the property puts it into the report's data row, so elements in the XML can
		// refer to it by name.
		_report.setPropertyMarked(strProp, true);
	}

	/**
	 * From the properties in the table, associate the {name} with the image path
	 */

	public void addReportImage(String strProp, String imgPath)
	{
	  // An empty path adds nothing. A null path throws here.
	  if( imgPath.length() != 0 )
	  {
	    try
	    {
	      Toolkit toolkit = Toolkit.getDefaultToolkit();
	      Image image;
	      // A path that exists on disk is loaded as a file. Anything else is parsed as a URL, and
	      // a malformed one ends in the catch below.
	      if (new File(imgPath).exists())
	      {
	          image = toolkit.getImage(imgPath);
	      }
	      else
	      {
	          image = toolkit.getImage(new URL(imgPath));
	      }

	      // Toolkit.getImage loads in the background, so this blocks until the pixels are ready
	      // before the image goes into the report.
	      WaitingImageObserver wio = new WaitingImageObserver(image);
	      wio.waitImageLoaded();
	      addReportImage(strProp, image);
	    }
	    catch( Exception e )
	    {
	      // A missing image is dropped without a message unless debug mode is on.
	      if( prop.Debug.getB())
	      {
	        SocketAppender sa = new SocketAppender("localhost", 4445);
	        _logger.addAppender(sa);
	          _logger.error("Cannot find Image file or URL = " + imgPath + " ; error=" + e );
	          _logger.removeAppender(sa);
	          sa.close();
	      }
	    }
	  }
	}

	/**
	 * From the properties in the table, associate the {name} with the image supplied
	 */

	public void addReportImage(String strProp, Image img)
	{
		_report.setProperty(strProp, img);
		_report.setPropertyMarked(strProp, true);
	}

	/**
	 * From the properties in the table, associate the {name} with the object value
	 */
	
	public void addReportObject(String strProp, Object obj)
	{
		_report.setProperty(strProp, obj);
		_report.setPropertyMarked(strProp, true);
	}

	
	/**
	 * With all of the properties and images set up correctly, this function shows the
	 * completed report, and gives the user a chance to see how it looks.  If a file
	 * name is given, the report is saved as a PDF instead.
	 */

	public void showReport(String filePDF)
	{
		// A non-empty name writes a PDF. An empty name opens the preview dialog. The name must not
		// be null.
		if( filePDF.length() > 0 )
		{
			savePDF( filePDF );
		}
		else
		{
			try
			{
				final PreviewDialog dialog = new PreviewDialog(_report);
				dialog.getBase().setToolbarFloatable(true);
				dialog.pack();
				RefineryUtilities.centerFrameOnScreen(dialog);
				dialog.setVisible(true);
				dialog.requestFocus();
			}
			catch (Exception e)
			{
			  // Preview errors are shown to the user, while PDF errors only go to stderr.
			  ErrorDlg.showDlg( app.kApp, "Error: " +  e.getClass().getName(), e.getMessage(), null );
			}
		}
	}

	/**
	 * The PDF will be written to the file name given.
	 * 
	 * @param fileName
	 * @return true on success
	 */

	public boolean savePDF( String fileName )
	{
	  OutputStream out = null;
	        try
	        {
	            // If the file cannot be opened, out stays null, and the close in the finally block
	            // ends in its catch.
	            out = new BufferedOutputStream(new FileOutputStream(new File(fileName)));
	            Configuration cf = _report.getReportConfiguration();

	            final PDFOutputTarget target = new PDFOutputTarget(out);
	            // Fonts are embedded so the PDF renders the same without the fonts installed.
	            target.setEmbedFonts(true);
	            target.configure(cf);
	            target.configure(_report.getReportConfiguration());

	            // The target has to be open before the processor writes pages, and it is closed
	            // right after.
	            target.open();
	            final PageableReportProcessor proc = new PageableReportProcessor(_report);
	            proc.setOutputTarget(target);
	            proc.processReport();
	            target.close();
	        }
	        catch (Exception e)
	        {
	            System.err.println("Writing PDF failed.");
	            System.err.println(e.toString());
	            // The finally block still runs and closes the stream before false is returned.
	            return false;
	        }
	        finally
	        {
	            try
	            {
	                out.close();
	            }
	            catch (Exception e)
	            {
	                System.err.println("Saving PDF failed.");
	                System.err.println(e.toString());
	            }
	        }

	        return true;
	}

	/**
	 * The file containing where the XML holding the file syntax for the report
	 * and what data is to be used resides.
	 */

	public abstract File getReportXMLFile();

	/**
	 * The file containing the table to be used.  JFreeReport only takes
	 * a TableModel as the source of the data.
	 */

	public abstract TableModel getReportTable();

	/********************************************
	 * Support functions
	 *
	 */

	/**
	 * Adds a row for a uDouble.  The order is name, value, unit
	 */

	public Object[] addD(uDouble ud)
	{
		// The row has three cells that match the "property", "value", "unit" columns.
		Object[] d = { ud.name(), ud.unit().fmt().toString(ud), ud.unit().toString() };
		return d;
	}

	/**
	 * Adds a row for a 2D uPoint.  The order is name, x,y, unit
	 */

	public Object[] addP(uPoint2D up)
	{
		// The unit cell is doubled for the two axes only when the unit string is longer than one
		// character, e.g. "mm" gives "(mm, mm)". A one-character unit gives an empty cell.
		Object[] d = { up.name(),
				  up.unit().fmt().toString(up),
				  ( up.unit().toString().length() > 1 ? "(" + up.unit().toString() + ", " + up.unit().toString() + ")" : "" ) };
		return d;
	}


	/**
	 * Adds a row for a uDouble and associated standard deviation.  The order is name, value, stdDev, unit
	 */

	public Object[] addDU(uDouble ud, double std)
	{
		// The row has four cells, with the standard deviation as a raw double, e.g. 0.5 gives
		// "0.5", not run through the unit's formatter.
		Object[] d = { ud.name(), ud.unit().fmt().toString(ud), Double.toString(std), ud.unit().toString() };
		return d;
	}

	/**
	 * Adds a row for a 2D uPoint and associated standard deviations.  The order is name, x,y, stdDev, unit
	 */

	public Object[] addPU(uPoint2D up, double std)
	{
		Object[] d = { up.name(),
					up.unit().fmt().toString(up),
					Double.toString(std),
					( up.unit().toString().length() > 1 ? "(" + up.unit().toString() + ", " + up.unit().toString() + ")" : "" ) };
		return d;
	}
	
	/**
	 * Adds the value and said unit to the property as a pure string.  Also the standard
	 * deviation, formatted with its own unit.
	 * @param ud
	 * @param udStdDev
	 */
	
	public void addVUS( uDouble ud, uDouble udStdDev )
	{
		// The property keys come from the value's name, e.g. a name "area" gives "area_value",
		// "area_unit" and "area_stddev". Adding the same name again overwrites them.
		addReportProperty(ud.name() + "_value", ud.unit().fmt().toString(ud) );
		addReportProperty(ud.name() + "_unit", ud.unit().toString() );

		// The standard deviation goes through its own unit's formatter, which can differ from the
		// value's.
		addReportProperty(ud.name() + "_stddev", udStdDev.unit().fmt().toString(udStdDev) );
	}

	/**
	 * Adds the value and said unit to the property as a pure string.  Also the standard
	 * deviation, formatted with its own unit.
	 * @param up
	 * @param upStdDev
	 */
	
	public void addVUS( uPoint2D up, uPoint2D upStdDev )
	{
		addReportProperty(up.name() + "_value", up.unit().fmt().toString(up) );
		// As in addP, the unit is "(u, u)" only when it is longer than one character. Otherwise it
		// is empty.
		addReportProperty(up.name() + "_unit",
				( up.unit().toString().length() > 1 ? "(" + up.unit().toString() + ", " + up.unit().toString() + ")" : "" ) );
		addReportProperty(up.name() + "_stddev", upStdDev.unit().fmt().toString(upStdDev) );
	}
	
}
