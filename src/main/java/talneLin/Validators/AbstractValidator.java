/*
 * Shows a yellow, undecorated popup beside a Swing input whose content fails a subclass's check,
 * and tints the input pink until it passes. Swing calls verify when focus tries to leave the
 * input, and a false result keeps focus there. The popup is built lazily on first use and hidden
 * by the next key press in the input.
 */
package talneLin.Validators;

import Resources.Icons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

public abstract class AbstractValidator extends InputVerifier implements KeyListener {

	private JDialog _tip;
	private JLabel _msg = null, _img;
	private JDialog _parent;
	private String _sMsg;

	public AbstractValidator(JDialog parent, JComponent c, String s) {
		c.addKeyListener(this);
		_parent=parent;
		_sMsg=s;
	}

	protected abstract boolean validationCriteria(JComponent c);

	public boolean verify(JComponent c) {
		if (!validationCriteria(c)) {
			// doesn't meet criteria for input validation

			initComponents();
			c.setBackground(Color.PINK);
			// A zero-size window centered on c has its corner at c's center; shifting it left and
			// down by half of c's size puts it at c's lower-left corner, so c at (100,200) sized
			// 80x20 gives (100,220).
			_tip.setSize(0,0);
			_tip.setLocationRelativeTo(c);
			Point point = _tip.getLocation();
			Dimension dim = c.getSize();

			_tip.setLocation(point.x-(int)dim.getWidth()/2,point.y+(int)dim.getHeight()/2);
			_tip.pack();
			_tip.setVisible(true);
			
			return false;
		} else {
			c.setBackground(Color.WHITE);
			return true;
		}
	}

	protected void setMessage(String message) {
		initComponents();
		_msg.setText(message);
	}

	public void keyPressed(KeyEvent e) {
		initComponents();
		_tip.setVisible(false);
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

	private void initComponents() {
		// _msg doubles as the built flag, so the popup is created once and then reused.
		if (_msg == null) {

			_msg = new JLabel(_sMsg+" ");
			_img = new JLabel(Icons.Information.getIcon());

			_tip = new JDialog(_parent);
			_tip.getContentPane().setLayout(new FlowLayout());
			_tip.setUndecorated(true);
			_tip.getContentPane().setBackground(Color.YELLOW);
			_tip.getContentPane().add(_img);
			_tip.getContentPane().add(_msg);
			_tip.setFocusableWindowState(false);
		}
	}

}
