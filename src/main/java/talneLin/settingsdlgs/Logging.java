/*
 * Modal dialog for the logging interval, made of a checkbox and a right-aligned text field that is
 * disabled while the box is ticked. The stored prop.LoggingInterval sets the starting state: a
 * negative value ticks the box, and any other value is shown in the field. On OK a ticked box
 * stores -1. With the box clear, the parsed value is stored if it lies strictly between 0.001 and
 * 10000; otherwise an error is shown. In every case the dialog is then disposed.
 */
package talneLin.settingsdlgs;

import Resources.Icons;
import Resources.RS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import talneLin.StdDlg.ErrorDlg;
import talneLin.app;

/**
 * logging settings dialog
 * sets logging period (a negative period is stored when the checkbox is selected)
 */
public class Logging extends JDialog implements ItemListener
{
	private JPanel _panelBottom = new JPanel();
	private JPanel _panelMiddle = new JPanel();
	private JPanel _panelTop = new JPanel();

	private JCheckBox _cb;
	private JTextField _jtf;
	private JLabel _jl;
	
	/**
	 * constructor
	 */
	public Logging()
	{
		// Passing true makes the dialog modal, so the setVisible call at the end blocks the
		// constructor until the dialog is disposed.
		super(app.kApp, RS.getTxt("dlg.logging.settings"), true);


		setLayout(new BorderLayout()); 

	// Setup Layout

	// Data Panel
		_panelTop.setBorder(new EmptyBorder(4,4,4,4));
		_panelTop.setLayout(new BorderLayout()); 
		_panelTop.setVisible(true);

		_cb = new JCheckBox(RS.getTxt("dlg.logging.cb"));
		_cb.addItemListener(this);
		_panelTop.add(_cb);
		
		add(_panelTop, BorderLayout.NORTH);
		
		_panelMiddle.setBorder(new EmptyBorder(4,4,4,4));
		_panelMiddle.setLayout(new BorderLayout()); 

		_panelMiddle.setVisible(true);
		_jl = new JLabel(RS.getTxt("dlg.logging.label"));
		_jtf = new JTextField(10);
		_jtf.setHorizontalAlignment(SwingConstants.RIGHT);
		_panelMiddle.add(_jl,BorderLayout.WEST);
		_panelMiddle.add(_jtf,BorderLayout.EAST);

		
		add(_panelMiddle, BorderLayout.CENTER);

		double di = prop.LoggingInterval.getD();
		if (di < 0)
		{
			// When the box starts ticked the field is left empty.
			_cb.setSelected(true);
			_jtf.setEnabled(false);
		}
		else
		{
			_jtf.setEnabled(true);			
			_jtf.setText(Double.toString(di));
		}


	// Button Panel
		final JButton ok = new JButton(RS.getTxt("dlg.ok"), Icons.OK.getIcon());
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				Logging.this.okAction();
			}
		});
		this.getRootPane().setDefaultButton(ok);
		
		 
		final JButton cancel = new JButton(RS.getTxt("dlg.cancel"), Icons.Cancel.getIcon());
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				Logging.this.closeDialog();
			}
		});
		
		_panelBottom.add(ok);
		_panelBottom.add(cancel);
		
		_panelBottom.setBorder(new EmptyBorder(8,8,8,8));
		_panelBottom.setVisible(true);
		
		add(_panelBottom, BorderLayout.SOUTH);
		
		pack();

	//  Render it
		center();
		setVisible(true);

	}

	/**
	 * Keeps the field's enabled state the inverse of the checkbox; the source check ignores events
	 * from any other item.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getItemSelectable();

		if (source == _cb)
		{
			if (_cb.isSelected())
				_jtf.setEnabled(false);
			else
				_jtf.setEnabled(true);							
		}

	}
	
	/**
	 * Center the dialog on the screen
	 */
	public void center()
	{
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		// The packed size is needed here: a 300×100 dialog on a 1920×1080 screen goes to (810,
		// 490).
		setLocation(
			(d.width / 2) - (getSize().width / 2),
			(d.height / 2) - (getSize().height / 2));

	} // center()


	/**
	 * Align the dialog at the lower right corner of the screen
	 */
	public void lrc()
	{
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

		// Puts the dialog's bottom-right corner on the screen's: a 300×100 dialog on 1920×1080
		// goes to (1620, 980).
		setLocation(
			d.width - getSize().width,
			d.height - getSize().height);

	} // lrc()


	private void okAction()
	{
		// -1 marks the ticked state; any negative stored value ticks the box the next time the
		// dialog opens.
		if (_cb.isSelected())
			prop.LoggingInterval.setD(-1);						
		else
		{
			Double d;
			try
			{
				d = Double.parseDouble(_jtf.getText());
			}
			catch (NumberFormatException e)
			{
				// unparsable input is reported like any other invalid value
				d = Double.NaN;
			}
			// NaN stands for text that does not parse, so one test covers both cases; the bounds
			// are exclusive, so 0.001 and 10000 are rejected while 5 is stored.
			if (!d.isNaN() && d > .001 && d < 10000)
			{
				prop.LoggingInterval.setD(d);
			}
			else
			{
				// After invalid input the stored interval keeps its previous value.
				ErrorDlg.showDlg(app.kApp,
				RS.getTxt("dlg.dataentryerror"),
				RS.getTxt("dlg.logging.error"),
				RS.getTxt("dlg.logging.errormsg"));
			}
		}
		
		// Runs after both branches, so the dialog closes even after an error message.
		closeDialog();

	} // okAction()


	/**
	 * Close the dialog and return to main window
	 */
	private void closeDialog()
	{
		dispose();
	} // closeDialog()

	
} // Logging
