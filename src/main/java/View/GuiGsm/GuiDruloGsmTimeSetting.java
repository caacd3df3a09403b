/*
 * Shows a small dialog where a user edits a date plus an hour, minute and second, then hands the
 * combined value to a registered MobilePhoneEventsInterface listener. A constructor builds the
 * widgets through jbInit with both buttons disabled. setDate then loads a given date into the
 * picker and spinners, remembers it, enables the buttons and shows the dialog. The dialog handles
 * its own button and checkbox actions: the checkbox swaps the fields between the PC clock and the
 * remembered date, cancel unhooks and disposes, and OK reads the fields through getChoosenDate3
 * and sends them as a MobilePhoneEvent with command code 500. setActionEvent must be called before
 * OK is pressed, or nothing is sent.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.IO.MobilePhoneEvent;
import Model.com.GSM.IO.MobilePhoneEventsInterface;

import View.Calendar.SpinnerDateNumberModel;
import View.Utillitis.Calendar.DateCoosingField;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

public class GuiDruloGsmTimeSetting extends JDialog implements ActionListener {
    
    /**
     * Command code set on the outgoing MobilePhoneEvent when OK is pressed, so the receiving
     * listener can tell this result apart from other phone events.
     */
    public static final int MOB_PHON_COMMAND_WRITE_MODEM_TIME_FROM_GUI=500;
    
    
    private JPanel mainPanel;
    private JPanel discriptionPanel;
    private JPanel buttonPanel;
    
    private JLabel date;
    private JLabel time;
    /**
     * Fixed width and height used only to centre the dialog on screen; the real window size comes
     * from pack(), so the centring is approximate.
     */
    private int sizex=255;
    private int sizey=220;
    
    
    
    private JButton okButton;
    private JButton chancelButton;
    private JCheckBox allLogger;
    private JCheckBox setPcTime;
    /**
     * Date last passed to setDate, kept so that unticking the PC-time checkbox can put it back
     * into the fields; stays null until setDate runs.
     */
    private Date tempLoggerdate;
    
    /**
     * Receiver of the OK result; while this is null, OK just closes the dialog.
     */
    private MobilePhoneEventsInterface actionEvent;
    
    
     private JSpinner hourSpinner;
    private JSpinner minitSpinner;
    private JSpinner secondSpinner;
    private DateCoosingField datePicker;
    private Font systemFont;
     private int FONT_SIZE=14;
    
    /**
     * Any exception from jbInit is only logged, and only when a logger exists, so after a failure
     * the fields jbInit had not yet reached stay null.
     */
    public GuiDruloGsmTimeSetting() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTimeSetting GuiDruloGsmTimeSetting Methode",ex);
        }
    }
    /**
     *
     * @param owner Frame
     * @param modal boolean
     *
     *
     */
    public GuiDruloGsmTimeSetting(Frame owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloSettings GuiDruloSettings Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Dialog
     * @param modal boolean
     */
    public GuiDruloGsmTimeSetting(Dialog owner, boolean modal) {
        super(owner, modal);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloSettings GuiDruloSettings Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Window
     * @param modalityType ModalityType
     */
    public GuiDruloGsmTimeSetting(Window owner, Dialog.ModalityType modalityType) {
        super(owner, modalityType);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloSettings GuiDruloSettings Methode",ex);
        }
    }
    
    /**
     *
     * @param druloDate Date
     */
    public void setDate(Date druloDate){
        // Remembered before the fields are filled so the PC-time checkbox can later restore this
        // value.
        tempLoggerdate=druloDate;
        
        // The buttons are enabled only here, so the dialog cannot be confirmed or cancelled
        // through its buttons before a date has been supplied.
        okButton.setEnabled(true);
        chancelButton.setEnabled(true);
        
        datePicker.setCurrentDate(druloDate);
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(tempLoggerdate);
        
        // Uses HOUR_OF_DAY so the value fits the 0–23 range of the hour spinner; for a time of
        // 14:05:09 the spinners get 14, 5 and 9.
        hourSpinner.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
        minitSpinner.setValue(new Integer(cal.get(Calendar.MINUTE)));
        secondSpinner.setValue(new Integer(cal.get(Calendar.SECOND)));
        
        // Shown last so every field already holds the new value; for a modal dialog this call
        // blocks until the dialog is disposed.
        this.setVisible(true);
    }
    
    /**
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Keeps the dialog's current font family and style but forces size 14; when no font is
        // set, bold Times at size 14 is used instead.
        systemFont = getFont();
         if (systemFont==null){
             systemFont=new Font("Times", Font.BOLD, FONT_SIZE);
         } else{
             systemFont=new Font(systemFont.getFamily(), systemFont.getStyle(), FONT_SIZE);
         }
         
        buttonPanel=new JPanel(new FlowLayout(FlowLayout.CENTER));
        // Each caption is first created with a German text and then overwritten by the text looked
        // up under its language key.
        okButton=new JButton("Speichern");
        okButton.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsOkButton"));
        chancelButton=new JButton("Abbrechen");
        chancelButton.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsChancelButton"));
        buttonPanel.add(okButton);
        buttonPanel.add(chancelButton);
        
        discriptionPanel=new JPanel(new GridBagLayout());
        date=new JLabel("Datum: ");
        date.setFont(systemFont);
        date.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsDateLabel"));
        time=new JLabel("Zeit: ");
        time.setFont(systemFont);
        time.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsTimeLabel"));
        allLogger=new JCheckBox("Logger Synchronisieren");
        allLogger.setFont(systemFont);
        allLogger.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsCheckBoxText"));
        allLogger.setSelected(false);
        setPcTime=new JCheckBox("PC Zeit übernehmen");
        setPcTime.setFont(systemFont);
        setPcTime.setSelected(false);
        setPcTime.setText(LocationTransform.getInstance().getLangKey("GuiDruloSettingsSetPcTime"));
        // The current time seeds the picker and spinners so the dialog shows sensible values
        // before setDate is called.
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(new Date());
        
        Locale curLoc=LocationTransform.getInstance().getCurrentLocal();
        datePicker=new DateCoosingField(curLoc,cal.getTime());
        datePicker.setFont(systemFont);
        
        // Hour spinner is limited to 0–23 in steps of 1, matching HOUR_OF_DAY; minutes and seconds
        // below are limited to 0–59.
        hourSpinner=new JSpinner(new SpinnerNumberModel(cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
        hourSpinner.setFont(systemFont);
        
        // The minute and second models are each built with a reference to the spinner of the next
        // larger unit, hour and minute respectively.
        minitSpinner=new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.MINUTE), 0, 59, 1,hourSpinner));
        minitSpinner.setFont(systemFont);
        
        secondSpinner=new JSpinner(new SpinnerDateNumberModel(cal.get(Calendar.SECOND), 0, 59, 1,minitSpinner));
        secondSpinner.setFont(systemFont);
        
        
        
        JPanel datePan=new JPanel(new GridBagLayout());
        GridBagConstraints gbc =new GridBagConstraints();
        
        
        gbc.insets=new Insets(20,15,0,0);
        gbc.weightx=0;
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        datePan.add(date,gbc);
        
        
        gbc.insets=new Insets(20,15,0,0);
        gbc.weightx=0;
        gbc.gridx=1;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        datePan.add(datePicker,gbc);
        
        // Blank label with weightx 1 absorbs all extra width in this row, keeping the date label
        // and picker at the left.
        gbc.insets=new Insets(20,0,0,15);
        gbc.weightx=1;
        gbc.gridx=2;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        datePan.add(new JLabel(" "),gbc);
        
        gbc=new GridBagConstraints();
        gbc.weightx=1;
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        discriptionPanel.add(datePan,gbc);
        
        
        JPanel timePanel=new JPanel(new GridBagLayout());
        gbc=new GridBagConstraints();
        
        // This constraints object is reused for every cell below without being reset, so weightx 1
        // set here also applies to the header and spinner columns, sharing the width among them.
        gbc.insets=new Insets(20,15,0,10);
        gbc.weightx=1;
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        // Empty header cell above the time label keeps the unit headers in row 0 lined up over the
        // spinner columns in row 1.
        timePanel.add(new JLabel(),gbc);
        
        gbc.insets=new Insets(20,0,0,10);
        gbc.gridx=1;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        String labelText=LocationTransform.getInstance().getLangValue("GuiDruloHourLabel", "Std.");
        timePanel.add(new JLabel(labelText,JLabel.CENTER),gbc);
        
        gbc.insets=new Insets(20,0,0,10);
        gbc.gridx=2;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        labelText=LocationTransform.getInstance().getLangValue("GuiDruloMinuteLabel", "Min.");
        timePanel.add(new JLabel(labelText,JLabel.CENTER),gbc);
        
         gbc.insets=new Insets(20,0,0,15);
        gbc.gridx=3;
        gbc.gridy=0;
        gbc.fill=GridBagConstraints.BOTH;
        labelText=LocationTransform.getInstance().getLangValue("GuiDruloSecondLabel", "Sek.");
        timePanel.add(new JLabel(labelText,JLabel.CENTER),gbc);
        
        
        
         gbc.insets=new Insets(5,15,0,10);
        gbc.gridx=0;
        gbc.gridy=1;
        gbc.fill=GridBagConstraints.BOTH;
        timePanel.add(time,gbc);
        
         gbc.insets=new Insets(5,0,0,10);
        gbc.gridx=1;
        gbc.gridy=1;
        gbc.fill=GridBagConstraints.BOTH;
        timePanel.add(hourSpinner,gbc);
        
         gbc.insets=new Insets(5,0,0,10);
        gbc.gridx=2;
        gbc.gridy=1;
        gbc.fill=GridBagConstraints.BOTH;
        timePanel.add(minitSpinner,gbc);
        
        gbc.insets=new Insets(5,0,0,15);
        gbc.gridx=3;
        gbc.gridy=1;
        gbc.fill=GridBagConstraints.BOTH;
        timePanel.add(secondSpinner,gbc);
        
        
         gbc.insets=new Insets(20,15,0,15);
        // gridwidth 4 lets the PC-time checkbox span the label column and all three spinner
        // columns in row 2.
        gbc.gridwidth=4;
        gbc.gridx=0;
        gbc.gridy=2;
        gbc.fill=GridBagConstraints.BOTH;
        timePanel.add(setPcTime ,gbc);
       
        
        
        
        gbc=new GridBagConstraints();
        gbc.weightx=1;
        gbc.gridx=0;
        gbc.gridy=1;
        gbc.fill=GridBagConstraints.BOTH;
        discriptionPanel.add(timePanel,gbc);
        
        
        
        
        
        mainPanel=new JPanel(new BorderLayout());
        mainPanel.add(discriptionPanel,BorderLayout.CENTER);
        mainPanel.add(buttonPanel,BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Centres by the fixed 255×220 size: on a 1920×1080 screen this puts the top-left corner
        // at (833, 430), since 255/2 truncates to 127.
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width/2)-(sizex/2) ,(Toolkit.getDefaultToolkit().getScreenSize().height/2)-(sizey/2));
        this.setResizable(false);
        okButton.addActionListener(this);
        chancelButton.addActionListener(this);
        setPcTime.addActionListener(this);
        
        okButton.setEnabled(false);
        chancelButton.setEnabled(false);
        
        
        
        // pack sizes the window to its preferred layout, which is what actually decides the
        // dialog's size.
        this.pack();
        
        allLogger.setVisible(false);
        
        
    }
    // end jbInit()
    
    public void clear(){
        // Detaches the dialog as listener from the OK and cancel buttons before removeAll empties
        // the dialog's container; the checkbox listener stays attached.
        okButton.removeActionListener(this);
        chancelButton.removeActionListener(this);
        this.removeAll();
    }
    
    /**
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        
        // Ticking fills every field with the PC's current time; unticking restores the date given
        // to setDate, or leaves the fields as they are if setDate was never called.
        if (e.getSource() ==setPcTime){
            if (setPcTime.isSelected()){
                Date d=new Date();
                resetDate( d);
            } else{
                if (tempLoggerdate!=null){
                    resetDate( tempLoggerdate);
                }
            }
        }
        
        // Cancel sends nothing to the listener; it unhooks the buttons and then disposes.
        if (e.getSource() == chancelButton) {
            clear();
            this.dispose();
        }
        if (e.getSource() == okButton) {
            // Without a registered listener OK still closes the dialog, but the chosen time is
            // dropped.
            if (actionEvent!=null){
                // Null when reading the fields failed; it is still sent as is.
                Date resDate=getChoosenDate3();
                
                // The result travels as a one-element Object array whose only entry is the Date.
                Object res[]={resDate};
                MobilePhoneEvent event=new MobilePhoneEvent(this);
                event.setProcessCommand(MOB_PHON_COMMAND_WRITE_MODEM_TIME_FROM_GUI);
                event.setResultObjects(res);
                actionEvent.mobilePhoneAction(event);
                
            }
            // Disposed only after the listener returns, so the listener runs while the dialog is
            // still open.
            this.dispose();
        }
        
        
        
    }
    
    public void setActionEvent(MobilePhoneEventsInterface actionEvent) {
        this.actionEvent = actionEvent;
    }
    
    /**
     * Joins the calendar day of date with the hour, minute and second of time and zeroes
     * milliseconds; a time of 08:30:15.250 yields 08:30:15.000 on the day of date. Both arguments
     * are read in the default time zone.
     */
    private Date getChoosenDate2(Date date, Date time){
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(date);
        GregorianCalendar cal2=new GregorianCalendar();
        cal2.setTime(time);
        
        int hour=cal2.get(Calendar.HOUR_OF_DAY);
        int min=cal2.get(Calendar.MINUTE);
        int sec=cal2.get(Calendar.SECOND);
        
        cal.set(Calendar.HOUR_OF_DAY,hour);
        cal.set(Calendar.MINUTE,min);
        cal.set(Calendar.SECOND,sec);
        cal.set(Calendar.MILLISECOND,0);
        
        return cal.getTime();
    }
    
    /**
     * Same field filling as setDate, but without storing the date, enabling buttons or showing the
     * dialog, so the checkbox can switch values without overwriting the remembered date.
     */
    private  void resetDate(Date druloDate){
        GregorianCalendar cal=new GregorianCalendar();
        cal.setTime(druloDate);
        
        hourSpinner.setValue(new Integer(cal.get(Calendar.HOUR_OF_DAY)));
        minitSpinner.setValue(new Integer(cal.get(Calendar.MINUTE)));
        secondSpinner.setValue(new Integer(cal.get(Calendar.SECOND)));
        
        datePicker.setCurrentDate(druloDate);
    }
    
    /**
     * Keeps the day from the picker, replaces its time with the spinner values and zeroes
     * milliseconds; spinners at 14, 5 and 9 give 14:05:09.000 on the picked day. Any exception,
     * such as a null picker date or a spinner value that is not an Integer, makes it return null.
     */
    private Date getChoosenDate3(){
        try{
            Date date=datePicker.getCurrentDate();
        GregorianCalendar cal2=new GregorianCalendar();
        cal2.setTime(date);
        
        Integer intHour=(Integer)hourSpinner.getValue();
        Integer intMinute=(Integer)minitSpinner.getValue();
        Integer intSecond=(Integer)secondSpinner.getValue();
        
        cal2.set(Calendar.HOUR_OF_DAY,intHour.intValue());
        cal2.set(Calendar.MINUTE,intMinute.intValue());
        cal2.set(Calendar.SECOND,intSecond.intValue());
        cal2.set(Calendar.MILLISECOND,0);
        
        return cal2.getTime();
        } catch(Exception ex){
            return null;
        }
    }
    
}
