/*
 * Builds a window that stacks two PlotCanvas instances in one column, one for the horizontal-axis
 * IntArray and one for the vertical-axis IntArray from the application's ImageMetrics. The window
 * is placed at the top-right corner of the screen.
 */
package talneLin.plot;

import Resources.RS;

import Science.ImageMetrics;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;

import talneLin.app;

public class PlotFrame extends JFrame {
    private int _frmWidth = 400;
    private int _frmHeight = 430;

    private PlotCanvas _xcanvas;
    private PlotCanvas _ycanvas;

    public PlotCanvas getXCanvas() { return _xcanvas; }
    public PlotCanvas getYCanvas() { return _ycanvas; }

    public PlotFrame(String args)
        throws NoSuchMethodException,
               ClassNotFoundException,
               InstantiationException,
               IllegalAccessException {

        JPanel canvasPanel = new JPanel();
        // With zero rows and one column, the grid grows by one full-width row for each canvas
        // added.
        canvasPanel.setLayout(new GridLayout(0,1));

        ImageMetrics im = app.kApp.getMetrics();
        _xcanvas = new PlotCanvas(im.getiaX(), "horizontal axis");
        _xcanvas.setBackground(Color.WHITE);

        _ycanvas = new PlotCanvas(im.getiaY(), "vertical axis");
        _ycanvas.setBackground(Color.LIGHT_GRAY);

	canvasPanel.add(_xcanvas);
	canvasPanel.add(_ycanvas);

        getContentPane().add(canvasPanel, BorderLayout.CENTER);
        // Bounds are set first, so getWidth in setLocation already returns the frame width used to
        // align it with the right edge of the screen.
        setBounds(0,0,_frmWidth,_frmHeight);
        setTitle(RS.getTxt("window.plots")+app.kApp.getExtraTitle());

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width - getWidth(), 0);

        // The frame becomes visible only when the stored property says so, and the close button
        // has no effect on it.
        if (prop.XYPlot_Visible.getB()) setVisible(true);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        _xcanvas.repaint();
        _ycanvas.repaint();
    }

}
