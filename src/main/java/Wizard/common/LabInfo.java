/*
 * A wizard page for lab setup: reference plane, lab XYZ system, azimuth angle, and optionally
 * focal length. init copies the wizProps values into the text fields, and finish writes the field
 * text back unchanged, with no parsing.
 */
package Wizard.common;

import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class LabInfo extends wizPage
{
	private JTextField	_tbReferencePlane;
	private JTextField	_tbLabSystemXYZ;
	private JTextField	_tbAzimuthAngle;
	private JTextField	_tbFocalLength;
	/**
	 * Set once in the constructor. The focal-length field exists only when it is true, so every
	 * use of that field is guarded by this flag.
	 */
	private boolean _bFL;

	public LabInfo(boolean bFL)
	{
		super( "Laboratory Setup Info", "Laboratory Setup" );

		_bFL = bFL;
		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		setLayout( new BorderLayout() );

		JPanel	jp	= new JPanel();
		// The row count equals the title plus the fields: 1+3=4, or 1+4=5 with focal length.
		if (!_bFL)
			jp.setLayout( new GridLayout( 4, 1 ) );
		else
			jp.setLayout( new GridLayout( 5, 1 ) );

		jp.add( getTitlePanel( "Enter the laboratory setup below." ) );

		_tbReferencePlane	= getJTextField( 20, true );
		jp.add( getPanel( "Reference Plane", _tbReferencePlane ) );

		_tbLabSystemXYZ	= getJTextField( 20, true );
		jp.add( getPanel( "Laboratory XYZ system", _tbLabSystemXYZ ) );

		_tbAzimuthAngle	= getJTextField( 20, true );
		jp.add( getPanel( "Azimuth angle", _tbAzimuthAngle ) );

		if (_bFL) {
			_tbFocalLength = getJTextField( 20, true );
			// The units prefix is read once, here, so the label does not follow later changes to
			// the units.
			jp.add( getPanel( "Focal length (" + wizProps.focallengthunits.get() + "m)", _tbFocalLength ) );
		}

		add( jp, BorderLayout.NORTH );

		setVisible( true );
	}

	/**
	 * Fills the fields from wizProps each time the page is entered.
	 */
	public void init()
	{
		setVisited( true );
		_tbReferencePlane.setText( wizProps.referencePlane.get() );
		_tbLabSystemXYZ.setText( wizProps.labSystemXYZ.get() );
		_tbAzimuthAngle.setText( wizProps.azimuthAngle.get() );
		if (_bFL)
			_tbFocalLength.setText( wizProps.focallength.get() );
	}

	/**
	 * Copies the raw text back, so an empty field stores an empty string.
	 */
	public void finish()
	{
		wizProps.referencePlane.set( _tbReferencePlane.getText() );
		wizProps.labSystemXYZ.set( _tbLabSystemXYZ.getText() );
		wizProps.azimuthAngle.set( _tbAzimuthAngle.getText() );
		if (_bFL)
			wizProps.focallength.set( _tbFocalLength.getText() );
	}
}
