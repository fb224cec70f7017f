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
import javax.swing.DefaultListModel;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class represents a Dialog box with title text at the top of the Dialog box.
 * Under the title text is a scrollable ListBox of selections (controlled by a DefaultListModel).
 * Under the ListBox are OK/Cancel buttons.
 */

public abstract class ListDlg extends JDialog {
	
	private JPanel _title;
	private JPanel _center = new JPanel();	//	list of selections
	private JPanel _okcancel = new JPanel();	//	OK/Cancel buttons
	private JButton _ok = new JButton("OK", Icons.OK.getIcon());
	private JButton _cancel = new JButton("Cancel", Icons.Cancel.getIcon());		
	private JList _lb;   //    selections are in JList
	
	//	Getters/Setters 
	public JPanel getCenterPanel() { return _center; };
	
	/**
	 * Constructor, sets up Title panel with desc on top, center panel and OK/Cancel button panel
	 * @param parent parent JFrame
	 * @param title Title of the Dialog
	 * @param desc Description created in the title
	 * @param modal Whether the ListDlg is modal or not
	 */
	public ListDlg(JFrame parent, String title, String desc, boolean modal) {
		
		super(parent, title, modal);
		// Closing from the window frame disposes the dialog directly; neither onOK nor onCancel is
		// called.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		this.setLayout(new BorderLayout());
				
		//	Setup Title panel 
		this._title = getTitlePanel(desc);
		// Bottom inset is 0 because the center panel's 10 px top inset already supplies the gap;
		// the button panel's top inset is 0 for the same reason.
		this._title.setBorder(new EmptyBorder(10, 10, 0, 10));
		this.add(this._title, BorderLayout.NORTH);		
				
		//	Center Panel (JList of selections)
		this._center.setBorder(new EmptyBorder(10, 10, 10, 10));		
		this.add(this._center, BorderLayout.CENTER);		
		
		//	Setup OK/Cancel buttons 
		this._okcancel.setLayout(new FlowLayout());
		this._okcancel.setBorder(new EmptyBorder(0, 10, 10, 10));		
		// The button panel starts empty; buttons appear only through addOK and addCancel.
		this.add(this._okcancel, BorderLayout.SOUTH);		
	}
	
	/**
	 * Fill JList with DefaultListModel
	 * @param dlm DefaultListModel to fill JList with 
	 * @return JList
	 */
	public JList fillList(DefaultListModel dlm) {
		// Each call builds a new JList and adds another scroll pane; getLB returns the list from
		// the latest call, or null before the first.
		_lb = new JList(dlm);
		// Users may select one contiguous run of rows.
		_lb.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		_lb.setLayoutOrientation(JList.VERTICAL);
	
		JScrollPane jsp = new JScrollPane(_lb);
		jsp.setPreferredSize(new Dimension(300, 120));
		_center.add(jsp, BorderLayout.CENTER);
		return _lb;
	}
	public JList getLB() { return _lb; };
	
	/**
	 * Sets up a title panel with a BoxLayout, text at top, line, then some spacing
	 * @param text Description 
	 * @return Title panel
	 */
	private JPanel getTitlePanel(String text) {
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		jp.add(new JLabel(text));
		jp.add(new JSeparator(SwingConstants.HORIZONTAL));
		jp.add(Box.createRigidArea(new Dimension(5,5)));
		return jp;
	}
	

	
	/**
	 * Add OK Button to OK/Cancel Button panel
	 */
	public void addOK() {
		JButton b = new JButton("OK", Icons.OK.getIcon());
		_okcancel.add(b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A false return keeps the dialog open, e.g. to reject the current selection.
				if (onOK()) {
					// Hiding first lets a modal setVisible(true) in the opener return; dispose
					// then releases the window.
					ListDlg.this.setVisible(false);
					ListDlg.this.dispose();
				}
			} 
		});
	}
	
	/**
	 * Add Cancel Button to OK/Cancel Button panel
	 */
	public void addCancel() {
		JButton b = new JButton("Cancel", Icons.Cancel.getIcon());
		_okcancel.add(b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (onCancel()) {
					ListDlg.this.setVisible(false);
					ListDlg.this.dispose();
				}
			} 
		});
	}
	
	/**
	 * Abstract method called when the OK button is clicked
	 * @return true/false to close ListDlg
	 */
	public abstract boolean onOK();
	
	/**
	 * Override to prevent Closing of ListDlg
	 * @return true if want to close
	 */
	public boolean onCancel() {
		return true;
	}	
	
	/**
	 * Centers the Dialog box to the Screen size
	 */
	public void center() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Uses the current size, so call after pack or setSize; at size 0 the top-left corner
		// lands on the screen centre. A 400x300 dialog on a 1920x1080 screen goes to (760, 390).
		this.setLocation(d.width/2-this.getSize().width/2, d.height/2-this.getSize().height/2);
	}
	

}
