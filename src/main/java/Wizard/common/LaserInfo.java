/*
 * A wizard page for laser characteristics: wavelength, polarization, output power or energy, input
 * current or energy, aperture setting and pulse repetition rate. Each text field maps to one
 * wizProps entry. init loads the fields from wizProps whenever the page is entered, and finish
 * writes the typed text back, where the report and summary classes read it.
 */
package Wizard.common;

import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class LaserInfo extends wizPage
{
	private JTextField	_tbWavelength;
	private JTextField	_tbPolarization;
	private JTextField	_tbPowerorEnergyOUT;
	private JTextField	_tbCurrentorEnergyIN;
	private JTextField	_tbAperture;
	private JTextField	_tbPulseRepRate;

	public LaserInfo()
	{
		super( "Laser Info", "Laser Properties" );

		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

		setLayout( new BorderLayout() );

		JPanel	jp	= new JPanel();
		// Seven rows: the title plus six fields. Adding a field without raising this count would
		// squeeze the grid.
		jp.setLayout( new GridLayout( 7, 1 ) );

		jp.add( getTitlePanel( "Enter the laser characteristics below." ) );

		_tbWavelength	= getJTextField( 20, true );
		// The wavelength units prefix is read once, when the page is built, to form the label.
		jp.add( getPanel( "Wavelength (" + wizProps.wavelengthunits.get() + "m)", _tbWavelength ) );

		_tbPolarization	= getJTextField( 20, true );
		jp.add( getPanel( "Polarization", _tbPolarization ) );

		_tbPowerorEnergyOUT	= getJTextField( 20, true );
		jp.add( getPanel( "Power or Energy Output", _tbPowerorEnergyOUT ) );

		_tbCurrentorEnergyIN	= getJTextField( 20, true );
		jp.add( getPanel( "Current or Energy Input", _tbCurrentorEnergyIN ) );

		_tbAperture	= getJTextField( 20, true );
		jp.add( getPanel( "Aperature Setting", _tbAperture ) );

		_tbPulseRepRate	= getJTextField( 20, true );
		jp.add( getPanel( "Pulsed Repetition Rate", _tbPulseRepRate ) );

		add( jp, BorderLayout.NORTH );

		setVisible( true );
	}

	/**
	 * The page is marked visited, then every field is refreshed from wizProps, so values loaded on
	 * the Intro page show up here.
	 */
	public void init()
	{
		setVisited( true );

		_tbWavelength.setText( wizProps.wavelength.get() );
		_tbPolarization.setText( wizProps.polarization.get());
		_tbPowerorEnergyOUT.setText( wizProps.powerORenergyOutput.get());
		_tbCurrentorEnergyIN.setText( wizProps.currentOTenergyInput.get());
		_tbAperture.setText( wizProps.aperatureSetting.get());
		_tbPulseRepRate.setText( wizProps.pulseRepRate.get());
	}

	/**
	 * Text is stored as typed, with no numeric check, so the report receives exactly what the user
	 * entered.
	 */
	public void finish()
	{
		wizProps.wavelength.set( _tbWavelength.getText() );
		wizProps.polarization.set( _tbPolarization.getText() );
		wizProps.powerORenergyOutput.set( _tbPowerorEnergyOUT.getText() );
		wizProps.currentOTenergyInput.set( _tbCurrentorEnergyIN.getText() );
		wizProps.aperatureSetting.set( _tbAperture.getText() );
		wizProps.pulseRepRate.set( _tbPulseRepRate.getText() );
	}
}
