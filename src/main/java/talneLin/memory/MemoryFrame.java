/*
 * Chart window for heap use: a Swing timer samples Runtime memory every second into two JFreeChart
 * time series, used in red and total in blue, plotted against time on an axis that includes zero.
 * The frame shows itself at start only when the Memory_Visible setting is true, and sampling is
 * skipped while it is hidden, so gaps appear in the plot.
 */
package talneLin.memory;

import Resources.RS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import talneLin.app;

/**
 * The Memory Plot: the used and the total heap of the program, in MB, sampled once a second.
 */
@SuppressWarnings("serial")
public class MemoryFrame extends javax.swing.JFrame
{
	private int _frmWidth = 400, _frmHeight = 430;
	private TimeSeries _used = new TimeSeries("used", Millisecond.class);
	private TimeSeries _total = new TimeSeries("total", Millisecond.class);

	public MemoryFrame()
	{
		super();
		// 600 points at one a second keep the last ten minutes; older points drop off.
		_used.setMaximumItemCount(600);
		_total.setMaximumItemCount(600);
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(_used);
		dataset.addSeries(_total);

		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setSeriesPaint(0, Color.red);
		renderer.setSeriesPaint(1, Color.blue);
		NumberAxis range = new NumberAxis("MB");
		range.setAutoRangeIncludesZero(true);
		XYPlot plot = new XYPlot(dataset, new DateAxis("time"), range, renderer);
		plot.setBackgroundPaint(Color.lightGray);
		JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setBackgroundPaint(Color.white);
		getContentPane().add(new ChartPanel(chart), BorderLayout.CENTER);

		this.setBounds(0, 0, _frmWidth, _frmHeight);
		setTitle(RS.getTxt("window.memory") + app.kApp.getExtraTitle());
		// place the memory window at the top centre of the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// A 1920 wide screen and the 400 wide frame give x = 760.
		this.setLocation((d.width - this.getWidth()) / 2, 0);
		if (prop.Memory_Visible.getB())
			setVisible(true);
		// the close button does not close the window
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// The javax.swing timer fires on the event thread, so sample() updates the series on the
		// same thread the chart reads them.
		new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (isVisible())
					sample();
			}
		}).start();
	}

	private void sample()
	{
		Runtime rt = Runtime.getRuntime();
		Millisecond now = new Millisecond();
		// Used is total minus free; dividing by 1048576 (2 to the 20th) gives MB, so 268435456
		// bytes plots as 256.0. A second sample in the same millisecond updates that point instead
		// of adding another.
		_used.addOrUpdate(now, (rt.totalMemory() - rt.freeMemory()) / 1048576.0);
		_total.addOrUpdate(now, rt.totalMemory() / 1048576.0);
	}
}
