/*
 * Builds a two-row panel that combines read-only status fields with exposure controls, and keeps
 * every named field, spinner and check box in a map so that set, setCB and setSP can update them
 * by key. The auto-exposure check box and the exposure spinner write their values to properties
 * and, when a driver is present, to the driver as well, sending exposure as a count of 0.05 ms
 * steps. Widgets are added only to the panel returned by getBar, so callers place that panel
 * rather than the StatusBar component itself.
 */
package talneLin;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class StatusBar extends JComponent implements ActionListener {
	static Logger _logger = Logger.getLogger(StatusBar.class);

	/**
	 * Keyed by the szKey given to the make methods; a repeated key replaces the map entry while
	 * the earlier widget stays on screen.
	 */
	private HashMap<String, JTextField> _hash;
	private HashMap<String, JSpinner> _hashSpinner;
	private HashMap<String, JCheckBox> _hashCheckBox;
	private JPanel _statusTop;
	private JPanel _statusBot; // Second row with trigger, res, backsub
	private JPanel _ctrlTop;
	private JPanel _ctrlBot;
	private JPanel _thumbs;
	private int _selected = 1;
	private CardLayout _cardLayout = new CardLayout();
	private JPanel _cards = new JPanel(_cardLayout);

	private JPanel _bar;

	// Constructor
	public StatusBar() {
		_logger.info("StatusBar Constructor");
		_hash = new HashMap<String, JTextField>();
		_hashSpinner = new HashMap<String, JSpinner>();
		_hashCheckBox = new HashMap<String, JCheckBox>();

// Status Bar
		// 1st row
		_statusTop = new JPanel();
		_statusTop.setLayout(new FlowLayout(FlowLayout.LEFT));
		_statusBot = new JPanel();
		_statusBot.setLayout(new FlowLayout(FlowLayout.LEFT));
		_statusTop.add(makeTextField("dist", 10));
		_statusTop.add(makeTextField("loc", 14));
		_statusTop.add(makeTextField("rate", 9));

		// 2nd row
		_statusBot.add(makeTextField("backsub", 8));
		_statusBot.add(makeTextField("trigger", 11));
		_statusBot.add(makeTextField("res", 14));

// Control Bar
		// 1st row
		_ctrlTop = new JPanel();
		_ctrlTop.setLayout(new FlowLayout(FlowLayout.RIGHT));
		_ctrlBot = new JPanel();
		_ctrlBot.setLayout(new FlowLayout(FlowLayout.RIGHT));

		// Check box, spin button for exposure
		_logger.info("setParameterB 111");
		// Pushes the stored setting to the driver at start-up; any exception is dropped so
		// construction carries on.
		if (app.kApp._drv != null) {
			try {
				app.kApp._drv.setParameterB("auto1", prop.auto1.getB());
			} catch (Exception ex) {
			}
		}
		_logger.info("after setParameterB 111");
		// The label text is also the map key that setCB uses.
		_ctrlTop.add(makeCheckBox("auto exposure on/off", prop.auto1.getB(), new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean f = ((JCheckBox) e.getItem()).isSelected();
				prop.auto1.setB(f);
				if (app.kApp._drv != null)
					app.kApp._drv.setParameterB("auto1", f);
			}
		}));

		{
			_logger.info("setParameterI 111");
			if (app.kApp._drv != null) {
				try {
					// Converts milliseconds to steps: 1.0 ms gives 20.
					app.kApp._drv.setParameterI("exposureTime1", (int) Math.round(prop.exposureTime1.getD() / 0.05));
				} catch (Exception ex) {
				}
			}
			_logger.info("after setParameterI 111");
		}
		_ctrlBot.add(makeSpinner("spin1", 1.0d, new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				SpinnerModel model = ((JSpinner) e.getSource()).getModel();
				if (model instanceof SpinnerNumberModel) {
					// Manual edits reach the property and the driver only while auto exposure is
					// off; otherwise they are ignored.
					if (!prop.auto1.getB()) {
						double d;
						d = ((SpinnerNumberModel) model).getNumber().doubleValue();
						prop.exposureTime1.setD(d);
						// Rounded to the nearest step. For example, 0.12 ms gives 2.4, which is
						// sent as 2 steps, or 0.10 ms, and 0.15 ms gives 3 steps.
						int exp = (int) Math.round(d / 0.05d);
						if (app.kApp._drv != null)
							app.kApp._drv.setParameterI("exposureTime1", (int) exp);
					}
				}
			}
		}));
		// If the stored exposure differs from the initial 1.0, this fires the listener above and,
		// with auto exposure off, sends the value to the driver again.
		_hashSpinner.get("spin1").getModel().setValue(prop.exposureTime1.getD());

		_ctrlBot.add(makeLabel("ms exposure time"));
		// Nests the status rows inside the control rows, so each row shows status fields and
		// controls side by side.
		_ctrlTop.add(_statusTop);
		_ctrlBot.add(_statusBot);

		_bar = new JPanel();
		_bar.setLayout(new BorderLayout());
		_bar.add(_ctrlTop, BorderLayout.NORTH);
		_bar.add(_ctrlBot, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		String name = e.getActionCommand();
	}

	@SuppressWarnings("unused")
	public void set(String szKey, String szText) {
		// The keys are dist, loc, rate, backsub, trigger and res; an unknown key throws
		// NullPointerException.
		_hash.get(szKey).setText(szText);
	}

	@SuppressWarnings("unused")
	public void setCB(String szKey, boolean b) {
		_hashCheckBox.get(szKey).setSelected(b);
	}

	@SuppressWarnings("unused")
	public void setSP(String szKey, double d) {
		// Moves the spinner only while auto exposure is on, so a manual value is never
		// overwritten; the listener ignores the resulting change event for the same reason.
		if (szKey.startsWith("spin1") && prop.auto1.getB())
		_hashSpinner.get(szKey).getModel().setValue(d);
	}

	public JTextField makeTextField(String szKey, int iChars) {
		JTextField jtf = new JTextField(iChars);
		jtf.setEditable(false);
		_hash.put(szKey, jtf);
		return jtf;
	}

	public JLabel makeLabel(String szKey) {
		JLabel jl = new JLabel(szKey);
		return jl;
	}

	public JSpinner makeSpinner(String szKey, double dInit, ChangeListener cl) {
		// Accepts values from 0.05 to 750000 in 0.05 steps, shown with two decimals.
		SpinnerModel model = new SpinnerNumberModel(dInit, 0.05, 750000, 0.05);
		JSpinner js = new JSpinner(model);
		js.setEditor(new JSpinner.NumberEditor(js, "0.00"));
		if (cl != null) {
			js.addChangeListener(cl);
		}
		_hashSpinner.put(szKey, js);
		return js;
	}

	public JCheckBox makeCheckBox(String szKey, boolean bInitial, ItemListener il) {
		JCheckBox jcb = new JCheckBox(szKey);
		if (bInitial) {
			jcb.setSelected(true);
		}
		if (il != null) {
			jcb.addItemListener(il);
		}
		_hashCheckBox.put(szKey, jcb);
		return jcb;
	}

	/**
	 * Stores the button in no map, so no setter can reach it.
	 */
	@SuppressWarnings("unused")
	public JButton makeButton(String szKey, ImageIcon ico, ActionListener al) {
		JButton jb = new JButton();
		jb.setIcon(ico);
		if (al != null) {
			jb.addActionListener(al);
		}
		return jb;
	}

	/**
	 * Detaches the field from its row panel but leaves it in _hash, so set still works on the
	 * hidden field.
	 */
	@SuppressWarnings("unused")
	public void remove(String szKey) {
		// The fields stand in the inner status panels.
		_hash.get(szKey).getParent().remove(_hash.get(szKey));
	}

	public JPanel getBar() {
		return _bar;
	}
}
