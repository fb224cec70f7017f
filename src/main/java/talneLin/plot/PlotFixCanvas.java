/*
 * Plots one IntArray as a line chart using the ranges and tick spacing stored in PlotFixMetrics.
 * On each paint it rescales to the canvas size, translates the Graphics, and draws red axes and
 * ticks, then the measured values in black, the fit in blue, and the caption text. The scale and
 * y-range fields are written by paint before drawAxes, the tick helpers or getScreenX/getScreenY
 * read them, so those helpers depend on being called from paint.
 */
package talneLin.plot;

import Science.Types.IntArray;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

public class PlotFixCanvas extends Canvas {
    private IntArray _ia;
    private String _str;
    /**
     * Logical-to-pixel factors, refreshed from the canvas size each time paint runs.
     */
    private double _xScale;
    private double _yScale;
    private double _yMax;
    private double _yMin;

    PlotFixCanvas(IntArray ia, String comment) {
        _str = comment;
        _ia = ia;
    }

    /**
     * Null-checking wrapper for callers that may not have a Graphics available.
     */
    public void _paint(Graphics g) {
        if (g != null) paint(g);
    }

    @Override
	public void paint(Graphics g) {
        if (g == null)
            return;
        int width  = getWidth();
        int height = getHeight();

        Color clr = getBackground();
        g.setColor(clr);
        g.fillRect(0,0,width,height);

        double xMax = PlotFixMetrics.xMax.getD().get();
        double xMin = PlotFixMetrics.xMin.getD().get();
        _yMax = PlotFixMetrics.yMax.getD().get();
        _yMin = PlotFixMetrics.yMin.getD().get();

        /* Logical frame coordinates to screen coordinates.
         *
         * Length of range in x or y direction gives the scale factor to
         * get from the logical world to a screen location.
         */
        _xScale = width / (xMax - xMin);
        _yScale = height / (_yMax - _yMin);
        // Translation by -xMin*_xScale and -yMin*_yScale, so xMin maps to pixel 0 and xMax to the
        // full width; e.g. xMin=0, xMax=50, width=400 gives _xScale=8, no shift, and x=25 at pixel
        // 200.
        g.translate((int)((0.0-xMin)*_xScale), (int)((0.0-_yMin)*_yScale));
        drawAxes(g);

	g.setColor(Color.BLACK);
        double xVal = xMin;
        int oldY = 0;
        // Element 0 of the value and distance arrays is read before any length check, so neither
        // array may be empty.
        int[] iav = _ia.getValueArray();
        oldY = getScreenY(iav[0]);
        double[] dad = _ia.getDistArray();
        xVal = dad[0];
        int oldX = getScreenX(xVal);
        int i = 1;
        // The bound is checked against the previous x, so one segment crossing xMax is still drawn
        // before the loop stops; the loop also stops after getIValues() points.
        while (xVal < xMax && i < _ia.getIValues()) {
            int yVal = 0;
            yVal = getScreenY(iav[i]);
            xVal = dad[i];
            int x = getScreenX(xVal);

            g.drawLine(oldX, oldY, x, yVal);
            i++;
            oldX = x;
            oldY = yVal;
        }
        /* Fit */
        g.setColor(Color.BLUE);
        // The fit curve is drawn against the same distances and point count as the values.
        iav = _ia.getFitArray();
        oldY = getScreenY(iav[0]);
        xVal = dad[0];
        oldX = getScreenX(xVal);
        i = 1;
        while (xVal < xMax && i < _ia.getIValues()) {
            int yVal = 0;
            yVal = getScreenY(iav[i]);
            xVal = dad[i];
            int x = getScreenX(xVal);
            g.drawLine(oldX, oldY, x, yVal);
            i++;
            oldX = x;
            oldY = yVal;
        }

	g.setColor(Color.BLACK);
	g.drawString(_str, 20, 20);
    }

    private void drawAxes(Graphics g) {
	g.setColor(Color.RED);

        double xMax = PlotFixMetrics.xMax.getD().get();
        double xMin = PlotFixMetrics.xMin.getD().get();
        // Tick lengths are one fiftieth of the opposite axis range, so both tick sizes scale with
        // the plot.
        double yticlen = Math.abs((xMax - xMin) /50.0); // line length in logical units
	double xticlen = Math.abs((_yMax - _yMin) / 50.0);

	/* axis boundary labels */
	g.drawString(""+(int)xMin, getScreenX(xMin), getScreenY(xticlen/2.0)-2);
	g.drawString(""+(int)_yMin, getScreenX(yticlen/2.0)+2, getScreenY(_yMin));

	int xMaxInt = (int)xMax;
	String xMaxStr = ""+ xMaxInt;
	char[] array = xMaxStr.toCharArray();
	FontMetrics fontMetrics = g.getFontMetrics();
	Rectangle2D r2d = fontMetrics.getStringBounds(array, 0, array.length, g);
	int labWidth = (int)r2d.getWidth();
	int labHeight = (int)r2d.getHeight();


	// Labels use the text baseline, so the xMax label is shifted left by its measured width and
	// the yMax label is lowered by its height to stay on the canvas.
	g.drawString(""+(int)xMax, getScreenX(xMax)-labWidth, getScreenY(xticlen/2.0)-2);
	g.drawString(""+(int)_yMax, getScreenX(yticlen/2.0)+2, getScreenY(_yMax)+labHeight);

	g.drawLine(getScreenX(xMin), getScreenY(0.0), getScreenX(xMax), getScreenY(0.0)); // x- axis
	g.drawLine(getScreenX(0.0), getScreenY(_yMin), getScreenX(0.0), getScreenY(_yMax)); // y-axis

	drawXTicks(g, xticlen, yticlen);
	drawYTicks(g, xticlen, yticlen);
    }

    private void drawXTicks(Graphics g, double xticlen, double yticlen) {
	double xDoub = 0.0;
	int x = 0;
	int topEnd = getScreenY(xticlen/2.0);
	int bottomEnd = getScreenY(-xticlen/2.0);
	// An upper end below 5 is replaced by a fixed tick from 5 to -5.
	if(topEnd < 5) {
	    topEnd = 5;
	    bottomEnd = -5;
	}


	double xMax = PlotFixMetrics.xMax.getD().get();
	double xMin = PlotFixMetrics.xMin.getD().get();
	double xTick = PlotFixMetrics.xTick.getD().get();
	// Ticks run outward from 0 in steps of xTick, first up to xMax, then down to xMin, so 0 is
	// marked twice; a positive xTick is required for the loops to terminate.
	while (xDoub < xMax) {
	    x = getScreenX(xDoub);
	    g.drawLine(x, topEnd, x, bottomEnd);
	    xDoub += xTick;
	}

	xDoub = 0.0;
	while (xDoub > xMin) {
	    x = getScreenX(xDoub);
	    g.drawLine(x, topEnd, x, bottomEnd);
	    xDoub -= xTick;
	}
    }
    
    private void drawYTicks(Graphics g, double xticlen, double yticlen) {
	double yDoub = 0.0;
	int y = 0;
	int rightEnd = getScreenX(yticlen/2.0);
	int leftEnd = getScreenX(-yticlen/2.0);

	double yTick = PlotFixMetrics.yTick.getD().get();
	while (yDoub < _yMax) {
	    y = getScreenY(yDoub);
	    g.drawLine(rightEnd, y, leftEnd, y);
	    yDoub += yTick;
	}

	yDoub = 0.0;
	while (yDoub > _yMin) {
	    y = getScreenY(yDoub);
	    g.drawLine(rightEnd, y, leftEnd, y);
	    yDoub -= yTick;
	}
    }

    private int getScreenY(double y) {
	// Mirrors y so larger values sit higher: after the translation the row is (yMax - y)*_yScale;
	// e.g. yMin=0, yMax=100, height=200 puts y=25 at row 150.
	double yDoub = _yMax+_yMin - y;
	int yInt = (int) (yDoub * _yScale);
	return yInt;
    }

    private int getScreenX(double x) {
	return (int) (x * _xScale);
    }
}
