/*
 * Builds and shows a dialog where the user sets one measurement series: a start time on a fixed
 * day, an end date and time, and a sampling interval, with a live count of the readings this
 * gives. Every constructor stores the callback and mode flags, then calls jbInit, which builds the
 * widgets, registers this object as listener on all ten inputs, and shows the dialog. stateChanged
 * recomputes the count on each input change. On accept, the spinner values are read back, checked
 * and turned into a MeasuredParameterListItem for the callback. In edit mode, closing without
 * accepting reports the unchanged original item instead.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.MeasuredParameterListItem;

import View.Utillitis.Calendar.DateCoosingField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GuiMeasureParameterListItem extends JDialog
                                         implements ActionListener,
                                                    ChangeListener {
  /* Variablen */

  private JButton close;
  private JButton accept;

  private JLabel measureDateLabel;

  private JLabel startTimeLabel;
  private JLabel intervallTimeLabel;
  private JLabel endDateLabel;
  private JLabel measureCountLabelDis;
  private JLabel measureCountLabel;
  private JSpinner startTimeHour;
  private JSpinner startTimeMinute;
  private JSpinner startTimeSecond;

  private JSpinner intervallTimeHour;
  private JSpinner intervallTimeMinute;
  private JSpinner intervallTimeSecond;

  private JSpinner endDateHour;
  private JSpinner endDateMinute;
  private JSpinner endDateSecond;

  private JPanel buttonPanel;

  /**
   * Width and height used for setSize and for centering the dialog on screen; pack() afterwards
   * resizes the dialog to its content.
   */
  private int sizex = 550;
  private int sizey = 340;

  private JPanel selectionPanel;

  /**
   * Callback that receives the new item on accept, or the original item when an edit is abandoned;
   * every use is guarded by a null check.
   */
  private ActionPerformedAddParameterListItemInterface actionAdd;

  /**
   * Day the series belongs to; the start time spinners only supply hour, minute and second, and
   * the date part always comes from here.
   */
  private Date startDate;

  private JLabel dateLabel;

  /**
   * Scratch calendars reassigned by stateChanged and the two getters on every call; they carry no
   * state between calls.
   */
  private Calendar changeCalendar;
  private Calendar changeCalendar2;

  private Font systemFont;
  private final int FONT_SIZE = 17;

  /**
   * True only in edit mode, set by the item constructor; the buttons clear it before dispose so
   * the window listener does not report the abort again.
   */
  private boolean reloadFlag;
  /**
   * End time of the item being edited; when set in edit mode it seeds the end spinners instead of
   * the default one minute after start.
   */
  private Date itemEndDate;

  /**
   * Item being edited; its interval is loaded into the spinners and it is handed back unchanged
   * when the edit is abandoned.
   */
  private MeasuredParameterListItem oldItem;

  private DateCoosingField endDateSpinner;

  /* Konstuktoren */

  public GuiMeasureParameterListItem(Date date,
                                     ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
    // Without a super call this relies on JDialog(), giving a modeless dialog with no owner.
    this.actionAdd = addInterface;
    reloadFlag = false;
    itemEndDate = null;
    oldItem = null;
    // Any exception from jbInit is logged at Level.ALL when a logger is set and is not passed on
    // to the caller.
    try {
      jbInit(date);
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null)
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
    }
  }

  public GuiMeasureParameterListItem(Frame owner, Date date,
                                     ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
    // Modal dialog, so when jbInit ends with setVisible(true) this constructor does not return
    // until the dialog is closed.
    super(owner, true);
    this.actionAdd = addInterface;
    reloadFlag = false;
    itemEndDate = null;
    oldItem = null;
    try {
      jbInit(date);
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null)
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
    }
  }

  public GuiMeasureParameterListItem(Frame owner, boolean modal, Date date,
                                     ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
    super(owner, modal);
    this.actionAdd = addInterface;
    reloadFlag = false;
    itemEndDate = null;
    oldItem = null;
    try {
      jbInit(date);
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null)
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
    }
  }

  public GuiMeasureParameterListItem(Dialog owner, Date date,
                                     ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
    super(owner, true);
    this.actionAdd = addInterface;
    reloadFlag = false;
    itemEndDate = null;
    oldItem = null;
    try {
      jbInit(date);
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null)
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
    }
  }

  public GuiMeasureParameterListItem(Dialog owner, boolean modal, Date date,
                                     ActionPerformedAddParameterListItemInterface addInterface) throws HeadlessException {
    super(owner, modal);
    this.actionAdd = addInterface;
    reloadFlag = false;
    itemEndDate = null;
    oldItem = null;
    try {
      jbInit(date);
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null)
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
    }
  }

  public GuiMeasureParameterListItem(Dialog owner, MeasuredParameterListItem item, Date start,
                                     ActionPerformedAddParameterListItemInterface addInterface) throws
      HeadlessException {
    super(owner, true);
    this.actionAdd = addInterface;
    // Edit mode: oldItem and itemEndDate are set before jbInit so loadItemState and the end
    // spinner seeding can read them.
    reloadFlag = true;
    try {
      // With a null item nothing is built or shown, and oldItem and itemEndDate keep their default
      // null.
      if (item != null) {
        oldItem = item;
        itemEndDate = item.getEndTime();
        jbInit(start);
      }
    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null)
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiMeasureParameterListItem GuiMeasureParameterListItem Methode", ex);
    }
  }

  /* Methoden */

  private void jbInit(Date date) throws Exception {
    // Builds the whole dialog from the given day and finally shows it; for a modal dialog the call
    // blocks in setVisible until the dialog is disposed.
    systemFont = new Font("SansSerif", Font.BOLD, FONT_SIZE);
    startDate = date;
    /* Initialisierung */
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    accept = new JButton("Übernehmen");
    accept.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemAcceptButton"));
    accept.addActionListener(this);
    close = new JButton("Schließen");
    close.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemCloseButton"));
    close.addActionListener(this);
    buttonPanel.add(accept);
    buttonPanel.add(close);
    /* Datum */
    SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy");
    // The day is shown as dd.MM.yyyy, for example 07.03.2021, and cannot be changed in this
    // dialog.
    dateLabel = new JLabel(" " + form.format(startDate));
    dateLabel.setFont(new Font("Arial", Font.PLAIN, 20));
    measureDateLabel = new JLabel("Datum: ");
    measureDateLabel.setFont(new Font("Arial", Font.PLAIN, 20));
    measureDateLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemMeasureDateLabel"));
    GridBagConstraints gbc = new GridBagConstraints();
    selectionPanel = new JPanel(new GridBagLayout());
    GregorianCalendar cal = new GregorianCalendar();
    cal.setTime(startDate);
    startTimeLabel = new JLabel("Starzeit: ");
    startTimeLabel.setFont(systemFont);
    startTimeLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemstartTimeLabel"));
    // Start spinners are seeded with the time of day of startDate; each minute and second
    // spinner's model is given the spinner of the next larger unit.
    startTimeHour = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
    startTimeHour.setFont(systemFont);
    startTimeMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, startTimeHour));
    startTimeMinute.setFont(systemFont);
    startTimeSecond = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND), 0, 59, 1, startTimeMinute));
    startTimeSecond.setFont(systemFont);
    // In edit mode with a known end, the end fields show the stored end; otherwise the end
    // defaults to start plus 60 000 ms, so 10:00:00 gives 10:01:00, possibly on the next day near
    // midnight.
    if (reloadFlag == true && itemEndDate != null)
      cal.setTime(itemEndDate);
    else
      cal.setTimeInMillis(startDate.getTime() + 60 * 1000);
    endDateLabel = new JLabel("Endzeit: ");
    endDateLabel.setFont(systemFont);
    endDateLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemmeasuredCountLabel"));
    endDateHour = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
    endDateHour.setFont(systemFont);
    endDateMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, endDateHour));
    endDateMinute.setFont(systemFont);
    endDateSecond = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND), 0, 59, 1, endDateMinute));
    endDateSecond.setFont(systemFont);
    Locale curLoc = LocationTransform.getInstance().getCurrentLocal();
    // The end date part comes from this chooser, so unlike the start the end may fall on another
    // day than startDate.
    endDateSpinner = new DateCoosingField(curLoc, cal.getTime());
    endDateSpinner.setFont(systemFont);
    intervallTimeLabel = new JLabel("Intervallzeit: ");
    intervallTimeLabel.setFont(systemFont);
    intervallTimeLabel.setText(LocationTransform.getInstance().getLangKey("GuiMeasureParameterListItemintervallTimeLabel"));
    // Interval defaults to 0 h 0 min 10 s; loadItemState overwrites it in edit mode.
    intervallTimeHour = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
    intervallTimeHour.setFont(systemFont);
    intervallTimeMinute = new JSpinner(new SpinnerDateNumberModel(0, 0, 59, 1, intervallTimeHour));
    intervallTimeMinute.setFont(systemFont);
    intervallTimeSecond = new JSpinner(new SpinnerDateNumberModel(10, 0, 59, 1, intervallTimeMinute));
    intervallTimeSecond.setFont(systemFont);
    measureCountLabelDis = new JLabel("Messwerte: ");
    measureCountLabelDis.setFont(systemFont);
    measureCountLabelDis.setText(LocationTransform.getInstance().getLangKey(
        "GuiMeasureParameterListItemMeasureValuesLabel"));
    measureCountLabel = new JLabel("0");
    measureCountLabel.setFont(systemFont);
    // The grid has five rows: a header with unit captions, then start, end, interval and count;
    // each row opens with a label cell 21 columns wide and is closed by a REMAINDER cell.
    gbc.insets = new Insets(10, 30, 0, 3);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    // Empty cells keep the header row and the start, interval and count rows aligned with the end
    // row, whose first 3-column cell holds the date chooser.
    selectionPanel.add(new JLabel(), gbc);
    gbc.insets = new Insets(10, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(new JLabel(), gbc);
    gbc.insets = new Insets(10, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    // getLangValue falls back to the given text when no translation is found for the key.
    String tmp = LocationTransform.getInstance().getLangValue("GuiDruloHourLabel", "Std.");
    selectionPanel.add(new JLabel(tmp, SwingConstants.CENTER), gbc);
    gbc.insets = new Insets(10, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    tmp = LocationTransform.getInstance().getLangValue("GuiDruloMinuteLabel", "Min.");
    selectionPanel.add(new JLabel(tmp, SwingConstants.CENTER), gbc);
    gbc.insets = new Insets(10, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    tmp = LocationTransform.getInstance().getLangValue("GuiDruloSecondLabel", "Sek.");
    selectionPanel.add(new JLabel(tmp, SwingConstants.CENTER), gbc);
    gbc.insets = new Insets(5, 30, 0, 3);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(startTimeLabel, gbc);
    gbc.insets = new Insets(5, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(new JLabel(), gbc);
    gbc.insets = new Insets(5, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(startTimeHour, gbc);
    gbc.insets = new Insets(5, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(startTimeMinute, gbc);
    gbc.insets = new Insets(5, 0, 0, 30);
    gbc.weightx = 1;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(startTimeSecond, gbc);
    gbc.insets = new Insets(20, 30, 0, 3);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(endDateLabel, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    // End, interval and count rows use weightx 3, so extra width goes mostly to their cells.
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(endDateSpinner, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(endDateHour, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(endDateMinute, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(endDateSecond, gbc);
    gbc.insets = new Insets(20, 30, 0, 3);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(intervallTimeLabel, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(new JLabel(), gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(intervallTimeHour, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(intervallTimeMinute, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(intervallTimeSecond, gbc);
    gbc.insets = new Insets(20, 30, 0, 3);
    gbc.weightx = 1;
    gbc.gridwidth = 21;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(measureCountLabelDis, gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(new JLabel(), gbc);
    gbc.insets = new Insets(20, 0, 0, 30);
    gbc.weightx = 3;
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    selectionPanel.add(measureCountLabel, gbc);
    /* Aufbau */
    setLayout(new BorderLayout());
    add(buttonPanel, BorderLayout.SOUTH);
    add(selectionPanel, BorderLayout.CENTER);
    JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER));
    pan.add(measureDateLabel);
    pan.add(dateLabel);
    add(pan, BorderLayout.NORTH);
    /* Listener */
    startTimeHour.addChangeListener(this);
    startTimeMinute.addChangeListener(this);
    startTimeSecond.addChangeListener(this);
    endDateHour.addChangeListener(this);
    endDateMinute.addChangeListener(this);
    endDateSecond.addChangeListener(this);
    endDateSpinner.addChangeListener(this);
    intervallTimeHour.addChangeListener(this);
    intervallTimeMinute.addChangeListener(this);
    intervallTimeSecond.addChangeListener(this);
    /* Endeinstellungen */
    loadItemState();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(sizex, sizey);
    setResizable(false);
    setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
    // Called once with null so the count label reflects the seeded values before the dialog is
    // shown; stateChanged does not read its event.
    stateChanged(null);
    // In edit mode, closing the window by its close box reports the unchanged oldItem through the
    // abort callback; the buttons clear reloadFlag, so an edit is reported once.
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        if (reloadFlag == true && oldItem != null
            && actionAdd != null && startDate != null) {
          actionAdd.actionPreformedAddAbortetEditListItem(oldItem, startDate);
        }
      }
    });
    pack();
    setVisible(true);
  }

  /**
   * Close and accept both detach the change listeners and dispose the dialog; accept does so only
   * when a valid item was built, so on invalid input the error message is shown and the dialog
   * stays open.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == close) {
      // In edit mode the close button hands back the original item and the original day, so the
      // caller can restore what was being edited.
      if (reloadFlag == true && oldItem != null
          && actionAdd != null && startDate != null) {
        actionAdd.actionPreformedAddAbortetEditListItem(oldItem, startDate);
      }
      // Cleared so the windowClosed handler, which runs after dispose, does not report the abort a
      // second time.
      reloadFlag = false;
      removeAllChangeListener();
      dispose();
    }
    if (e.getSource() == accept) {
      // Start and end are read from the spinners at the moment of accepting, not from the values
      // last used by stateChanged.
      Date startDateSpin = getStartDateFromSpinner();
      Date endDateSpin = getEndDateFromSpinner();
      MeasuredParameterListItem newItem = getMeasurementParameterListItem(startDateSpin,
          endDateSpin);
      if (newItem != null) {
        if (actionAdd != null) {
          // The callback gets the chosen start time, not startDate, whose time of day can differ.
          actionAdd.actionPerformedAddParameterListItem(newItem, startDateSpin);
        }
        reloadFlag = false;
        removeAllChangeListener();
        dispose();
      }
    }
  }

  /**
   * Recomputes the reading count shown in the dialog from all nine time spinners and the end date
   * chooser; it only updates the label and never rejects input.
   */
  public void stateChanged(ChangeEvent e) {
    /* Spinner Daten */
    int startHour = ( (Integer) startTimeHour.getValue()).intValue();
    int startMinute = ( (Integer) startTimeMinute.getValue()).intValue();
    int startSecond = ( (Integer) startTimeSecond.getValue()).intValue();
    int endHour = ( (Integer) endDateHour.getValue()).intValue();
    int endMinute = ( (Integer) endDateMinute.getValue()).intValue();
    int endSecond = ( (Integer) endDateSecond.getValue()).intValue();
    int intervallHour = ( (Integer) intervallTimeHour.getValue()).intValue();
    int intervallMinute = ( (Integer) intervallTimeMinute.getValue()).intValue();
    int intervallSecond = ( (Integer) intervallTimeSecond.getValue()).intValue();
    // Interval in whole seconds; the largest value is 23*3600 + 59*60 + 59 = 86399, so int
    // arithmetic cannot overflow before widening.
    long intervallSeconds = intervallHour * 60 * 60 + intervallMinute * 60 + intervallSecond;
    changeCalendar = new GregorianCalendar();
    changeCalendar.setTime(startDate);
    changeCalendar.set(Calendar.HOUR_OF_DAY, startHour);
    changeCalendar.set(Calendar.MINUTE, startMinute);
    changeCalendar.set(Calendar.SECOND, startSecond);
    // Milliseconds are cleared on both ends so their difference is whole seconds.
    changeCalendar.set(Calendar.MILLISECOND, 0);
    Date start = changeCalendar.getTime();
    changeCalendar2 = new GregorianCalendar();
    changeCalendar2.setTime(endDateSpinner.getCurrentDate());
    changeCalendar2.set(Calendar.HOUR_OF_DAY, endHour);
    changeCalendar2.set(Calendar.MINUTE, endMinute);
    changeCalendar2.set(Calendar.SECOND, endSecond);
    changeCalendar2.set(Calendar.MILLISECOND, 0);
    Date end = changeCalendar2.getTime();
    // The count is shown only when end is strictly after start; equal or earlier ends show 0 in
    // black.
    if (end.after(start)) {
      int count = 0;
      if (intervallSeconds == 0)
        count = 0;
      else
        count = (int) ((end.getTime() - start.getTime()) / 1000L / intervallSeconds) + 1;
      measureCountLabel.setText(new Integer(count).toString());
      // Counts above 50000 turn red, the same limit at which accepting is refused in
      // getMeasurementParameterListItem.
      if (count > 50000) {
        measureCountLabel.setForeground(Color.red);
      }
      else
        measureCountLabel.setForeground(Color.black);
    }
    else {
      measureCountLabel.setText("0");
      measureCountLabel.setForeground(Color.black);
    }
  }

  /**
   * Detaches this dialog from the ten inputs registered in jbInit, so no further count updates run
   * once a button has closed the dialog.
   */
  private void removeAllChangeListener() {
    startTimeHour.removeChangeListener(this);
    startTimeMinute.removeChangeListener(this);
    startTimeSecond.removeChangeListener(this);
    endDateHour.removeChangeListener(this);
    endDateMinute.removeChangeListener(this);
    endDateSecond.removeChangeListener(this);
    endDateSpinner.removeChangeListener(this);
    intervallTimeHour.removeChangeListener(this);
    intervallTimeMinute.removeChangeListener(this);
    intervallTimeSecond.removeChangeListener(this);
  }

  /**
   * ID 0 reports an invalid reading count and ID 1 an end not after the start; any other ID shows
   * nothing.
   */
  private void viewErrorMessages(int messageID) {
    if (messageID == 0) {
      /* Anzahl der Messungen fehlerhaft */
      String message = LocationTransform.getInstance().
          getLangValue("GuiMeasureParameterListItemMeasurementCountErrorMessage", "Fehler!!!");
      String frameText = LocationTransform.getInstance().
          getLangValue("GuiMeasureParameterListItemMeasurementCountErrorFrameText", "Achtung!");
      JOptionPane.showMessageDialog(this,
                                    message,
                                    frameText,
                                    JOptionPane.ERROR_MESSAGE);
    }
    else if (messageID == 1) {
      /* Endzeit kleiner als Startzeit */
      String message = LocationTransform.getInstance().
          getLangValue("GuiMeasureParameterListItemAddDateErrorMessage", "Fehler!!!");
      String frameText = LocationTransform.getInstance().
          getLangValue("GuiMeasureParameterListItemAddDateErrorFrameText", "Achtung!");
      JOptionPane.showMessageDialog(this,
                                    message,
                                    frameText,
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Combines the day of startDate with the start spinners and zero milliseconds; a start of
   * 14:30:05 on startDate's day yields that day at 14:30:05.000.
   */
  private Date getStartDateFromSpinner() {
    int startHour = ( (Integer) startTimeHour.getValue()).intValue();
    int startMinute = ( (Integer) startTimeMinute.getValue()).intValue();
    int startSecond = ( (Integer) startTimeSecond.getValue()).intValue();
    changeCalendar = new GregorianCalendar();
    changeCalendar.setTime(startDate);
    changeCalendar.set(Calendar.HOUR_OF_DAY, startHour);
    changeCalendar.set(Calendar.MINUTE, startMinute);
    changeCalendar.set(Calendar.SECOND, startSecond);
    changeCalendar.set(Calendar.MILLISECOND, 0);
    return changeCalendar.getTime();
  }

  /**
   * Combines the date picked in the end chooser with the end spinners and zero milliseconds; this
   * is the one end value that may lie on another day than the start.
   */
  private Date getEndDateFromSpinner() {
    int endHour = ( (Integer) endDateHour.getValue()).intValue();
    int endMinute = ( (Integer) endDateMinute.getValue()).intValue();
    int endSecond = ( (Integer) endDateSecond.getValue()).intValue();
    changeCalendar2 = new GregorianCalendar();
    changeCalendar2.setTime(endDateSpinner.getCurrentDate());
    changeCalendar2.set(Calendar.HOUR_OF_DAY, endHour);
    changeCalendar2.set(Calendar.MINUTE, endMinute);
    changeCalendar2.set(Calendar.SECOND, endSecond);
    changeCalendar2.set(Calendar.MILLISECOND, 0);
    return changeCalendar2.getTime();
  }

  /**
   * Returns a new item or null; on null an error dialog has already been shown, so callers only
   * need to keep the dialog open.
   */
  private MeasuredParameterListItem getMeasurementParameterListItem(Date start, Date end) {
    int intervallHour = ( (Integer) intervallTimeHour.getValue()).intValue();
    int intervallMinute = ( (Integer) intervallTimeMinute.getValue()).intValue();
    int intervallSecond = ( (Integer) intervallTimeSecond.getValue()).intValue();
    // Same interval sum as in stateChanged, at most 86399 seconds.
    int intervallSeconds = intervallHour * 60 * 60 + intervallMinute * 60 + intervallSecond;
    // Checks the order first, so an end equal to or before the start reports the time error even
    // when the interval is also zero.
    if (end.after(start)) {
      int count = 0;
      if (intervallSeconds == 0)
        count = 0;
      else
        count = (int) ((end.getTime() - start.getTime()) / 1000L / intervallSeconds) + 1;
      // A 0 s interval yields count 0 and is refused here; so is anything above 50000, for example
      // 01:00:00 to 23:00:00 at 1 s gives 79201.
      if (count > 50000 || count <= 0) {
        /* Fehler Anzahl der Messungen ist zu groß oder null */
        viewErrorMessages(0);
        return null;
      }
      else {
        // The item stores its start as the value returned by
        // DruloUtilities.getDruloTimeInSecondsFrom2000 and its end as a Date, along with interval
        // and count.
        int druloSecond = DruloUtilities.getDruloTimeInSecondsFrom2000(start);
        return new MeasuredParameterListItem(druloSecond,
                                             end,
                                             intervallSeconds,
                                             count);
      }
    }
    else {
      /* Fehler Endzeit muss nach der Startzeit liegen */
      viewErrorMessages(1);
      return null;
    }
  }

  /**
   * Only in edit mode with an item present; otherwise the interval spinners keep their defaults.
   */
  private void loadItemState() {
    if (reloadFlag == true) {
      if (oldItem != null) {
        int intervall = oldItem.getIntervalTime();
        // Splits the stored interval into hours, minutes and seconds: 3725 s gives 1 h, leaving
        // 125 s, then 2 min, leaving 5 s.
        int hour = intervall / 3600;
        intervall -= hour * 3600;
        int min = intervall / 60;
        intervall -= min * 60;
        int sec = intervall;
        intervallTimeHour.setValue(new Integer(hour));
        intervallTimeMinute.setValue(new Integer(min));
        intervallTimeSecond.setValue(new Integer(sec));
      }
    }
  }
}
