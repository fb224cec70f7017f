/*
 * Builds a wizard page that offers two reports over the logging window's data through two buttons.
 * _btShort carries the charts label and builds a ReportLogs; _btLong carries the data label and
 * builds a ReportLogsData. Each click builds a new report and previews it, because showReport
 * receives an empty file name. init marks the page visited and finish does nothing.
 */
package Wizard.Logs;

import Wizard.Reports.ReportLogs;
import Wizard.Reports.ReportLogsData;
import Wizard.wizColLayout;
import Wizard.wizPage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

/**
 * With logging, there are two forms of report given.
 *
 */

public class LogReport extends wizPage
{
	private JButton _btShort = new JButton("Create charts report");
	private JButton _btLong = new JButton("Create data report");
	
	public LogReport()
	{
		super("Create a Report", "Create a Report");
		
		setBorder( new EmptyBorder(10,10,10,10) );
		setLayout(new wizColLayout());

		add(getTitlePanel("Create the report"));
		add(getPanel("<html>There are two different reports that you can now<br>create."));
		
		add(getPanel("<html>The charts report has all of the charts collected" +
						"<br>in the logging window.  But the raw data is not" +
						"<br>included in the report."));
		
		_btShort.addActionListener(new ActionListener()
			{
		        public void actionPerformed(ActionEvent e)
		        {
		        	ReportLogs rl = new ReportLogs();
		        	// An empty string sends showReport to the preview dialog rather than to
		        	// savePDF.
		        	rl.showReport("");
		        }
			});
		add(_btShort);
		
		// Fixed 10 by 10 pixel gap separating the two report descriptions.
		add(Box.createRigidArea(new Dimension(10,10)));
		add(getPanel("<html>The data report has all available data included on as" +
						"<br>many pages as is necessary.  If you need to save data to text" +
						"<br>files or Excel for post processing then choose the long form."));
		
		_btLong.addActionListener(new ActionListener()
			{
		        public void actionPerformed(ActionEvent e)
		        {
					ReportLogsData rld = new ReportLogsData();
					rld.showReport("");
		        }
			});
		add(_btLong);
		
		setVisible( true );
	}

	// set as visited
	public void init() 
	{
		setVisited(true);
	}
	
	// nothing to do
	public void finish() {	}

}
