/*
 * A read-only summary page that shows the stored wizard values as labelled lines: date, user,
 * organisation, laser, model, serial number and data source. It registers itself as an observer of
 * wizProps, so every notification re-reads all values through update. The same keys are used when
 * a label is created and when it is refreshed, so renaming one side breaks the refresh. When the
 * flag is set, wavelength and focal-length lines are added too.
 */
package Wizard.common;

import Wizard.wizColLayout;
import Wizard.wizProps;
import Wizard.wizSummary;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class BasicSummary extends wizSummary implements Observer
{
	/**
	 * Chosen once at construction; it decides whether the wavelength and focal-length labels exist
	 * and whether update touches them.
	 */
	private boolean			_bFLW;

	public BasicSummary( boolean FLW )
	{
		super( "BasicSummary", "Summary" );
		_bFLW	= FLW;

		wizProps.addObserver( this );

		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		JPanel	core	= getCorePanel();
		core.setLayout( new wizColLayout() );

		core.add( getTitlePanel( "Summary" ) );

		core.add( getLabel( "date", getDateString() ) );
		core.add( getLabel( "user", wizProps.name.get() ) );
		core.add( getLabel( "org", wizProps.organization.get() ) );
		core.add( getLabel( "laser", wizProps.laserManufacturer.get() ) );
		core.add( getLabel( "model", wizProps.laserModel.get() ) );
		core.add( getLabel( "S/N", wizProps.laserSN.get() ) );

		// Any value other than "log", including "cur", is shown as current data.
		if ( wizProps.useCurrOrLog.get().equals( "log" ) )
			core.add( getLabel( "data source", "logged data" ) );
		else
			core.add( getLabel( "data source", "current data" ) );

		if ( _bFLW ) {
			// The units prefix is placed before "m"; for example, "633" and "n" become "lambda:
			// 633nm".
			core.add( getLabel( "wavelength", "lambda: " + wizProps.wavelength.get() +
								wizProps.wavelengthunits.get() + "m" ) );
			core.add( getLabel( "focal length", "fl: " + wizProps.focallength.get() +
								wizProps.focallengthunits.get() + "m" ) );
		}
		setVisible( true );
	}

	/**
	 * Called on each wizProps change and rewrites every label with current values, including a
	 * fresh date string.
	 */
	public void update( Observable ob, Object o )
	{
		update( "date", getDateString() );
		update( "user", wizProps.name.get() );
		update( "org", wizProps.organization.get() );
		update( "laser", wizProps.laserManufacturer.get() );
		update( "model", wizProps.laserModel.get() );
		update( "S/N", wizProps.laserSN.get() );

		if ( wizProps.useCurrOrLog.get().equals( "log" ) )
			update( "data source", "logged data" );
		else
			update( "data source", "current data" );

		if ( _bFLW ) {
			update( "wavelength", "lambda: " + wizProps.wavelength.get() +
					wizProps.wavelengthunits.get() + "m" );
			update( "focal length", "fl: " + wizProps.focallength.get() + wizProps.focallengthunits.get() +
					"m" );
		}
	}

	/**
	 * Nothing to load or save, because the display is kept current through the observer.
	 */
	public void init()
	{
	}

	public void finish()
	{
	}
}
