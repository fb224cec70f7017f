/*
 * Builds a modeless dialog with one labelled, right-aligned text field for each uDouble in the
 * given array, plus OK and Cancel buttons. On OK each field is parsed as a double in array order
 * and written into the matching uDouble. Only when every field parses is the array passed to the
 * SettingsDialog through ok(), after which the dialog is disposed. Cancel only disposes it. The
 * field array and the uDouble array share indices, so field i always edits element i.
 */
package talneLin.settingsdlgs;

import Resources.Icons;
import Resources.RS;

import Science.Units.uDouble;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import talneLin.Layouts.FormsPanel;
import talneLin.StdDlg.ErrorDlg;
import talneLin.app;

/**
 * Layout dialog is an edit-everything template
 */
class LayoutDialog extends JDialog
{
    private FormsPanel panelTop = new FormsPanel(1);
    private JPanel panelBottom = new JPanel();

    /** Array of uDoubles to be edited */
    private uDouble _ud[];

    /** Our data entry elements */
    private JTextField _jtf[] = null;

    /**
     * Receives the same array passed to the constructor, through ok(), once every field has been
     * written into it.
     */
    private SettingsDialog _sd;

    /**
     * Convenience method for getting a prefab JTextField
     * @param x number of columns
     * @return JTextField just the way we like it
     */
    private JTextField getJTextField(int x)
    {
        JTextField jtf = new JTextField(x);
        jtf.setHorizontalAlignment(SwingConstants.RIGHT);
        return jtf;
    }

    /**
     * @param jf      our parent
     * @param sd      settings that receive the edited values
     * @param strName Name to show in titlebar
     * @param ud      vector of uDouble s that should be edited.
     */
    LayoutDialog(JFrame jf, SettingsDialog sd, String strName, uDouble ud[])
    {
        // JDialog(Frame) creates a modeless dialog, so the constructor returns right after
        // setVisible and the edit finishes later in okAction.
        super(jf);
        _sd = sd;
        _ud = ud;
        _jtf = new JTextField[_ud.length];
        setTitle(strName + app.kApp.getExtraTitle());
        setLayout(new BorderLayout());

        int i = 0;
        for (uDouble d : ud)
        {
            String str;

            // A unit whose text is one character or shorter is left out of the label; a longer one
            // is added in parentheses, so a name "Tick" with unit text "mm" would give "Tick
            // (mm)".
            if (d.unit().toString().length() > 1)
                str = d.name() + " (" + d.unit().toString() + ")";
            else
                str = d.name();

            _jtf[i] = getJTextField(10);
            // The post-increment keeps i in step with the for-each over ud, so _jtf[i] pairs with
            // the current d.
            panelTop.addRow(str, d.add1(_jtf[i++]));

            // Seeds the text from the element's current value, formatted by its own unit's
            // formatter.
            d.setText1(d.unit().fmt().toString(d));
        }

        panelTop.setBorder(new EmptyBorder(8, 8, 8, 8));
        panelTop.setVisible(true);
        add(panelTop, BorderLayout.NORTH);


        final JButton ok = new JButton("OK", Icons.OK.getIcon());
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                okAction();
            }
        });
        this.getRootPane().setDefaultButton(ok);


        final JButton cancel = new JButton("Cancel", Icons.Cancel.getIcon());
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                closeDialog();
            }
        });

        panelBottom.add(ok);
        panelBottom.add(cancel);

        panelBottom.setBorder(new EmptyBorder(8, 8, 8, 8));
        panelBottom.setVisible(true);

        add(panelBottom, BorderLayout.CENTER);

        // pack must run before center, because center positions the dialog from its packed size.
        pack();
        center();
        setVisible(true);
    }

    private void okAction()
    {
        int i = 0;
        for (uDouble d : this._ud)
        {
            // Fields are read in the same index order they were created in.
            String strValue = _jtf[i++].getText();
            double dbl;
            try
            {
                dbl = Double.parseDouble(strValue);
                d.set(dbl);
            } catch (Exception e)
            {
                // On the first field that fails to parse the method returns, so _sd.ok is not
                // called and the dialog stays open; elements before it have already been set.
                ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), "One or more of the numerical values you have entered is in error!", null);

                return;
            }
        }
        _sd.ok(_ud);
        closeDialog();
    }

    private void closeDialog()
    {
        dispose();
    }

    /**
     * Center the dialog on the screen
     */
    public void center()
    {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        // Puts the dialog's centre on the screen centre: a 400×200 dialog on a 1920×1080 screen
        // goes to (760, 440).
        setLocation(
            (d.width / 2) - (getSize().width / 2),
            (d.height / 2) - (getSize().height / 2));

    }
}
