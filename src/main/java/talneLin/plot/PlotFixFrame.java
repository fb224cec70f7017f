/*
 * Builds a window that stacks two PlotFixCanvas instances in one column, fed with the
 * horizontal-axis and vertical-axis IntArrays from the application's ImageMetrics. The window sits
 * at the bottom-right corner of the screen.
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

public class PlotFixFrame extends JFrame {
    private int _frmWidth = 400;
    private int _frmHeight = 430;

    private PlotFixCanvas _xcanvas;
    private PlotFixCanvas _ycanvas;

    public PlotFixCanvas getXCanvas() { return _xcanvas; }
    public PlotFixCanvas getYCanvas() { return _ycanvas; }

    public PlotFixFrame(String args)
        throws NoSuchMethodException,
               ClassNotFoundException,
               InstantiationException,
               IllegalAccessException {

        JPanel canvasPanel = new JPanel();
        // Zero rows and one column let the grid add one full-width row per canvas.
        canvasPanel.setLayout(new GridLayout(0,1));

        ImageMetrics im = app.kApp.getMetrics();
        _xcanvas = new PlotFixCanvas(im.getiaXFix(), "horizontal axis");
        _xcanvas.setBackground(Color.WHITE);

        _ycanvas = new PlotFixCanvas(im.getiaYFix(), "vertical axis");
        _ycanvas.setBackground(Color.LIGHT_GRAY);

        canvasPanel.add(_xcanvas);
        canvasPanel.add(_ycanvas);

	getContentPane().add(canvasPanel, BorderLayout.CENTER);
        // The size must be set before positioning, because setLocation uses getWidth/getHeight to
        // align the frame with the screen's bottom-right corner.
        setBounds(0,0,_frmWidth,_frmHeight);
        setTitle(RS.getTxt("window.plotsfixed")+app.kApp.getExtraTitle());


        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width - getWidth(), d.height - getHeight());

        // The frame is shown only when the stored visibility property is true. The close button
        // does nothing, so the frame stays alive until the application handles it.
        if (prop.XYPlotFix_Visible.getB()) setVisible(true);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        _xcanvas.repaint();
        _ycanvas.repaint();
    }
}
