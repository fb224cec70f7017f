/*
 * Logs one value over time, charts it as a line against clock time, and reduces the logged values
 * to a mean and standard deviation. addDataPoint appends to the inherited _x series, the chart
 * reads that same series, getDouble averages what it holds, and onReset empties it. The adding,
 * resetting and averaging methods synchronize on the tab, so a mean is not taken while those
 * methods change the series.
 */
package talneLin.TabDlgs;

import Science.Units.uDouble;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.ui.RectangleInsets;

/**
 * Sets up Graph, for each point gets data
 * 
 *
 */
public class Tab1Log extends Tab {

	private Canvas _can;	
	
	/**
	 * Template set by the constructor; getDouble clones it for each result, so it must be non-null
	 * before getDouble runs.
	 */
	private uDouble _d;
	private uDouble _dStdDev;
	
	@Override	
	public synchronized uDouble getDouble() { 
		
		// The mean goes into d and the deviation into _dStdDev, which getDStdDev returns; until
		// getDouble has run, getDStdDev yields null.
		uDouble d = _d.clone();
		_dStdDev = _d.clone();	//	for the Standard Deviation
		
		TimeSeries ts = this.getXData();
		int i = ts.getItemCount();

		double dT = 0.0;
		// Sums the values the series still holds, at most kcount (1000) recent points; an empty
		// series gives 0.0/0, so both results become NaN.
		for (int ii=0; ii<i; ii++) {
			TimeSeriesDataItem t = ts.getDataItem(ii);
			dT += t.getValue().doubleValue();	
		}
		
		//	Average x values
		double dV = dT / i;
		
		d.set(dV);
		dT =0.0;
		for (int ii=0; ii<i; ii++) {
			TimeSeriesDataItem t = ts.getDataItem(ii);
			dT += (t.getValue().doubleValue() - dV) * (t.getValue().doubleValue() - dV);	
		}				
		// Population deviation, dividing by the count: for 2, 4 and 6 the mean is 4, squared
		// offsets sum to 8, and sqrt(8/3) is about 1.633.
		_dStdDev.set(Math.sqrt(dT/i));
		return d; 
	}
	@Override
	public uDouble getDStdDev() { return _dStdDev; }	
	
	public Tab1Log(boolean fZero, uDouble d, String strDomain, String strRange, String strX) {
		
		_d = d;
		_x = new TimeSeries(strX, Millisecond.class);
		_x.setDescription(strX);
		_x.setMaximumItemCount(kcount);

		TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(_x);

		DateAxis domain = new DateAxis(strDomain);
		NumberAxis range = new NumberAxis(strRange);
		domain.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 12));
		range.setTickLabelFont(new Font("SansSerif", Font.PLAIN, 12));
		domain.setLabelFont(new Font("SansSerif", Font.PLAIN, 14));
		range.setLabelFont(new Font("SansSerif", Font.PLAIN, 14));

		XYItemRenderer renderer = new XYLineAndShapeRenderer(true, false);
		renderer.setSeriesPaint(0, Color.red);
		renderer.setSeriesPaint(1, Color.green);

		XYPlot plot = new XYPlot(dataset, domain, range, renderer);
		plot.setBackgroundPaint(Color.lightGray);
		plot.setDomainGridlinePaint(Color.white);
		plot.setRangeGridlinePaint(Color.white);
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainGridlinePaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.lightGray);

		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		
		domain.setAutoRange(true);
		domain.setLowerMargin(0.0);
		domain.setUpperMargin(0.0);
		domain.setTickLabelsVisible(true);
		range.setAutoRange(true);
		// fZero decides whether the auto-ranged value axis is forced to include zero.
		range.setAutoRangeIncludesZero(fZero);

		
		_can = new Canvas();
		JPanel canvasPanel = new JPanel();
		canvasPanel.setLayout(new BorderLayout());
		canvasPanel.add(_can);
		this.add(canvasPanel, BorderLayout.CENTER);

		_chart = new JFreeChart(null, new Font("SansSerif", Font.BOLD, 24), plot, true);
		_chart.setBackgroundPaint(Color.white);

		ChartPanel chartPanel = new ChartPanel(_chart);
		chartPanel.setBorder(BorderFactory.createCompoundBorder
				(BorderFactory.createEmptyBorder(4, 4, 4, 4),
						BorderFactory.createLineBorder(Color.black)));
		chartPanel.setPreferredSize(new Dimension(500, 400));
		canvasPanel.add(chartPanel);

		_can.repaint();
	}
	
	@Override
	public synchronized void onReset() { _x.clear(); } 
	
	//	Adds x timeseries datapoint
	public synchronized void addDataPoint(double x) {
		// Passing false skips change notification, so the chart redraws only when fireChange in
		// Tab signals the series; past kcount items the oldest is dropped.
		_x.add(new Millisecond(), x, false); 
	}
	
	@Override
	public synchronized void onTag() { } 
}
