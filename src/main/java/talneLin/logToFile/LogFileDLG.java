/*
 * Appends one row of ROI measurements to a log file for each accepted NewData event from the app.
 * The constructor subscribes to app.kApp. SetLogFile, called directly or through getFile, opens
 * the writer and declares the columns. After that, update throttles events by
 * prop.LoggingInterval, forwards them to its own observers and writes a time-stamped row. Headers
 * and row values come from matching loops (Time, then DataTableDoubles, then DataTablePoints, each
 * for ROI 1 up to the active count), so the two must change together.
 */
package talneLin.logToFile;

import Science.DataCollection.DataCollector;
import Science.DataCollection.DataEvents;
import Science.DataCollection.DataObservable;

import Util.prop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import talneLin.app;
import talneLin.dataTable.DataTableDoubles;
import talneLin.dataTable.DataTablePoints;

public class LogFileDLG
			implements Observer, DataCollector
{
	static Logger	_logger	=	Logger.getLogger(LogFileDLG.class);

	private JTextField	_fileName	=	new JTextField(30);
	private String		_strFile	=	null;
	/**
	 * Stays null until a file is chosen; update skips writing while it is null.
	 */
	private DataStreamWriter _out = null;

	public LogFileDLG ()
	{
		app.kApp.addObserver(this);
	}

	// ----------------------------------------------
	// opens the writer and adds one column per logged value and ROI
	// ----------------------------------------------
	public void SetLogFile (String strFile)
	{
		_strFile = strFile;
		_fileName.setText(_strFile);
		// The column order fixed here must match the order of values in update. Headers use the
		// active ROI count read now, while rows use the count read at each event.
		_out = DataStreamWriterFactory.createDataWriter(_strFile,true);
		_out.addDataSeries("Time");

		for(DataTableDoubles d : DataTableDoubles.values())
		{
			// Runs i from 1 to getActive() inclusive: with 2 active ROIs, an entry named Area adds
			// Area1 and Area2, and with none active it adds nothing.
			for(int i = 1; i < app.kApp.getROIList()
					.getActive() + 1 ; i++)
			{
				_out.addDataSeries(d.getName() + i);
			}
		}

		for(DataTablePoints d : DataTablePoints.values())
		{
			for(int i = 1; i < app.kApp.getROIList()
				.getActive() + 1 ; i++)
			{
				_out.addDataSeries(d.getName() + i + " x");
				_out.addDataSeries(d.getName() + i + " y");
			}
		}
	}
	// ----------------------------------------------
	// asks the user for the log file
	// ----------------------------------------------
	public void getFile ()
	{
		JFileChooser chooser	=	new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle("Save logging data to this file!");
		int returnVal	=	chooser.showSaveDialog(app.kApp);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f	=	chooser.getSelectedFile();
			_strFile	=	f.getAbsolutePath();
			SetLogFile(_strFile);
		}
		else
		{
			// Cancelling clears the path, the field and the writer, so update still notifies
			// observers but writes no rows.
			_strFile	=	null;
			_fileName.setText(_strFile);
			_out	=	null;
		}
	}
	public String getTimeString ()
	{
		Calendar date	=	Calendar.getInstance();
		Date d	=	date.getTime();
		// Time of day to the millisecond, such as 14:03:07.250, with no date part.
		SimpleDateFormat df	=	new SimpleDateFormat("HH:mm:ss.SSS");
		return (df.format(d));
	}
	public void clear ()
	{
	}
	/**
	 * Time of the last accepted NewData event; it is set at construction, so an event arriving
	 * within one interval of construction is dropped too.
	 */
	private long	_lnano	=	System.nanoTime();

	public void update (Observable o, Object arg)
	{
		{	// throttle the rate of updates.
			// Interval in seconds; 0 or less turns throttling off. With 0.5, updates closer than
			// 500 ms to the last accepted one are dropped. Only NewData events count.
			double	di	=	prop.LoggingInterval.getD();
			if (di > 0 && (DataEvents) arg == DataEvents.NewData)
			{
				long	lnano	=	System.nanoTime();
				// Nanoseconds to seconds: a gap of 300,000,000 ns gives 0.3, which is below an
				// interval of 0.5, so the event is ignored and _lnano keeps its value.
				double	d	=	(lnano - _lnano) * 1.0e-9;
				if (d < di)
					return;
				_lnano	=	lnano;
			}
		}
		// Forwarding and writing both need the logging switch on, and throttled events reach
		// neither.
		if (prop.LogToFileOnOff.getB()
		&&  (DataEvents) arg == DataEvents.NewData)
		{
			if (_ob.countObservers() > 0)
				_ob.notifyObservers(DataEvents.NewData);
			if (_out != null)
			{
				_out.setDataValue(getTimeString());

				for(DataTableDoubles d : DataTableDoubles.values())
				{
					for(int i = 1; i < app.kApp.getROIList()
							.getActive() + 1 ; i++)
					{
						String str = d.getD(i).unit().fmt().toString(
								d.getD(i));
						_out.setDataValue(str);
					}
				}

				for(DataTablePoints d : DataTablePoints.values())
				{
					for(int i = 1; i < app.kApp.getROIList()
						.getActive() + 1 ; i++)
					{
						// X then y, matching the " x" and " y" header pair.
						String str = d.getP(i).unit().fmt().toString(
							d.getP(i)._getX());
						_out.setDataValue(str);
						String str2 = d.getP(i).unit().fmt().toString(
							d.getP(i)._getY());
						_out.setDataValue(str2);
					}
				}
				// Emits the buffered row, then empties the buffer for the next event.
				_out.writeDataSet();
				_out.clear();
			}
		}
	}
	private DataObservable			_ob		=	new DataObservable();

	public void start ()
	{
	
	}
	/**
	 * Keeps only the given observer; iThreshold is not used here.
	 */
	public void start (Observer o, int iThreshold)
	{
		// replace any previous observer with this one
		_ob.deleteObservers();
		_ob.addObserver(o);
	}
	public void	addObserver (Observer o)
	{
		_ob.addObserver(o);
	}
	public void removeObserver (Observer o)
	{
		_ob.deleteObserver(o);
	}

	public void pause ()
	{
		app.kApp.pause();
	}
	public void stop ()
	{
	
	}
}
