/*
 * The opening wizard page. It loads wizProps from a file the user picks, and it can remember that
 * file as the default. prop.wizLoadDefault holds the checkbox state as "true" or "false", and
 * prop.wizPropFile holds the default path. At construction, if the flag is set, the remembered
 * file is loaded, provided wizProps.isOKToLoad() allows it.
 */
package Wizard.common;

import Util.FileIO.Open;
import Util.prop;

import Wizard.wizColLayout;
import Wizard.wizFileFilter;
import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.border.EmptyBorder;

import talneLin.app;

public class Intro extends wizPage
{
	private JButton		_bt	= new JButton( "Load Wizard properties from file" );
	private JCheckBox	_cb	= new JCheckBox( "Load this file as default!" );
	/**
	 * The path most recently loaded through the button; it stays null until a file is picked.
	 */
	private String		_strFile	= null;

	public Intro( String strReport )
	{
		super( "Introduction", "Introduction" );

		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		setLayout( new wizColLayout() );

		add( getTitlePanel( "Introduction and Defaults Loading" ) );
		add( getPanel( "<html>" + strReport + "<br>" +
					   "<br>" +
					   "The Wizard first gathers information about the user and the<br>" +
					   "laser followed by collecting data and finally selecting the<br>" +
					   "report format.<br>" +
					   "<br>" +
					   "Default settings and information can be loaded from a<br>" +
					   "properties file now.  At the end of the Wizard, the data can<br>" +
					   "be saved to a properties file for reuse latter.  Select one<br>" +
					   "of the previously saved properties files by clicking the<br>" +
					   "button below, or proceed to enter new information." ) );

		_bt.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				String	s	= Open.doit( app.kApp, new wizFileFilter() );
				// Cancel loads nothing and keeps the remembered file.
				if ( s == null )
					return;
				_strFile	= s;
				wizProps.load( s );
				// Saves the path at once if the box is already checked; finish covers the case
				// where it is checked afterwards.
				if ( _cb.isSelected() )
					if ( _strFile != null )
						prop.wizPropFile.set( _strFile );
			}
		} );
		add( _bt );

		// Runs when the page is built, so defaults are loaded before any later page's init copies
		// wizProps into its fields.
		if ( prop.wizLoadDefault.getB() ) {
			_cb.setSelected( true );
			if ( wizProps.isOKToLoad() )
				wizProps.load( prop.wizPropFile.get() );
		}
		_cb.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				boolean	b	= _cb.isSelected();
				// Stores the checkbox state as a string flag for the next start.
				prop.wizLoadDefault.set( Boolean.toString( b ) );
			}
		} );
		add( _cb );

		setVisible( true );
	}

	public void init()
	{
		setVisited( true );
	}

	/**
	 * If the box is checked and a file was loaded, that path becomes the default, even when the
	 * box was ticked after loading.
	 */
	public void finish()
	{
		if ( _cb.isSelected() )
			if ( _strFile != null )
				prop.wizPropFile.set( _strFile );
	}
}
