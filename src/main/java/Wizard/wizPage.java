/*
 * Abstract wizard page panel: the controller calls its init() and finish() and reads its title and
 * visited flag, while subclasses build their rows with the helpers, which return new panels and
 * fields that the caller still has to add.
 */
package Wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * A page of a wizard. The controller calls init() each time the page is shown and finish() each
 * time it is left.
 */
@SuppressWarnings("serial")
public abstract class wizPage extends JPanel
{
	private String _strTitle;
	private boolean _bVisited = false;

	public wizPage(String strName, String strTitle)
	{
		// The name becomes the Swing component name, separate from the title the controller puts
		// in the dialog's title bar.
		setName(strName);
		_strTitle = strTitle;
	}

	public abstract void init();

	public abstract void finish();

	public String getTitle()
	{
		return _strTitle;
	}

	public boolean isVisited()
	{
		return _bVisited;
	}

	public void setVisited(boolean b)
	{
		_bVisited = b;
	}

	public JPanel getTitlePanel(String strTitle)
	{
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		jp.add(new JLabel(strTitle));
		jp.add(new JSeparator(SwingConstants.HORIZONTAL));
		jp.add(Box.createRigidArea(new Dimension(5, 5)));
		return jp;
	}

	public JPanel getPanel(String strText)
	{
		JPanel jp = new JPanel(new BorderLayout());
		jp.add(new JLabel(strText), BorderLayout.WEST);
		return jp;
	}

	public JPanel getPanel(String strLabel, JTextField tf)
	{
		JPanel jp = new JPanel(new BorderLayout());
		jp.add(new JLabel(strLabel), BorderLayout.WEST);
		// The field sits at the right edge, so fields of stacked rows line up on the right
		// whatever the label length.
		jp.add(tf, BorderLayout.EAST);
		return jp;
	}

	public JTextField getJTextField(int iCols, boolean bEditable)
	{
		JTextField tf = new JTextField(iCols);
		tf.setEditable(bEditable);
		return tf;
	}
}
