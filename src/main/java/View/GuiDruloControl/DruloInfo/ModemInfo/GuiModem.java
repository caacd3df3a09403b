/*
 * Shows the details of a GSM modem in a fixed-size dialog that cannot be edited. Each constructor
 * stores the modem and then calls jbInit. jbInit builds the localized label and field rows, adds a
 * close button, centres the window and fills the fields through setGSMModemInfos. It then makes
 * the dialog visible. Because setVisible(true) is the last step of construction, a modal dialog
 * blocks inside its constructor until the user closes it. A build failure is only logged, and only
 * when the program logger exists.
 */
package View.GuiDruloControl.DruloInfo.ModemInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;


public class GuiModem
    extends JDialog
    implements ActionListener {

  /**
   * Fixed window width and height in pixels, used both for setSize and for the centring
   * arithmetic, so changing one keeps the dialog centred.
   */
  private int sizex = 400;
  private int sizey = 460;
  private JPanel leftPanel;
  private JPanel panelSouth;

  private JLabel producerLabel;
  private JTextField producerText;
  private JLabel modelLabel;
  private JTextField modelText;
  private JLabel producerInformLabel;
  private JTextField producerInformText;
  private JLabel revisionInformLabel;
  private JTextField revisionInformText;
  private JLabel serialNumberLabel;
  private JTextField serialNumberText;
  private JLabel signalQualityLabel;
  private JTextField signalQualityText;
  private JLabel netstatLabel;
  private JTextField netstatText;
  private JLabel pinStateLabel;
  private JTextField pinStateText;
  private JLabel smscNumberLabel;
  private JTextField smscNumberText;
  private JButton close;
  /**
   * Source of all displayed values; may be null, in which case every field stays empty.
   */
  private GSMModem modemInfo;

  /**
   * Uses the no-argument JDialog constructor, so the dialog is modeless and has no owner passed by
   * the caller.
   */
  public GuiModem(GSMModem modemInfo) {
    this.modemInfo = modemInfo;
    try {
      jbInit();
    }
    catch (Exception ex) {
      // The exception is not rethrown, so a caller receives a dialog that may be only partly
      // built, with no error signal.
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiModem GuiModem Methode", ex);
      }
    }
  }

  /**
   * Variant owned by another dialog, with the given modality; a modal dialog blocks this
   * constructor until it is closed.
   */
  public GuiModem(GSMModem modemInfo, Dialog dialog, boolean mordal) {
    super(dialog, mordal);
    this.modemInfo = modemInfo;
    try {
      jbInit();
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiModem GuiModem Methode", ex);
      }
    }
  }

  /**
   * Variant owned by a frame; same blocking behaviour as the dialog-owned variant when modal is
   * true.
   */
  public GuiModem(GSMModem modemInfo, Frame frame, boolean mordal) {
    super(frame, mordal);
    this.modemInfo = modemInfo;
    try {
      jbInit();
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiModem GuiModem Methode", ex);
      }
    }
  }

  private void jbInit() throws Exception {

    leftPanel = new JPanel(new GridBagLayout());
    // Every caption is looked up in LocationTransform by key, with a German text as the second
    // argument.
    String tmp = LocationTransform.getInstance().getLangValue("GuiModemBorder",
        "Modem Informationen");
    TitledBorder leftBodrder = BorderFactory.createTitledBorder(tmp);
    leftPanel.setBorder(leftBodrder);

    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabProducer",
        "Hersteller:");
    producerLabel = new JLabel(tmp);

    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabModel",
        "Modell:");
    modelLabel = new JLabel(tmp);

    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabInfo",
        "Herstellerinformationen:");
    producerInformLabel = new JLabel(tmp);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabVersion",
        "Version:");
    revisionInformLabel = new JLabel(tmp);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabSerial",
        "Seriennummer:");
    serialNumberLabel = new JLabel(tmp);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabSignal",
        "Signalqualität:");
    signalQualityLabel = new JLabel(tmp);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabNetstate",
        "Netzwerkstatus:");
    netstatLabel = new JLabel(tmp);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabPinState",
        "Pinstatus:");
    pinStateLabel = new JLabel(tmp);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemLabSmc",
        "Kurtzmitteilungszentrale:");
    smscNumberLabel = new JLabel(tmp);

    producerText = new JTextField();
    // Only this field gets a preferred size. Every field shares the same GridBag column and uses
    // fill BOTH, so its 150-pixel width sets the column width the other fields stretch to.
    producerText.setPreferredSize(new Dimension(150, 20));
    producerText.setEditable(false);

    modelText = new JTextField();
    modelText.setEditable(false);

    producerInformText = new JTextField();
    producerInformText.setEditable(false);
    revisionInformText = new JTextField();
    revisionInformText.setEditable(false);
    serialNumberText = new JTextField();
    serialNumberText.setEditable(false);
    signalQualityText = new JTextField();
    signalQualityText.setEditable(false);
    netstatText = new JTextField();
    netstatText.setEditable(false);
    pinStateText = new JTextField();
    pinStateText.setEditable(false);
    smscNumberText = new JTextField();
    smscNumberText.setEditable(false);

    GridBagConstraints gbc = new GridBagConstraints();

    // One constraints object is reused for every row, so any property not reset carries over. Each
    // label spans 21 cells and the field after it uses REMAINDER, which ends the row and puts
    // every field in the same column.
    gbc.insets = new Insets(10, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(producerLabel, gbc);

    gbc.insets = new Insets(10, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(producerText, gbc);

    // Later rows use a top inset of 20 instead of 10 to space the rows apart; the first row uses
    // 10 so it sits close to the titled border.
    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(modelLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(modelText, gbc);

    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(producerInformLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(producerInformText, gbc);

    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(revisionInformLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(revisionInformText, gbc);

    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(serialNumberLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(serialNumberText, gbc);

    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(signalQualityLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(signalQualityText, gbc);

    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(netstatLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(netstatText, gbc);

    gbc.insets = new Insets(20, 15, 0, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(pinStateLabel, gbc);

    gbc.insets = new Insets(20, 5, 0, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(pinStateText, gbc);

    // Only the last row gets a bottom inset of 10, which leaves a gap between the grid and the
    // button panel below it.
    gbc.insets = new Insets(20, 15, 10, 0);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(smscNumberLabel, gbc);

    gbc.insets = new Insets(20, 5, 10, 15);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    leftPanel.add(smscNumberText, gbc);

    panelSouth = new JPanel(new FlowLayout(FlowLayout.CENTER));
    // The button caption reuses the key of the database dialog's close button, so both buttons
    // show the same translated text.
    tmp = LocationTransform.getInstance().getLangValue(
        "GuiCreateDatabaseCloseButton", "Schließen");
    close = new JButton(tmp);
    panelSouth.add(close);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(leftPanel, BorderLayout.CENTER);
    getContentPane().add(panelSouth, BorderLayout.SOUTH);
    close.addActionListener(this);
    // Closing through the window frame disposes the dialog, the same result as pressing the close
    // button.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setSize(sizex, sizey);
    this.setResizable(false);
    // Centres the dialog on the primary screen. For example, a 1920x1080 screen gives x = 960 -
    // 200 = 760 and y = 540 - 230 = 310.
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -
                sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 -
                sizey / 2);
    tmp = LocationTransform.getInstance().getLangValue("GuiModemFrameTit",
        "Modemkonfiguration");
    setTitle(tmp);
    // The fields are filled before setVisible because a modal setVisible does not return until the
    // dialog closes, and the first paint should already show the data.
    setGSMModemInfos();
    setVisible(true);

  }

  /**
   * The close button is the only component registered with this listener; the source check keeps
   * other events from disposing the dialog.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == close) {
      dispose();
    }
  }

  /**
   * The string getters are set directly. The two int getters are converted with Integer.toString
   * inside one try block, so if getNetworkState throws after getSignalQuality succeeded, the
   * signal field is cleared as well and both stay blank.
   */
  private void setGSMModemInfos() {
    if (modemInfo != null) {
      producerText.setText(modemInfo.getProducer());
      modelText.setText(modemInfo.getModel());
      producerInformText.setText(modemInfo.getProducerInformation());
      revisionInformText.setText(modemInfo.getVersion());
      serialNumberText.setText(modemInfo.getSerialNumber());
      pinStateText.setText(modemInfo.getPinState());
      smscNumberText.setText(modemInfo.getSmsc());
      try {
        signalQualityText.setText(Integer.toString(modemInfo.
                                                   getSignalQuality()));
        netstatText.setText(Integer.toString(modemInfo.getNetworkState()));
      }
      catch (Exception ex) {
        signalQualityText.setText("");
        netstatText.setText("");
      }
    }
  }

}
