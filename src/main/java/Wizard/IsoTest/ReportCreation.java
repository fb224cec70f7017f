/*
 * Builds a wizard page that offers two ISO reports through two buttons. The short-form button
 * builds an IsoShortForm and the long-form button builds an IsoLongForm. Both pass the current
 * wizProps.useCurrOrLog value and call showReport with an empty name, which opens a preview dialog
 * instead of writing a PDF. init only marks the page visited, and finish does nothing.
 */
package Wizard.IsoTest;

import Wizard.Reports.IsoLongForm;
import Wizard.Reports.IsoShortForm;
import Wizard.wizColLayout;
import Wizard.wizPage;
import Wizard.wizProps;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

public class ReportCreation extends wizPage
{
	private JButton _btShort = new JButton("Create short form report");
	private JButton _btLong = new JButton("Create long form report");
	
	public ReportCreation()
	{
		super("Create a Report", "Create a Report");
		
		setBorder( new EmptyBorder(10,10,10,10) );
		setLayout(new wizColLayout());

		add(getTitlePanel("Create the report"));
		add(getPanel("<html>There are two different reports that you can now<br>create."));
		
		add(getPanel("<html>The short form report has as much data as can be " +
						"<br>easily put on a single page report.  But the raw data is not" +
						"<br>included in the report, just averages and deviations."));
		
		_btShort.addActionListener(new ActionListener()
			{
		        public void actionPerformed(ActionEvent e)
		        {
		        	// A fresh report is built on each click, so it picks up the image, metrics and
		        	// wizard properties as they stand at that moment; clicking twice opens two
		        	// previews.
		        	IsoShortForm is = new IsoShortForm(wizProps.useCurrOrLog.get());
		        	is.showReport("");
		        }
			});
		add(_btShort);
		
		// Fixed 10 by 10 pixel gap between the short-form and long-form sections of the column
		// layout.
		add(Box.createRigidArea(new Dimension(10,10)));
		add(getPanel("<html>The long form has all available data included on as" +
						"<br>many pages as is necessary.  If you need to save data to text" +
						"<br>files or Excel for post processing then choose the long form."));
		
		_btLong.addActionListener(new ActionListener()
			{
		        public void actionPerformed(ActionEvent e)
		        {
		        	// Same useCurrOrLog value as the short form, though only IsoShortForm's
		        	// constructor reads the string it is given.
		        	IsoLongForm is = new IsoLongForm(wizProps.useCurrOrLog.get());
		        	is.showReport("");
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
