/*
 * Dialog for editing an AlertParameter: an on/off choice, minimum and maximum alarm limits from 0
 * to 25, and an interval from 1 to 20. Each constructor stores its arguments and calls jbInit,
 * which builds the panels, copies the parameter's values into the controls, and shows the dialog
 * at once. Accept checks that the minimum is below the maximum, writes the controls back into the
 * same AlertParameter object, passes it to viewItem, and closes. Close drops the edits. Without an
 * AlertParameter the controls keep their start values and nothing is written.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class GuiAlertParameter extends JDialog implements ActionListener {

    /**
     * Fixed dialog size in pixels; jbInit also uses it to centre the window.
     */
    private int sizex = 300, sizey = 320;
    private Font systemFont;
    /**
     * Point size applied to every label, spinner and radio button.
     */
    private final int FONT_SIZE = 20;
    private JButton close, accept;
    private JLabel intervallLabel, minLimitLabel, maxLinitLabel;
    private JSpinner intervallSpinner, minLimitSpinner, maxLimitSpinner;
    private JPanel buttonPanel, spinnerPanel;
    private JRadioButton alertOnRadioButton, alertOffRadioButton;
    private ButtonGroup rButtonGroup;
    /**
     * Edited in place by saveAlertParameter; when it is null, loading and saving do nothing.
     */
    private AlertParameter alertParameter;
    /**
     * Receives the saved parameter after Accept; it may be null, in which case no one is told.
     */
    private ActionPerformedAddParameterListItemInterface viewItem;

    /**
     * Without a parameter the controls show their start values, and Accept only validates and
     * closes.
     */
    public GuiAlertParameter() {
        super();
        // Any failure while building is logged at Level.ALL when a logger exists and is then
        // swallowed, which can leave a partly built dialog.
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(AlertParameter alertParameter) {
        super();
        try {
            // Assigned before jbInit because jbInit loads this parameter into the controls.
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Frame owner) {
        super(owner);
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Frame owner, AlertParameter alertParameter) {
        super(owner);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    /**
     * jbInit shows the dialog, so with modal true this constructor returns only after the dialog
     * is closed.
     */
    public GuiAlertParameter(Frame owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Frame owner, boolean modal, AlertParameter alertParameter) {
        super(owner, modal);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Dialog owner) {
        super(owner);
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Dialog owner, AlertParameter alertParameter,
            ActionPerformedAddParameterListItemInterface viewItem) {
        super(owner);
        try {
            this.alertParameter = alertParameter;
            // viewItem must also be set before jbInit, because the dialog can already be used once
            // jbInit shows it.
            this.viewItem = viewItem;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Dialog owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Dialog owner, boolean modal, AlertParameter alertParameter,
            ActionPerformedAddParameterListItemInterface viewItem) {
        super(owner, modal);
        try {
            this.alertParameter = alertParameter;
            this.viewItem = viewItem;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Window owner) {
        super(owner);
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Window owner, AlertParameter alertParameter) {
        super(owner);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    public GuiAlertParameter(Window owner, ModalityType modalityType, AlertParameter alertParameter) {
        super(owner, modalityType);
        try {
            this.alertParameter = alertParameter;
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiAlertParameter GuiAlertParameter Methode", ex);
            }
        }
    }

    /**
     * Builds the whole dialog and ends with setVisible(true), so every field the controls depend
     * on has to be assigned before this call.
     */
    private void jbInit() throws Exception {
        // Keeps the inherited font's family and style but forces size 20; Times bold is used when
        // the dialog has no font.
        systemFont = getFont();
        if (systemFont == null) {
            systemFont = new Font("Times", Font.BOLD, FONT_SIZE);
        } else {
            String family = systemFont.getFamily();
            int style = systemFont.getStyle();
            systemFont = new Font(family, style, FONT_SIZE);
        }
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // Each text is fetched from LocationTransform by key, with the German text passed as the
        // second argument.
        String s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemAcceptButton",
                "Übernehmen");
        accept = new JButton(s);
        accept.addActionListener(this);
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemCloseButton",
                "Schließen");
        close = new JButton(s);
        close.addActionListener(this);
        buttonPanel.add(accept);
        buttonPanel.add(close);

        //
        // Panel für die Auswahl der Schwellwerte
        //
        JPanel minMaxPan = new JPanel(new GridBagLayout());
        s = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder2",
                "Alarmschwellwerte in Bar");
        minMaxPan.setBorder(BorderFactory.createTitledBorder(s));
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMMinLabel",
                "Minimum: ");
        minLimitLabel = new JLabel(s);
        minLimitLabel.setFont(systemFont);
        // Minimum starts at 1 and maximum at 2, a pair that passes isLimitValit, so Accept works
        // on untouched defaults.
        minLimitSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 25, 1));
        minLimitSpinner.setFont(systemFont);
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMMaxLabel",
                "Maximum: ");
        maxLinitLabel = new JLabel(s);
        maxLinitLabel.setFont(systemFont);
        maxLimitSpinner = new JSpinner(new SpinnerNumberModel(2, 0, 25, 1));
        maxLimitSpinner.setFont(systemFont);
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 5, 0, 0);
        // Labels get weight 1.0 and spinners 0.2, so extra width goes mostly to the labels.
        gbc.weightx = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(minLimitLabel, gbc);
        gbc.insets = new Insets(0, 5, 0, 5);
        gbc.weightx = 0.2d;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        // REMAINDER ends the grid row, which puts the maximum pair on the next row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        minMaxPan.add(minLimitSpinner, gbc);
        gbc.insets = new Insets(10, 5, 5, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(maxLinitLabel, gbc);
        gbc.insets = new Insets(10, 5, 5, 5);
        gbc.weightx = 0.2d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add(maxLimitSpinner, gbc);

        //
        // Panel für die Automatische-Stornierungszeit-Auswahl
        //
        JPanel intervallPan = new JPanel(new GridBagLayout());
        s = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder3",
                "Intervall für Alarmstornierung");
        intervallPan.setBorder(BorderFactory.createTitledBorder(s));
        s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEKMAllLabel",
                "Jeder: ");
        intervallLabel = new JLabel(s);
        intervallLabel.setFont(systemFont);
        // Interval ranges from 1 to 20 and starts at 1.
        intervallSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
        intervallSpinner.setFont(systemFont);
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 5, 5, 0);
        gbc.weightx = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        intervallPan.add(intervallLabel, gbc);
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.weightx = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        intervallPan.add(intervallSpinner, gbc);

        //
        // Panel für die Alarm-An/Aus-Konfiguration
        //
        JPanel rbPan = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 5));
        s = LocationTransform.getInstance().getLangValue("GuiAlertParameterBorder1", "Alarm aktivieren");
        rbPan.setBorder(BorderFactory.createTitledBorder(s));
        s = LocationTransform.getInstance().getLangValue("MainPanelResetDruloYes", "Ja");
        alertOnRadioButton = new JRadioButton(s);
        alertOnRadioButton.setFont(systemFont);
        s = LocationTransform.getInstance().getLangValue("MainPanelResetDruloNo", "Nein");
        alertOffRadioButton = new JRadioButton(s);
        alertOffRadioButton.setFont(systemFont);
        // The group lets only one of the two buttons be selected. Off is preselected until
        // loadAlertParameter applies the stored flag.
        rButtonGroup = new ButtonGroup();
        rButtonGroup.add(alertOnRadioButton);
        rButtonGroup.add(alertOffRadioButton);
        alertOffRadioButton.setSelected(true);
        rbPan.add(alertOnRadioButton);
        rbPan.add(alertOffRadioButton);

        //
        // ===Hauptpanel===
        //
        spinnerPanel = new JPanel(new BorderLayout(0, 10));
        spinnerPanel.add(rbPan, BorderLayout.NORTH);
        spinnerPanel.add(minMaxPan, BorderLayout.CENTER);
        spinnerPanel.add(intervallPan, BorderLayout.SOUTH);

        setLayout(new BorderLayout(0, 10));
        getContentPane().add(spinnerPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Must run after all spinners and radio buttons exist, since it writes into them.
        loadAlertParameter();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(sizex, sizey);
        setResizable(false);
        // Centres the dialog on the screen: on a 1920 by 1080 screen the top-left corner lands at
        // 810, 380.
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
        setVisible(true);
    }

    /**
     * Copies the parameter into the controls. A value above the spinner's maximum is read as never
     * set and is replaced by that spinner's start value, so a loaded maximum of 30 shows as 2.
     * Values within range are shown as they are.
     */
    private void loadAlertParameter() {
        if (alertParameter != null) {
            // Maximum-Limit, kein Wert -> Defaultwert, also kein Alarm
            int tmp = (int) alertParameter.getLimitMax();
            if (tmp > 25) {//kein Wert geladen
                tmp = 2;
            }
            maxLimitSpinner.setValue(new Integer(tmp));

            // Minimum-Limit, kein Wert -> Defaultwert, also kein Alarm
            tmp = (int) alertParameter.getLinitMin();
            if (tmp > 25) {//kein Wert geladen
                tmp = 1;
            }
            minLimitSpinner.setValue(new Integer(tmp));

            // Interval follows the same rule, with 20 as its top.
            tmp = alertParameter.getIntervall();
            if (tmp > 20) {
                tmp = 1;
            }
            intervallSpinner.setValue(new Integer(tmp));

            // The stored flag overrides the Off preselection made in jbInit.
            if (alertParameter.isActivated()) {
                alertOnRadioButton.setSelected(true);
            } else {
                alertOffRadioButton.setSelected(true);
            }
        }

    }

    /**
     * Writes the spinner values back into the same AlertParameter object the caller passed in. The
     * Integer casts rely on the int-based SpinnerNumberModels created in jbInit.
     */
    private void saveAlertParameter() {
        if (alertParameter != null) {
            int intTmp = (Integer) maxLimitSpinner.getValue();
            alertParameter.setLimitMax(intTmp);
            intTmp = (Integer) minLimitSpinner.getValue();
            alertParameter.setLimitMin(intTmp);
            intTmp = (Integer) intervallSpinner.getValue();
            alertParameter.setIntervall(intTmp);
            if (alertOnRadioButton.isSelected()) {
                alertParameter.setActivated(true);
            } else {
                alertParameter.setActivated(false);
            }
        }
    }

    /**
     * True only when the minimum is strictly below the maximum: 1 and 2 pass, while 3 and 3 fail.
     * Any exception while reading the spinners also counts as invalid.
     */
    private boolean isLimitValit() {
        try {
            int max = (Integer) maxLimitSpinner.getValue();
            int min = (Integer) minLimitSpinner.getValue();
            if (min >= max) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Close disposes without saving. Accept saves, notifies viewItem and disposes only when the
     * limits are valid; otherwise an error box is shown and the dialog stays open with the user's
     * values.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == close) {
            dispose();
        }

        if (e.getSource() == accept) {
            if (isLimitValit()) {
                saveAlertParameter();
                // Both are needed: viewItem may be absent, and a null parameter has nothing to
                // report.
                if ((viewItem != null) && (alertParameter != null)) {
                    viewItem.actionPerformedAddAlertParameter(alertParameter);
                }
                dispose();
            } else {
                String s = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEkmWarning1",
                        "Das Minimum muss kleiner als das Maximum sein!");
                String s2 = LocationTransform.getInstance().getLangValue("GuiMeasureParameterListItemEkmWarning1Frame",
                        "Datenfehler");
                JOptionPane.showMessageDialog(this, s, s2, JOptionPane.ERROR_MESSAGE);
            }
        }

    }
}
