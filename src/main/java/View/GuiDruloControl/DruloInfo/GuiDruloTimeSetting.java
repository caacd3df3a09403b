/*
 * Shows a small window where the user edits a date and a time of day for the device on one port,
 * then hands the result to a FireDruloEventsInterface. The constructors call jbInit, which builds
 * the date picker, the hour, minute and second spinners, the PC-time check box and the buttons,
 * with the buttons disabled. setDate then loads a date into the controls, enables the buttons and
 * shows the frame. On OK, getChoosenDate3 merges the picker's day with the spinner values and
 * passes it on with the port and software version; OK and cancel both call clear and dispose the
 * frame.
 */
package View.GuiDruloControl.DruloInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import View.Calendar.SpinnerDateNumberModel;
import View.GuiDruloControl.FireDruloEventsInterface;
import View.Utillitis.Calendar.DateCoosingField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

public class GuiDruloTimeSetting extends JFrame implements ActionListener {
    private JPanel mainPanel;
    private JPanel discriptionPanel;
    private JPanel buttonPanel;
    private JLabel date;
    private JLabel time;
    /**
     * Used both for the frame size and for centring it on screen.
     */
    private int sizex = 350;
    private int sizey = 250;
    private JButton okButton;
    private JButton chancelButton;
    /**
     * -1 means no port; actionPerformed forwards a time only when port is above -1.
     */
    private int port = -1;
    private FireDruloEventsInterface view = null;
    private JCheckBox allLogger;
    private JCheckBox setPcTime;
    /**
     * The date last given to setDate, kept so that unticking the PC-time box can restore it.
     */
    private Date tempLoggerdate;
    /**
     * Not read here except to pass it through unchanged to actionPreformedSetDruloTime.
     */
    private int druloSoftwareVersion;
    private JSpinner hourSpinner;
    private JSpinner minitSpinner;
    private JSpinner secondSpinner;
    private Font systemFont;
    private int FONT_SIZE = 16;
    private DateCoosingField datePicker;

    /**
     * Any exception from jbInit is logged only when a logger exists and is otherwise dropped, so
     * the frame can exist with some controls never created.
     */
    public GuiDruloTimeSetting(int port, FireDruloEventsInterface view, int druloSoftwareVersion) throws HeadlessException {
        this.port = port;
        this.view = view;
        this.druloSoftwareVersion = druloSoftwareVersion;
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSettings GuiDruloSettings Methode", ex);
            }
        }
    }

    public GuiDruloTimeSetting(GraphicsConfiguration gc, int port, FireDruloEventsInterface view, int druloSoftwareVersion) {
        super(gc);
        this.port = port;
        this.view = view;
        this.druloSoftwareVersion = druloSoftwareVersion;
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSettings GuiDruloSettings Methode", ex);
            }
        }
    }

    public GuiDruloTimeSetting(String title, int port, FireDruloEventsInterface view, int druloSoftwareVersion) throws HeadlessException {
        super(title);
        this.port = port;
        this.view = view;
        this.druloSoftwareVersion = druloSoftwareVersion;
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSettings GuiDruloSettings Methode", ex);
            }
        }
    }

    public GuiDruloTimeSetting(String title, GraphicsConfiguration gc, int port, FireDruloEventsInterface view, int druloSoftwareVersion) {
        super(title, gc);
        this.port = port;
        this.view = view;
        this.druloSoftwareVersion = druloSoftwareVersion;
        try {
            jbInit();
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null) {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSettings GuiDruloSettings Methode", ex);
            }
        }
    }

    /**
     * Must run after construction and is the step that makes the frame usable: it copies hour,
     * minute and second into the spinners, sets the picker's day, enables OK and cancel, and shows
     * the window.
     */
    public void setDate(Date druloDate) {
        tempLoggerdate = druloDate;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(tempLoggerdate);
        hourSpinner.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
        minitSpinner.setValue(new Integer(cal.get(Calendar.MINUTE)));
        secondSpinner.setValue(new Integer(cal.get(Calendar.SECOND)));
        datePicker.setCurrentDate(druloDate);
        okButton.setEnabled(true);
        chancelButton.setEnabled(true);
        this.setVisible(true);
    }

    /**
     * Same control update as setDate, but it leaves tempLoggerdate, the buttons and visibility
     * untouched, so toggling the PC-time box never loses the date that setDate loaded.
     */
    private void resetDate(Date druloDate) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(druloDate);
        hourSpinner.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
        minitSpinner.setValue(new Integer(cal.get(Calendar.MINUTE)));
        secondSpinner.setValue(new Integer(cal.get(Calendar.SECOND)));
        datePicker.setCurrentDate(druloDate);
    }

    private void jbInit() throws Exception {

        // The frame's own font is reused for its family and style, with the size forced to
        // FONT_SIZE; if there is none, bold Times at that size is used.
        this.systemFont = this.getFont();
        if (systemFont == null) {
            this.systemFont = new Font("Times", Font.BOLD, FONT_SIZE);
        } else {
            this.systemFont = new Font(this.systemFont.getFamily(),
                    this.systemFont.getStyle(), FONT_SIZE);
        }
        this.setTitle(LocationTransform.getInstance().getLangKey("GuiDruloSettingsFrameTitel"));
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // The starting caption is replaced at once by the localized text from LocationTransform;
        // the same applies to the labels and check boxes below.
        okButton = new JButton("Speichern");
        okButton.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsOkButton"));
        chancelButton = new JButton("Abbrechen");
        chancelButton.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsChancelButton"));
        buttonPanel.add(okButton);
        buttonPanel.add(chancelButton);
        discriptionPanel = new JPanel(new GridBagLayout());
        date = new JLabel("Datum: ");
        date.setFont(systemFont);
        date.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsDateLabel"));
        time = new JLabel("Zeit: ");
        time.setFont(systemFont);
        time.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsTimeLabel"));
        allLogger = new JCheckBox("Logger Synchronisieren");
        allLogger.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsCheckBoxText"));
        allLogger.setSelected(false);
        setPcTime = new JCheckBox("PC Zeit übernehmen");
        setPcTime.setFont(systemFont);
        setPcTime.setSelected(false);
        setPcTime.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsSetPcTime"));
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        // All three spinners start at the current clock time and are overwritten later by setDate.
        // Hours run 0 to 23, minutes and seconds 0 to 59, each in steps of 1.
        hourSpinner = new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        hourSpinner.setFont(systemFont);
        // The minute model is given the hour spinner, and the second model below is given the
        // minute spinner.
        minitSpinner = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1, hourSpinner));
        minitSpinner.setFont(systemFont);
        secondSpinner = new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND), 0, 59, 1, minitSpinner));
        secondSpinner.setFont(systemFont);
        Locale curLoc = LocationTransform.getInstance().getCurrentLocal();

        datePicker = new DateCoosingField(curLoc, cal.getTime());
        datePicker.setFont(systemFont);

        //date picker panel
        JPanel datePan = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        datePan.add(date, gbc);
        gbc.insets = new Insets(20, 15, 0, 0);
        gbc.weightx = 0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        datePan.add(datePicker, gbc);
        gbc.insets = new Insets(20, 0, 0, 15);
        gbc.weightx = 1;
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        datePan.add(new JLabel(" "), gbc);
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        discriptionPanel.add(datePan, gbc);

        //time picker panel
        JPanel timePanel = new JPanel(new GridBagLayout());
        // Row 0 holds the unit captions and row 1 the time label and the spinners. Because gbc is
        // reused, the weightx of 1 set for column 0 also applies to columns 1 to 3.
        gbc = new GridBagConstraints();
        // time label filler panel
        gbc.insets = new Insets(20, 15, 0, 10);
        gbc.weightx = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        timePanel.add(new JLabel(), gbc);
        // hour label
        gbc.insets = new Insets(20, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        // getLangValue falls back to the given text when no translation is found, unlike the
        // getLangKey calls above.
        String labelText = LocationTransform.getInstance().getLangValue("GuiDruloHourLabel", "Std.");
        timePanel.add(new JLabel(labelText, SwingConstants.CENTER), gbc);
        // minute label
        gbc.insets = new Insets(20, 0, 0, 10);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        labelText = LocationTransform.getInstance().getLangValue("GuiDruloMinuteLabel", "Min.");
        timePanel.add(new JLabel(labelText, SwingConstants.CENTER), gbc);
        // second label
        gbc.insets = new Insets(20, 0, 0, 15);
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        labelText = LocationTransform.getInstance().getLangValue("GuiDruloSecondLabel", "Sek.");
        timePanel.add(new JLabel(labelText, SwingConstants.CENTER), gbc);

        // time label
        gbc.insets = new Insets(5, 15, 0, 10);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        timePanel.add(time, gbc);
        // hour spinner
        gbc.insets = new Insets(5, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        timePanel.add(hourSpinner, gbc);
        // minute spinner
        gbc.insets = new Insets(5, 0, 0, 10);
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        timePanel.add(minitSpinner, gbc);
        // second spinner
        gbc.insets = new Insets(5, 0, 0, 15);
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        timePanel.add(secondSpinner, gbc);
        // PC time check box over the full row
        gbc.insets = new Insets(20, 15, 0, 15);
        // gridwidth 4 makes the check box span all four columns of the rows above.
        gbc.gridwidth = 4;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        timePanel.add(setPcTime, gbc);
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        discriptionPanel.add(timePanel, gbc);
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(discriptionPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setSize(sizex, sizey);
        // Centres the frame: for a 1920 by 1080 screen this gives x = 960 - 175 = 785 and y = 540
        // - 125 = 415.
        this.setLocation(
                Toolkit.getDefaultToolkit().getScreenSize().width /
                        2 - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height /
                        2 - sizey / 2);
        this.setResizable(false);
        okButton.addActionListener(this);
        chancelButton.addActionListener(this);
        setPcTime.addActionListener(this);
        // Buttons stay disabled until setDate supplies a date, so OK cannot send the placeholder
        // clock time.
        okButton.setEnabled(false);
        chancelButton.setEnabled(false);
        // allLogger is never placed in a panel and is hidden here, so the flag sent on OK is
        // simply its selection state.
        allLogger.setVisible(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // OK path: a null result or a missing view or port is reported through
        // fireNullPointerException instead of sending a time. In every case the frame is then
        // cleared and disposed.
        if (e.getSource() == okButton) {
            Date result = getChoosenDate3();
            if (result != null) {
                if (view != null && port > -1) {
                    // The boolean sent as the last argument copies allLogger's selection.
                    if (allLogger.isSelected()) {
                        view.actionPreformedSetDruloTime(result, port, druloSoftwareVersion, true);
                    } else {
                        view.actionPreformedSetDruloTime(result, port, druloSoftwareVersion, false);
                    }
                } else {
                    view.fireNullPointerException(new NullPointerException("Port was not be set!"));
                }
            } else {
                view.fireNullPointerException(new NullPointerException("Time could not be set, becaus it was null"));
            }
            clear();
            this.dispose();
        }
        if (e.getSource() == chancelButton) {
            clear();
            this.dispose();
        }
        // Ticking fills the controls with the current PC time. Unticking puts back the date from
        // setDate, and does nothing if setDate was never called.
        if (e.getSource() == setPcTime) {
            if (setPcTime.isSelected()) {
                Date d = new Date();
                resetDate(d);
            } else {
                if (tempLoggerdate != null) {
                    resetDate(tempLoggerdate);
                }
            }
        }
    }

    //------------choose date auxiliary methods-----------------

    private Date getChoosenDate(Date date, Date time) {
        StringBuffer temp = new StringBuffer();
        DateFormat spinnerDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat spinnerTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        temp.append(spinnerDate.format(date)).append("-").append(spinnerTime.format(time));
        SimpleDateFormat join = new SimpleDateFormat("dd.MM.yyyy-HH:mm:ss");
        Date result = null;
        try {
            result = join.parse(temp.toString());
            if (result == null) {
                return null;
            }

            return result;
        } catch (ParseException ex) {
            return null;
        }

    }

    /**
     * Keeps year, month and day from date and takes hour, minute and second from time, clearing
     * milliseconds. For example, a date with a time of 14:05:30 gives that same day at
     * 14:05:30.000.
     */
    private Date getChoosenDate2(Date date, Date time) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTime(time);
        int hour = cal2.get(GregorianCalendar.HOUR_OF_DAY);
        int min = cal2.get(GregorianCalendar.MINUTE);
        int sec = cal2.get(GregorianCalendar.SECOND);
        cal.set(GregorianCalendar.HOUR_OF_DAY, hour);
        cal.set(GregorianCalendar.MINUTE, min);
        cal.set(GregorianCalendar.SECOND, sec);
        cal.set(GregorianCalendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Takes the day from the picker and sets the spinner values as the time, with milliseconds 0,
     * so a day plus 08, 15 and 0 gives that day at 08:15:00.000. Any exception, such as a null
     * picker date or a spinner value that is not an Integer, yields null.
     */
    private Date getChoosenDate3() {
        try {
            Date date = datePicker.getCurrentDate();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal2.setTime(date);
            Integer intHour = (Integer) hourSpinner.getValue();
            Integer intMinute = (Integer) minitSpinner.getValue();
            Integer intSecond = (Integer) secondSpinner.getValue();
            cal2.set(GregorianCalendar.HOUR_OF_DAY, intHour.intValue());
            cal2.set(GregorianCalendar.MINUTE, intMinute.intValue());
            cal2.set(GregorianCalendar.SECOND, intSecond.intValue());
            cal2.set(GregorianCalendar.MILLISECOND, 0);
            return cal2.getTime();
        } catch (Exception ex) {

            return null;
        }

    }

    /**
     * Detaches the frame from OK and cancel so that no more events reach actionPerformed, then
     * calls removeAll on the frame. The PC-time box keeps its listener.
     */
    public void clear() {
        okButton.removeActionListener(this);
        chancelButton.removeActionListener(this);
        removeAll();
    }

    /**
     * Returns the port fixed at construction, or -1 if none was given.
     */
    public int getPort() {
        return port;
    }
}
