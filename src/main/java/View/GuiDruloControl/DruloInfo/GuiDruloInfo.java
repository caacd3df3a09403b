/*
 * Builds and immediately shows an undecorated, screen-centred window that lists six values of a
 * Drulo device: serial number, software version, pressure sensor, calibration date, measurement
 * count and battery voltage. All four constructors delegate to jbInit, which reads each value once
 * from drulo.getDruloInfo(), pairs it with a fixed caption in a two-column grid, and adds an OK
 * button that disposes the window. Captions and the OK button are registered with
 * LocationTransform under a key, each followed at once by updateLastObject; the value labels are
 * not registered. Values are not refreshed after construction.
 */
package View.GuiDruloControl.DruloInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.Drulo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Fenster mit Infoinformation über das Drulo Gerät.
 *  @ brief Ein Fenster welcher die aktuellen Drulo Geräte Informationen anzeigt.
 */
public class GuiDruloInfo extends JFrame implements ActionListener
{
  /**
   * Outer panel with a one-pixel black border, since the frame has no decoration of its own: the
   * grid sits in the centre and the OK button at the bottom.
   */
  private JPanel mainPanel;
  
  /**
   * Grid panel holding the six caption/value rows, filled in jbInit in a fixed top-to-bottom
   * order.
   */
  private JPanel discriptionPanel;
  private JPanel buttonPanel;
  
  /**
   * Each "dis" label holds a fixed caption, and its "val" partner holds the device value as text,
   * captured once in jbInit.
   */
  private JLabel softwareVersiondis;
  private JLabel softwareVersionval;
  
  private JLabel serialNumberdis;
  private JLabel serialNumberval;
  
  private JLabel pressuredis;
  private JLabel pressureval;
  
  private JLabel measurementValueCountdis;
  private JLabel measurementValueCountval;
  
  private JLabel kalibrationDatedis;
  private JLabel kalibrationDateval;
  
  private JLabel batterydis;
  private JLabel batteryval;
  
  private int sizex = 230;
  private int sizey = 300;
  
  private JButton okButton;
  
  /**
   * If jbInit throws, for example a NullPointerException for a null drulo, the exception is logged
   * only when a logger exists and the constructor still returns normally. Because setVisible is
   * the last step of jbInit, the window then stays hidden.
   */
  public GuiDruloInfo(Drulo drulo) throws HeadlessException
  {
    try
    {
      jbInit(drulo);
    }
    catch (Exception ex)
    {
      if (ProgramProperties.getInstance().getLogger() != null)
      {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloReader GuiDruloReader Methode", ex);
      }
    }
  }
  
  /**
   * Same as the Drulo-only constructor, but the frame is created on the given graphics
   * configuration.
   */
  public GuiDruloInfo(GraphicsConfiguration gc, Drulo drulo)
  {
    super(gc);
    try
    {
      jbInit(drulo);
    }
    catch (Exception ex)
    {
      if (ProgramProperties.getInstance().getLogger() != null)
      {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloReader GuiDruloReader Methode", ex);
      }
    }
  }
  
  /**
   * Same as the Drulo-only constructor, with the given frame title, which is not displayed because
   * the frame is undecorated.
   */
  public GuiDruloInfo(String title, Drulo drulo) throws HeadlessException
  {
    super(title);
    try
    {
      jbInit(drulo);
    }
    catch (Exception ex)
    {
      if (ProgramProperties.getInstance().getLogger() != null)
      {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloReader GuiDruloReader Methode", ex);
      }
    }
  }
  
  /**
   * Combines the title and graphics-configuration variants; construction and error handling are as
   * in the other constructors.
   */
  public GuiDruloInfo(String title, GraphicsConfiguration gc, Drulo drulo)
  {
    super(title, gc);
    try
    {
      jbInit(drulo);
    }
    catch (Exception ex)
    {
      if (ProgramProperties.getInstance().getLogger() != null)
      {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloReader GuiDruloReader Methode", ex);
      }
    }
  }
  
  /**
   * Builds all components, lays them out, sizes and centres the frame, wires the OK button and
   * finally makes the frame visible, so constructing the object is enough to show it.
   */
  private void jbInit(Drulo drulo) throws Exception
  {
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    okButton = new JButton("OK");
    buttonPanel.add(okButton);
    LocationTransform.getInstance().addItem(okButton, "OkButton");
    LocationTransform.getInstance().updateLastObject();
    
    discriptionPanel = new JPanel(new GridBagLayout());
    serialNumberdis = new JLabel("Seriennummer: ");
    LocationTransform.getInstance().addItem(serialNumberdis, "GuiDruloInfoSerialLabel");
    LocationTransform.getInstance().updateLastObject();
    
    // The getters' int results are turned into decimal text, e.g. 1234 becomes "1234"; the same
    // conversion is used for the other numeric rows.
    serialNumberval = new JLabel(new Integer(drulo.getDruloInfo().getSerialnumber()).toString());
    
    softwareVersiondis = new JLabel("Softwareversion: ");
    LocationTransform.getInstance().addItem(softwareVersiondis, "GuiDruloInfoSoftVersionLabel");
    LocationTransform.getInstance().updateLastObject();
    
    softwareVersionval = new JLabel(new Integer(drulo.getDruloInfo().getSoftwareVersion()).toString());
    
    pressuredis = new JLabel("Drucksensor: ");
    LocationTransform.getInstance().addItem(pressuredis, "GuiDruloInfoPressureLabel");
    LocationTransform.getInstance().updateLastObject();
    
    pressureval = new JLabel(new Integer(drulo.getDruloInfo().getPressure()).toString());
    
    kalibrationDatedis = new JLabel("Klibrierung: ");
    LocationTransform.getInstance().addItem(kalibrationDatedis, "GuiDruloInfoKaliLabel");
    LocationTransform.getInstance().updateLastObject();
    
    // The calibration date may be null; an empty label is then used so the row still has both
    // cells and the grid keeps its shape.
    Date date = drulo.getDruloInfo().getKalibrationDate();
    if (date != null)
    {
      // MEDIUM style formats the date in the default locale's medium length form.
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
      kalibrationDateval = new JLabel(dateFormat.format(date));
    }
    else
    {
      kalibrationDateval = new JLabel("");
    }
    
    measurementValueCountdis = new JLabel("Messwerte: ");
    LocationTransform.getInstance().addItem(measurementValueCountdis, "GuiDruloInfoValueLabel");
    LocationTransform.getInstance().updateLastObject();
    
    measurementValueCountval = new JLabel(new Integer(drulo.getDruloInfo().getMeasurementValueCount()).toString());
    
    batterydis = new JLabel("Batteriespannung: ");
    LocationTransform.getInstance().addItem(batterydis, "GuiDruloInfoBatteryLabel");
    LocationTransform.getInstance().updateLastObject();
    
    batteryval = new JLabel(new Integer(drulo.getDruloInfo().getBattery()).toString());
    
    // One GridBagConstraints object is changed between adds. GridBagLayout copies the constraints
    // when a component is added, so later changes do not affect components already placed.
    GridBagConstraints gbc = new GridBagConstraints();
    // The caption spans 21 cells with weight 1 and a 30-pixel left inset. Its value, added next
    // with weight 3 and REMAINDER, fills the rest of the row and closes it, so each pair forms one
    // row and most extra width goes to the values.
    gbc.insets = new Insets(20, 30, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(serialNumberdis, gbc);
    
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(serialNumberval, gbc);
    
    // -------------------------------------------------------
    
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(20, 30, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(softwareVersiondis, gbc);
    
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(softwareVersionval, gbc);
    
    // ---------------------------------------------------
    
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(20, 30, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(pressuredis, gbc);
    
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(pressureval, gbc);
    
    // ---------------------------------------------------
    
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(20, 30, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(kalibrationDatedis, gbc);
    
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(kalibrationDateval, gbc);
    
    // ---------------------------------------------------
    
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(20, 30, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(measurementValueCountdis, gbc);
    
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(measurementValueCountval, gbc);
    
    // ---------------------------------------------------
    
    gbc = new GridBagConstraints();
    gbc.insets = new Insets(20, 30, 0, 0);
    gbc.weightx = 1.0d;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(batterydis, gbc);
    
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3.0d;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    discriptionPanel.add(batteryval, gbc);
    
    // The grid is placed in CENTER so it takes the space left over after the button panel in SOUTH
    // gets its preferred height.
    mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    
    mainPanel.add(discriptionPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    
    getContentPane().add(mainPanel);
    // The same 230 by 300 size is used as the minimum size, the initial size and the basis for
    // centring.
    setMinimumSize(new Dimension(sizex, sizey));
    
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setSize(sizex, sizey);
    // setUndecorated must run before the frame becomes displayable, which here means before
    // setVisible; without a title bar, the OK button is the visible way to close the window.
    this.setUndecorated(true);
    
    // Centres the window: on a 1920 by 1080 screen the top-left corner is at (960 − 115, 540 −
    // 150), which is (845, 390).
    this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
    
    okButton.addActionListener(this);
    
    this.setVisible(true);
  }
  
  /**
   * Only the OK button registers this listener. On OK the listener is detached, the frame's
   * children are removed and dispose releases the window, the same effect DISPOSE_ON_CLOSE gives
   * for a close request.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == this.okButton)
    { // Wenn ok gedrückt wurde.
      this.okButton.removeActionListener(this);
      this.removeAll();
      this.dispose();
    }
  }
  
}
