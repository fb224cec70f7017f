/*
 * Shared store for report values: one static Properties table holds them under each constant's
 * name, get falls back to the constant's default, and set and load notify observers through one
 * shared observable. Wizards bracket their use with init() and uninit(), a reference count that
 * decides when observers are dropped and whether isOKToLoad allows a load.
 */
package Wizard;

import Science.DataCollection.DataObservable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observer;
import java.util.Properties;

/**
 * The values that the wizards gather for the reports. Each constant's exact name is its key in a
 * saved file, and its argument is the default. The values outlive a wizard, so the network
 * commands can set them with no wizard open.
 */
public enum wizProps
{
	name					( "" ),
	organization			( "" ),
	laserType				( "" ),
	laserManufacturer		( "" ),
	laserModel				( "" ),
	laserSN					( "" ),
	wavelength				( "" ),
	wavelengthunits			( "n" ),
	polarization			( "" ),
	powerORenergyOutput		( "" ),
	currentOTenergyInput	( "" ),
	aperatureSetting		( "" ),
	pulseRepRate			( "" ),
	referencePlane			( "" ),
	labSystemXYZ			( "" ),
	azimuthAngle			( "" ),
	focallength				( "" ),
	focallengthunits		( "m" ),
	useCurrOrLog			( "cur" );

	private String _defValue;
	private static Properties properties = new Properties();
	private static DataObservable _ob = new DataObservable();
	/**
	 * How many wizards are open; they share the values.
	 */
	private static int _iUsers = 0;

	wizProps(String defValue)
	{
		_defValue = defValue;
	}

	public String get()
	{
		// An absent key gives the default, so wavelengthunits reads "n" until something is set.
		return properties.getProperty(toString(), _defValue);
	}

	public void set(String s)
	{
		properties.setProperty(toString(), s);
		// Observers receive the changed constant as the argument; load sends null instead, meaning
		// any value may have changed.
		_ob.fire(this);
	}

	/**
	 * Unknown names give null.
	 */
	public static wizProps fromName(String s)
	{
		for (wizProps p : wizProps.values())
		{
			// Matching ignores case, so "WAVELENGTH" finds wavelength.
			if (p.toString().equalsIgnoreCase(s))
			{
				return p;
			}
		}
		return null;
	}

	public static void addObserver(Observer o)
	{
		_ob.addObserver(o);
	}

	public static synchronized void init()
	{
		_iUsers++;
	}

	/**
	 * When the last wizard closes, its summaries stop observing.
	 */
	public static synchronized void uninit()
	{
		// The count never goes below zero, so an extra uninit only clears the observers again.
		if (_iUsers > 0)
			_iUsers--;
		if (_iUsers == 0)
			_ob.deleteObservers();
	}

	/**
	 * A file may be loaded only while no other wizard is using the values.
	 */
	public static synchronized boolean isOKToLoad()
	{
		return _iUsers <= 1;
	}

	/**
	 * Keys absent from the file keep their values. No name (a cancelled dialog) loads nothing.
	 */
	public static void load(String strFile)
	{
		if (strFile == null || strFile.length() == 0)
			return;
		try
		{
			InputStream stream = new FileInputStream(strFile);
			properties.load(stream);
			stream.close();
		}
		catch (Exception e)
		{
			System.out.println("cannot load in wizProps, " + e.getMessage());
		}
		// Observers are notified even when the read failed and nothing changed.
		_ob.fire(null);
	}

	public static void save(String strFile)
	{
		if (strFile == null)
			return;
		try
		{
			Properties out = new Properties();
			for (wizProps p : wizProps.values())
				out.setProperty(p.toString(), p.get());
			OutputStream stream = new FileOutputStream(strFile);
			out.store(stream, "___Wizard Properties___");
			stream.close();
		}
		catch (Exception e)
		{
			System.out.println("cannot save in wizProps, " + e.getMessage());
		}
	}
}
