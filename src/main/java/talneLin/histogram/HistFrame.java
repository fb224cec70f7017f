/*
 * Builds a 400x430 window holding a white HistCanvas, titled from resource text plus the
 * application's extra title. The window is placed at the bottom-right corner of the screen and
 * shown only when the Histogram_Visible property is set, and it ignores the close button.
 */
package talneLin.histogram;

import Resources.RS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.WindowConstants;

import talneLin.app;

@SuppressWarnings("serial")
public class HistFrame extends javax.swing.JFrame
{
	private int						_frmWidth	= 400, _frmHeight = 430;
	private HistCanvas	_canvas;

	public HistCanvas getCanvas() {
		return _canvas;
	}

	public HistFrame(String args) throws NoSuchMethodException, ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		super();
		_canvas = new HistCanvas();

		_canvas.setBackground(Color.WHITE);
		getContentPane().add(_canvas, BorderLayout.CENTER);
		this.setBounds(0, 0, _frmWidth, _frmHeight);
		setTitle(RS.getTxt("window.hist") + app.kApp.getExtraTitle());
		// place histogram window in the bottom-right corner of the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Subtracting the frame size from the screen size lines up the frame's lower-right corner
		// with the screen's.
		this.setLocation(d.width - this.getWidth(), d.height - this.getHeight());
		if (prop.Histogram_Visible.getB())
			setVisible(true);
		// the close button does not close the window
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_canvas.repaint();
	}

}
