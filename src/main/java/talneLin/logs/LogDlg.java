/*
 * Hosts the non-modal Logs dialog, with one tab per beam metric, and acts as a data collector for
 * it. While registered with the app, each NewData event calls onTag. When an outside observer was
 * attached through start(o, n), the event is also forwarded and counted, and after n forwarded
 * events SequenceFinished is fired and logging stops. onStart toggles the run state, registering
 * with or leaving the app according to isStop().
 */
package talneLin.logs;

import Science.DataCollection.DataCollector;
import Science.DataCollection.DataEvents;
import Science.DataCollection.DataObservable;

import Util.prop;

import java.util.Observable;
import java.util.Observer;

import talneLin.TabDlgs.TabbedDlg;
import talneLin.app;

// ==================================================================================================================
// LogDlg
// ==================================================================================================================
public class LogDlg extends TabbedDlg implements Observer, DataCollector
{
	public LogDlg ()
	{
		super(null, "Logs" + app.kApp.getExtraTitle(), false);
		addReset();
		addSt();
		setDoNothingOnClose();
		addTab("Beam Area", null, new BeamAreaLog());
		addTab("Centroid", null, new CentroidLog());
		addTab("Ellipse Tilt", null, new EllipseTiltLog());
		addTab("Ellipticity", null, new EllipticityLog());
		addTab("2nd Moment Width", null, new BeamWidthLog());
		addTab("Gaussian Width", null, new GaussianWidthLog());
		addTab("KnifeEdge Width", null, new KnifeEdgeLog());
		addTab("Peak Intensity", null, new PeakIntensityLog());
		addTab("Power/Energy", null, new PowerLog());
		addTab("Centroid Distance", null, new CentroidDistanceLog());
		addTab("Peak Distance", null, new PeakDistanceLog());
		addTab("Total Intensity", null, new TotalIntensityLog());
		addTab("Entropy", null, new EntropyLog());
		pack();
		lrc();
		// The dialog is shown at construction only when prop.Log_Visible is set.
		if (prop.Log_Visible.getB())
		{
			setVisible(true);
		}
	}
	@Override
	public boolean onOk ()
	{
		return (false);
	}

	@Override
	public boolean onCancel ()
	{
		return (false);
	}
	private int	_iCount	=	0,	_iThreshold	=	0;

	public void clear ()
	{
		onReset();
	}
	public void update (Observable o, Object arg)
	{
		if ((DataEvents) arg == DataEvents.NewData)
		{
			onTag();
			if (_ob.countObservers() > 0)
			{
				_ob.notifyObservers(DataEvents.NewData);
				// Only forwarded events count: with a threshold of 3 the third one fires
				// SequenceFinished, and a threshold of 0 or less ends on the first.
				if (++_iCount >= _iThreshold)
				{
					_ob.fire(DataEvents.SequenceFinished);
					stop();
				}
			}
		}
	}
	@Override
	public void onReset ()
	{
		super.onReset();
		_iCount	=	0;
	}
	@Override
	public void onStart ()
	{
		super.onStart();
		if (isStop())
		{
			app.kApp.start(this, -1);
		}
		else
		{
			app.kApp.removeObserver(this);
		}
	}
	private DataObservable	_ob	=	new DataObservable();

	/**
	 * start, start(o, n) and stop each call onStart only when isStop() is in the state they
	 * expect, so repeated calls do not toggle logging back.
	 */
	public void start ()
	{
		if (isStop() == false)
		{
			onStart();
		}
	}
	public void start (Observer o, int iThreshold)
	{
		if (isStop() == false)
		{
			_iThreshold	=	iThreshold;
			_iCount	=	0;
			_ob.deleteObservers();
			_ob.addObserver(o);
			onReset();						// start from a cleared log
			onStart();
		}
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
		if (isStop())
			onStart();
	}
}
