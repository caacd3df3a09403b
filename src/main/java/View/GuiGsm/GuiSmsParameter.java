/*
 * Builds and shows a Swing dialog for editing an alert parameter object. The object holds a
 * monitoring window (start and end date plus hour and minute spinners), two interval counts, three
 * phone numbers and a set of message texts. Construction runs jbInit, which lays out three titled
 * panels and a button row, fills the fields from the object through parseSmsParameterObject and
 * then makes the dialog visible, so creating an instance is what opens it. The save button copies
 * every field back into that same object inside a persistence-manager transaction and closes the
 * dialog. The cancel button, like the window's close box, closes it without writing anything.
 * Because the object passed to the constructor is the one written to, a save changes the caller's
 * instance in place.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmAlertParameter;

import View.Calendar.SpinnerDateNumberModel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.jdo.PersistenceManager;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * The dialog is the action listener for its own two buttons; jbInit registers it on both, and
 * actionPerformed tells them apart by the event source.
 */
public class GuiSmsParameter extends JDialog implements ActionListener {
	
	// Bezeichnungstexte
	private JLabel statDateLabel; 
	private JLabel endDateLabel; 
	// Zeitfelder
	private JSpinner startTimeHour; 
	/**
	 * Each minute spinner is built with its hour spinner as an extra argument. The date spinners
	 * only supply the day on save, because the stored hour and minute come from these number
	 * spinners.
	 */
	private JSpinner startTimeMinute;
	private JSpinner startDateSpinner;
	private JSpinner endDateHour; 
	private JSpinner endDateMinute;
	private JSpinner endDateSpinner;
	
	private JLabel intervallLabel;
	
	/**
	 * Starts at "1" and is converted with new Integer on save, so its text must be a whole number
	 * for the save to succeed.
	 */
	private JTextField intertvallTextField;
	
	private JLabel anzahlIntervallLabel;
	
	/**
	 * Starts at "5" and is stored through setIoErrorItervall on save, converted the same way as
	 * the interval field.
	 */
	private JTextField anzahlIntervallTextField;
	
	private JLabel userTelLabel;
	private JTextField userTelTextField;
	
	private JLabel pcTelLabel;
	private JTextField pcTelTextField;
	
	private JLabel emailTelLabel;
	private JTextField emailTelTextField;
		
	private JLabel userAlarmTextLabel;
	private JTextField userAlarmTextTextField;
	
	private JLabel userAlarmTextEndeLabel;
	private JTextField userAlarmTextEndeTextField;
	
	private JLabel userTextAlarmNrLabel;
	private JTextField userTextAlarmNrTextField;

	private JLabel userTextDruckLabel;
	private JTextField userTextDruckTextField;
	
	private JLabel userLimitMinLabel;
	private JTextField userLimitMinTextField;
	
	private JLabel userLimitMaxLabel;
	private JTextField userLimitMaxTextField;
	
	private JLabel userTextDatumLabel;
	private JTextField userTextDatumTextField;
	
	private JLabel userTextZeitLabel;
	private JTextField userTextZeitTextField;
	
	private JLabel userTextIoErrorLabel;
	private JTextField userTextIoErrorTextField;
	
	private JLabel emailTextLabel;
	private JTextField emailTextTextField;
	
	private JLabel emailAdressLabel;
	private JTextField emailAdressTextField;
	
	
	// Buttons
	private JButton closeButton;
	private JButton saveButton;

		
	private JPanel footerPan;
	private JPanel centerPan;
	private JPanel topPan;
	
	// Fenstermasse
	private int sizex = 400;
	/**
	 * Together with sizex, this is the fixed dialog size in pixels. jbInit also halves both values
	 * to centre the window on the screen.
	 */
	private int sizey = 580;
	
	/**
	 * This is the top inset for every row after the first in each panel. It equals the literal 5
	 * used by the first rows, so the rows stay evenly spaced.
	 */
	private int vGap = 5;
	
	// Variable und Objekte
	private GsmAlertParameter smsParameter;
	/**
	 * Read only to build the window title, and it may be null. smsParameter above is the object
	 * loaded into the fields and, on save, written back.
	 */
	private DruloGsmConnectionInfo tempConnectionInfo;

	
	/**
	 * All nine constructors follow one pattern. They store both arguments before jbInit, because
	 * jbInit reads them for the title and to fill the fields. Any exception thrown while building
	 * is logged, when a logger exists, and not rethrown, so the caller always gets an instance
	 * back.
	 */
	public GuiSmsParameter(GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			// The logger is checked for null first, so the catch block itself does not throw when
			// no logger is set.
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	/**
	 * The JDialog constructor taking only an owner creates a non-modal dialog, so this constructor
	 * returns as soon as the window is shown.
	 */
	public GuiSmsParameter(Frame owner, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	/**
	 * With modal true, the setVisible(true) at the end of jbInit blocks until the dialog is
	 * disposed. This constructor then returns only after save, cancel or closing the window.
	 */
	public GuiSmsParameter(Frame owner, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner, modal);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	public GuiSmsParameter(Frame owner, String title, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner, title);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	public GuiSmsParameter(Frame owner, String title, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner, title, modal);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	/**
	 * The Dialog-owner constructors mirror the Frame-owner ones; only the type of owner passed to
	 * JDialog differs.
	 */
	public GuiSmsParameter(Dialog owner, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	public GuiSmsParameter(Dialog owner, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner, modal);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	public GuiSmsParameter(Dialog owner, String title, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner, title);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}

	public GuiSmsParameter(Dialog owner, String title, boolean modal, GsmAlertParameter smsParameter, DruloGsmConnectionInfo tempConnectionInfo) {
		super(owner, title, modal);
		try {
			this.smsParameter = smsParameter;
			this.tempConnectionInfo = tempConnectionInfo;
			jbInit();
		}catch(Exception ex) {
			if(ProgramProperties.getInstance().getLogger() != null) {
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiSmsParameter GuiSmsParameter Methode",ex);}
		}
	}
	
	
	/**
	 * Builds the whole dialog in one pass and ends by showing it, so it must run after
	 * smsParameter and tempConnectionInfo are assigned. Components are created first, then added
	 * to GridBagLayout panels, then the panels are placed in the content pane. Only after that are
	 * the values loaded.
	 */
	private void jbInit() throws Exception {
		// Sprachtransform
		String temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterFrameText", "Modem Handynummer: ");
		
		// With connection info present, the modem's mobile number is appended directly after the
		// looked-up prefix text. Without it, the prefix alone becomes the title.
		if(tempConnectionInfo != null) {
			this.setTitle(temp+tempConnectionInfo.getMobileNumber());
		}else {
			this.setTitle(temp);
		}
		
		
		this.setLayout(new BorderLayout());
		
		// centerPan stacks the phone panel above the text panel, and footerPan centres the two
		// buttons. topPan, created next, holds the time and interval fields.
		centerPan = new JPanel(new BorderLayout());
		footerPan = new JPanel(new FlowLayout(FlowLayout.CENTER));		
	
		topPan = new JPanel(new GridBagLayout());
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterBorderOneText", "Überwachungszeiten");
		topPan.setBorder(BorderFactory.createTitledBorder(temp));
				
		// Datum und Zeiten
		GregorianCalendar cal = new GregorianCalendar();
			
	
		// Startzeit
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterStatDateLabel", "Starzeit: ");
		statDateLabel = new JLabel(temp);
		
		// Spinner Properties Start-Monat-Jahr
		startDateSpinner = new JSpinner(new SpinnerDateModel());
		// The editor shows only day, month and two-digit year. The model's Date still carries the
		// time of day it was created with; save overwrites that time from the hour and minute
		// spinners.
		JComponent editor = new JSpinner.DateEditor(startDateSpinner, "dd.MM.yy");
		startDateSpinner.setEditor(editor);
		
		
		// SpinnerProperties Start Stunde
		startTimeHour = new JSpinner(new SpinnerNumberModel(cal.get(GregorianCalendar.HOUR_OF_DAY),0,23,1));

		// SpinnerProperties Start Minute
		startTimeMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.MINUTE),0,59,1, startTimeHour));

		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEndDateLabel", "Endzeit: ");
		endDateLabel = new JLabel(temp);
		
		// Spinner Properties End-Monat-Jahr
		endDateSpinner = new JSpinner(new SpinnerDateModel());
		editor = new JSpinner.DateEditor(endDateSpinner, "dd.MM.yy");
		endDateSpinner.setEditor(editor);
		
		// SpinnerProperties End Stunde
		endDateHour = new JSpinner(new SpinnerNumberModel(cal.get(GregorianCalendar.HOUR_OF_DAY),0,23,1));
			
		// SpinnerProperties End Minute
		endDateMinute = new JSpinner(new SpinnerDateNumberModel(cal.get(GregorianCalendar.MINUTE),0,59,1, endDateHour));
		
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterIntervallLabel", "Intervallzeit: ");
		intervallLabel = new JLabel(temp);
		intertvallTextField = new JTextField();
		// These starting texts remain only when no parameter object or no start or stop time is
		// present. That is because parseSmsParameterObject overwrites them only inside its null
		// check.
		intertvallTextField.setText("1");
		intertvallTextField.addKeyListener(new NumberKeyListener(10));
		
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterAnzahlIntervallLabel", "Fehler Interv.: ");
		anzahlIntervallLabel = new JLabel(temp);
		anzahlIntervallTextField = new JTextField();
		anzahlIntervallTextField.setText("5");
		anzahlIntervallTextField.addKeyListener(new NumberKeyListener(10));
		
		// Label
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 30, 0, 3);
		// Labels get gridwidth 21 and weightx 1, while the fields beside them get 3 columns and
		// weightx 3. GridBagLayout uses these to share the columns and spare width between label
		// and fields.
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		// Each add() takes a copy of the constraints at that moment, so gbc's later changes do not
		// affect components already added. The fill is set before add(), so every component in
		// this panel is added with BOTH fill.
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(statDateLabel,gbc);

		
		// Startdatum und Startzeit
		// Zeile 1
		gbc.insets = new Insets(5, 0, 0, 30);
		// Components go left to right with the default relative gridx, so the date spinner follows
		// the label on the same row.
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(startDateSpinner,gbc);
		
		gbc.insets = new Insets(5, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(startTimeHour,gbc);
		
		gbc.insets = new Insets(5, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		// The REMAINDER width on the minute spinner ends the row, so the next add starts a new row
		// with the end-time label.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(startTimeMinute,gbc);
		
		
		// Zeile 2 Enddatum und Endzeit
		// Label
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(endDateLabel,gbc);
		
		//TextBox
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(endDateSpinner,gbc);
		
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(endDateHour,gbc);
		
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(endDateMinute,gbc);
		
		// Linie über den Intervallfeldern
		gbc.insets = new Insets(vGap, 20, 0, 20);
		gbc.weightx = 4.0f;
		// The separator's REMAINDER width gives it a full row of its own between the time rows and
		// the interval row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(new javax.swing.JSeparator (javax.swing.SwingConstants.HORIZONTAL),gbc);
		
		// Intervall Label
		gbc.insets = new Insets(vGap, 30, 5, 3);
		// Label 21, field 3, second label 3 and second field REMAINDER put both interval entries
		// on a single row.
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(intervallLabel,gbc);
		
		gbc.insets = new Insets(vGap, 0, 5, 30);
		gbc.weightx = 1.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(intertvallTextField,gbc);
		
		// Anzahl Intervall Label
		gbc.insets = new Insets(vGap, 0, 5, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(anzahlIntervallLabel,gbc);
		
		gbc.insets = new Insets(vGap, 0, 5, 30);
		gbc.weightx = 1.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		topPan.add(anzahlIntervallTextField,gbc);
		
		
		
		// Telefonnummern
		JPanel telPanel = new JPanel(new GridBagLayout());
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterBorderTwoText", "Telefonnummern");
		telPanel.setBorder(BorderFactory.createTitledBorder(temp));
		
		// Telefonnummern Handy
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTelLabel", "Handy: ");
		userTelLabel = new JLabel(temp);
		userTelTextField = new JTextField();
		userTelTextField.addKeyListener(new NumberKeyListener(16));
		
		// Telefonummer für PC
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterPcTelLabel", "PC: ");
		pcTelLabel = new JLabel(temp);
		pcTelTextField = new JTextField();
		pcTelTextField.addKeyListener(new NumberKeyListener(16));
		
		// Telefonnummer für eMail
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEmailTelLabel", "E-Mail: ");
		emailTelLabel = new JLabel(temp);
		emailTelTextField = new JTextField();
		emailTelTextField.addKeyListener(new NumberKeyListener(16));

		
		// Label Handynummer
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		telPanel.add(userTelLabel,gbc);

		
		// Textboox Handynummer
		// Zeile 1
		gbc.insets = new Insets(5, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		telPanel.add(userTelTextField,gbc);
		
		// Label Telefon für Pc
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		telPanel.add(pcTelLabel,gbc);
		
		// Textboox Telefon für Pc
		// Zeile 2
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		telPanel.add(pcTelTextField,gbc);
		
		// Label Telefon für Email
		gbc.insets = new Insets(vGap, 30, 5, 3);
		// Only the last row gets a bottom inset of 5, which adds space below the final field
		// inside the titled border.
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		telPanel.add(emailTelLabel,gbc);
		
		// Textboox Telefon für Email
		// Zeile 3
		gbc.insets = new Insets(vGap, 0, 5, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		telPanel.add(emailTelTextField,gbc);
		

		
		// Text-Nachrichten
		JPanel infoPan = new JPanel(new GridBagLayout());
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterBorderThreeText", "Info-Texte");
		infoPan.setBorder(BorderFactory.createTitledBorder(temp));
		
		// Text-Nachrichten Alarm
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserAlarmTextLabel", "Alarm: ");
		userAlarmTextLabel = new JLabel(temp);
		userAlarmTextTextField = new JTextField();
		userAlarmTextTextField.addKeyListener(new TextLengthKeyAdapter(31));
		
		// Text-Nachrichten Alarm Ende
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserAlarmTextEndeLabel", "Alarmende: ");
		userAlarmTextEndeLabel = new JLabel(temp);
		userAlarmTextEndeTextField = new JTextField();
		userAlarmTextEndeTextField.addKeyListener(new TextLengthKeyAdapter(31));
		
		// Text Alarmnummer
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextAlarmNrLabel", "Alarmnum.: ");
		userTextAlarmNrLabel = new JLabel(temp);
		userTextAlarmNrTextField = new JTextField();
		userTextAlarmNrTextField.addKeyListener(new TextLengthKeyAdapter(16));
		
		// Text Druck
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextDruckLabel", "Druck: ");
		userTextDruckLabel = new JLabel(temp);
		userTextDruckTextField = new JTextField();
		userTextDruckTextField.addKeyListener(new TextLengthKeyAdapter(16));
		
		// Limit Minimum
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserLimitMinLabel", "Min-Limit: ");
		userLimitMinLabel = new JLabel(temp);
		userLimitMinTextField = new JTextField();
		userLimitMinTextField.addKeyListener(new TextLengthKeyAdapter(16));
	
		// Limit Maximum
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserLimitMaxLabel", "Max-Limit: ");
		userLimitMaxLabel = new JLabel(temp);
		userLimitMaxTextField = new JTextField();
		userLimitMaxTextField.addKeyListener(new TextLengthKeyAdapter(16));
		
		// Datum Formatstring
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextDatumLabel", "Datum: ");
		userTextDatumLabel = new JLabel(temp);
		userTextDatumTextField = new JTextField();
		userTextDatumTextField.addKeyListener(new TextLengthKeyAdapter(11));
		
		// Zeit Formatstring
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextZeitLabel", "Zeit: ");
		userTextZeitLabel = new JLabel(temp);
		userTextZeitTextField = new JTextField();
		userTextZeitTextField.addKeyListener(new TextLengthKeyAdapter(11));
		
		// Text-Nachrichten IoError
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterUserTextIoErrorLabel", "IO-Fehler: ");
		userTextIoErrorLabel = new JLabel(temp);
		userTextIoErrorTextField = new JTextField();
		userTextIoErrorTextField.addKeyListener(new TextLengthKeyAdapter(31));
		
		// Text-Nachricht für EMail
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEmailTextLabel", "Email Text: ");
		emailTextLabel = new JLabel(temp);
		emailTextTextField = new JTextField();
		emailTextTextField.addKeyListener(new TextLengthKeyAdapter(31));
		
		// E-Mail-Adresse
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterEmailAdresLabel", "E-Mail Adresse: ");
		emailAdressLabel = new JLabel(temp);
		emailAdressTextField = new JTextField();
		emailAdressTextField.addKeyListener(new TextLengthKeyAdapter(31));
		
		
		// Label
		gbc = new GridBagConstraints();
		// infoPan follows the same label-then-REMAINDER pattern as the phone panel, giving eleven
		// label and field rows from alarm text down to e-mail address.
		gbc.insets = new Insets(5, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userAlarmTextLabel,gbc);

		
		// Textboox 
		// Zeile
		gbc.insets = new Insets(5, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userAlarmTextTextField,gbc);
		
		// Label Alarm-Ende
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userAlarmTextEndeLabel,gbc);
		
		// Textboox Alarm-Ende
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userAlarmTextEndeTextField,gbc);
		
		// Label Alarm.-Nr.
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextAlarmNrLabel,gbc);
		
		// Textboox Alarm.-Nr.
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextAlarmNrTextField,gbc);	
		
		// Label Druck
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextDruckLabel,gbc);
		
		// Textboox Druck
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextDruckTextField,gbc);
		
		// Label MinLimit
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userLimitMinLabel,gbc);
				
		// Textboox Limit Minimum
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userLimitMinTextField,gbc);		
		
		// Label MaxLimit
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userLimitMaxLabel,gbc);

				
		// Textboox Limit Maximum
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userLimitMaxTextField,gbc);
	
		// Label Datum
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextDatumLabel,gbc);
				
		// Textboox Datum
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextDatumTextField,gbc);		
		
		// Label Zeit
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextZeitLabel,gbc);
		
		// Textboox Zeit
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextZeitTextField,gbc);
		
		// Label IoErrorLabel
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextIoErrorLabel,gbc);
		
		
		// Textboox IoErrorText
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(userTextIoErrorTextField,gbc);
		
		// Label e-Mail-Text Label
		gbc.insets = new Insets(vGap, 30, 0, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(emailTextLabel,gbc);
		
		// Textboox e-Mail-Text Text
		gbc.insets = new Insets(vGap, 0, 0, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(emailTextTextField,gbc);
		
		// Label e-Mail-Adresse Label
		gbc.insets = new Insets(vGap, 30, 5, 3);
		gbc.weightx = 1.0f;
		gbc.gridwidth = 21;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(emailAdressLabel,gbc);
		
		// Textboox e-Mail-Adresse
		gbc.insets = new Insets(vGap, 0, 5, 30);
		gbc.weightx = 3.0f;
		gbc.gridheight = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.BOTH;
		infoPan.add(emailAdressTextField,gbc);
		
		
		
		// Buttonanzeige
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterSaveButton", "Speichern");
		saveButton = new JButton(temp);
		temp = LocationTransform.getInstance().getLangValue("GuiSmsParameterCloseButton", "Abbrechen");
		closeButton = new JButton(temp);	
		
		
		// Listener
		saveButton.addActionListener(this);
		closeButton.addActionListener(this);
		
	
		footerPan.add(saveButton);
		footerPan.add(closeButton);
	
		// Zusammenfügen aller Komponenten
		centerPan.add(telPanel,BorderLayout.NORTH);
		centerPan.add(infoPan,BorderLayout.CENTER);
		
		// BorderLayout gives NORTH and SOUTH their preferred heights and CENTER the rest. In the
		// fixed 400x580 window, the text panel therefore gets whatever height remains after the
		// time panel, phone panel and buttons.
		this.getContentPane().add(topPan,BorderLayout.NORTH);
		this.getContentPane().add(centerPan,BorderLayout.CENTER);
		this.getContentPane().add(footerPan,BorderLayout.SOUTH);

		// Laden der Parameter bei vorhandenen Objekten
		this.parseSmsParameterObject(smsParameter);	

		// The window's close box disposes the dialog, which has the same effect as cancel: nothing
		// is written to the object. The load call just above must stay after all fields are
		// created, since it sets their values directly.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(sizex,sizey);
		this.setResizable(false);
		// The window is centred using integer division. Example: on a 1920x1080 screen, x = 960 -
		// 200 = 760 and y = 540 - 290 = 250.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - sizex/2,
			 Toolkit.getDefaultToolkit().getScreenSize().height/2- sizey/2);
		// Showing comes last, so the window appears already filled. For a modal dialog, this call
		// does not return until the dialog is disposed.
		this.setVisible(true);
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == saveButton) {
			// If writing throws, for example when an interval field cannot be converted, the
			// exception leaves this method before dispose. The dialog then stays open with the
			// entered values.
			setSmsParameterToObject(smsParameter);
			this.dispose();
		}
		
		if(e.getSource() == closeButton) {
			// Cancel only disposes the dialog; the object and any open transaction are not
			// touched, so the edits are discarded.
			this.dispose();
		}
		
	}	
		
	
	/**
	 * Copies the object into the fields. It does nothing when the object or either time is null,
	 * leaving the values set in jbInit. It is public, so calling it again reloads the fields from
	 * the object.
	 */
	public void parseSmsParameterObject(GsmAlertParameter smsParameter) {
		
		if(smsParameter != null && smsParameter.getStartTime() != null && smsParameter.getStopTime() != null) {
			// The times are loaded only if start comes before stop; when start equals or follows
			// stop the spinners keep the current time, but the interval counts, phone numbers and
			// texts below are still loaded.
			if(smsParameter.getStartTime().before(smsParameter.getStopTime())){
				GregorianCalendar cal = new GregorianCalendar();
			
				cal.setTime(smsParameter.getStartTime());
				// The date spinner receives the full Date, including its time of day, but its
				// editor shows only the date. Hour and minute go into their own spinners: a stored
				// start at 14:37 puts 14 in the hour spinner and 37 in the minute spinner.
				startDateSpinner.getModel().setValue(cal.getTime());
				startTimeHour.getModel().setValue(new Integer(cal.get(GregorianCalendar.HOUR_OF_DAY)));
				startTimeMinute.getModel().setValue(new Integer(cal.get(GregorianCalendar.MINUTE)));

				// The same calendar is reused for the stop time. setTime replaces every field, so
				// nothing from the start time carries over.
				cal.setTime(smsParameter.getStopTime());
				endDateSpinner.getModel().setValue(cal.getTime());
				endDateHour.getModel().setValue(new Integer(cal.get(GregorianCalendar.HOUR_OF_DAY)));
				endDateMinute.getModel().setValue(new Integer(cal.get(GregorianCalendar.MINUTE)));
				
			}
			// Both interval counts are turned into decimal text; for example, a stored interval of
			// 1 shows as "1".
			intertvallTextField.setText(new Integer(smsParameter.getIntervallTime()).toString());
			anzahlIntervallTextField.setText(new Integer(smsParameter.getIoErrorItervall()).toString());

			// String values are placed in the fields as they are. A null getter result leaves a
			// field empty, because JTextComponent.setText treats null as an empty text.
			userTelTextField.setText(smsParameter.getUserTelNumber());
			pcTelTextField.setText(smsParameter.getPcTelNumber());
			emailTelTextField.setText(smsParameter.getEmailTelNumber());
			
			userAlarmTextTextField.setText(smsParameter.getUserTextAlarm());
			userAlarmTextEndeTextField.setText(smsParameter.getUserTextAlarmEnde());
			userTextAlarmNrTextField.setText(smsParameter.getUserTextAlarmNumber());
			userTextDruckTextField.setText(smsParameter.getUserTextDruck());
			
			userLimitMinTextField.setText(smsParameter.getLimitMin());
			userLimitMaxTextField.setText(smsParameter.getLimitMax());
			userTextDatumTextField.setText(smsParameter.getUserTextDatum());
			userTextZeitTextField.setText(smsParameter.getUserTextZeit());
			userTextIoErrorTextField.setText(smsParameter.getUserTextIoError());
			
			emailTextTextField.setText(smsParameter.getEmailText());
			emailAdressTextField.setText(smsParameter.getEmailAdresse());
			
		}
		

	}

	
	
	/**
	 * Writes all fields into the given object between begin and commit of the persistence
	 * manager's current transaction, so the changes are committed together. A null object makes
	 * this method do nothing.
	 */
	public void setSmsParameterToObject(GsmAlertParameter smsParameter) {
		if(smsParameter != null) {
			// The persistence manager comes from the shared ProgramProperties instance, so this
			// method begins and ends the transaction on that shared manager.
			PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
					
		
			pm.currentTransaction().begin();
			try {
			
				// Zeitobjekte
				GregorianCalendar cal = new GregorianCalendar();
			
				// The day comes from the date spinner, and the hour and minute come from the
				// number spinners, with seconds and milliseconds cleared. Example: the date
				// spinner holds a day at 09:12:45.300, the hour spinner shows 7 and the minute
				// spinner 30; the stored start is that day at 07:30:00.000.
				cal.setTime((Date) startDateSpinner.getModel().getValue());
				cal.set(GregorianCalendar.HOUR_OF_DAY,((Integer) startTimeHour.getModel().getValue()).intValue());
				cal.set(GregorianCalendar.MINUTE,((Integer) startTimeMinute.getModel().getValue()).intValue());
				cal.set(GregorianCalendar.SECOND, 0);
				cal.set(GregorianCalendar.MILLISECOND, 0);
				smsParameter.setStartTime(cal.getTime());
			
				cal = new GregorianCalendar();
				// The stop time is built the same way, so both stored times are always whole
				// minutes.
				cal.setTime((Date) endDateSpinner.getModel().getValue());
				cal.set(GregorianCalendar.HOUR_OF_DAY,((Integer) endDateHour.getModel().getValue()).intValue());
				cal.set(GregorianCalendar.MINUTE,((Integer) endDateMinute.getModel().getValue()).intValue());
				cal.set(GregorianCalendar.SECOND, 0);
				cal.set(GregorianCalendar.MILLISECOND, 0);
				// Nothing here checks that the stop time follows the start time. If it does not, the
				// next parse will skip loading the times.
				smsParameter.setStopTime(cal.getTime());
			
				// The key listener limits what can be typed, but an empty field is still possible; in
				// that case new Integer throws NumberFormatException and the transaction is rolled back.
				smsParameter.setIntervallTime(new Integer(intertvallTextField.getText()));
				smsParameter.setIoErrorItervall(new Integer(anzahlIntervallTextField.getText()));
			
				// Text fields are trimmed before storing, so leading and trailing spaces never
				// reach the object; for example, " 123 " is stored as "123". An empty field is
				// stored as an empty string.
				smsParameter.setUserTelNumber(userTelTextField.getText().trim());
				smsParameter.setPcTelNumber(pcTelTextField.getText().trim());
				smsParameter.setEmailTelNumber(emailTelTextField.getText().trim());
			
			
				// The message texts and the two format strings below are stored in the same
				// trimmed form as the phone numbers.
				smsParameter.setUserTextAlarm(userAlarmTextTextField.getText().trim());
				smsParameter.setUserTextAlarmEnde(userAlarmTextEndeTextField.getText().trim());
				smsParameter.setUserTextAlarmNumber(userTextAlarmNrTextField.getText().trim());
				smsParameter.setUserTextDruck(userTextDruckTextField.getText().trim());
			
				smsParameter.setLimitMin(userLimitMinTextField.getText().trim());
				smsParameter.setLimitMax(userLimitMaxTextField.getText().trim());
				smsParameter.setUserTextDatum(userTextDatumTextField.getText().trim());
				smsParameter.setUserTextZeit(userTextZeitTextField.getText().trim());
				smsParameter.setUserTextIoError(userTextIoErrorTextField.getText().trim());
			
				smsParameter.setEmailText(emailTextTextField.getText().trim());
				smsParameter.setEmailAdresse(emailAdressTextField.getText().trim());

	        
				// Commit happens only after every setter has succeeded. refreshAll runs after a
				// successful commit; if commit throws, the refresh is skipped and the finally
				// block below handles the transaction.
				pm.currentTransaction().commit();
				pm.refreshAll();
			} finally {
				// A save that throws, e.g. on an empty interval field, leaves no open transaction.
				if(pm.currentTransaction().isActive()) {
					pm.currentTransaction().rollback();
				}
			}
		}
	}
}
