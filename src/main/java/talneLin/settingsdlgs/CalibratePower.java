/*
 * Modal dialog that calibrates intensity to physical units: the user picks power or energy with a
 * radio pair and types the measured average power in watts or the energy per frame in joules. On
 * OK the entered value is divided by the current total intensity from the main window's metrics
 * and stored as the power or energy calibration factor, along with which mode was chosen.
 * Afterwards the metrics and data table switch units, and the main window repaints and
 * reprocesses. The constructor lays out, centers and shows the dialog.
 */
package talneLin.settingsdlgs;

import Resources.Icons;
import Resources.RS;

import Science.Units.MKS;

import Util.prop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import talneLin.StdDlg.ErrorDlg;
import talneLin.app;

public class CalibratePower extends JDialog {

    /**
     * Three rows in a border layout: power entry at the top, energy entry in the middle, and OK
     * and Cancel at the bottom.
     */
    private JPanel _panelBottom = new JPanel();
    private JPanel _panelMiddle = new JPanel();
    private JPanel _panelTop = new JPanel();

    private JRadioButton _jrbPower;
    private JTextField _jtfPower;

    private JRadioButton _jrbEnergy;
    private JTextField _jtfEnergy;


    public CalibratePower() {
        super(app.kApp, RS.getTxt("dlg.calibratepower.settings"), true);

        setLayout(new BorderLayout());

        // TOP row
        {
        _panelTop.setBorder(new EmptyBorder(8, 4, 8, 4));
        _panelTop.setLayout(new BorderLayout());
        _panelTop.setVisible(true);

        _jrbPower = new JRadioButton("Use power units");
        _panelTop.add(_jrbPower, BorderLayout.NORTH);

        _panelTop.add(new JLabel("current average power = "), BorderLayout.WEST);
        _panelTop.add(new JLabel(" " + MKS.Watt.toString()), BorderLayout.EAST);

        _jtfPower = new JTextField(10);
        _jtfPower.setHorizontalAlignment(JTextField.RIGHT);
        _panelTop.add(_jtfPower, BorderLayout.CENTER);

        add(_panelTop, BorderLayout.NORTH);
        }

        // MIDDLE row
        {
        _panelMiddle.setBorder(new EmptyBorder(8, 4, 8, 4));
        _panelMiddle.setLayout(new BorderLayout());
        _panelMiddle.setVisible(true);

        _jrbEnergy = new JRadioButton("Use energy units");
        _panelMiddle.add(_jrbEnergy, BorderLayout.NORTH);

        _panelMiddle.add(new JLabel("current energy per frame = "), BorderLayout.WEST);
        _panelMiddle.add(new JLabel(" " + MKS.Joule.toString()), BorderLayout.EAST);

        _jtfEnergy = new JTextField(10);
        _jtfEnergy.setHorizontalAlignment(JTextField.RIGHT);
        _panelMiddle.add(_jtfEnergy, BorderLayout.CENTER);

        add(_panelMiddle, BorderLayout.CENTER);
        }

        // radio buttons
        ButtonGroup group = new ButtonGroup();
        // Grouping makes the two radio buttons exclusive, so exactly one mode is active when OK is
        // pressed.
        group.add(_jrbPower);
        group.add(_jrbEnergy);

        String sPower = prop.PowerOrEnergy.get();
        // Any stored value containing P selects power mode; anything else selects energy.
        if (sPower.contains("P")) {
            _jrbPower.setSelected(true);
        }
        else {
            _jrbEnergy.setSelected(true);
        }

        JButton ok = new JButton(RS.getTxt("dlg.ok"), Icons.OK.getIcon());
        ok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event){okAction();}});
        // As the default button, OK fires when Enter is pressed in the dialog.
        getRootPane().setDefaultButton(ok);
        JButton cancel = new JButton(RS.getTxt("dlg.cancel"), Icons.Cancel.getIcon());
        cancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event){closeDialog();}});

        _panelBottom.add(ok);
        _panelBottom.add(cancel);
        _panelBottom.setBorder(new EmptyBorder(8, 8, 8, 8));
        _panelBottom.setVisible(true);
        add(_panelBottom, BorderLayout.SOUTH);

        pack();
        center();
        this.setVisible(true);
    }

    /**
     * Places the dialog's top-left corner so the dialog sits centered; for example, a 400 by 200
     * dialog on a 1920 by 1080 screen goes to (760, 440).
     */
    public void   center() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width / 2) - (getSize().width / 2), (d.height / 2) - (getSize().height / 2));
    }

    /**
     * Puts the dialog flush with the screen's lower-right corner; the same 400 by 200 dialog on
     * 1920 by 1080 lands at (1520, 880).
     */
    public void   lrc() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width - getSize().width, d.height - getSize().height);
    }

    private void okAction() {

        double Itotal = app.kApp.getMetrics().getdTotalIntensity().get();

        // A total intensity below 1 is treated as no data, and the message asks for an image or
        // file. Stopping here also keeps the later division from using a zero or tiny divisor.
        if (Itotal < 1) {
            ErrorDlg.showDlg(app.kApp, "No Data Error",
                "There is nothing to calibrate yet",
                "Please grab an image or load a file first!");
            return;
        }

        if (_jrbPower.isSelected()) {

            prop.PowerOrEnergy.set("P");

            String s = _jtfPower.getText();

            if (s.length() == 0) {
                ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.powercalibrate.error"), RS.getTxt("dlg.powercalibrate.errormsg"));
            }

            else {
                Double d;
                // Unparseable text becomes NaN, so one test rejects both bad text and values of
                // zero or below.
                try { d = Double.parseDouble(s); } catch (NumberFormatException e) { d = Double.NaN; }

                if (d.isNaN() || d <= 0) {
                    ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.powercalibrate.error"), RS.getTxt("dlg.powercalibrate.errormsg"));
                }
                else {
                    // The factor is power per unit of intensity: 5 W measured with a total
                    // intensity of 2,500,000 stores 0.000002.
                    prop.PowerCalibration.setD(d / Itotal);
                }
            }
        }

        else {

            prop.PowerOrEnergy.set("E");

            String s = _jtfEnergy.getText();

            if (s.length() == 0) {
                ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.powercalibrate.error"), RS.getTxt("dlg.powercalibrate.errormsg"));
            }

            else {
                Double d;
                try { d = Double.parseDouble(s); } catch (NumberFormatException e) { d = Double.NaN; }
                if (d.isNaN() || d <= 0) {
                    ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.powercalibrate.error"), RS.getTxt("dlg.powercalibrate.errormsg"));
                }
                else {
                    // The same scheme applies per frame: 0.01 J with a total intensity of 1,000
                    // stores 0.00001.
                    prop.EnergyCalibration.setD(d / Itotal);
                }
            }
        }

        // The metrics are told of the new factors before the data table changes units and the main
        // window repaints and reprocesses.
        app.kApp.getMetrics().setPowerEnergy();
        app.kApp._DataTableFrame.changeUnits();

        app.kApp.repaint();
        app.kApp.processall();
        closeDialog();
    }

    private void    closeDialog() {
        dispose();
    }
}
