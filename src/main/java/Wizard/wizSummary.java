/*
 * Summary panel beside a wizard page, built on wizPage for its name and title; subclasses fill the
 * core panel with labels from getLabel and later change their text by key with update.
 */
package Wizard;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The summary shown beside the pages. Its rows are labels registered under a key, so update(key,
 * text) can change them.
 */
@SuppressWarnings("serial")
public abstract class wizSummary extends wizPage
{
	private JPanel _core = new JPanel();
	private HashMap<String, JLabel> _labels = new HashMap<String, JLabel>();

	public wizSummary(String strName, String strTitle)
	{
		super(strName, strTitle);
		setLayout(new BorderLayout());
		// In NORTH the rows stay at the top instead of stretching to the panel's height.
		add(_core, BorderLayout.NORTH);
	}

	public JPanel getCorePanel()
	{
		return _core;
	}

	public JLabel getLabel(String strKey, String strText)
	{
		JLabel jl = new JLabel(strText);
		// Reusing a key replaces the earlier label in the map, so update then reaches only the
		// newest one.
		_labels.put(strKey, jl);
		return jl;
	}

	public void update(String strKey, String strText)
	{
		JLabel jl = _labels.get(strKey);
		if (jl != null)
			jl.setText(strText);
	}

	public String getDateString()
	{
		return DateFormat.getDateInstance().format(Calendar.getInstance().getTime());
	}
}
