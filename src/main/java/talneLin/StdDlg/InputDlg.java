/*
 * Modal one-line text prompt whose result passes through the static _input. showDlg stores the
 * default there, the constructor copies it into the text field, and onOK writes the edited text
 * back. The constructor blocks in setVisible until the dialog closes, so showDlg reads _input only
 * after the user has finished.
 */
package talneLin.StdDlg;

import Resources.Icons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class InputDlg extends JDialog {
	/**
	 * Static so that showDlg, which keeps no reference to the dialog it creates, can still read
	 * the result after construction returns.
	 */
	private static String _input = "";
  
  private JPanel _title;
  
  /**
   * For example, with definput "abc", typing "xyz" and pressing OK returns "xyz", while Cancel or
   * closing the window returns "abc".
   */
  public static String showDlg(JFrame f, String title, String desc, String definput) {  
    _input = definput;
    new InputDlg(f, title, desc);
    return(_input);
  }

	private JPanel _center = new JPanel();

	private JPanel _okcancel = new JPanel();
	private JButton _ok = new JButton("OK", Icons.OK.getIcon());
	private JButton _cancel = new JButton("Cancel", Icons.Cancel.getIcon());
  
  private JTextField _tb;

	public InputDlg(JFrame parent, String title, String desc) {
		super(parent, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());

		_title = getTitlePanel(desc);
		_title.setBorder(new EmptyBorder(10, 10, 0, 10));
		add(_title, BorderLayout.NORTH);
    
    _center.setBorder(new EmptyBorder(10, 10, 10, 10));
    _tb = new JTextField(20);
    // Depends on showDlg having set _input first; constructing InputDlg directly shows whatever
    // text _input last held.
    _tb.setText(_input);
    _center.add(_tb, BorderLayout.CENTER);
		add(_center, BorderLayout.CENTER);

		addOK();
		addCancel();

		_okcancel.setLayout(new FlowLayout());
		_okcancel.setBorder(new EmptyBorder(0, 10, 10, 10));
		add(_okcancel, BorderLayout.SOUTH);
    // pack before center so the packed size is centered; setVisible comes last because it blocks.
    pack();
    center();    
    setVisible(true);
	}  
  
  private JPanel getTitlePanel(String s) {
    JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));

		jp.add(new JLabel(s));
		jp.add(new JSeparator(SwingConstants.HORIZONTAL));
    jp.add(Box.createRigidArea(new Dimension(5,5)));

		return jp;
  }

	public void addOK() {
		JButton b = new JButton("OK", Icons.OK.getIcon());
		_okcancel.add(b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (onOK()) {
					setVisible(false);
					dispose();
				}
			}
		});
	}

  /**
   * Stores the entered text as the dialog's result.
   * 
   * @return true if we want to dispose
   */
	public boolean onOK() {
    // OK is the only path that replaces the default with the field's text.
    _input = _tb.getText();
    return(true); 
  }

	public void addCancel() {
		JButton b = new JButton("Cancel", Icons.Cancel.getIcon());
		_okcancel.add(b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel leaves _input untouched, so showDlg returns the default it was given.
				if (onCancel()) {
					setVisible(false);
					dispose();
				}
			}
		});
	}

  /**
   * Subclass should override this virtual method to do any saving of Dialog state...
   * 
   * @return true if we want to dispose
   */
	public boolean onCancel() { return(true); }

	/**
	 * Centers the dialog on the screen.
	 */
	public void center() {
		// Reads the size set by pack. A 300 by 150 dialog on a 1920 by 1080 screen is placed at
		// 810, 465.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width / 2 - getSize().width / 2, d.height / 2 - getSize().height / 2);
	}
}
