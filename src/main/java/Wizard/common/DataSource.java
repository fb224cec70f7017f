/*
 * A wizard page where the user picks whether report data comes from the on-screen image or from
 * the log window. Each radio button writes "cur" or "log" into wizProps.useCurrOrLog as soon as it
 * is clicked, and init selects the button that matches the stored value.
 */
package Wizard.common;

import Wizard.wizColLayout;
import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class DataSource extends wizPage
{
	private JRadioButton	_btCurr	= new JRadioButton( "Use current image" );
	private JRadioButton	_btLog	= new JRadioButton( "Use log information" );

	public DataSource()
	{
		super( "Data Source", "Data source" );

		// do the radio buttons
		ButtonGroup		group	= new ButtonGroup();
		// The group allows only one of the two buttons to be selected at a time.
		group.add( _btCurr );
		group.add( _btLog );

		// setup the layout for the GUI
		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		setLayout( new wizColLayout() );

		// add GUI elements
		add( getTitlePanel( "Set Data Collection" ) );

		add( getPanel( "<html>There are two places to gather data for the report.<br>" +
					   "First, with the button just below, you can choose the image<br>" +
					   "visible on screen as the source of the laser beam data<br>" +
					   "for the report." ) );
		_btCurr.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Stored as soon as the button is clicked, so finish has nothing to save.
				wizProps.useCurrOrLog.set( "cur" );
			}
		} );
		add( _btCurr );

		add( Box.createRigidArea( new Dimension( 10, 10 ) ) );

		add( getPanel( "<html>A more robust data collection method is to use the<br>" +
					   "data in the log window.  This will provide data over many shots<br>" +
					   "and will include averages and standard deviations.  The button<br>" +
					   "just below will select this option." ) );
		_btLog.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				wizProps.useCurrOrLog.set( "log" );
			}
		} );
		add( _btLog );

		setVisible( true );
	}

	/**
	 * Restores the selection from wizProps. Any stored value other than "log" selects the
	 * current-image button, and the page is then marked as visited.
	 */
	public void init()
	{
		if ( wizProps.useCurrOrLog.get().equals( "log" ) )
			_btLog.setSelected( true );
		else
			_btCurr.setSelected( true );
		setVisited( true );
	}

	public void finish()
	{
	}
}
