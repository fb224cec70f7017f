/*
 * Logs an x,y pair over time as two lines on one time chart and reduces each to a mean and
 * standard deviation. addDataPoint appends x to _x and y to _y, each stamped with the current
 * millisecond; getPoint averages both series and onReset clears both. Adding, resetting and
 * averaging synchronize on the tab, so they do not interleave with one another.
 */
package talneLin.TabDlgs;

import Science.Units.uPoint2D;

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
public class Tab2Log extends Tab {

	private Canvas _can;	
	
	/**
	 * Template set by the constructor; getPoint clones it, so it must be non-null before getPoint
	 * is called.
	 */
	private uPoint2D _p;
	private uPoint2D _pStdDev;
	
	@Override	
	public synchronized uPoint2D getPoint() { 
		
		uPoint2D p = _p.clone();
		// _pStdDev is cloned from p and receives the x and y deviations; getPStdDev returns it, or
		// null before the first getPoint.
		_pStdDev = p.clone();	//	for the Standard Deviation
		
		TimeSeries tsx = this.getXData();
		int i = tsx.getItemCount();

		//	Average of x values
		double dT = 0.0;
		// The x mean covers at most kcount (1000) stored points; with none, 0.0/0 makes it NaN.
		for (int ii=0; ii<i; ii++) {
			TimeSeriesDataItem t = tsx.getDataItem(ii);
			dT += t.getValue().doubleValue();	
		}
		double dV = dT / i;		
		p.setX(dV);
		dT =0.0;
		for (int ii=0; ii<i; ii++) {
			TimeSeriesDataItem t = tsx.getDataItem(ii);
			dT += (t.getValue().doubleValue() - dV) * (t.getValue().doubleValue() - dV);	
		}				
		// Population deviation, dividing by the count: x values 1 and 3 give mean 2, squared
		// offsets 1+1=2, and sqrt(2/2) = 1.
		_pStdDev.setX(Math.sqrt(dT/i));
		
		//	Average of y-values
		TimeSeries tsy = this.getYData();
		// The y count is read on its own and matches the x count while addDataPoint and onReset
		// change both series together.
		i = tsy.getItemCount();
		dT = 0.0;
		for (int ii=0; ii<i; ii++) {
			TimeSeriesDataItem t = tsy.getDataItem(ii);
			dT += t.getValue().doubleValue();	
		}				
		dV = dT / i;
		p.setY(dV);
		dT =0.0;
		for (int ii=0; ii<i; ii++) {
			TimeSeriesDataItem t = tsy.getDataItem(ii);
			dT += (t.getValue().doubleValue() - dV) * (t.getValue().doubleValue() - dV);	
		}
		_pStdDev.setY(Math.sqrt(dT/i));

		return p; 
	}
	@Override
	public uPoint2D getPStdDev() { return _pStdDev; }	
	
	public Tab2Log(boolean fZero, uPoint2D p,
			String strDomain, String strRange, String strX, String strY) {
		
		_p = p; 
		//	Get x,y timeseries and set up graph
		_x = new TimeSeries(strX, Millisecond.class);
		_x.setMaximumItemCount(kcount);
		_x.setDescription(strX);
		_y = new TimeSeries(strY, Millisecond.class);
		_y.setMaximumItemCount(kcount);
		_y.setDescription(strY);

		TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(_x);
		// _x becomes series 0, drawn red, and _y series 1, drawn green, by the renderer below.
		dataset.addSeries(_y);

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

		// No chart title; the final true adds a legend naming both series by strX and strY.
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
	public synchronized void onReset() { 
		_x.clear(); 
		_y.clear(); 
	}
	
	//	Adds x,y timeseries datapoint
	public synchronized void addDataPoint(double x, double y) {
		// Each add takes its own new Millisecond, so x and y may get different stamps; false
		// suppresses notification until Tab.fireChange signals the chart.
		_x.add(new Millisecond(), x, false); 
		_y.add(new Millisecond(), y, false); 
	}
	
	@Override
	public synchronized void onTag() { } 
}
