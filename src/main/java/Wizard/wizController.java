/*
 * Drives a wizard dialog built from pages and summaries kept in two parallel lists, where index i
 * picks both the page and its card name. launchWizardDialog must come after every addPage: it
 * wires the buttons, shows page 0 and packs the dialog. Back and Next first call finish() on the
 * page being left, then showPage makes the new page current and calls its init(). The subclass's
 * finish() and cancel() receive the Finish button, the Cancel button and the window's close box,
 * and nothing here disposes the dialog.
 */
package Wizard;

import Resources.Icons;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Runs a wizard: its pages in the order they were added, each with its summary beside it, and
 * Back, Next, Finish and Cancel buttons. The dialog is modeless, so a report preview opened from
 * a page can be used while it is up.
 */
public abstract class wizController
{
	private ArrayList<wizPage> _pages = new ArrayList<wizPage>();
	private ArrayList<wizSummary> _summaries = new ArrayList<wizSummary>();
	private int _iCurrent = 0;
	private String _strTitle;
	private JDialog _dlg;
	private JPanel _cards = new JPanel(new CardLayout());
	private JPanel _summary = new JPanel(new BorderLayout());
	private JButton _back = new JButton("Back", Icons.Back.getIcon());
	private JButton _next = new JButton("Next", Icons.Next.getIcon());
	private JButton _finish = new JButton("Finish", Icons.FinishExit.getIcon());
	private JButton _cancel = new JButton("Cancel", Icons.Cancel.getIcon());

	public abstract void finish();

	public abstract void cancel();

	public void addPage(wizPage page, wizSummary summary)
	{
		_pages.add(page);
		_summaries.add(summary);
		// The card's name is its index as text, so the third page is "2", the string showPage
		// later passes to CardLayout.show.
		_cards.add(page, Integer.toString(_pages.size() - 1));
	}

	public wizPage getCurrentPage()
	{
		// Throws IndexOutOfBoundsException when no page has been added, which is why
		// launchWizardDialog needs at least one page.
		return _pages.get(_iCurrent);
	}

	public JDialog getDialog()
	{
		return _dlg;
	}

	public void launchWizardDialog(JFrame parent, String strTitle)
	{
		_strTitle = strTitle;
		_dlg = new JDialog(parent, strTitle, false);
		// Closing from the title bar does nothing by itself; the listener below routes it to
		// cancel().
		_dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		_dlg.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});

		_back.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				getCurrentPage().finish();
				showPage(_iCurrent - 1);
			}
		});
		_next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				getCurrentPage().finish();
				showPage(_iCurrent + 1);
			}
		});
		_finish.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				finish();
			}
		});
		_cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancel();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.setBorder(new EmptyBorder(0, 10, 10, 10));
		buttons.add(_back);
		buttons.add(_next);
		buttons.add(_finish);
		buttons.add(_cancel);

		_dlg.setLayout(new BorderLayout());
		_dlg.add(_cards, BorderLayout.CENTER);
		_dlg.add(_summary, BorderLayout.EAST);
		_dlg.add(buttons, BorderLayout.SOUTH);
		// showPage(0) runs before pack so the dialog is sized with the first summary already in
		// place.
		showPage(0);
		_dlg.pack();
		_dlg.setLocationRelativeTo(parent);
		_dlg.setVisible(true);
	}

	/**
	 * Shows page i with its summary. Finish is enabled once every page has been seen.
	 */
	private void showPage(int i)
	{
		_iCurrent = i;
		wizPage page = getCurrentPage();
		page.init();
		((CardLayout) _cards.getLayout()).show(_cards, Integer.toString(i));
		_summary.removeAll();
		_summary.add(_summaries.get(i), BorderLayout.CENTER);
		_summary.revalidate();
		_summary.repaint();
		_dlg.setTitle(_strTitle + " - " + page.getTitle());

		boolean bAll = true;
		for (wizPage p : _pages)
			bAll &= p.isVisited();
		// With three pages and i = 2, Back is on and Next off; on page 0 Back is off.
		_back.setEnabled(i > 0);
		_next.setEnabled(i < _pages.size() - 1);
		_finish.setEnabled(bAll);
	}
}
