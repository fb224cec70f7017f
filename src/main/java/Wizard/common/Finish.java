/*
 * A closing wizard page with one button. The button asks for a file through Save.doit and writes
 * all wizProps values to the chosen path, so they can be loaded again later from the Intro page.
 */
package Wizard.common;

import Util.FileIO.Save;

import Wizard.wizColLayout;
import Wizard.wizFileFilter;
import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import talneLin.app;

public class Finish extends wizPage
{
	private JButton	_bt	= new JButton( "Save Wizard properties to file" );

	public Finish()
	{
		super( "Finish", "Finish" );

		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		setLayout( new wizColLayout() );

		add( getTitlePanel( "Finish and Save Defaults" ) );
		add( getPanel( "<html>You can now save the properties entered in this Wizard." +
					   "<br>This is not required, but if you use the Wizards often, then<br>" +
					   "you can save a lot of time by loading the data from file and<br>" +
					   "only make changes where necessary." ) );

		_bt.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Whatever path Save.doit returns is passed straight to wizProps.save.
				String	s	= Save.doit( app.kApp, new wizFileFilter() );
				wizProps.save( s );
			}
		} );
		add( _bt );

		setVisible( true );
	}

	/**
	 * Only marks the page visited; saving happens only when the button is used.
	 */
	public void init()
	{
		setVisited( true );
	}

	public void finish()
	{
	}
}
