/*
 * Plots the image store's histogram as a line over 512 bins on an AWT canvas. paint clears the
 * background, fixes x at -255..255 and y at 0..largest count, and keeps the pixel scales in
 * fields. It then shifts the origin and draws the axes, ticks and curve. The helpers read those
 * fields, so paint must run first.
 */
package talneLin.histogram;

import Science.ImageStore;

import java.awt.Color;
import java.awt.FontMetrics;

import talneLin.app;

@SuppressWarnings("serial")
public class HistCanvas extends java.awt.Canvas {
	private double _xmax, _xmin, _ymax, _ymin;
	private double _xScale, _yScale;

	/**
	 * Zeroes every bin of the store's histogram array in place.
	 */
	public HistCanvas() {
		ImageStore is = app.kApp.getStore();
		int iHist[] = is.getHist().getI();
		for (int i = 0; i < iHist.length; i++)
			iHist[i] = 0;
	}

	public void _paint(java.awt.Graphics g) {
		if (g != null)
			paint(g);
	}

	public void paint(java.awt.Graphics g) {
		if (g == null)
			return;
		int width = getWidth();
		int height = getHeight();
		Color clr = getBackground();
		g.setColor(clr);
		g.fillRect(0, 0, width, height);

		ImageStore is = app.kApp.getStore();
		int iHist[] = is.getHist().getI();
		_xmax = 255;
		_xmin = -255;
		// Starting at Integer.MIN_VALUE lets the loop take the largest of the first 512 counts.
		_ymax = Integer.MIN_VALUE;
		_ymin = 0;
		for (int i = 0; i < 512; i++) {
			if (iHist[i] > _ymax)
				_ymax = iHist[i];
		}
		// An empty histogram still gets a y scale.
		if (_ymax <= 0)
			_ymax = 1;

		// With width 400 the x scale is 400/510, about 0.784 pixels per unit.
		_xScale = width / (_xmax - _xmin);
		_yScale = height / (_ymax - _ymin);

		// Moves the x origin to where value 0 falls, pixel 200 for width 400; the y shift is 0
		// because _ymin is 0.
		g.translate((int) ((0.0 - _xmin) * _xScale), (int) ((0.0 - _ymin) * _yScale));
		drawAxes(g);
		g.setColor(Color.black);

		int oldY = getScreenY(iHist[0]);
		int oldX = getScreenX(0);
		for (int i = 0; i < 512; i++) // plot points two at a time
		{
			int yVal = getScreenY(iHist[i]);
			int xVal = getScreenX(i);
			g.drawLine(oldX, oldY, xVal, yVal);
			oldX = xVal;
			oldY = yVal;
		}
	}

	private void drawAxes(java.awt.Graphics g) {
		g.setColor(Color.red);
		// Each tick length is a fiftieth of the other axis range, so yticlen is 10.2 x units.
		double yticlen = Math.abs((_xmax - _xmin) / 50);
		double xticlen = Math.abs((_ymax - _ymin) / 50);

		g.drawString("" + (int) _xmin, getScreenX(_xmin), getScreenY(xticlen / 2) - 2);
		g.drawString("" + (int) _ymin, getScreenX(yticlen / 2) + 2, getScreenY(_ymin));

		int xmaxInt = (int) _xmax;
		String xmaxStr = "" + xmaxInt;
		char[] array = xmaxStr.toCharArray();
		FontMetrics fontMetrics = g.getFontMetrics();
		java.awt.geom.Rectangle2D r2d = fontMetrics.getStringBounds(array, 0, array.length, g);
		int labWidth = (int) r2d.getWidth();
		int labHeight = (int) r2d.getHeight();

		g.drawString("" + (int) _xmax, getScreenX(_xmax) - labWidth, getScreenY(xticlen / 2) - 2);
		g.drawString("" + (int) _ymax, getScreenX(yticlen / 2) + 2, getScreenY(_ymax) + labHeight);

		g.drawLine(getScreenX(_xmin), getScreenY(0), getScreenX(_xmax), getScreenY(0));
		g.drawLine(getScreenX(0), getScreenY(_ymin), getScreenX(0), getScreenY(_ymax));

		drawXTicks(g, xticlen, yticlen);
		drawYTicks(g, xticlen, yticlen);
	}

	private void drawXTicks(java.awt.Graphics g, double xticlen, double yticlen) {
		double xDoub = 0;
		int x = 0;
		int topEnd = getScreenY(xticlen / 2.0);
		int bottomEnd = getScreenY(-xticlen / 2.0);
		if (topEnd < 5) {
			topEnd = 5;
			bottomEnd = -5;
		}

		// Ticks step 16 units each way from 0, about 12.5 pixels apart at width 400.
		double xTick = 16.0;
		for (xDoub = 0; xDoub < _xmax; xDoub += xTick) {
			x = getScreenX(xDoub);
			g.drawLine(x, topEnd, x, bottomEnd);
		}
		for (xDoub = 0; xDoub > _xmin; xDoub -= xTick) {
			x = getScreenX(xDoub);
			g.drawLine(x, topEnd, x, bottomEnd);
		}
	}

	private void drawYTicks(java.awt.Graphics g, double xticlen, double yticlen) {
		double yDoub = 0.0;
		int y = 0;
		int rightEnd = getScreenX(yticlen / 2);
		int leftEnd = getScreenX(-yticlen / 2);
		// at least one count per tick, otherwise the loops below never end
		double yTick = Math.max(1, (int) _ymax / 10);
		// With _ymax 1000 the step is 100; the downward loop draws nothing while _ymin is 0.
		for (yDoub = 0; yDoub < _ymax; yDoub += yTick) {
			y = getScreenY(yDoub);
			g.drawLine(rightEnd, y, leftEnd, y);
		}
		for (yDoub = 0; yDoub > _ymin; yDoub -= yTick) {
			y = getScreenY(yDoub);
			g.drawLine(rightEnd, y, leftEnd, y);
		}
	}

	/**
	 * Flips y so counts grow upward: _ymax maps to pixel 0 and 0 maps to the height. With height
	 * 400 and _ymax 1000, a count of 500 lands at 200.
	 */
	private int getScreenY(double y) {
		double yDoub = _ymax + _ymin - y; // Works only if _ymin == 0 !!!
		int yInt = (int) (yDoub * _yScale);
		return yInt;
	}

	private int getScreenX(double x) {
		return (int) (x * _xScale);
	}
}
