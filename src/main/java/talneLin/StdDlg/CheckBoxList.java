/*
 * JList whose rows are the keys of an ordered map and whose ticks live in a private copy of that
 * map; a mouse click toggles the row under the pointer and repaints, and the renderer reads each
 * tick from the copy.
 */
package talneLin.StdDlg;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list that shows each key as a check box; a click toggles it.
 */
public class CheckBoxList<E> extends JList<E> {
	private LinkedHashMap<E, Boolean> _items;

	public CheckBoxList(LinkedHashMap<E, Boolean> items) {
		super(new Vector<E>(items.keySet()));
		// Copied, so toggles never change the caller's map.
		_items = new LinkedHashMap<E, Boolean>(items);

		// One check box is shared by all rows: the renderer resets its text, tick and colours for
		// each cell before the list paints it.
		final JCheckBox cb = new JCheckBox();
		setCellRenderer(new ListCellRenderer<E>() {
			public Component getListCellRendererComponent(JList<? extends E> list, E value,
					int index, boolean isSelected, boolean cellHasFocus) {
				cb.setText(value.toString());
				cb.setSelected(_items.get(value));
				cb.setBackground(isSelected ? getSelectionBackground() : getBackground());
				cb.setForeground(isSelected ? getSelectionForeground() : getForeground());
				return cb;
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = locationToIndex(e.getPoint());
				// locationToIndex gives -1 only for an empty list, so then nothing is toggled.
				if (index >= 0)
					toggle(index);
			}
		});
	}

	private void toggle(int index) {
		E key = getModel().getElementAt(index);
		_items.put(key, !_items.get(key));
		repaint();
	}

	/**
	 * @return every key in its order, with its current tick
	 */
	public LinkedHashMap<E, Boolean> getItems() {
		// The live map, not a copy.
		return _items;
	}
}
