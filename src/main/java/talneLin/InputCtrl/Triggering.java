package talneLin.InputCtrl;

import Science.FrameGrabber.Trigger;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import talneLin.app;

/**
 *@filename		Triggering.java
 *@description	tab for choosing the trigger.
 */
public class Triggering extends TabExtender implements ListSelectionListener {
	
    private JPanel _title;
    private JPanel _center = new JPanel();
    private JList _lb;

    /**
     * @brief Creates a new instance of this class.
     * 
     * @param none.
     * 
     * @return nothing.
     */
    public Triggering() {
        setLayout(new BorderLayout());
    }

    /**
     * @brief initializes the panel.
     * 
     * @param none.
     * 
     * @return nothing.
     */
    @Override
    public void init() {
        // Title panel
        _title = getTitlePanel("Trigger Choices");
        _title.setBorder(new EmptyBorder(10, 10, 0, 10));
        add(_title, BorderLayout.NORTH);

        _center.setBorder(new EmptyBorder(10, 10, 10, 10));
        add(_center, BorderLayout.CENTER);

        DefaultListModel dlm = new DefaultListModel();

        // Items are each Trigger's short description in values() order. Selection is matched back
        // to a Trigger by this exact text.
        for (Trigger p : Trigger.values()) {
            String s = p.getShortDescription();
            dlm.addElement(s);
        }

        _lb = addlb(dlm);

        String sSel = prop.Trigger.get();
        // Preselected before the listener is added, so init does not re-tag the stored trigger.
        _lb.setSelectedValue(sSel, true);

        _lb.addListSelectionListener(this);

        _center.add(addScrolling(_lb, new Dimension(200, 120)), BorderLayout.CENTER);

    } // init

    /**
     * @brief called by trigger within Java when something is selected in the list.
     * 
     * @param e list selection event.
     * 
     * @return nothing.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            if (e.getSource() == _lb) {
                selectSoftwareTrigger();
            }
        } // if adjusting
    } // valueChanged

    /**
     * @brief called when a different trigger is selected by the user
     * 
     * @param none.
     * 
     * @return nothing.
     */
    private void selectSoftwareTrigger() {
        String s = (String) _lb.getSelectedValue();
        // A cleared selection chooses no trigger.
        if (s == null) return;
        
        for (Trigger p : Trigger.values()) 
        {
            // compareTo is case-sensitive, so the text must equal the short description exactly.
            if (s.compareTo(p.getShortDescription()) == 0) 
            {
                // The property is set in memory only. Unlike a board change, nothing is saved
                // here.
                prop.Trigger.set(s);
                
                // The property is stored before fromProperty() is called, so the trigger tagged
                // below follows this selection.
                Trigger t = Trigger.fromProperty();
              
                t.tag();
                
                 app.kApp.setGeneralStatus();
            }
        } // for
    } // selectSoftwareTrigger()
} // class Triggering
