/*
 * Abstract dialog shell with a description header, a center panel and a button row in a
 * BorderLayout. A caller subclasses it, calls fillList to put a scrolled check-box list in the
 * center, and calls addOK and/or addCancel to add buttons. The constructor neither packs, centers
 * nor shows the dialog, so the caller does that after adding content. Each button defers to onOK
 * or onCancel to decide whether the dialog closes.
 */
package talneLin.StdDlg;

import Resources.Icons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public abstract class CheckListDlg extends JDialog {
	private JPanel _title;
  
  public JPanel getCenterPanel() { return _center; }

	private JPanel _center = new JPanel();

	private JPanel _okcancel = new JPanel();
	private JButton _ok = new JButton("OK", Icons.OK.getIcon());
	private JButton _cancel = new JButton("Cancel", Icons.Cancel.getIcon());
  
  private CheckBoxList<String> _lb ;

	/**
	 * The south panel starts empty, so without addOK or addCancel the dialog can only be closed
	 * from the window frame, which disposes it.
	 */
	public CheckListDlg(JFrame parent, String title, String desc, boolean modal) {
		super(parent, title, modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());

		_title = getTitlePanel(desc);
		_title.setBorder(new EmptyBorder(10, 10, 0, 10));
		add(_title, BorderLayout.NORTH);
    
    _center.setBorder(new EmptyBorder(10, 10, 10, 10));
		add(_center, BorderLayout.CENTER);

		_okcancel.setLayout(new FlowLayout());
		_okcancel.setBorder(new EmptyBorder(0, 10, 10, 10));
		add(_okcancel, BorderLayout.SOUTH);
	}
  
  /**
   * Each call builds a new list, keeps it in _lb for getLB, and adds another scroll pane to the
   * center panel. The fixed 300 by 120 size makes a long map scroll instead of enlarging the
   * dialog.
   */
  public CheckBoxList<String> fillList(LinkedHashMap<String, Boolean> items) {
    _lb = new CheckBoxList<String>(items);
    _lb.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    _lb.setLayoutOrientation(JList.VERTICAL);
    
    JScrollPane jsp = new JScrollPane(_lb);
    jsp.setPreferredSize(new Dimension(300,120));
    _center.add(jsp, BorderLayout.CENTER);
    
    return _lb; 
  }
  
  /**
   * Returns null until fillList has been called.
   */
  public CheckBoxList<String> getLB() { return(_lb); }

	private JPanel getTitlePanel(String s) {
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));

		jp.add(new JLabel(s));
		jp.add(new JSeparator(SwingConstants.HORIZONTAL));
    jp.add(Box.createRigidArea(new Dimension(5,5)));

		return jp;
	}

	/**
	 * Each call adds one more OK button. The dialog hides and disposes only when onOK returns
	 * true; returning false keeps it open.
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

	public void addCancel() {
		JButton b = new JButton("Cancel", Icons.Cancel.getIcon());
		_okcancel.add(b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (onCancel()) {
					setVisible(false);
					dispose();
				}
			}
		});
	}

  abstract public boolean onOK();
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
		// Reads the current size, so call it after pack. For example, a 400 by 200 dialog on a
		// 1920 by 1080 screen is placed at 760, 440.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width / 2 - getSize().width / 2, d.height / 2 - getSize().height / 2);
	}
}
