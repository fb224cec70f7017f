/*
 * Builds a dialog with a tabbed pane of Tab components in the center and an optional row of
 * buttons along the bottom, and passes each dialog-level action on to every tab. OK and Reset call
 * each tab's handler and then fire(), which asks every tab to fire a change. Start/Stop toggles a
 * running state that is kept only in the Start button's label. While running, onTag passes tag
 * calls to all tabs at most once per logging interval. Two table models export the tab names with
 * their charts, and the tabs' time series side by side.
 */
package talneLin.TabDlgs;

import Resources.Icons;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesDataItem;

public class TabbedDlg extends JDialog {

	/**
	 * Only addTab adds children here, and it adds only Tab instances, so every loop below casts
	 * its children to Tab.
	 */
	private JTabbedPane _pane;
	private EmptyBorder _border;
	private JPanel _panSouth;
	/**
	 * Its label doubles as the running state: isStop reads it and onStart rewrites it.
	 */
	private JButton _st;


	public TabbedDlg(JFrame parent, String title, boolean modal) {
		super(parent, title, modal);
		_pane=new JTabbedPane();
		_border= new EmptyBorder(5,5,5,5);
		_panSouth=new JPanel();
		_st=new JButton("Start");

		this.getContentPane().setLayout(new BorderLayout());
		_panSouth.setLayout(new FlowLayout());
		this.getContentPane().add(_panSouth, BorderLayout.SOUTH);
		_pane.setBorder(_border);
		this.getContentPane().add(_pane, BorderLayout.CENTER);
	}


	
	/**
	 * Components that are not Tab are silently not added; a Tab is added to the pane first and
	 * only then has init called on it.
	 */
	public void addTab(String name, ImageIcon icon, JComponent tab) {
		if(tab instanceof Tab){
			_pane.addTab(name,  icon, tab);
			((Tab)tab).init();
		}
	}
	
	public void setCloseOnClose()
	{
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
	
	public void setDoNothingOnClose()
	{
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	public void addOK()
	{
		JButton b=new JButton("OK", Icons.OK.getIcon());
		_panSouth.add(b);
		b.addActionListener( new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				// An override of onOk that returns false keeps the dialog open.
				if(onOk())
				{
					setVisible(false);
					dispose();
				}
				
			}
		});
	}
	
	public void addCancel()
	{
		JButton b=new JButton("Cancel", Icons.Cancel.getIcon());
		_panSouth.add(b);
		b.addActionListener( new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				if(onCancel())
				{
					setVisible(false);
					dispose();
				}
					
				
			}
		});
	}
	
	public void addApply()
	{
		JButton b=new JButton("Apply");
		_panSouth.add(b);
		b.addActionListener( new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				onApply();
			}
		});
	}
	
	public void addReset()
	{
		JButton b=new JButton("Reset");
		_panSouth.add(b);
		b.addActionListener( new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				onReset();
			}
		});
	}
	
	public void addSt()
	{
		_panSouth.add(_st);
		_st.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				onStart();
			}
		});
	}
	

	/**
	 * Uses the dialog's current size, so call it after pack or setSize; a 400x300 dialog on a
	 * 1920x1080 screen lands at (760, 390).
	 */
	public void center()
	{
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width/2-getSize().width/2,d.height/2-getSize().height/2);
	}
	
	/**
	 * Places the dialog flush against the screen's lower-right corner, again using the current
	 * size.
	 */
	public void lrc()
	{
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width-getSize().width,d.height-getSize().height);
	}

	public void centerright()
	{
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(d.width-getSize().width,d.height/2-getSize().height/2);
	}
	
	/**
	 * Every tab's onOK runs before the shared change notification, and the result is always true,
	 * so the OK button closes the dialog.
	 */
	public boolean onOk()
	{
		for(int i=0; i<_pane.getComponentCount(); i++)
		{
			Tab t=(Tab)_pane.getComponent(i);
			t.onOK();			
		}
		fire();
		return true;
	}
	
	public boolean onCancel()
	{
		return true;
	}
	
	public void onApply()
	{
		
	}
	
	public void onReset()
	{
		for(int i=0; i<_pane.getComponentCount(); i++)
		{
			Tab t=(Tab)_pane.getComponent(i);
			t.onReset();
		}
		fire();
	}
	
	private int _iTab=0;

	/**
	 * Uses a shared cursor: pass true to get the first tab, then false for each following one; the
	 * result is null once past the last tab.
	 */
	public Tab getNextTab(boolean bReset)
	{
		if(bReset) _iTab=0; else _iTab++;
		if(_iTab>=_pane.getComponentCount()) return null;
		return (Tab)_pane.getComponent(_iTab);
	}

	public void onStart()
	{
		// A label containing Stop means running, so a click while running shows Start again, and
		// the other way round.
		if(isStop()) _st.setText("Start"); else _st.setText("Stop");
		fire();
	}
	
	private void fire()
	{
		for(int i=0; i<_pane.getComponentCount(); i++)
		{
			Tab t=(Tab)_pane.getComponent(i);
			t.fireChange();			
		}

	}
	
	public boolean isStop()
	{
		return(_st.getText().contains("Stop"));
	}
	
	/**
	 * Holds the time of the last accepted onTag and starts at the dialog's creation.
	 */
	private long _lnano =System.nanoTime();
	
	public void onTag()
	{
		double di=prop.LoggingInterval.getD();

		if(di>0)
		{
			long lnano =System.nanoTime();
			double d =1e-9*(lnano-_lnano);
			// With an interval of 0.5 s and 0.3 s since the last accepted call, this returns
			// without moving _lnano, so the wait keeps counting from that call.
			if(d<di) return;
			_lnano=lnano;
		}
		if(isStop())
		{
			for(int i=0; i<_pane.getComponentCount(); i++)
			{
				Tab t=(Tab)_pane.getComponent(i);
				t.onTag();
			}
			// Only the visible tab is refreshed, not all of them.
			Tab t=(Tab)_pane.getSelectedComponent();
			if(t!=null)t.fireChange();
		}
	}
	
	/**
	 * Builds one row per tab, holding its name and its chart object.
	 */
	public TableModel getTableModel()
	{
		int ii=_pane.getComponentCount();
		Object[][] data=new Object[ii][2];
		for(int i=0; i<ii; i++)
		{
			Tab t=(Tab)_pane.getComponent(i);
			data[i]=addChart (t);
		}
		String[] colNames={"Tab","Chart"};
		return new DefaultTableModel(data, colNames);
	}
	
	private final Object[] addChart(Tab t)
	{
		Object[] d=new Object[2];
		d[0]=t.getName();
		d[1]=t.getChart();
		return d;
	}
	
	/**
	 * The row count is the smallest nonempty series length, starting from the first tab's X count;
	 * X counts of 10 and 7 with one Y of 8 give 7 rows and 4 columns including time. Empty series
	 * add no column and a null Y is skipped. There must be at least one tab.
	 */
	public TableModel getDataTableModel()
	{
		int ii=_pane.getComponentCount();
		Tab tt=(Tab)_pane.getComponent(0);
		TimeSeries ts=tt.getXData();
		int it=ts.getItemCount();
		int iCols=0;

		for(int i=0; i<ii; i++)
		{
			Tab t=(Tab)_pane.getComponent(i);
			ts=t.getXData();
			int itT=ts.getItemCount();
			if(itT>0)
			{
				iCols++;
				if(it>itT)it=itT;
			}
			ts=t.getYData();
			if(ts != null)
			{
				itT=ts.getItemCount();
				if(itT>0)
				{
					iCols++;
					if(it>itT)it=itT;
				}
			}
		}

		//need a time
		iCols++;

		String[] colNames=new String[iCols];
		Object[][] data=new Object[it][iCols];
		
		tt=(Tab)_pane.getComponent(0);
		ts=tt.getXData();

		// Times come only from the first tab's X series; the other columns are matched to them by
		// item index.
		colNames[0]="time (s)";
		addTimes(ts, it, data,0);
		iCols=1;

		for(int i=0; i<ii; i++)
		{
			Tab t=(Tab)_pane.getComponent(i);
			ts=t.getXData();
			int itT=ts.getItemCount();
			if(itT>0)
			{
				colNames[iCols]=ts.getDescription();
				addColumn(ts, it, data,iCols);
				iCols++;
			}
			ts=t.getYData();
			if(ts != null)
			{
				itT=ts.getItemCount();
				if(itT>0)
				{
					colNames[iCols]=ts.getDescription();
					addColumn(ts, it, data,iCols);
					iCols++;
				}
			}
		}
		return new DefaultTableModel(data, colNames);
	}
	
		private final void addColumn(TimeSeries ts, int i,Object[][] data, int id)
	{ // get up to i data items from the time series
		for(int ii=0; ii<i; ii++)
		{
			TimeSeriesDataItem t=ts.getDataItem(ii);
			data[ii][id]=t.getValue();
		}
	}
	/**
	 * Times are seconds since the end of the first period, stored as strings; period ends of 1000
	 * ms and 3500 ms give "0.0" and "2.5". With zero rows it returns before reading period 0.
	 */
	private final void addTimes(TimeSeries ts, int i,Object[][] data, int id)
	{
		if(i==0) return;
		long ll=ts.getTimePeriod(0).getEnd().getTime();
		for(int ii=0; ii<i; ii++)
		{
			RegularTimePeriod r=ts.getTimePeriod(ii);
			data[ii][id]=Double.toString((r.getEnd().getTime()-ll)/1000.0);
		}
	}
	

}
