package talneLin.InputCtrl;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import talneLin.TabDlgs.Tab;

/**
 *@filename		TabExtender.java
 *@description	collection of methods that make creation of 
 *				tabs easier; see class Tab.
 */

public class TabExtender extends Tab {

    /**
     * @brief creates a title panel.
     * 
     * @param title the title text.
     * 
     * @return JPanel.
     */
    public JPanel getTitlePanel(String title) {
        JPanel result = new JPanel();
        // Stacks the title, a horizontal rule and a 5x5 gap vertically above the content.
        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
        result.add(new JLabel(title));
        result.add(new JSeparator(SwingConstants.HORIZONTAL));
        result.add(Box.createRigidArea(new Dimension(5, 5)));
        return result;

    }

    /**
     * @brief creates a vertical list box, filled from the model if one is given
     * 
     * @param dlm the list model, or null.
     * 
     * @return JList
     */
    public JList addlb(DefaultListModel dlm) {
        JList list;
        // A null model gives an empty list, which callers fill later through setModel.
        if (dlm != null)
            list = new JList(dlm);
        else
            list = new JList();

        // Single-interval mode still allows a contiguous range. The handlers read only
        // getSelectedValue, which returns the first selected item.
        list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        list.setLayoutOrientation(JList.VERTICAL);
        list.setFont(getNormal());
        return list;

    }

    /**
     * @brief wraps a list box in a scroll pane of the given size
     * 
     * @param list the list box.
     * @param size the size of the scroll pane.
     * 
     * @return JScrollPane
     */
    public JScrollPane addScrolling(JList list, Dimension size) {
        JScrollPane result = new JScrollPane(list);
        // The preferred size is what BorderLayout uses when laying out. setSize alone is
        // overwritten at layout.
        result.setPreferredSize(size);
        result.setSize(size);
        return result;
    }

} // class TabExtender
