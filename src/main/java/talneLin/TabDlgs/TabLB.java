/*
 * A tab showing a DefaultListModel's entries in a scrollable list; the constructor's BorderLayout
 * lets getLB(dlm) place the scroll pane in the center.
 */
package talneLin.TabDlgs;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Sets up a Tab with a scrollable ListBox
 * 
 *
 */

public class TabLB extends Tab {
	
	private JList _lb=null;

	/**
	 * Each call builds a fresh JList and adds another scroll pane; getLB() returns the latest, or
	 * null before any call.
	 */
	public JList getLB(DefaultListModel dlm) {
		_lb = new JList(dlm);
		_lb.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		_lb.setLayoutOrientation(JList.VERTICAL);
	
		JScrollPane jsp = new JScrollPane(_lb);
		jsp.setPreferredSize(new Dimension(300, 120));
		this.add(jsp, BorderLayout.CENTER);
		return _lb;
	}
	
	public JList getLB() { return _lb; };
	
	public TabLB() {
		
		this.setLayout(new BorderLayout());
		
	}

}
