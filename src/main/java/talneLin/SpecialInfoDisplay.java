/*
 * Shows the centroid of the second ROI in the application's list as an offset from a reference
 * point kept in properties, and its Reset button makes the current centroid the new reference.
 * changesize measures the label column, derives the large data font and scales the preferred width
 * down for wide layouts. paintComponent then draws the frame, the two labels and the offset, and
 * update repaints on NewData events.
 */
package talneLin;

import Science.DataCollection.DataEvents;
import Science.Units.MKS;
import Science.Units.uPoint2D;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComponent;

public class SpecialInfoDisplay extends JComponent implements Observer, ActionListener {

	Dimension _dm = new Dimension();
	int _iWidth;
	int _iWidth2;
	Color _clrLtRed = new Color(0xff7f7f);
	Color _clrLtGreen = new Color(0x9fff9f);
	JButton _jb = new JButton("Reset");
	Font _fnt = null;

	public SpecialInfoDisplay(Dimension dm) {
		_dm = dm;
		_iWidth = 1;
		_iWidth2 = 1;
		setLayout(new BorderLayout());
		add(_jb, BorderLayout.EAST);
		_jb.addActionListener(this);
		setPreferredSize(dm);
		app.kApp.start(this,-1);
	}

	void changesize(Dimension dm) {
		int iDiv = 1;

		int iShrink = prop.Shrink.getI();
		int iShrink4 = prop.Shrink4.getI();

		// Shrinks wide layouts: with Shrink 800 and Shrink4 1200, a width of 1000 becomes 500 and
		// a width of 1600 becomes 400.
		if (dm.width > iShrink4) {
			iDiv = 4;
		}
		else if (dm.width > iShrink) {
			iDiv = 2;
		}

		_dm = dm;

		// Size the label column from the wider of the two labels
		Graphics2D g2d = (Graphics2D) getGraphics();
		Rectangle2D rct = getFont().getStringBounds("Relative", g2d.getFontRenderContext());
		Rectangle2D rct2 = getFont().getStringBounds("Centroid", g2d.getFontRenderContext());
		Rectangle2D rctBoth = rct.createUnion(rct2);
		g2d.dispose();

		_iWidth = (int) rctBoth.getWidth() + 48;
		_fnt = getFont().deriveFont(3f * getFont().getSize2D());

		_dm.height = (int) (3 * rct.getHeight());
		if (iDiv > 1) {
			_dm.width /= iDiv;
			setPreferredSize(_dm);
		}
		else {
			setPreferredSize(_dm);
		}
		invalidate();
	}

	public void actionPerformed(ActionEvent evt) {
		// Storing the current centroid as the reference makes the next drawData show a zero
		// offset.
		uPoint2D up = app.kApp.getROIList().get(1).getMetrics().getpCentroid();
		prop.xRelativeCentroid.setD(up.getX());
		prop.yRelativeCentroid.setD(up.getY());
	}

	@Override
	protected void paintBorder(Graphics g) {
		// Border painting is suppressed
	}

	@Override
	protected void paintChildren(Graphics g) {
		// Child painting is suppressed
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Paints the Reset button here, because paintChildren is overridden to draw nothing.
		paintComponents(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.BLACK);
		g2d.drawRect(0, 0, _dm.width - 1, _dm.height - 1);
		// Baselines sit at about 0.40 and 0.84 of the height, so a 48 px tall display draws the
		// labels at y = 19 and y = 40.
		g2d.drawString("Relative", 4, (int) (_dm.height * 1.1d / 2.75));
		g2d.drawString("Centroid", 4, (int) (_dm.height * 2.3d / 2.75));
		drawData(g2d);
	}

	uPoint2D _upRC = new uPoint2D(0d, 0d, MKS.Raw, "fdsa");

	private void drawData(Graphics2D g2d) {
		double dblX = prop.xRelativeCentroid.getD();
		double dblY = prop.yRelativeCentroid.getD();
		uPoint2D up = app.kApp.getROIList().get(1).getMetrics().getpCentroid();
		_upRC.setX(up.getX() - dblX);
		// Y is computed as reference minus current, the opposite order to X.
		_upRC.setY(dblY - up.getY());

		g2d.setFont(_fnt);
		g2d.drawString(up.unit().fmt().toString(_upRC), _iWidth+40, (int) (_dm.height * .75d));
	}

	@Override
	public void update(Observable o, Object arg) {
		if ((DataEvents) arg == DataEvents.NewData) {
			Graphics2D g2d = (Graphics2D) getGraphics();
			if (g2d != null)
				g2d.dispose();
			repaint();
		}
	}

}
