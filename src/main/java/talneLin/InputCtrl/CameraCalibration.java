/*
 * Calibration tab that lets the user relate image pixels to length in one of two ways: by picking
 * a preset camera size from a list, or by entering a manual constant tied to a line drawn on the
 * image. init builds the list, check box, text field and button. It then enables one group or the
 * other according to prop.useCameraSizeForCalibration. Each choice is written back to prop
 * settings, and a list selection also triggers an app repaint and reprocessing.
 */
package talneLin.InputCtrl;

import Science.FrameGrabber.CameraSize;
import Science.ImageStore;
import Science.Units.uPoint2D;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import talneLin.app;

public class CameraCalibration extends TabExtender implements ListSelectionListener
{
	private	JPanel		_title;

	private JPanel		_center=new JPanel();
	private JPanel		_bottom=new JPanel();

	private	JList		_lb;

	JTextField			_jtfCalConst = new JTextField("");
	JButton				_jbCalibrate= new JButton("Calibrate");
	/**
	 * Selected means manual mode, and the stored property holds the inverse, so a checked box maps
	 * to useCameraSizeForCalibration being false.
	 */
	JCheckBox			_jcbDontUseCameraSizeForCalibration = new JCheckBox("Use manual calibration");

	public CameraCalibration()
	{
		setLayout(new BorderLayout());
	}

	
	@Override	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events fired while the selection is still changing are ignored. The handler
		// acts only when the chosen text equals a CameraSize description; it then stores that text
		// and has the app repaint and reprocess.
		if (!e.getValueIsAdjusting())
			if(e.getSource()==_lb)
			{
				String s = (String)_lb.getSelectedValue();
				for(CameraSize c : CameraSize.values())
					if(s.compareTo(c.getDesc())==0)
					{
						prop.CameraSize.set(s);
						app.kApp.repaint();
						app.kApp.processall();
					}
			}
	}

	@Override
	public void init()
	{
		_title=getTitlePanel("Calibration Choices");
		_title.setBorder(new EmptyBorder(10,10,0,10));
		add(_title,BorderLayout.NORTH);

		_center.setBorder(new EmptyBorder(10,10,10,10));
		add(_center, BorderLayout.CENTER);
		
		DefaultListModel dlm = new DefaultListModel();
		for(CameraSize c : CameraSize.values())
		{
			String s = c.getDesc();
			dlm.addElement(s);
		}
		_lb=addlb(dlm);
		_lb.addListSelectionListener(this);
		_center.add(addScrolling(_lb, new Dimension(200, 200)), BorderLayout.CENTER);
		// The listener is already attached, so restoring the saved selection here fires
		// valueChanged, which stores the same value again and calls repaint and processall.
		String sSel = prop.CameraSize.get();
		_lb.setSelectedValue(sSel, true);
		
		_bottom.setBorder(new EmptyBorder(10,10,10,10));
		_bottom.setLayout(new BorderLayout());
		_bottom.add(_jcbDontUseCameraSizeForCalibration, BorderLayout.NORTH);
		JPanel tt = new JPanel();
		tt.setLayout(new BorderLayout());
		tt.setBorder(new EmptyBorder(10,10,10,10));
		tt.add(new JLabel("Draw a line on the image,"),BorderLayout.NORTH);
		tt.add(new JLabel("enter the distance of the line below"),BorderLayout.CENTER);
		tt.add(new JLabel("and press the calibrate button!"),BorderLayout.SOUTH);
		_bottom.add(tt, BorderLayout.CENTER);
		JPanel tt2 = new JPanel();
		tt2.setLayout(new BorderLayout());
		tt2.setBorder(new EmptyBorder(10,10,10,10));
		_jtfCalConst.setText(prop.nonCameraSizeCalibrationConstant.get());
		tt2.add(_jtfCalConst, BorderLayout.NORTH);
		tt2.add(_jbCalibrate, BorderLayout.CENTER);
		_bottom.add(tt2, BorderLayout.SOUTH);
		add(_bottom, BorderLayout.SOUTH);
		
		if (prop.useCameraSizeForCalibration.getB())
		{
			_jcbDontUseCameraSizeForCalibration.setSelected(false);
			_jtfCalConst.setEnabled(false);
			_jbCalibrate.setEnabled(false);
		} else
		{
			// Only the manual branch disables the list; in camera-size mode the list keeps its
			// default enabled state.
			_lb.setEnabled(false);
			_jcbDontUseCameraSizeForCalibration.setSelected(true);
			_jtfCalConst.setEnabled(true);
			_jbCalibrate.setEnabled(true);
		}
		_jcbDontUseCameraSizeForCalibration.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				prop.useCameraSizeForCalibration.setB(!_jcbDontUseCameraSizeForCalibration.isSelected());
				if (prop.useCameraSizeForCalibration.getB())
				{
					_lb.setEnabled(true);
					_jtfCalConst.setEnabled(false);
					_jbCalibrate.setEnabled(false);
				} else
				{
					_lb.setEnabled(false);
					_jtfCalConst.setEnabled(true);
					_jbCalibrate.setEnabled(true);
				}
				// The calibrate listener acts only when manual mode is on, so this click
				// recomputes the stored line length and constant only after switching to manual.
				_jbCalibrate.doClick();
			}
		});
		_jbCalibrate.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (!prop.useCameraSizeForCalibration.getB())
				{
					String str = _jtfCalConst.getText();
					try
					{
						double dbl = Double.parseDouble(str);
						// Clamps the entered constant to the range 0.0001 to 1e30; for example, 0
						// becomes 0.0001.
						if (dbl < 0.0001)
							dbl = 0.0001;
						if (dbl > 1.0e30)
							dbl = 1.0e30;
						ImageStore is = app.kApp.getStore();
						int iMul = 1;
						int iShrink=prop.Shrink.getI();
						int iShrink4=prop.Shrink4.getI();
						Dimension size = new Dimension(is.get8BitImage().getBI().getWidth(),is.get8BitImage().getBI().getHeight());
						// Picks the scale factor passed to getDistance from the 8-bit image width:
						// above Shrink4 gives 4, above Shrink gives 2, otherwise 1. With Shrink at
						// 800 and Shrink4 at 1600, a 1000-pixel-wide image gives 2.
						if (size.width > iShrink4)
							iMul = 4;
						else if (size.width > iShrink)
							iMul = 2;
						uPoint2D p2BWU = app.kApp.getMetrics().getp2ndBeamWidthUnits();
						// Converts the drawn line's pixel distance to a length with the selected
						// camera size, using the prefix of the unit returned by
						// getp2ndBeamWidthUnits.
						double Dist=CameraSize.fromProperty().pixelsToLengthRaw(app.kApp._FrameGrabberPanel._FGCanvas.getDistance(iMul), app.kApp._rs, p2BWU.unit().getPrefix());
						prop.nonCameraSizeCalibrationLineLength.setD(Dist);
						prop.nonCameraSizeCalibrationConstant.setD(dbl);
					} catch (Exception ex)
					{
						_jtfCalConst.setText("1.0");
					}
				}
			}
		});
	}
}
