/*
 * A wizard page for user and laser identity: name, organization, laser type, manufacturer, model
 * and serial number. The fields are filled from wizProps in init and copied back in finish, and
 * BasicSummary and the report classes read those same wizProps entries.
 */
package Wizard.common;

import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class UserInfo extends wizPage
{
	private JTextField	_tbName;
	private JTextField	_tbOrg;
	private JTextField	_tbLaser;
	private JTextField	_tbManufacturer;
	private JTextField	_tbModel;
	private JTextField	_tbSN;

	public UserInfo()
	{
		super( "User Info", "User and Laser Info." );

		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

		setLayout( new BorderLayout() );

		JPanel	jp	= new JPanel();
		// Seven rows hold the title plus the six text fields.
		jp.setLayout( new GridLayout( 7, 1 ) );

		jp.add( getTitlePanel( "Enter your user and laser information below." ) );

		_tbName	= getJTextField( 20, true );
		jp.add( getPanel( "Name", _tbName ) );

		_tbOrg	= getJTextField( 20, true );
		jp.add( getPanel( "Organization", _tbOrg ) );

		_tbLaser	= getJTextField( 20, true );
		// This field is stored in wizProps.laserType, which is separate from the manufacturer
		// entry that BasicSummary labels "laser".
		jp.add( getPanel( "Laser Type", _tbLaser ) );

		_tbManufacturer	= getJTextField( 20, true );
		jp.add( getPanel( "Manufacturer", _tbManufacturer ) );

		_tbModel	= getJTextField( 20, true );
		jp.add( getPanel( "Model Number", _tbModel ) );

		_tbSN	= getJTextField( 20, true );
		jp.add( getPanel( "Serial Number", _tbSN ) );

		add( jp, BorderLayout.NORTH );

		setVisible( true );
	}

	/**
	 * Runs each time the page is shown, so values loaded from a properties file replace whatever
	 * the fields held before.
	 */
	public void init()
	{
		setVisited( true );

		_tbName.setText( wizProps.name.get() );
		_tbOrg.setText( wizProps.organization.get() );
		_tbLaser.setText( wizProps.laserType.get() );
		_tbManufacturer.setText( wizProps.laserManufacturer.get() );
		_tbModel.setText( wizProps.laserModel.get() );
		_tbSN.setText( wizProps.laserSN.get() );
	}

	/**
	 * The field text is written back unchanged; blank fields store empty strings.
	 */
	public void finish()
	{
		wizProps.name.set( _tbName.getText() );
		wizProps.organization.set( _tbOrg.getText() );
		wizProps.laserType.set( _tbLaser.getText() );
		wizProps.laserManufacturer.set( _tbManufacturer.getText() );
		wizProps.laserModel.set( _tbModel.getText() );
		wizProps.laserSN.set( _tbSN.getText() );
	}
}
