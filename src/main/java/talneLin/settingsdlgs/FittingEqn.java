/*
 * Modal dialog that picks the fitting equation: plain Gaussian, super Gaussian or super donut, the
 * last two with an order typed into a text field prefilled from stored properties. On OK the
 * chosen type is stored. For the two order-based types, the text must parse as a positive number
 * before the order is saved. The main window's metrics and data table units are then refreshed,
 * and the window repaints and reprocesses before the dialog closes. The constructor lays out,
 * centers and shows the dialog.
 */
package talneLin.settingsdlgs;

import Resources.Icons;
import Resources.RS;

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

public class FittingEqn extends JDialog {

    private JPanel _panelBottom = new JPanel();
    private JPanel _panelTop = new JPanel();

    /**
     * Each order field belongs to the radio button above it and is read only when that button is
     * selected.
     */
    private JRadioButton _rbGaussian;
    private JRadioButton _rbSuperGaussian;
    private JTextField _tfSuperGaussianOrder;
    private JRadioButton _rbSuperDonut;
    private JTextField _tfSuperDonutOrder;

      public FittingEqn() {
        super(app.kApp, RS.getTxt("dlg.fitting.eqn"), true);

        setLayout(new BorderLayout());

        // TOP row
        {
        _panelTop.setBorder(new EmptyBorder(8, 4, 8, 4));
        _panelTop.setLayout(new BorderLayout());
        _panelTop.setVisible(true);

        _rbGaussian = new JRadioButton("Gaussian equation");
        _panelTop.add(_rbGaussian, BorderLayout.NORTH);

        // Each order-based option gets its own sub-panel, with the radio button on top and the
        // order label and field beneath it.
        JPanel jp = new JPanel();
        jp.setLayout(new BorderLayout());
        _rbSuperGaussian = new JRadioButton("Super Gaussian equation");
        jp.add(_rbSuperGaussian, BorderLayout.NORTH);
        jp.add(new JLabel("order = "), BorderLayout.WEST);
        _tfSuperGaussianOrder = new JTextField(10);
        _tfSuperGaussianOrder.setText(prop.SuperGaussianOrder.get());
        _tfSuperGaussianOrder.setHorizontalAlignment(JTextField.RIGHT);
        jp.add(_tfSuperGaussianOrder, BorderLayout.EAST);
        _panelTop.add(jp,BorderLayout.CENTER);

        jp = new JPanel();
        jp.setLayout(new BorderLayout());
        _rbSuperDonut = new JRadioButton("Super Donut equation");
        jp.add(_rbSuperDonut, BorderLayout.NORTH);
        jp.add(new JLabel("order = "), BorderLayout.WEST);
        _tfSuperDonutOrder = new JTextField(10);
        _tfSuperDonutOrder.setText(prop.SuperDonutOrder.get());
        _tfSuperDonutOrder.setHorizontalAlignment(JTextField.RIGHT);
        jp.add(_tfSuperDonutOrder, BorderLayout.EAST);
        _panelTop.add(jp,BorderLayout.SOUTH);

        add(_panelTop, BorderLayout.NORTH);
        }

        // radio buttons
        ButtonGroup group = new ButtonGroup();
        group.add(_rbGaussian);
        group.add(_rbSuperGaussian);
        group.add(_rbSuperDonut);

        String sFitType = prop.FitType.get();
        // Only the exact text SuperGaussian or SuperDonut selects those options; any other stored
        // value falls back to Gaussian.
        if (sFitType.contentEquals("SuperGaussian"))
            _rbSuperGaussian.setSelected(true);
        else if (sFitType.contentEquals("SuperDonut"))
            _rbSuperDonut.setSelected(true);
        else
            _rbGaussian.setSelected(true);

        JButton ok = new JButton(RS.getTxt("dlg.ok"), Icons.OK.getIcon());
        ok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event){okAction();}});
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
     * Centers the dialog: a 300 by 240 dialog on a 1280 by 1024 screen is placed at (490, 392).
     */
    public void   center() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width / 2) - (getSize().width / 2), (d.height / 2) - (getSize().height / 2));
    }

    /**
     * Aligns the dialog to the screen's lower-right corner: the same 300 by 240 dialog on 1280 by
     * 1024 goes to (980, 784).
     */
    public void   lrc() {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width - getSize().width, d.height - getSize().height);
    }

    private void okAction() {

        if (_rbSuperGaussian.isSelected()) {

            prop.FitType.set("SuperGaussian");

            String s = _tfSuperGaussianOrder.getText();

            if (s.length() == 0) {
                ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.fitting.error"), RS.getTxt("dlg.fitting.errormsg"));
            }

            else {
                Double d;
                // Text that fails to parse becomes NaN, so the same test catches it along with
                // non-positive orders: 2.5 is accepted, while 0 and abc are not.
                try { d = Double.parseDouble(s); } catch (NumberFormatException e) { d = Double.NaN; }

                if (d.isNaN() || d <= 0) {
                    ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.fitting.error"), RS.getTxt("dlg.fitting.errormsg"));
                }
                else
                    prop.SuperGaussianOrder.setD(d);
            }
        }
        else if (_rbSuperDonut.isSelected()) {

            prop.FitType.set("SuperDonut");

            String s = _tfSuperDonutOrder.getText();

            if (s.length() == 0) {
                ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.fitting.error"), RS.getTxt("dlg.fitting.errormsg"));
            }

            else {
                Double d;
                try { d = Double.parseDouble(s); } catch (NumberFormatException e) { d = Double.NaN; }

                if (d.isNaN() || d <= 0) {
                    ErrorDlg.showDlg(app.kApp, RS.getTxt("dlg.dataentryerror"), RS.getTxt("dlg.fitting.error"), RS.getTxt("dlg.fitting.errormsg"));
                }
                else
                    prop.SuperDonutOrder.setD(d);
            }
        }
        else
            prop.FitType.set("Gaussian");

        // Metrics and data table units are refreshed before the window repaints and reprocesses
        // with the new fit settings.
        app.kApp.getMetrics().setPowerEnergy();
        app.kApp._DataTableFrame.changeUnits();

        app.kApp.repaint();
        app.kApp.processall();
        closeDialog();
    }

    private void closeDialog() {
        dispose();
    }
}
