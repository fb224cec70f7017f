/*
 * Modal message dialog that builds, sizes, centers and shows itself inside its constructor, so
 * showDlg only has to construct one. Because the dialog is modal, setVisible(true) blocks until OK
 * or the window close disposes it, and only then does construction return.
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ErrorDlg extends JDialog {
	private JPanel _title;
  
  /**
   * Returns only after the user has dismissed the dialog.
   */
  public static void showDlg(JFrame f, String title, String desc, String msg) {  
    new ErrorDlg(f, title, desc, msg);
  }

	private JPanel _center = new JPanel();

	private JPanel _okcancel = new JPanel();
	private JButton _ok = new JButton("OK", Icons.OK.getIcon());
  
	public ErrorDlg(JFrame parent, String title, String desc, String msg) {
		super(parent, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());

		_title = getTitlePanel(desc);
		_title.setBorder(new EmptyBorder(10, 10, 0, 10));
		add(_title, BorderLayout.NORTH);
    
    // A null or empty msg leaves out the center region, so only the header and the OK button
    // remain.
    if (msg != null && msg.length() > 0)
    {
      _center.setBorder(new EmptyBorder(10, 10, 10, 10));
      _center.add(new JLabel(msg), BorderLayout.CENTER);
      add(_center, BorderLayout.CENTER);
    }
    
		addOK();

		_okcancel.setLayout(new FlowLayout());
		_okcancel.setBorder(new EmptyBorder(0, 10, 10, 10));
		add(_okcancel, BorderLayout.SOUTH);
    // pack must come before center, which reads the packed size. setVisible comes last because it
    // blocks until the dialog is dismissed.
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

	/**
	 * The button closes the dialog only when onOK returns true. The constructor calls this method,
	 * so an override of onOK is already in effect when the button is pressed.
	 */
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
   * Subclass should override this virtual method to do any saving of Dialog state...
   * 
   * @return true if we want to dispose
   */
	public boolean onOK() { return(true); }

	/**
	 * Centers the dialog on the screen.
	 */
	public void center() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width / 2 - getSize().width / 2, d.height / 2 - getSize().height / 2);
	}
}
