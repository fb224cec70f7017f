package talneLin.TabDlgs;

import Science.Units.uDouble;
import Science.Units.uPoint2D;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;
import org.jfree.data.time.TimeSeries;

/**
 * 	Generic Tab base class
 *
 */
public class Tab extends JPanel {
	
	/**
	 * Maximum items kept per series; JFreeChart drops the oldest item beyond this, so statistics
	 * cover at most the last 1000 points.
	 */
	static final int kcount = 1000;
	
	private final Font _fBold;
	private final Font _fNormal;
	
	protected JFreeChart _chart;
	protected TimeSeries _x, _y;
	
	//	Getters/Setters
	public Font getBold() { return _fBold; };
	public Font getNormal() { return _fNormal; };	
	
	public JFreeChart getChart() { return _chart; };	
	public TimeSeries getXData() { return _x; }; 
	public TimeSeries getYData() { return _y; }; 
	
	
	/**
	 * Constructor initializes fontBold and fontNormal
	 */
	public Tab() {
		
		// Initialize Fonts
		_fNormal = new Font("SansSerif", Font.PLAIN, 12);
		_fBold = new Font("SansSerif", Font.BOLD, 12);			 	
	} 
	
	//	Current gridbag row for addpv
	private int _i=0;
	
	/**
	 * Adds a gridbag row with a Bold label and a Normal value label
	 */
	public void addpv(String sp, String sv) {

		// Label
		if (sp!=null) {
			JLabel j = new JLabel(sp);
			j.setFont(_fBold);
			// Constraints take effect only if a subclass sets a GridBagLayout. Labels sit
			// right-aligned in column 0, values left-aligned in column 1.
			this.add(j, new GridBagConstraints
			(0,_i,1,1,0,0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3,10,3,10),0,0));
		}

		// Value
		if (sv!=null) {
			JLabel j = new JLabel(sv);
			j.setFont(_fNormal);
			this.add(j, new GridBagConstraints
			(1,_i,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,10,3,10),0,0));
		}
		
		// Advances even when both arguments are null, so row numbers follow call order.
		_i++;
	}			
	
	/**
	 * 
	 * @return uDouble type
	 */
	public uDouble getDouble() { return null; }
	
	/**
	 * 
	 * @return uPoint2D type
	 */
	public uPoint2D getPoint() { return null; }
	
	/**
	 * 
	 * @return uDouble Standard Deviation type
	 */
	public uDouble getDStdDev() { return null; }
	
	/**
	 * 
	 * @return uPoint2D Standard Deviation type
	 */
	public uPoint2D getPStdDev() { return null; }
	
	/**
	 * X TimeSeries fires SeriesChanged Method
	 */
	public synchronized void fireChange() {
		// Points are added with notification off, so this call is what makes the chart redraw with
		// them.
		if (_x != null) _x.fireSeriesChanged();
	}
	
	public void init() { }	//	Initialize Tab
	public void onOK() { } //	Click OK
	public void onTag() { }	//	Click Tag
	public void onReset() { }	//	Click Reset
	
}
