/*
 * A Swing dialog that shows a device's calibration date, serial number, pressure sensor value,
 * measurement count and eleven calibration values, lets the user edit them in digit-only fields,
 * and passes them back. setDrulo copies a Drulo's system info into the spinners and text fields.
 * The program button has getDruloSystemParameter build a DruloSystemParameter from the fields,
 * then hands it with the device's port to the FireDruloEventsInterface given to setDruloEvent. The
 * init button either loads default values or reloads the device values. Every constructor builds
 * the UI through jbInit first, so setDrulo and setDruloEvent are meant to be called afterwards,
 * before the user presses program, for anything to be sent.
 */
package View.Utillitis;

import Model.Properties.ProgramProperties;
import Model.com.Drulo.Connection.DruloSystemInfo;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.Drulo.Drulo;

import View.GuiDruloControl.FireDruloEventsInterface;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The dialog is its own ActionListener, so one actionPerformed serves all three buttons and tells
 * them apart by comparing the event source.
 */
public class GuiDruloSystemParameter extends JDialog implements ActionListener {

	/**
	 * Dialog width and height in pixels, used both for setSize and for centering the dialog on
	 * screen in jbInit.
	 */
	private int sizex=300,sizey=400;
	/**
	 * Device whose info is shown and whose port is used when sending. It is null until setDrulo
	 * runs; while it is null the program button sends nothing and initFields falls back to
	 * defaults.
	 */
	private Drulo druloInfo=null;
	// Buttons
	private JButton btProgramm;
	private JButton btChancel;
	// Lablels
	private JLabel lbSerial;
	private JLabel lbPressureSensor;
	private JLabel lbPressureUnit;
	private JLabel lbmeasureValues;
	
	
	/**
	 * Each of these fields is parsed with Integer.parseInt in getDruloSystemParameter, and each
	 * must be non-empty or no parameter object is built.
	 */
	private JTextField tfSerial;
	private JTextField tfPressureSensor;
	private JTextField tfMeasureValues;
	
	// Kalitextfelder
	private JLabel dayLabel,monthLabel,yearLabel;
	/**
	 * Spinner ranges set in jbInit: day 1 to 31, month 1 to 12, year 2000 to the current year plus
	 * 10. Day and month are not checked against each other here.
	 */
	private JSpinner dateDaySpinner,dateMonthSpinner,dateYearSpinner;
	
	/**
	 * The eleven calibration fields map by position to indices 0 to 10 of the short array, both
	 * when shown in setDrulo and when read in getDruloSystemParameter.
	 */
	private JTextField tfKalival1,tfKalival2,tfKalival3,tfKalival4,tfKalival5,tfKalival6,tfKalival7,tfKalival8,tfKalival9,tfKalival10,tfKalival11;
	private JPanel  buttonPanel, centerPan,datePanel,infoPanel,kalieValues;
	private Font systemFont;
	/**
	 * Assigned 16 at the start of jbInit, before systemFont is derived from it.
	 */
	private int FONT_SIZE;
	/**
	 * Button that resets the fields or reloads the device values, see initFields.
	 */
	private JButton 	initButton;
	// Event Interface
	private FireDruloEventsInterface druloEvent;
	
	
	/**
	 * Each constructor builds the UI and then clears druloInfo. An exception from jbInit is logged
	 * at Level.ALL when a logger exists, and the constructor still returns normally with whatever
	 * components were created up to that point.
	 */
	public GuiDruloSystemParameter() {
		super();
		try{
			jbInit();
			this.druloInfo=null;
		}catch(Exception ex){
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSystemParameter GuiDruloSystemParameter Methode",ex);
			}
		}
	}

	/**
	 * Same steps as the no-argument constructor, with a Frame owner and modality passed on to
	 * JDialog.
	 */
	public GuiDruloSystemParameter(Frame owner, boolean modal) {
		super(owner, modal);
		try{
			jbInit();
			this.druloInfo=null;
		}catch(Exception ex){
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSystemParameter GuiDruloSystemParameter Methode",ex);
			}
		}
	}

	/**
	 * Same steps as the no-argument constructor, with a Dialog owner and modality passed on to
	 * JDialog.
	 */
	public GuiDruloSystemParameter(Dialog owner, boolean modal) {
		super(owner, modal);
		try{
			jbInit();
			this.druloInfo=null;
		}catch(Exception ex){
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSystemParameter GuiDruloSystemParameter Methode",ex);
			}
		}
	}

	/**
	 * Same steps as the no-argument constructor, with a Window owner and modality type passed on
	 * to JDialog.
	 */
	public GuiDruloSystemParameter(Window owner, ModalityType modalityType) {
		super(owner, modalityType);
		try{
			jbInit();
			this.druloInfo=null;
		}catch(Exception ex){
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloSystemParameter GuiDruloSystemParameter Methode",ex);
			}
		}
	}
	/**
	 * Events Interface vom Abwartet setzen
	 * @param druloEvent
	 */
	public void setDruloEvent(FireDruloEventsInterface druloEvent) {
		// Kept by reference. If it stays null, the program button closes the dialog without
		// sending anything.
		this.druloEvent=druloEvent;
	}
	/**
	 * Drulosystememinfo setzen in die GUI anzeigen lassen
	 */
	public void setDrulo(Drulo systemInfo) {
		// The reference is stored even when null, which turns off sending. Fields are filled only
		// when the device has system info. Any exception, such as one from a null calibration date
		// in cal.setTime, is swallowed. Fields updated before the failing step keep their new
		// values and the rest keep the old ones.
		this.druloInfo=systemInfo;
		if(druloInfo!=null){
			if(druloInfo.getDruloInfo()!=null){
				// Info Setzen
				try{
					DruloSystemInfo sysInfo=druloInfo.getDruloInfo();
					GregorianCalendar cal = new GregorianCalendar();
					cal.setTime(sysInfo.getKalibrationDate());
					dateDaySpinner.setValue(cal.get(GregorianCalendar.DATE));
					// Calendar months are zero based, so the spinner gets MONTH plus one. For
					// example MONTH 7 is shown as 8, August.
					dateMonthSpinner.setValue(cal.get(GregorianCalendar.MONTH)+1);
					dateYearSpinner.setValue(cal.get(GregorianCalendar.YEAR));
					
					tfSerial.setText(String.valueOf(sysInfo.getSerialnumber()));
					tfPressureSensor.setText(String.valueOf(sysInfo.getPressure()));
					tfMeasureValues.setText(String.valueOf(sysInfo.getMeasurementValueCount()));
					// A calibration array shorter than eleven entries shows "0" in each missing
					// position. Entries past index 10 are not shown. A null array leaves all
					// eleven fields unchanged.
					short[] werte=sysInfo.getKaliValue();
					if(werte!=null){
						if(werte.length>0){tfKalival1.setText(String.valueOf(werte[0]));}else{tfKalival1.setText("0");}
						if(werte.length>1){tfKalival2.setText(String.valueOf(werte[1]));}else{tfKalival2.setText("0");}
						if(werte.length>2){tfKalival3.setText(String.valueOf(werte[2]));}else{tfKalival3.setText("0");}
						if(werte.length>3){tfKalival4.setText(String.valueOf(werte[3]));}else{tfKalival4.setText("0");}
						if(werte.length>4){tfKalival5.setText(String.valueOf(werte[4]));}else{tfKalival5.setText("0");}
						if(werte.length>5){tfKalival6.setText(String.valueOf(werte[5]));}else{tfKalival6.setText("0");}
						if(werte.length>6){tfKalival7.setText(String.valueOf(werte[6]));}else{tfKalival7.setText("0");}
						if(werte.length>7){tfKalival8.setText(String.valueOf(werte[7]));}else{tfKalival8.setText("0");}
						if(werte.length>8){tfKalival9.setText(String.valueOf(werte[8]));}else{tfKalival9.setText("0");}
						if(werte.length>9){tfKalival10.setText(String.valueOf(werte[9]));}else{tfKalival10.setText("0");}
						if(werte.length>10){tfKalival11.setText(String.valueOf(werte[10]));}else{tfKalival11.setText("0");}
					}
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * Oberfläche laden
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		FONT_SIZE=16;
		
		// Reuses the family and style of the dialog's current font at size 16. If no font is set,
		// it falls back to bold Arial at the same size.
		systemFont=this.getFont();
		if(systemFont == null){
			systemFont = new Font("ARIAL", Font.BOLD, FONT_SIZE);
		}else{
			systemFont = new Font(systemFont.getFamily(),systemFont.getStyle(), FONT_SIZE);
		}
		// Today's date is taken here only to set the upper bound of the year spinner.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		
		// The program and cancel buttons share this dialog as their listener, so both are handled
		// in actionPerformed.
		buttonPanel =new JPanel(new FlowLayout(FlowLayout.CENTER));
		btProgramm=new JButton("Programmieren");
		btProgramm.addActionListener(this);
		btChancel=new JButton("Abbrechen");
		btChancel.addActionListener(this);
		buttonPanel.add(btProgramm);
		buttonPanel.add(btChancel);
		// Holds the date panel at NORTH, the device data at CENTER and the calibration values at
		// SOUTH.
		centerPan=new JPanel(new BorderLayout());
		centerPan.setBorder(BorderFactory.createEtchedBorder());
		
		// Datum
		datePanel= new JPanel(new GridBagLayout());
		datePanel.setBorder(BorderFactory.createTitledBorder("Kalibrierungsdatum"));
		this.dayLabel =new JLabel("Tag");
		this.monthLabel =new JLabel("Monat");
		this.yearLabel =new JLabel("Jahr");
		
		// Starts at 1 and allows 1 to 31 for every month; impossible dates are caught only when
		// getDruloSystemParameter builds the calendar.
		dateDaySpinner=new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
		dateDaySpinner.addKeyListener(getNumberControlKeyAdapter());
		dateDaySpinner.setFont(systemFont);
		
		dateMonthSpinner=new JSpinner(new SpinnerNumberModel(1, 1, 12, 1));
		dateMonthSpinner.addKeyListener(getNumberControlKeyAdapter());
		dateMonthSpinner.setFont(systemFont);
		
		// The upper bound is the current year plus 10, so a current year Y allows years 2000
		// through Y+10. initFields relies on this when it sets next year.
		int year = cal.get(GregorianCalendar.YEAR);
		year+=10;
		dateYearSpinner=new JSpinner(new SpinnerNumberModel(2000, 2000, year, 1));
		dateYearSpinner.addKeyListener(getNumberControlKeyAdapter());
		dateYearSpinner.setFont(systemFont);
		// The "#" pattern shows the year without a grouping separator, so 2015 does not appear as
		// "2,015" in locales that group thousands.
		dateYearSpinner.setEditor(new JSpinner.NumberEditor(dateYearSpinner, "#"));
		
		// Labels and spinners are laid out as two GridBag rows. The last cell of each row uses
		// REMAINDER, so the next component added starts a new row under the first column.
		GridBagConstraints dayLabelConstraints =new GridBagConstraints(); 
		dayLabelConstraints.insets = new Insets(5, 10, 0, 0);
		dayLabelConstraints.weightx = 1.0;
		dayLabelConstraints.gridwidth = 21;
		dayLabelConstraints.fill = GridBagConstraints.BOTH;
		datePanel.add(dayLabel, dayLabelConstraints);
		
		GridBagConstraints monthLabelConstraints =new GridBagConstraints(); 
		monthLabelConstraints.insets = new Insets(5, 5, 0, 0);
		monthLabelConstraints.weightx = 1.0;
		monthLabelConstraints.gridheight=1;
		monthLabelConstraints.gridwidth = 3;
		monthLabelConstraints.fill = GridBagConstraints.BOTH;
		datePanel.add(monthLabel, monthLabelConstraints);
		
		GridBagConstraints yearLabelConstraints =new GridBagConstraints(); 
		yearLabelConstraints.insets = new Insets(5, 5, 0,10);
		yearLabelConstraints.weightx = 1.0;
		yearLabelConstraints.gridheight=1;
		// REMAINDER closes the label row, so the day spinner added next begins the second row.
		yearLabelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		yearLabelConstraints.fill = GridBagConstraints.BOTH;
		datePanel.add(yearLabel, yearLabelConstraints);
		
		GridBagConstraints daySpinnerConstraints =new GridBagConstraints(); 
		daySpinnerConstraints.insets = new Insets(5, 10, 5, 0);
		daySpinnerConstraints.weightx = 1.0;
		daySpinnerConstraints.gridwidth = 21;
		daySpinnerConstraints.fill = GridBagConstraints.BOTH;
		datePanel.add(dateDaySpinner, daySpinnerConstraints);
		
		GridBagConstraints monthSpinnerConstraints =new GridBagConstraints(); 
		monthSpinnerConstraints.insets = new Insets(5, 5, 5, 0);
		monthSpinnerConstraints.weightx = 1.0;
		monthSpinnerConstraints.gridheight=1;
		monthSpinnerConstraints.gridwidth = 3;
		monthSpinnerConstraints.fill = GridBagConstraints.BOTH;
		datePanel.add(dateMonthSpinner, monthSpinnerConstraints);
		
		GridBagConstraints yearSpinnerConstraints =new GridBagConstraints(); 
		yearSpinnerConstraints.insets = new Insets(5, 5, 5,10);
		yearSpinnerConstraints.weightx = 1.0;
		yearSpinnerConstraints.gridheight=1;
		yearSpinnerConstraints.gridwidth = GridBagConstraints.REMAINDER;
		yearSpinnerConstraints.fill = GridBagConstraints.BOTH;
		datePanel.add(dateYearSpinner, yearSpinnerConstraints);
		centerPan.add(datePanel,BorderLayout.NORTH);
		
		// Drulo Infos
		infoPanel= new JPanel(new GridBagLayout());
		infoPanel.setBorder(BorderFactory.createTitledBorder("Drulodaten"));
		// Each of the three info rows is a label, a text field and a third cell that holds either
		// the pressure unit or an empty filler label.
		lbSerial =new JLabel("Seriennummer: ");
		lbSerial.setFont(systemFont);
		tfSerial =new JTextField();
		tfSerial.setFont(systemFont);
		tfSerial.addKeyListener(getNumberControlKeyAdapter());
		
		lbPressureSensor =new JLabel("Drucksensor: ");
		lbPressureSensor.setFont(systemFont);
		lbPressureUnit =new JLabel("mBar");
		tfPressureSensor =new JTextField();
		tfPressureSensor.setFont(systemFont);
		tfPressureSensor.addKeyListener(getNumberControlKeyAdapter());
		
		lbmeasureValues=new JLabel("Messwerte: ");
		lbmeasureValues.setFont(systemFont);
		tfMeasureValues =new JTextField();
		tfMeasureValues.setFont(systemFont);
		tfMeasureValues.addKeyListener(getNumberControlKeyAdapter());
		
		GridBagConstraints serialLabelConstraints =new GridBagConstraints(); 
		serialLabelConstraints.insets = new Insets(5, 10, 0, 0);
		// Labels get weightx 0 and fields get weightx 1, so any extra width goes to the text
		// fields.
		serialLabelConstraints.weightx = 0.0;
		serialLabelConstraints.gridwidth = 21;
		serialLabelConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbSerial, serialLabelConstraints);
		
		GridBagConstraints serialFieldConstraints =new GridBagConstraints(); 
		serialFieldConstraints.insets = new Insets(5, 5, 0, 0);
		serialFieldConstraints.weightx = 1.0;
		serialFieldConstraints.gridheight=1;
		serialFieldConstraints.gridwidth = 3;
		serialFieldConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(tfSerial, serialFieldConstraints);
		
		GridBagConstraints serialFillerConstraints =new GridBagConstraints(); 
		serialFillerConstraints.insets = new Insets(5, 5, 0,10);
		serialFillerConstraints.weightx = 0.0;
		serialFillerConstraints.gridheight=1;
		serialFillerConstraints.gridwidth = GridBagConstraints.REMAINDER;
		serialFillerConstraints.fill = GridBagConstraints.BOTH;
		// The empty label fills the third cell and closes the row with REMAINDER, so the serial
		// row has the same three columns as the pressure row with its unit.
		infoPanel.add(new JLabel(""), serialFillerConstraints);
		
		GridBagConstraints pressureLabelConstraints =new GridBagConstraints(); 
		pressureLabelConstraints.insets = new Insets(5, 10, 0, 0);
		pressureLabelConstraints.weightx = 0.0;
		pressureLabelConstraints.gridwidth = 21;
		pressureLabelConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbPressureSensor, pressureLabelConstraints);
		
		GridBagConstraints pressureFieldConstraints =new GridBagConstraints(); 
		pressureFieldConstraints.insets = new Insets(5, 5, 0, 0);
		pressureFieldConstraints.weightx = 1.0;
		pressureFieldConstraints.gridheight=1;
		pressureFieldConstraints.gridwidth = 3;
		pressureFieldConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(tfPressureSensor, pressureFieldConstraints);
		
		GridBagConstraints pressureUnitConstraints =new GridBagConstraints(); 
		pressureUnitConstraints.insets = new Insets(5, 5, 0,10);
		pressureUnitConstraints.weightx = 0.0;
		pressureUnitConstraints.gridheight=1;
		pressureUnitConstraints.gridwidth = GridBagConstraints.REMAINDER;
		pressureUnitConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbPressureUnit, pressureUnitConstraints);
		
		GridBagConstraints measureLabelConstraints =new GridBagConstraints(); 
		measureLabelConstraints.insets = new Insets(5, 10, 5, 0);
		measureLabelConstraints.weightx = 0.0;
		measureLabelConstraints.gridwidth = 21;
		measureLabelConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(lbmeasureValues, measureLabelConstraints);
		
		GridBagConstraints measureFieldConstraints =new GridBagConstraints(); 
		measureFieldConstraints.insets = new Insets(5, 5, 5, 0);
		measureFieldConstraints.weightx = 1.0;
		measureFieldConstraints.gridheight=1;
		measureFieldConstraints.gridwidth = 3;
		measureFieldConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(tfMeasureValues, measureFieldConstraints);
		
		GridBagConstraints measureFillerConstraints =new GridBagConstraints(); 
		measureFillerConstraints.insets = new Insets(5, 5, 5,10);
		measureFillerConstraints.weightx = 0.0;
		measureFillerConstraints.gridheight=1;
		measureFillerConstraints.gridwidth = GridBagConstraints.REMAINDER;
		measureFillerConstraints.fill = GridBagConstraints.BOTH;
		infoPanel.add(new JLabel(""), measureFillerConstraints);
		
		centerPan.add(infoPanel,BorderLayout.CENTER);
		// Kalieinfos
		kalieValues=new JPanel(new GridBagLayout());
		kalieValues.setBorder(BorderFactory.createTitledBorder("Kalidaten"));
		tfKalival1=new JTextField(); tfKalival1.setFont(systemFont);tfKalival1.addKeyListener(getNumberControlKeyAdapter());
		tfKalival2=new JTextField(); tfKalival2.setFont(systemFont);tfKalival2.addKeyListener(getNumberControlKeyAdapter());
		tfKalival3=new JTextField(); tfKalival3.setFont(systemFont);tfKalival3.addKeyListener(getNumberControlKeyAdapter());
		tfKalival4=new JTextField(); tfKalival4.setFont(systemFont);tfKalival4.addKeyListener(getNumberControlKeyAdapter());
		tfKalival5=new JTextField(); tfKalival5.setFont(systemFont);tfKalival5.addKeyListener(getNumberControlKeyAdapter());
		tfKalival6=new JTextField(); tfKalival6.setFont(systemFont);tfKalival6.addKeyListener(getNumberControlKeyAdapter());
		tfKalival7=new JTextField(); tfKalival7.setFont(systemFont);tfKalival7.addKeyListener(getNumberControlKeyAdapter());
		tfKalival8=new JTextField(); tfKalival8.setFont(systemFont);tfKalival8.addKeyListener(getNumberControlKeyAdapter());
		tfKalival9=new JTextField(); tfKalival9.setFont(systemFont);tfKalival9.addKeyListener(getNumberControlKeyAdapter());
		tfKalival10=new JTextField(); tfKalival10.setFont(systemFont);tfKalival10.addKeyListener(getNumberControlKeyAdapter());
		tfKalival11=new JTextField(); tfKalival11.setFont(systemFont);tfKalival11.addKeyListener(getNumberControlKeyAdapter());
		
		this.initButton=new JButton("init");
		this.initButton.addActionListener(this);
		
		GridBagConstraints kali1Constraints =new GridBagConstraints(); 
		kali1Constraints.insets = new Insets(5, 10, 0, 0);
		kali1Constraints.weightx = 1.0;
		kali1Constraints.gridwidth = 21;
		kali1Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival1, kali1Constraints);
		
		GridBagConstraints kali2Constraints =new GridBagConstraints(); 
		kali2Constraints.insets = new Insets(5, 5, 0, 0);
		kali2Constraints.weightx = 1.0;
		kali2Constraints.gridheight=1;
		kali2Constraints.gridwidth = 3;
		kali2Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival2, kali2Constraints);
		
		GridBagConstraints kali3Constraints =new GridBagConstraints(); 
		kali3Constraints.insets = new Insets(5, 5, 0, 0);
		kali3Constraints.weightx = 1.0;
		kali3Constraints.gridheight=1;
		kali3Constraints.gridwidth = 3;
		kali3Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival3, kali3Constraints);
		
		GridBagConstraints kali4Constraints =new GridBagConstraints(); 
		kali4Constraints.insets = new Insets(5, 5, 0,10);
		kali4Constraints.weightx = 1.0;
		kali4Constraints.gridheight=1;
		kali4Constraints.gridwidth = GridBagConstraints.REMAINDER;
		kali4Constraints.fill = GridBagConstraints.BOTH;
		// REMAINDER on field 4 ends the first row, so field 5 starts the second.
		kalieValues.add(tfKalival4, kali4Constraints);
		
		GridBagConstraints kali5Constraints =new GridBagConstraints(); 
		kali5Constraints.insets = new Insets(5, 10, 0, 0);
		kali5Constraints.weightx = 1.0;
		kali5Constraints.gridwidth = 21;
		kali5Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival5, kali5Constraints);
		
		GridBagConstraints kali6Constraints =new GridBagConstraints(); 
		kali6Constraints.insets = new Insets(5, 5, 0, 0);
		kali6Constraints.weightx = 1.0;
		kali6Constraints.gridheight=1;
		kali6Constraints.gridwidth = 3;
		kali6Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival6, kali6Constraints);
		
		GridBagConstraints kali7Constraints =new GridBagConstraints(); 
		kali7Constraints.insets = new Insets(5, 5, 0, 0);
		kali7Constraints.weightx = 1.0;
		kali7Constraints.gridheight=1;
		kali7Constraints.gridwidth = 3;
		kali7Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival7, kali7Constraints);
		
		GridBagConstraints kali8Constraints =new GridBagConstraints(); 
		kali8Constraints.insets = new Insets(5, 5, 0,10);
		kali8Constraints.weightx = 1.0;
		kali8Constraints.gridheight=1;
		kali8Constraints.gridwidth = GridBagConstraints.REMAINDER;
		kali8Constraints.fill = GridBagConstraints.BOTH;
		// REMAINDER on field 8 ends the second row.
		kalieValues.add(tfKalival8, kali8Constraints);
		
		GridBagConstraints kali9Constraints =new GridBagConstraints(); 
		kali9Constraints.insets = new Insets(5, 10, 5, 0);
		kali9Constraints.weightx = 1.0;
		kali9Constraints.gridwidth = 21;
		kali9Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival9, kali9Constraints);
		
		GridBagConstraints kali10Constraints =new GridBagConstraints(); 
		kali10Constraints.insets = new Insets(5, 5, 5, 0);
		kali10Constraints.weightx = 1.0;
		kali10Constraints.gridheight=1;
		kali10Constraints.gridwidth = 3;
		kali10Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival10, kali10Constraints);
		
		GridBagConstraints kali11Constraints =new GridBagConstraints(); 
		kali11Constraints.insets = new Insets(5, 5, 5, 0);
		kali11Constraints.weightx = 1.0;
		kali11Constraints.gridheight=1;
		kali11Constraints.gridwidth = 3;
		kali11Constraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(tfKalival11, kali11Constraints);
		
		GridBagConstraints initButtonConstraints =new GridBagConstraints(); 
		initButtonConstraints.insets = new Insets(5, 5, 5,10);
		initButtonConstraints.weightx = 1.0;
		initButtonConstraints.gridheight=1;
		// The init button closes the third row after field 11.
		initButtonConstraints.gridwidth=GridBagConstraints.REMAINDER;
		initButtonConstraints.fill = GridBagConstraints.BOTH;
		kalieValues.add(initButton, initButtonConstraints);
		
		centerPan.add(kalieValues,BorderLayout.SOUTH);
		
		this.setLayout(new BorderLayout());
		this.getContentPane().add(centerPan,BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		// Closing the window disposes the dialog, the same as pressing cancel, and nothing is
		// sent.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(sizex,sizey);
		this.setResizable(false);
		// Centers the dialog on the default screen using sizex and sizey. For example, on a 1920
		// by 1080 screen the top-left corner is at 810, 340.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Cancel only disposes. The source cannot also match the other buttons, so no further
		// branch runs.
		if(e.getSource()==btChancel){this.dispose();}
		// Programming disposes the dialog, even when no event target or device is set. Fields that
		// cannot be parsed are reported and the dialog stays open for correction.
		if(e.getSource()==btProgramm){
			// Sends only when both an event target and a device are set. A null result from
			// getDruloSystemParameter shows an error message and leaves the dialog open with the
			// user's entries.
			if(druloEvent!=null && druloInfo!=null){
				DruloSystemParameter druSystemParam=getDruloSystemParameter();
				if(druSystemParam!=null){
					// The parameters are sent for the port of the device last given to setDrulo.
					druloEvent.actionPreformedSetDruloSystemParameter(druSystemParam, druloInfo.getPort());
				}else{
					JOptionPane.showMessageDialog(this, "Die Eingaben sind ungültig!", "Datenfehler", JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			this.dispose();
		}
		if(e.getSource()==initButton){
			// Calls initFields, which either resets the fields or reloads the device values
			// depending on what the date spinners show.
			initFields();
		}
	}
	/**
	 * Drulosystemparameter aus den Feldern laden
	 * @return
	 */
	private DruloSystemParameter getDruloSystemParameter() {
		// Builds the parameter object from the current field contents. It returns null when
		// serial, pressure or measurement count is empty or cannot be parsed, when any calibration
		// field is not a valid short, or when the date does not exist. Empty calibration fields
		// stay 0 in the array.
		int serial=0;
		int pressure=0;
		int measureVals=0;
		Date kaliDate= new Date();
		short[] kalieValues=new short[11];
		try{
			// The spinner models were created with int arguments, so their values are Integer and
			// these casts hold.
			int year=(Integer)dateYearSpinner.getValue();
			int month=(Integer)dateMonthSpinner.getValue();
			int day=(Integer)dateDaySpinner.getValue();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			// Month is zero based in GregorianCalendar, so the spinner's 1 to 12 is shifted down
			// by one. The time is fixed at 00:00:01 with milliseconds cleared, so the same day
			// always yields the same Date. For example 3/7/2015 gives 3 August 2015 00:00:01.000.
			// Not lenient, so a day the month lacks (31 February) fails instead of rolling over.
			cal.setLenient(false);
			cal.set(year, month-1, day, 0, 0, 1);
			cal.set(GregorianCalendar.MILLISECOND, 0);
			// With leniency off, an invalid day is rejected when getTime computes the date. The
			// exception reaches the catch below and the method returns null.
			kaliDate=cal.getTime();
			
			// Emptiness is checked on trimmed text, but parseInt gets the raw text, so a value
			// with surrounding spaces fails to parse and the method returns null. A number above
			// 2147483647 also fails to parse and gives null.
			if(tfSerial.getText().trim().equals("")){return null;}
			serial=Integer.parseInt(tfSerial.getText());
			
			if(tfPressureSensor.getText().trim().equals("")){return null;}
			pressure=Integer.parseInt(tfPressureSensor.getText());
			
			if(tfMeasureValues.getText().trim().equals("")){return null;}
			measureVals=Integer.parseInt(tfMeasureValues.getText());
			
			// Short.parseShort rejects values outside -32768..32767. One out-of-range calibration
			// field makes the whole method return null, which the program button reports.
			if(!tfKalival1.getText().trim().equals("")){kalieValues[0]=Short.parseShort(tfKalival1.getText());}
			if(!tfKalival2.getText().trim().equals("")){kalieValues[1]=Short.parseShort(tfKalival2.getText());}
			if(!tfKalival3.getText().trim().equals("")){kalieValues[2]=Short.parseShort(tfKalival3.getText());}
			if(!tfKalival4.getText().trim().equals("")){kalieValues[3]=Short.parseShort(tfKalival4.getText());}
			if(!tfKalival5.getText().trim().equals("")){kalieValues[4]=Short.parseShort(tfKalival5.getText());}
			if(!tfKalival6.getText().trim().equals("")){kalieValues[5]=Short.parseShort(tfKalival6.getText());}
			if(!tfKalival7.getText().trim().equals("")){kalieValues[6]=Short.parseShort(tfKalival7.getText());}
			if(!tfKalival8.getText().trim().equals("")){kalieValues[7]=Short.parseShort(tfKalival8.getText());}
			if(!tfKalival9.getText().trim().equals("")){kalieValues[8]=Short.parseShort(tfKalival9.getText());}
			if(!tfKalival10.getText().trim().equals("")){kalieValues[9]=Short.parseShort(tfKalival10.getText());}
			if(!tfKalival11.getText().trim().equals("")){kalieValues[10]=Short.parseShort(tfKalival11.getText());}
			// The first constructor argument is the fixed value 15. The calibration array always
			// has exactly eleven entries.
			return new DruloSystemParameter(15,serial, pressure, kaliDate,kalieValues,measureVals);
		}catch(Exception ex){
			// Any parse or date failure becomes null, which actionPerformed reports with an error
			// dialog.
			return null;
		}
	}
	/**
	 * Alle Felder zurücksetzen auf default Werte beziehungsweise aus der Klasse Drulo holen
	 */
	private void initFields() {
		// With a device loaded, the date spinners decide what happens. If they still show the
		// device's calibration date, the fields are reset to defaults. Otherwise the device values
		// are loaded again. Repeated clicks therefore switch between the two: with the device
		// values showing, the first click resets and the second reloads.
		if(druloInfo!=null && druloInfo.getDruloInfo()!=null){
			// Info Setzen
			DruloSystemInfo sysInfo=druloInfo.getDruloInfo();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(sysInfo.getKalibrationDate());
			// Compared field by field with the device date; month again gets plus one because
			// Calendar months are zero based.
			int day=(Integer)this.dateDaySpinner.getValue();
			int month=(Integer)this.dateMonthSpinner.getValue();
			int year=(Integer)this.dateYearSpinner.getValue();
			if(day==cal.get(GregorianCalendar.DATE) && month==cal.get(GregorianCalendar.MONTH)+1 && year==cal.get(GregorianCalendar.YEAR)){
				cal = new GregorianCalendar();
				cal.setTime(new Date());
				this.dateDaySpinner.setValue(cal.get(GregorianCalendar.DAY_OF_MONTH));
				this.dateMonthSpinner.setValue(cal.get(GregorianCalendar.MONTH)+1);
				// The year is set one ahead of today. The year spinner allows up to the current
				// year plus 10, so this stays in range. Day and month come from today, so on 29
				// February the following year has no such day. Spinner values are not checked
				// against each other here; getDruloSystemParameter refuses an impossible date.
				this.dateYearSpinner.setValue(cal.get(GregorianCalendar.YEAR)+1);
				
				// The reset clears only the measurement count and the calibration values. Serial
				// number and pressure sensor keep whatever they show.
				tfMeasureValues.setText("0");
				tfKalival1.setText("0");
				tfKalival2.setText("0");
				tfKalival3.setText("0");
				tfKalival4.setText("0");
				tfKalival5.setText("0");
				tfKalival6.setText("0");
				tfKalival7.setText("0");
				tfKalival8.setText("0");
				tfKalival9.setText("0");
				tfKalival10.setText("0");
				tfKalival11.setText("0");
			}else{
				// setDrulo fills every field from the device again, including the calibration
				// date, which makes the next init click reset.
				this.setDrulo(this.druloInfo);
			}
		}else{
			// Without a device or its info, init always resets: tomorrow's day and month one year
			// ahead, a measurement count of 0, and all calibration values at 0.
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			this.dateDaySpinner.setValue(cal.get(GregorianCalendar.DAY_OF_MONTH));
			this.dateMonthSpinner.setValue(cal.get(GregorianCalendar.MONTH)+1);
			// Current year plus one, which is within the year spinner's upper bound of current
			// year plus 10.
			this.dateYearSpinner.setValue(cal.get(GregorianCalendar.YEAR)+1);
			
			tfMeasureValues.setText("0");
			tfKalival1.setText("0");
			tfKalival2.setText("0");
			tfKalival3.setText("0");
			tfKalival4.setText("0");
			tfKalival5.setText("0");
			tfKalival6.setText("0");
			tfKalival7.setText("0");
			tfKalival8.setText("0");
			tfKalival9.setText("0");
			tfKalival10.setText("0");
			tfKalival11.setText("0");
		}
	}
	
	/**
	 * Lässt nur Ziffern, Backspace und Entfernen als Eingabe zu
	 */
	private KeyAdapter getNumberControlKeyAdapter() {
		// A new adapter is made for each component. It filters single typed characters only.
		return new KeyAdapter() {
			public void keyTyped(KeyEvent e){
				try{
					// A one-character string parses only when that character is a digit, so signs,
					// letters and spaces go to the catch branch.
					String s=e.getKeyChar()+"";
					Integer.parseInt(s);
				}catch(NumberFormatException ex){
					// Backspace and delete pass through. Any other character beeps and is
					// consumed, so it never reaches the field's text. Enter counts as such a
					// character.
					if(e.getKeyChar()!=KeyEvent.VK_BACK_SPACE && e.getKeyChar()!=KeyEvent.VK_DELETE){
						Toolkit.getDefaultToolkit().beep();
						e.consume();
					}
					
				}
			}};
	}
}
