/*
 * Swing dialog for planning the logger's measurement entries on a calendar and sending them to the
 * device. The month and year combo boxes rebuild the calendar grid from setCalendar, and choosing
 * a day goes through actionPreformedSelectTabel, which sets selectedDate and refreshes the value
 * table. Entries live in the measurements map, keyed by start Date; the enabling of the add
 * buttons keeps it either to at most five ZKM items or a single EKM item. Child dialogs hand new
 * or edited entries back through the actionPerformedAdd... callbacks, which also keep the
 * on-screen counters in step. The transfer button sends the list through FireDruloEventsInterface
 * and then, after one second, the alert parameters; transfer, close and alert stay disabled until
 * setAlertParameter supplies an AlertParameter.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.MeasuredParameterListItem;
import Model.com.Drulo.Drulo;

import View.GuiDruloControl.FireDruloEventsInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Gui zum Eingeben von ZKM-Einträgen.<br>
 * Zur Anzeige wird ein Kalender verwendet.<br>
 * Im Bereich "selektierte Daten für den jeweiligen Tag" - kann man durch 
 * markieren eines Eintrags, die Info zu diesem Log-Eintrag bearbeiten.
 */
public class GuiCalendar extends JDialog implements ItemListener, ActionListener, ActionPerformedAddParameterListItemInterface, SelectTableValueInterface, MouseListener{
    
    /**
     * Holds the locale's month names in index order 0 to 11, so getMonthIndex can turn the
     * selected name back into a Calendar.MONTH value.
     */
    private JComboBox monthBox;
    /**
     * Holds Integer years from the system year minus one to the system year plus ten, as built by
     * generateYearDataset.
     */
    private JComboBox yearBox;
    /**
     * Maps each month name to the day count that generateMonthDataset computed for it; filled once
     * during jbInit.
     */
    private Hashtable month;
    
    /**
     * Calendar grid of day texts; it is given the shared measurements map and this dialog as its
     * callback target.
     */
    private CalendarTable dateTable;
    /**
     * Lists the entries; its model is replaced on every refresh. Column 0 holds the start time as
     * "dd.MM.yyyy - HH:mm:ss" text, which removeDate, mouseClicked and the transfer handler parse
     * back into the map key, so all these formats must stay identical.
     */
    private JTable valueTable;
    
    //Button
    private JButton closeButton;
    /**
     * Disabled once the map holds five entries and enabled again when one is removed.
     */
    private JButton addDateZKM;
    private JButton removeDate;
    /**
     * Start Date to entry, either MeasuredParameterListItem or DruloMeasuredParameterListEKM. An
     * entry is found again from the table text only if its key has whole seconds, because the
     * parsed text carries no milliseconds.
     */
    private HashMap measurements;
    /**
     * The chosen day, carrying the current clock time from actionPreformedSelectTabel; the add
     * handlers may move this same object in place to the logger time plus 30 minutes.
     */
    private Date selectedDate;
    
    /**
     * May be null; then the counters start at zero and the transfer branches send nothing.
     */
    private Drulo drulo;

    /**
     * Receiver of the send requests; every send checks it for null first.
     */
    private FireDruloEventsInterface druloEvent;
    /**
     * Transfer button; disabled at the start of each transfer and again enabled only by
     * setAlertParameter or enableProgrammButton.
     */
    private JButton programm; 

    
    //Groesse Calendar-Gui
    private int sizex = 800;
    /**
     * Also sets the height of the bottom panel, at 1.3 times a third of this value.
     */
    private int sizey = 400;
    
    //Radio-Buttons fuer Takt
    private JRadioButton dayPeriod;
    /**
     * Daily repetition choice; dayPeriod is the other choice, which getRecurrences reports as 0
     * and this one as 1.
     */
    private JRadioButton weekPeriod;
    private ButtonGroup radioGroup;
    /**
     * Repetition count; the model allows 0 to 99 with step 1, and the permanent check box stores
     * 100, which the value table shows as the permanent text because it is above 99.
     */
    private JSpinner anzSpinner;
    
    /**
     * Logger's current time; a new entry is accepted only if selectedDate lies after it.
     */
    private Date druloDate;

    /**
     * True lists every entry in the value table; false lists only those whose key falls on the
     * calendar day of selectedDate.
     */
    private boolean showAll = true;
    private JCheckBox showAllCheck;

    /**
     * The four labels show the running totals druloMeasurements and druloMeasurementValue next to
     * their captions.
     */
    private JLabel measurementValueCountdis;
    private JLabel measurementValueCountval;
    private JLabel measurementCountdis;
    private JLabel measurementCountval;
    
    /**
     * Running totals that start from the logger's own counts and are changed only through
     * actionPreformedUpdateNumberOfMeasurement, except that the EKM paths reset the measurement
     * count to zero first.
     */
    private int druloMeasurements = 0;
    private long druloMeasurementValue = 0;

    /**
     * Locale from LocationTransform, used for weekday and month names and for the calendars built
     * here.
     */
    private Locale language;

    /**
     * Ticking it fixes the spinner at 100 and disables it; unticking sets it back to 0.
     */
    private JCheckBox permanent;
    
    /**
     * Enabled by jbInit only when the logger's software version is above 14.
     */
    private JButton addDateEKM;
    
    private JToolBar toolBar;
    
    /**
     * Opens the alert dialog; it requires a software version of at least 20.
     */
    private JButton alertOnButton;
    
    /**
     * Null until setAlertParameter or actionPerformedAddAlertParameter supplies one; each transfer
     * sends it after the entry list.
     */
    private AlertParameter alertParameter;
    
    //Gesetzt, solange ein Eintrag aus der Tabelle bearbeitet wird
    private boolean editListItemFlag = false;
    
    /**
     * Builds the dialog with an empty title and the current date, and without a logger or event
     * receiver, so the transfer has nothing to send to.
     */
    public GuiCalendar(){
    	if(drulo != null){
    		druloMeasurements = drulo.getNumberOfMeasurements();
    		druloMeasurementValue = drulo.getNumberOfMeasurementValues();
    	}
        // A failure in jbInit is printed and logged but not rethrown, so the dialog may be left
        // partly built.
        try {
            jbInit("", new Date());
        } catch (Exception ex) {
            ex.printStackTrace();
            if(ProgramProperties.getInstance().getLogger() != null){
            	ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCalendar GuiCalendar Methode", ex);
            }
        }
    }
    
    /**
     * Konstruktor vom Calendar
     * @param drulo - aktuelle ausgewählter Drucklogger
     * @param druloEvent - Interface
     * @param titel - Titelname
     * @param druloDate - aktuelle Druloggerzeit als Date
     */
    public GuiCalendar(Drulo drulo, FireDruloEventsInterface druloEvent, String titel, Date druloDate){
        // Reads the counters from the logger before jbInit, because jbInit puts them into the
        // count labels.
        this.drulo = drulo;
        this.druloEvent = druloEvent;
        if(this.drulo != null){
    		druloMeasurements = this.drulo.getNumberOfMeasurements();
    		druloMeasurementValue = this.drulo.getNumberOfMeasurementValues();
    	}
        try {
            jbInit(titel, druloDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            if(ProgramProperties.getInstance().getLogger() != null){
            	ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCalendar GuiCalendar Methode", ex);
            }
        }
    }
    
    
    /**
     * Konstruktor vom Calendar
     * @param owner
     * @param drulo
     * @param druloEvent
     * @param titel
     * @param druloDate
     * @throws java.awt.HeadlessException
     */
    public GuiCalendar(Frame owner, Drulo drulo, FireDruloEventsInterface druloEvent, String titel, Date druloDate) throws HeadlessException {
        // Modal dialog owned by the given frame; otherwise set up like the constructor without an
        // owner, except that a failure is only logged.
        super(owner,true);
        this.drulo = drulo;
        this.druloEvent = druloEvent;
        if(this.drulo != null){
    		druloMeasurements = this.drulo.getNumberOfMeasurements();
    		druloMeasurementValue = this.drulo.getNumberOfMeasurementValues();
    	}
        try {
            jbInit(titel, druloDate);
        } catch (Exception ex) {
        	if(ProgramProperties.getInstance().getLogger() != null){
        		ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCalendar GuiCalendar Methode", ex);
        	}
        }
    }

    /**
     * Builds and places all components. The order matters: month must exist before
     * generateMonthDataset fills it, and monthBox, yearBox and valueTable must exist before the
     * final actionPreformedSelectTabel call, which reads them.
     */
    private void jbInit(String titel, Date druloDate) throws Exception {
    	ClassLoader cl = this.getClass().getClassLoader();
        language = LocationTransform.getInstance().getCurrentLocal();
        this.druloDate = druloDate;
        this.setTitle(titel);
        
        // Created here because generateMonthDataset writes into it a few lines below.
        month = new Hashtable();
        measurements = new HashMap();
        
        // Calendar set to the logger time; it chooses the month shown at start and the preselected
        // month and year.
        Calendar kal = new GregorianCalendar(language);
        kal.setTime(druloDate);

        dateTable = new CalendarTable(setCalendar(kal, language), measurements, this);
        dateTable.getTableHeader().setVisible(true);
        dateTable.getTableHeader().setReorderingAllowed(false);
        dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Fixed 30-pixel columns; the viewport width is 7 * 30 + 2 = 212 pixels so the whole week
        // fits without scrolling.
        for(int i=0; i < dateTable.getColumnCount(); i++)
            dateTable.getColumnModel().getColumn(i).setPreferredWidth(30);    
        dateTable.setPreferredScrollableViewportSize(new Dimension((dateTable.getColumnCount()*30)+2, 300));

        dateTable.validate();
        
        JPanel treePan = new JPanel(new BorderLayout());
        JScrollPane span = new JScrollPane(dateTable);
        treePan.add(span, BorderLayout.CENTER);
        treePan.validate();
        
        this.setLayout(new BorderLayout());
        monthBox = new JComboBox(generateMonthDataset(language));
        // The selection is made before the listener is added, so it does not trigger
        // itemStateChanged and rebuild the calendar a second time.
        monthBox.setSelectedIndex(kal.get(Calendar.MONTH));  
        
        monthBox.addItemListener(this);
        yearBox = new JComboBox(generateYearDataset());
        // Integer equality makes the year match by value; if the logger year lies outside the
        // list, the combo box keeps its first entry, system year minus one.
        yearBox.setSelectedItem(new Integer(kal.get(Calendar.YEAR)));
        yearBox.addItemListener(this);
        
        JPanel comboPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
        comboPanel.add(monthBox);
        comboPanel.add(yearBox);
        
        closeButton = new JButton("Schließen");
        closeButton.setText(LocationTransform.getInstance().getLangKey("GuiCalendarCloseButton"));
        closeButton.addActionListener(this);
        
        addDateZKM = new JButton();
        addDateZKM.setIcon(new ImageIcon(cl.getResource("images/CalenderZKM.gif")));
        addDateZKM.setMargin(new Insets(0,0,0,0));
        addDateZKM.setBorderPainted(false);
        addDateZKM.setFocusPainted(false);
        addDateZKM.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipAddButton"));
        addDateZKM.addActionListener(this);
        
        removeDate = new JButton();
        removeDate.setIcon(new ImageIcon(cl.getResource("images/CalenderDeleteMe.gif")));
        removeDate.setMargin(new Insets(0,0,0,0));
        removeDate.setBorderPainted(false);
        removeDate.setFocusPainted(false);
        removeDate.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipRemoveButton"));
        removeDate.addActionListener(this);
        
        programm = new JButton("Übertragen");
        programm.setText(LocationTransform.getInstance().getLangKey("GuiCalendarCommitButton"));
        programm.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipCommitButton"));
        programm.addActionListener(this);
        
        addDateEKM = new JButton();
        addDateEKM.setIcon(new ImageIcon(cl.getResource("images/CalenderEKM.gif")));
        addDateEKM.setMargin(new Insets(0,0,0,0));
        addDateEKM.setBorderPainted(false);
        addDateEKM.setFocusPainted(false);
        addDateEKM.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipAddEkmButton"));
        addDateEKM.addActionListener(this);
        
        JPanel footerPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        footerPan.add(programm);
        footerPan.add(closeButton);

		// Alert button; it stays disabled until setAlertParameter runs.
		alertOnButton = new JButton();
		alertOnButton.setIcon(new ImageIcon(cl.getResource("images/CalenderAlarmSMS.gif")));
		alertOnButton.setMargin(new Insets(0, 0, 0, 0));
		alertOnButton.setBorderPainted(false);
		alertOnButton.setFocusPainted(false);
		alertOnButton.setToolTipText(LocationTransform.getInstance().getLangKey("GuiCalendarToolTipAlertButton"));
		alertOnButton.addActionListener(this);

        
        //ToolBar
        toolBar = new JToolBar();
        // Toolbar order: EKM add, ZKM add, remove, separator, alert.
        toolBar.add(addDateEKM);
        toolBar.add(addDateZKM);
        toolBar.add(removeDate);

        toolBar.addSeparator();

        toolBar.add(alertOnButton);

        // Single-row selection plus this mouse listener give the double-click editing in
        // mouseClicked.
        valueTable = new ValueMeasureTable();
        valueTable.getTableHeader().setReorderingAllowed(false);
        valueTable.setColumnSelectionAllowed(false);
        valueTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        valueTable.addMouseListener(this);

        
        JPanel rightPan = new JPanel(new BorderLayout());
        JScrollPane span2 = new JScrollPane(valueTable);
        rightPan.add(span2, BorderLayout.CENTER);
        
        JPanel leftPan = new JPanel(new BorderLayout());
        leftPan.add(comboPanel, BorderLayout.NORTH);
        leftPan.add(treePan, BorderLayout.CENTER);
        
        //Radio-Button 
        dayPeriod = new JRadioButton("keine");
        dayPeriod.setText(LocationTransform.getInstance().getLangKey("GuiCalendarRadioButtonDayPeriod"));
        weekPeriod = new JRadioButton("täglich");
        weekPeriod.setText(LocationTransform.getInstance().getLangKey("GuiCalendarRadioButtonWeekPeriod"));
        
        radioGroup = new ButtonGroup();
        radioGroup.add(dayPeriod);
        radioGroup.add(weekPeriod);
        
        // Initial 0, minimum 0, maximum 99, step 1.
        anzSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        anzSpinner.setPreferredSize(new Dimension(50,20));

        permanent = new JCheckBox(LocationTransform.getInstance().getLangKey("GuiCalendarPermCheckBox"));
        permanent.setSelected(false);
        permanent.addActionListener(this);
        
        JPanel radioPan = new JPanel(new BorderLayout());
        JPanel radioPanNorth = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 1));
        radioPanNorth.add(dayPeriod);
        radioPanNorth.add(weekPeriod);
        // The day and week buttons sit in their own titled box, above the spinner and permanent
        // box.
        radioPanNorth.setBorder(BorderFactory.createTitledBorder(LocationTransform.getInstance().getLangKey("GuiCalendarTaktBord")));

        JPanel radioPanSouth = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 1));
        radioPanSouth.setBorder(BorderFactory.createTitledBorder(LocationTransform.getInstance().getLangKey("GuiCalendarAnzLabel")));
        radioPanSouth.add(anzSpinner);
        radioPanSouth.add(permanent);
        
        radioPan.add(radioPanNorth, BorderLayout.NORTH);
        radioPan.add(radioPanSouth, BorderLayout.SOUTH);
        Border bor = BorderFactory.createTitledBorder("Wiederholungen");
        ((TitledBorder)bor).setTitle(LocationTransform.getInstance().getLangKey("GuiCalendarAnzBorder"));
        radioPan.setBorder(bor);
        
        // Daily is the default, so getRecurrences returns 0 unless the user picks the weekly
        // choice.
        dayPeriod.setSelected(true);
        
        JPanel footerEndPan = new JPanel(new BorderLayout());
        footerEndPan.add(footerPan, BorderLayout.EAST);
        
        JPanel southPan = new JPanel(new BorderLayout(0, 0));
        
        showAllCheck = new JCheckBox("alle Datensätze zeigen");
        showAllCheck.setText(LocationTransform.getInstance().getLangKey("GuiCalendarCheckBoxButton"));
        // Starts ticked to match the initial showAll value of true.
        showAllCheck.setSelected(true);
        showAllCheck.addActionListener(this);

        measurementCountdis = new JLabel("Drulo Messungen: ");
        measurementCountdis.setText(LocationTransform.getInstance().getLangKey("GuiCalendarMeasurESLabel"));
        // Shows the counter values as they stand after the constructor read them from the logger.
        measurementCountval = new JLabel(new Integer(druloMeasurements).toString());
        
        measurementValueCountdis = new JLabel("Messwerte: ");
        measurementValueCountdis.setText(LocationTransform.getInstance().getLangKey("GuiCalendarMeasurCountLabel"));
        measurementValueCountval = new JLabel(new Long(druloMeasurementValue).toString());
        
        JPanel infoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        infoPanel.add(measurementCountdis);
        infoPanel.add(measurementCountval);
        infoPanel.add(new JLabel("  "));
        infoPanel.add(measurementValueCountdis);
        infoPanel.add(measurementValueCountval);
        
        JPanel southLeftPan = new JPanel(new BorderLayout());
        JPanel southRightPan = new JPanel(new BorderLayout());
        JPanel southRightNorthPan = new JPanel(new BorderLayout());

        southRightNorthPan.add(infoPanel, BorderLayout.WEST);
        southRightNorthPan.add(showAllCheck, BorderLayout.EAST);


        southLeftPan.add(radioPan, BorderLayout.CENTER);
        // Gives the repetition panel the calendar panel's width so it lines up under the calendar.
        southLeftPan.setPreferredSize(leftPan.getPreferredSize());
        southLeftPan.validate();
        southRightPan.add(footerEndPan, BorderLayout.SOUTH);
        southRightPan.add(southRightNorthPan, BorderLayout.NORTH);
        int rigthWidth = leftPan.getPreferredSize().width;
        // With sizey 400, integer division gives 400 / 3 = 133, times 1.3 is 172.9, cast to 172
        // pixels; the width is what remains of 800 beside the calendar.
        southRightPan.setPreferredSize(new Dimension(sizex - rigthWidth, (int) (sizey/3 *1.3) ));
        southRightPan.validate();

        southPan.add(southLeftPan, BorderLayout.WEST);
        southPan.add(southRightPan, BorderLayout.CENTER);

        southPan.setPreferredSize(new Dimension(sizex, (int) (sizey/3 *1.3) ));
        southPan.validate();
        
        JPanel toolPan = new JPanel(new FlowLayout(FlowLayout.LEFT,0,5));
        toolPan.add(toolBar, BorderLayout.CENTER);
        
        this.add(toolPan, BorderLayout.NORTH);
        this.add(leftPan, BorderLayout.WEST);
        this.add(rightPan, BorderLayout.CENTER);
        this.add(southPan, BorderLayout.SOUTH);
        
        this.validate();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(sizex, sizey);
        this.setResizable(false);
        // Centres the dialog; on a 1920-pixel-wide screen the left edge is 960 - 400 = 560.
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - sizex/2,
                Toolkit.getDefaultToolkit().getScreenSize().height/2 - sizey/2);
        
        // Marks the logger's day in the grid, then selects it; row and column 0 are placeholders,
        // because actionPreformedSelectTabel uses only the two-digit day text.
        dateTable.setDate(kal.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd", language);
        actionPreformedSelectTabel(0, 0, dateFormat.format(kal.getTime()));
        
        // These three stay disabled until setAlertParameter is called with a non-null
        // AlertParameter.
        alertOnButton.setEnabled(false);
        programm.setEnabled(false);
        closeButton.setEnabled(false);
        
        // With no logger the EKM button keeps its default enabled state.
        if(this.drulo != null){
        	if(this.drulo.getDruloInfo() != null && this.drulo.getDruloInfo().getSoftwareVersion() > 14){
        		addDateEKM.setEnabled(true);
        	}else{
        		addDateEKM.setEnabled(false);
        	}
        }

    }
    
    /**
     * Erstellt den Kalender bezogen auf das übergebene Datum. Dabei wird geschaut
     * in welche Textform der Kalender ausgegeben wird und in welchem Wochentag
     * der Monat beginnt.
     * @param cal
     * @param language
     * @return
     */
    private DefaultTableModel setCalendar(Calendar cal, Locale language){
        // Non-editable grid, so clicks select day cells rather than start editing them.
        DefaultTableModel mod = new DefaultTableModel(){
            public boolean isCellEditable(int rowIndex, int columnIndex){
                return false;
            }
        };
        // Works on a clone so the caller's calendar keeps its date.
        Calendar tempCal = (Calendar)cal.clone();
        tempCal.set(Calendar.DAY_OF_MONTH,1);
        int firstDayOfWeek = tempCal.getFirstDayOfWeek();
        // Column of the 1st of the month relative to the locale's first weekday. Example:
        // Monday-first locale (2) and a month starting on Sunday (1) gives 1 - 2 = -1, then +7 =
        // 6, the last column.
        int firstDay = tempCal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
        if (firstDay < 0) 
            firstDay += 7;

        Object[] colHeads = new String[7];  
        Object[][] rowData = new String[6][7];

        DateFormatSymbols dfs = new DateFormatSymbols(language);
        
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7); index 0 is not used
        // here.
        String[] days = dfs.getShortWeekdays();
        
        // Walks from the first weekday and wraps 7 back to 1 (7 - 6). A Monday-first locale gives
        // indices 2, 3, 4, 5, 6, 7, 1.
        int actualday = firstDayOfWeek;
        for (int i = 0; i < 7; i++){
            colHeads[i] = days[actualday];
            if(actualday < 7)
                actualday++;
            else
                actualday -=6;
        }
            

        // The day of month is 1 at this point, so moving forward and back one month returns to the
        // same 1st and leaves the 1st of the next month as the loop bound.
        tempCal.add(Calendar.MONTH, 1);
        Date firstDayInNextMonth = tempCal.getTime();
        tempCal.add(Calendar.MONTH, -1);
        Date day = tempCal.getTime();
        
        int col = firstDay; 
        int row = 0;
        // Fills one two-digit day text per cell, moving to the next row after column 6. At most 6
        // leading blanks plus 31 days make 37 cells, so the six rows of 42 cells always suffice;
        // unused cells stay null.
        while (day.before(firstDayInNextMonth)) {
            SimpleDateFormat f = new SimpleDateFormat("dd", language);
            if (col == 7) {
                col = 0;
                ++row;
            }

            rowData[row][col] = f.format(day);
            ++col;
            tempCal.add(Calendar.DAY_OF_MONTH, 1);
            day = tempCal.getTime();
        }
            
        mod.setDataVector(rowData, colHeads);
        return mod;
    }
    
    /**
     * Ermittelt die Anzahl an Einträgen pro Tag
     * @param values
     * @param date
     * @return
     */
    private int countValues(HashMap values, Date date){
        // With showAll set it returns the map size; otherwise it counts keys whose dd.MM.yyyy text
        // equals that of date. This filter must match setMeasuredDatesZKM exactly, because that
        // method sizes its row array from this count.
        int result = 0;
        
        SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yyyy");
        Iterator iter = values.keySet().iterator();
        Date key = null;
        
        while(iter.hasNext()){
            key = (Date)iter.next();
            if(!showAll){
                String aCheck = equalForm.format(key);
                String bCheck = equalForm.format(date);
                if(aCheck.equals(bCheck))
                    result ++;
            }else
                result ++;
        }
 
        return result;
    }
    
    /**
     * Nimmt den übernommenen Wert vom aktuelle lausgewählten Tag und übertrage
     * die Messwerte in die Messwert-Tabelle.
     * @param values
     * @param date
     * @return
     */
    private DefaultTableModel setMeasuredDatesZKM(HashMap values, Date date){
        // Columns are start, end, value count, interval and repetitions. Rows follow the HashMap's
        // iteration order, not time order.
        DefaultTableModel mod = new DefaultTableModel(){
            public boolean isCellEditable(int rowIndex, int columnIndex){
                return false;
            }
        };
        String col1 = LocationTransform.getInstance().getLangKey("GuiCalendarColum1");
        String col11 = LocationTransform.getInstance().getLangKey("GuiCalendarColum11");
        String col2 = LocationTransform.getInstance().getLangKey("GuiCalendarColum2");
        String col3 = LocationTransform.getInstance().getLangKey("GuiCalendarColum3");
        String col4 = LocationTransform.getInstance().getLangKey("GuiCalendarColum4");
        
        String permText = LocationTransform.getInstance().getLangKey("GuiCalendarPermCheckBox");
        Object[] colHeads = new String[]{col1, col11, col2, col3, col4};
        
        Object[][] rowData;
        // Every listed value is cast to MeasuredParameterListItem, so this model is only built
        // while the map holds ZKM entries or none. The EKM add path forces showAll on and disables
        // its check box, and actionPreformedSelectTabel skips the rebuild when showAll is set and
        // the map is not empty.
        int itemCount = countValues(values, date);
        if(itemCount > 0){
        
            rowData = new Object[itemCount][colHeads.length];
            MeasuredParameterListItem item;
            Date key;
            SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
            SimpleDateFormat equalForm = new SimpleDateFormat("dd.MM.yyyy");
            Iterator iter = values.keySet().iterator();
            int i = 0;

            while(iter.hasNext()){
                key = (Date)iter.next();
                if(!showAll){
                    String aCheck = equalForm.format(key);
                    String bCheck = equalForm.format(date);
                    if(aCheck.equals(bCheck)){
                        item = (MeasuredParameterListItem)values.get(key);
                        rowData[i][0] = form.format(key);
                        // An entry without end time shows "---" in the end column.
                        if(item.getEndTime() !=null)
                            rowData[i][1] = form.format(item.getEndTime());
                        else
                            rowData[i][1] = new String("---");
                        rowData[i][2] = new Integer(item.getMeasuredValueCount()); 
                        rowData[i][3] = new DruloIntervalTime(item.getIntervalTime()).toString();
                        // Values above 99 come only from the permanent check box (100) and are
                        // shown as the permanent text rather than a number.
                        if(item.getRepetings() > 99)
                            rowData[i][4] = permText;
                        else
                            rowData[i][4] = new Integer(item.getRepetings()).toString();
                        i++;
                    }
                }else{
                    item = (MeasuredParameterListItem)values.get(key);
                    rowData[i][0] = form.format(key);
                    if(item.getEndTime() !=null)
                        rowData[i][1] = form.format(item.getEndTime());
                    else
                        rowData[i][1] = new String("---");
                    rowData[i][2] = new Integer(item.getMeasuredValueCount());
                    rowData[i][3] = new DruloIntervalTime(item.getIntervalTime()).toString();
                    if(item.getRepetings() > 99)
                        rowData[i][4] = permText;
                    else
                        rowData[i][4] = new Integer(item.getRepetings()).toString();
                    i++;
                }
            }
            mod.setDataVector(rowData, colHeads);
        }else{
            // With no entry to show, one row of empty strings is used; parsing its column 0 fails,
            // which removeDate and mouseClicked treat as nothing selected and the transfer handler
            // handles in its catch block.
            rowData = new Object[1][colHeads.length];
                for(int i=0; i < rowData[0].length; i++)
                    rowData[0][i] ="";
            mod.setDataVector(rowData, colHeads);
        }
        
        return mod;
    }
    
    /**
     * Übernimmt den EKM-Eintrag und überträgt
     * die Messwerte in die Messwert-Tabelle.
     * @param item
     * @return
     */
    private DefaultTableModel setMeasuredDatesEKM(DruloMeasuredParameterListEKM item){
        // Single-row view of the one EKM entry: start, stop, maximum and minimum threshold, and
        // trigger count.
        DefaultTableModel mod = new DefaultTableModel(){
            public boolean isCellEditable(int rowIndex, int columnIndex){
                return false;
            }
        };
        
        String col1 = LocationTransform.getInstance().getLangKey("GuiCalendarColum1");
        String col11 = LocationTransform.getInstance().getLangKey("GuiCalendarColum11");
        // getLangValue supplies the given German text when the language key is missing.
        String col12 = LocationTransform.getInstance().getLangValue("GuiCalendarEkmColum2", "Max-Schwelle");
        String col13 = LocationTransform.getInstance().getLangValue("GuiCalendarEkmColum3", "Min-Schwelle");
        String col14 = LocationTransform.getInstance().getLangValue("GuiCalendarEkmColum4", "Anzahl Messungen");
        
        Object[] colHeads = new String[]{col1, col11, col12, col13, col14};
        Object[][] rowData = new Object[1][colHeads.length];
        SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
        // Start and stop are stored as counts and turned into Dates through DruloUtilities before
        // formatting.
        Date date = DruloUtilities.getRealTimeInSecondsFrom2000(item.getStartzeit());
        rowData[0][0] = form.format(date);
        date = DruloUtilities.getRealTimeInSecondsFrom2000(item.getStopzeit());
        rowData[0][1] = form.format(date);
        rowData[0][2] = String.valueOf(item.getMaximum());
        rowData[0][3] = String.valueOf(item.getMinimum());
        rowData[0][4] = String.valueOf(item.getTriggerAnzahl());
        
        mod.setDataVector(rowData, colHeads);
        
        return mod;
    }
    
    /**
     * Sets the preferred width to the widest of the header and all cells, plus margin on both
     * sides. Example: header 60 px, widest cell 110 px, margin 8 gives 110 + 16 = 126 px.
     */
    private void packColumn(JTable table, int vColIndex, int margin){
        int width = 0;
        TableColumn col = table.getColumnModel().getColumn(vColIndex);
        if (col == null) {
            return;
        }

        // Get width of column header
        TableCellRenderer renderer = col.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        Component comp = renderer.getTableCellRendererComponent(
                table, col.getHeaderValue(), false, false, 0, 0);
        width = comp.getPreferredSize().width;

        // Get maximum width of column data
        for (int r=0; r<table.getRowCount(); r++) {
            renderer = table.getCellRenderer(r, vColIndex);
            comp = renderer.getTableCellRendererComponent(
                    table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
            width = Math.max(width, comp.getPreferredSize().width);
        }

        // Add margin
        width += 2*margin;

        // Set the width
        col.setPreferredWidth(width);
    }
    
    
    /**
     * Auslesen der Monate
     * @return month
     */
    private int getMonthIndex(String month, Locale language){
        // Linear search over the locale's month names; a name that is not found yields 0, January,
        // so the combo must hold names from the same locale.
        DateFormatSymbols dfs = new DateFormatSymbols(language);
        String[] monthPat = dfs.getMonths();
        for(int mont=0; mont <=11; mont++)
            if(monthPat[mont].equals(month))
                return mont;
        return 0;
    }
    
    /**
     * Abfüllen des Combo-Box mit den Monatsnamen
     * Zugleich wird mit in der Hashtable gemerkt wieviele DAy-Index ein
     * Monat beinhaltet.
     * @return vec
     */
    private Vector generateMonthDataset(Locale language){
        
        // Fills the combo list and, alongside it, the month Hashtable with the day count computed
        // for each month on a calendar of the current year.
        Vector vec = new Vector();
        
        int month;
        Calendar cal = new GregorianCalendar(language);
        
        DateFormatSymbols dfs = new DateFormatSymbols(language);
        String[] monthPat = dfs.getMonths();
        for(month=0; month <= 11; month++){
            cal.set(Calendar.MONTH, month);
            vec.add(monthPat[month]);
            this.month.put(monthPat[month], new Integer(cal.getActualMaximum(cal.DAY_OF_MONTH)));
        }
        return vec;
    }
    
    /**
     * Abfüllen des Combo-Box mit den Jahres Daten vom Systemjahr - 1 bis Systemjahr + 10
     * wird die Hauptzeise des Kalenders sein.
     * @return vec
     */
    private Vector generateYearDataset(){
        
        // Twelve entries: system year - 1 to system year + 10, inclusive.
        Vector vec = new Vector();
        
        GregorianCalendar cal = new GregorianCalendar();
        int startYear = cal.get(Calendar.YEAR);
        
        for(int y = (startYear -1); y <= (startYear + 10); y++)
            vec.add(new Integer(y));
        
        return vec;
    }
    
    //Interface Methoden
    public void itemStateChanged(ItemEvent e){
        if(e.getSource() == monthBox){
            // Only the SELECTED state rebuilds the calendar; the accompanying DESELECTED event
            // for the old item is ignored.
            if(ItemEvent.SELECTED == e.getStateChange()){
                Integer year = (Integer)yearBox.getSelectedItem();
                String month = (String)e.getItem();
                // The day of month is set to 1 before year and month, so the month change cannot
                // run past a shorter month; the current day is then clamped. Example: on the 31st,
                // switching to a 30-day month selects the 30th.
                Calendar kal = new GregorianCalendar(language);
                int today = kal.get(Calendar.DAY_OF_MONTH);
                kal.set(Calendar.DAY_OF_MONTH, 1);
                kal.set(Calendar.YEAR, year.intValue());
                kal.set(Calendar.MONTH, getMonthIndex(month, language));
                kal.set(Calendar.DAY_OF_MONTH, Math.min(today, kal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                
                // setModel rebuilds the column model, so the 30-pixel widths and the resize mode
                // must be applied again.
                dateTable.setModel(setCalendar(kal, language));
                dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for(int i=0; i < dateTable.getColumnCount(); i++)
                    dateTable.getColumnModel().getColumn(i).setPreferredWidth(30);
                
                // After switching month or year the value table is reselected on the day of kal,
                // which keeps today's day-of-month, or the last day of a shorter month.
                dateTable.setDate(kal.getTime());
                
                // Two-digit day text, the same form as the grid cells, which
                // actionPreformedSelectTabel parses back into a number.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
                actionPreformedSelectTabel(0,0, dateFormat.format(kal.getTime()));
                dateTable.updateUI();
                
            }
        }
        // Same steps as for the month box, with the year taken from the event and the month from
        // the combo.
        if(e.getSource() == yearBox){
            if(ItemEvent.SELECTED == e.getStateChange()){
                Integer year = (Integer)e.getItem();
                String month = (String)monthBox.getSelectedItem();
                
                Calendar kal = new GregorianCalendar(language);
                int today = kal.get(Calendar.DAY_OF_MONTH);
                kal.set(Calendar.DAY_OF_MONTH, 1);
                kal.set(Calendar.YEAR, year.intValue());
                kal.set(Calendar.MONTH, getMonthIndex(month, language));
                kal.set(Calendar.DAY_OF_MONTH, Math.min(today, kal.getActualMaximum(Calendar.DAY_OF_MONTH)));
              
                dateTable.setModel(setCalendar(kal, language));
                dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for(int i=0; i < dateTable.getColumnCount(); i++)
                    dateTable.getColumnModel().getColumn(i).setPreferredWidth(30);
                
                dateTable.setDate(kal.getTime());
                
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
                actionPreformedSelectTabel(0,0, dateFormat.format(kal.getTime()));
                dateTable.updateUI();
            }
        }
    }
    
    /**
     * Period choices are locked while entries exist, because checkDateOverlap applies the current
     * choice to every stored entry.
     */
    private void lockRadioButton(){
        dayPeriod.setEnabled(false);
        weekPeriod.setEnabled(false);
    }
    
    private void unlockRadioButton(){
        dayPeriod.setEnabled(true);
        weekPeriod.setEnabled(true);
    }
    
    /**
     * Dispatches on the event source; each check is separate, and only one can match a given
     * event.
     */
    public void actionPerformed(ActionEvent e){
        
        // Rebuilds the value table for the selected day under the new filter setting.
        if(e.getSource() == showAllCheck){
            if(showAllCheck.isSelected()){
                showAll = true;
                valueTable.setModel(setMeasuredDatesZKM(measurements, selectedDate));
                valueTable.updateUI();
            
            }else{
                showAll = false;
                valueTable.setModel(setMeasuredDatesZKM(measurements, selectedDate));
                valueTable.updateUI();
                
            }
        }
        // On the logger's own day, selectedDate is moved in place to logger time + 30 minutes with
        // seconds and milliseconds cleared, so it passes the "after" check. Example: logger at
        // 10:12:45 gives 10:42:00. On other days it keeps the clock time set when the day was
        // chosen.
        if(e.getSource() == addDateZKM){
            if(druloDate != null){
                if(isSelctetDayEqual(selectedDate, druloDate)){
                    //Setzte Zeit auf 30 min Druloggerzeit drauf
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(druloDate);
                    cal.add(Calendar.MINUTE, 30);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    selectedDate.setTime(cal.getTimeInMillis());
                }
            }
            if(selectedDate != null && selectedDate.after(druloDate)){
                // The entry dialog gets this dialog as owner and as callback; its result comes
                // back through actionPerformedAddParameterListItem.
                new GuiMeasureParameterListItem(this, selectedDate, this);
            }else{
                String message = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorMessage", "Fehler!!!");
                String frameText = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorFrameText", "Achtung!");
                JOptionPane.showMessageDialog(this, 
                        message,
                        frameText, JOptionPane.ERROR_MESSAGE);
            }
        }
        // Same rule as for ZKM, but exactly 30 * 60 * 1000 = 1,800,000 ms is added and the seconds
        // are kept: 10:12:45 gives 10:42:45.
        if(e.getSource() == addDateEKM){
            if(druloDate != null){
                if(isSelctetDayEqual(selectedDate, druloDate)){
                    //Setzte Zeit auf 30 min Druloggerzeit drauf
                    selectedDate.setTime(druloDate.getTime() +(30 * 60 * 1000));
                }
            }    
            if(selectedDate != null && selectedDate.after(druloDate)){
                new GuiMeasureParameterListItemEKM(this, true, selectedDate, this);
            }else{
                String message = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorMessage", "Fehler!!!");
                String frameText = LocationTransform.getInstance().getLangValue("GuiCalendarAddDateErrorFrameText", "Achtung!");
                JOptionPane.showMessageDialog(this, 
                        message,
                        frameText, JOptionPane.ERROR_MESSAGE);
            }
        }
        if(e.getSource()==closeButton){
            this.dispose();
        }
        
        // The selected row's start text is parsed back into the map key; the blank row fails to
        // parse, and that exception is swallowed.
        if(e.getSource() == removeDate){
            if(valueTable.getSelectedRow() != -1){
                SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
                Date d;
                try {
                    d = form.parse((String)valueTable.getValueAt(valueTable.getSelectedRow(), 0));
                    if(measurements.containsKey(d)){
                        Object obj = measurements.remove(d);
                        if(obj instanceof MeasuredParameterListItem){
                        	MeasuredParameterListItem item = (MeasuredParameterListItem)obj;
                        	// A ZKM entry counted (repetitions + 1) measurements of count values
                        	// each, so the same amounts are subtracted. Example: 3 repetitions and
                        	// 10 values give -4 and -40.
                        	actionPreformedUpdateNumberOfMeasurement((-1 * (item.getRepetings() +1) ), (-item.getMeasuredValueCount()) * (item.getRepetings() +1));
                        	valueTable.setModel(setMeasuredDatesZKM(measurements, d));
                        	if(measurements.size() < 5)
                        		addDateZKM.setEnabled(true);
                        }else if(obj instanceof DruloMeasuredParameterListEKM){
                        	// Removing the single EKM entry zeroes the measurement counter and
                        	// re-enables every control that the EKM add disabled.
                        	druloMeasurements =0;
                        	actionPreformedUpdateNumberOfMeasurement(0, 0);
                            addDateZKM.setEnabled(true);
                            addDateEKM.setEnabled(true);
                            anzSpinner.setEnabled(true);
                            dayPeriod.setEnabled(true);
                            weekPeriod.setEnabled(true);
                            permanent.setEnabled(true);
                            valueTable.setModel(setMeasuredDatesZKM(measurements, d));
                            showAllCheck.setEnabled(true);
                        }
                        valueTable.updateUI();
                        dateTable.updateUI();
                    }
                } catch (ParseException ex) {
                }
            }
            // With the map empty, the period choice and the EKM button are unlocked for a new
            // plan.
            if(measurements.isEmpty()){
                unlockRadioButton();
                addDateEKM.setEnabled(true);
            }
        }
        
        if(e.getSource() == programm){
        	// Disabled for the whole transfer; only setAlertParameter or enableProgrammButton
        	// enable it again.
        	programm.setEnabled(false);
            //Bezieht sich auf item in valueTable
            DruloMeasuredParameterList list;
            MeasuredParameterListItem item;
        	SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
        	Object keyOjt = null;
			try {
				// The kind of the first shown row decides which list is sent, because ZKM and EKM
				// entries are never mixed in the map; a blank row (no entry on the shown day) takes
				// the kind of any entry in the map.
				Date d = form.parse((String)valueTable.getValueAt(0, 0));
				keyOjt = measurements.get(d);
			} catch (ParseException e1) {keyOjt = measurements.isEmpty() ? null : measurements.values().iterator().next();}

    		if(keyOjt instanceof MeasuredParameterListItem){
                
                // Keys are sorted by Date so the list goes out in time order, whatever the HashMap
                // order.
                ArrayList keys = new ArrayList(measurements.keySet());
                Collections.sort(keys);
                Iterator iter = keys.iterator();
                int anzretray = (Integer)anzSpinner.getValue();
                
                // The list gets the entry count, the period code from getRecurrences (0 daily, 1
                // weekly) and the spinner's repetition count.
                list = new DruloMeasuredParameterList(measurements.size(), getRecurrences(), anzretray);
                
                while(iter.hasNext()){
                    item = (MeasuredParameterListItem)measurements.get(iter.next());
                    list.addMeasuredParameterListItem(item);
                }
                if(drulo != null && druloEvent != null){
                	programmZKM(list, drulo.getPort());
                	try {
						// The one-second pause separates the entry list from the alert parameters
						// sent next.
						Thread.sleep(1000);
					} catch (InterruptedException e1) {}
					if(alertParameter != null){
						programmAlertParameter(alertParameter, drulo.getPort());
					}
                }
        	
    		}else if(keyOjt instanceof DruloMeasuredParameterListEKM){
    			// Only drulo is checked here; programmEKM checks the event receiver itself.
    			if(drulo != null){
                	programmEKM((DruloMeasuredParameterListEKM)keyOjt, drulo.getPort());
                	try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {}
					if(alertParameter != null){
						programmAlertParameter(alertParameter, drulo.getPort());
					}
    			}
        		
        	}else{
        		if(drulo != null ){
        			// With no entry in the map, a list with zero entries, zero period and zero
        			// repetitions is sent.
        			list = new DruloMeasuredParameterList(0, 0, 0);
        			programmZKM(list, drulo.getPort());
        			try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {}
					if(alertParameter != null){
						programmAlertParameter(alertParameter, drulo.getPort());
					}
        		}
        	}
        }
        
        if(e.getSource() == permanent){
            if(permanent.isSelected()){
                anzSpinner.setEnabled(false);
                // 100 is above the spinner's maximum of 99 and is what the value table shows as
                // the permanent text.
                anzSpinner.setValue(new Integer(100));
            }else{
                anzSpinner.setEnabled(true);
                anzSpinner.setValue(new Integer(0));
            }
        }

        if (e.getSource() == alertOnButton) {
			 if(drulo != null){
				 // Alert settings require software version 20 or later; below that an error
				 // message is shown instead.
				 if(drulo.getDruloInfo().getSoftwareVersion() >= 20){
					 if (alertParameter != null) {
						 // The alert dialog opens only once an AlertParameter exists, and reports
						 // back through actionPerformedAddAlertParameter.
						 new GuiAlertParameter(this, true, alertParameter, this);
					 }
				 }else{
					 String tempFrameText = LocationTransform.getInstance().getLangValue("MainPanelDruloSwVersionFrameText", "Inkompatible Druckloggerversion !");
					 String tempInfo1 = LocationTransform.getInstance().getLangValue("MainPanelDruloSwVersionMessage", "Achtung!\nDie Softwareversion des Drucklogger unterstützt diese Funktion nicht!");
					 JOptionPane.showMessageDialog(null,  tempInfo1, tempFrameText, JOptionPane.ERROR_MESSAGE);
				 }
			 }else{
				 // Without a logger, any stored alert settings are dropped.
				 alertParameter = null;
			 }
        }
    }

    /**
     * Liefert den Takt der Wiederholung: 0 = Tag, 1 = Woche
     */
    private int getRecurrences(){
        if(dayPeriod.isSelected())
            return 0;
        if(weekPeriod.isSelected())
            return 1;
        // Fallback when neither button is selected; the group starts with dayPeriod selected.
        return 0;
    }
    
//Tabelleninteraktion
    public void actionPreformedSelectTabel(int row, int col, String day){
        // Only the day text is used: it is combined with the combos' month and year and the
        // current clock time. Example: day "05" with the combos at March gives the 5th of March at
        // the present time of day.
        int month = getMonthIndex((String)monthBox.getSelectedItem(), language);
        int year = ((Integer)yearBox.getSelectedItem()).intValue();
        int days = new Integer(day).intValue();
        
        Calendar cal = new GregorianCalendar(language);
        cal.setTime(new Date());
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, days);
        selectedDate = cal.getTime();
        
        // The value table is rebuilt when filtering by day or when the map is empty; with showAll
        // set and entries present it keeps the full list unchanged.
        if(!showAll)
            valueTable.setModel(setMeasuredDatesZKM(measurements, selectedDate));
        else
        	if(measurements.isEmpty())
        		valueTable.setModel(setMeasuredDatesZKM(measurements, selectedDate));

        valueTable.updateUI();
    }
    

    /**
     * Fügt einen ZKM-Eintrag hinzu, sofern er sich nicht mit vorhandenen
     * Einträgen überschneidet. Hat der Eintrag keine eigenen Wiederholungen,
     * wird der SpinnerValue im RadioButtonFeld übernommen.
     * @param item
     * @param date
     */
    public void actionPerformedAddParameterListItem(MeasuredParameterListItem item, Date date){
    	// Clearing the edit flag first means a later abort callback cannot add this entry a second
    	// time.
    	editListItemFlag = false;
        if(!checkDateOverlap(item, date)){
        	// An entry without its own repetitions takes the spinner value; this happens after the
        	// overlap check, which reads the spinner itself.
        	if(item.getRepetings() <=0)
        		item.setRepetings((Integer)anzSpinner.getValue());
            measurements.put(date, item);
            valueTable.setModel(setMeasuredDatesZKM(measurements, date));
            for(int i=0; i < valueTable.getColumnCount(); i++)
                packColumn(valueTable, i, 8);
            valueTable.updateUI();
            dateTable.updateUI();
            // Each repetition is one more measurement. Example: 2 repetitions and 50 values add 3
            // measurements and 150 values.
            int anz = (item.getRepetings()+1);
            actionPreformedUpdateNumberOfMeasurement((1 * anz) , (item.getMeasuredValueCount() * anz));
            if(measurements.size() >= 5){
                addDateZKM.setEnabled(false);
            }
        }else{
            String message = LocationTransform.getInstance().getLangValue("GuiCalendarTimeOverlapErrorMessage", "Fehler!!!");
            String frameText = LocationTransform.getInstance().getLangValue("GuiCalendarErrorTimeOverlapFrameText", "Achtung!");
            JOptionPane.showMessageDialog(this, 
                    message,
                    frameText, JOptionPane.ERROR_MESSAGE);
        }
        
        // Runs whether or not the entry was accepted; while any entry exists, the period choice
        // and the EKM button stay locked.
        if (!measurements.isEmpty()) {
            lockRadioButton();
            addDateEKM.setEnabled(false);
        }
    }
    
    private boolean checkValidation(MeasuredParameterListItem item, Date date){
        //Gesetzte zeit
        long startTime = item.getStartTime() * 1000l; // Milli-Sekunden
        long endTime = startTime + ((item.getIntervalTime()*item.getMeasuredValueCount()) * 1000);
        boolean flagOverlap = false;
        //Werte holen
        MeasuredParameterListItem[] items = getMeasurementsByDate(date);
        MeasuredParameterListItem tempItem;
        if(items != null){
            for(int i =0; i < items.length; i++){
                tempItem = items[i];
            }
        }
        return flagOverlap;
    }
   
    /**
     * Prüft ein Zeitüberlapp.
     * @param startTime
     * @param endTime
     * @param startTime2
     * @param endTime2
     * @return
     */
    private boolean checkTimeOverlap(long startTime, long endTime, long startTime2, long endTime2){
        // Inclusive interval test. It is true when the second range's end or start lies inside the
        // first, or when the second range contains the first. Example: [0, 100] and [100, 200]
        // overlap, because 100 lies in both.
        boolean result = false;
            if(endTime2 <= endTime && endTime2 >=startTime)
                result = true;
            else if(startTime2 <= endTime && startTime2 >=startTime)
                result = true;
            else if(startTime2 <=startTime && endTime <= endTime2)
                result = true;
        return result;
    }
    
    /**
     * Prüft ein Datumsüberlapp. Bezieht sich auf die Wiederholungsdaten.
     * Dabei werden Eintraege wo nicht bis zum Ende der Eingabe geht, nicht in
     * das Überlapp mit einbezogen.
     * @param item
     * @param date
     * @return
     */
    private boolean checkDateOverlap(MeasuredParameterListItem item, Date date){
        // Compares the new item's window, from its start seconds times 1000 plus interval times
        // count seconds, with each stored entry. Example: start 3600 s, interval 60 s, 10 values
        // gives 3,600,000 to 4,200,000 ms. The spinner value and period choice at call time apply
        // to all stored entries, not their stored repetitions.
        boolean result = false;
        if(!measurements.isEmpty()){
            Iterator iter = measurements.keySet().iterator();
            Date tempDate;
            SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy");
            int retry = ((Integer)anzSpinner.getValue()).intValue();
            MeasuredParameterListItem item2;
            while(iter.hasNext()){
                tempDate = (Date)iter.next();
                long startTime2 = item.getStartTime() * 1000l; // Milli-Sekunden
                long endTime2 = startTime2 + ((item.getIntervalTime()*item.getMeasuredValueCount()) * 1000);
                
                if(retry == 0){
                    // Without repetitions, a stored entry is compared when it is on the same day,
                    // or when the new item's end time lies after date.
                    if(form.format(tempDate).equals(form.format(date)) || (item.getEndTime() != null && item.getEndTime().after(date))){
                        item2 = (MeasuredParameterListItem)measurements.get(tempDate);
                        //Check tempDate mit date
                        long startTime = item2.getStartTime() * 1000l; // Milli-Sekunden
                        long endTime = startTime + ((item2.getIntervalTime()*item2.getMeasuredValueCount()) * 1000);
                        if(checkTimeOverlap(startTime, endTime, startTime2, endTime2)){
                            result = true;
                            break;
                           }
                    }
                }else{
                    // Steps the stored entry's day forward retry times; when a repetition lands on
                    // date's day, the stored window is shifted by (p + 1) days. Example: retry 3
                    // from day 10 checks days 11, 12 and 13; a match on day 12 (p = 1) shifts by 2
                    // * 86,400,000 ms.
                    if(dayPeriod.isSelected()){
                        Calendar kal = new GregorianCalendar(language);
                        kal.setTime(tempDate);
                        for(int p=0; p < retry; p++){
                            kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 1);
                            if(form.format(kal.getTime()).equals(form.format(date))){
                                item2 = (MeasuredParameterListItem)measurements.get(tempDate);
                                //Check tempDate mit date
                                long startTime = (item2.getStartTime() * 1000l) ; // Milli-Sekunden
                                long endTime = startTime + ((item2.getIntervalTime()*item2.getMeasuredValueCount()) * 1000);
                                if(checkTimeOverlap(startTime + (86400000L *(p+1)), endTime + (86400000L *(p+1)), startTime2, endTime2)){
                                    result = true;
                                    // This break leaves only the repetition loop; result stays
                                    // true and the outer loop keeps going.
                                    break;
                                }
                            }
                        }
                    }else if(weekPeriod.isSelected()){
                        // Weekly form: steps of 7 days, and the window shifts by (p + 1) * 7 days,
                        // so p = 0 shifts by 604,800,000 ms.
                        Calendar kal = new GregorianCalendar(language);
                        kal.setTime(tempDate);
                        for(int p=0; p < retry; p++){
                            kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 7);
                            if(form.format(kal.getTime()).equals(form.format(date))){
                                item2 = (MeasuredParameterListItem)measurements.get(tempDate);
                                //Check tempDate mit date
                                long startTime = (item2.getStartTime() * 1000l) ; // Milli-Sekunden
                                long endTime = startTime + ((item2.getIntervalTime()*item2.getMeasuredValueCount()) * 1000);
                                if(checkTimeOverlap(startTime  + (86400000L *((p+1)*7)), endTime + (86400000L *((p+1)*7)), startTime2, endTime2)){
                                    result = true;
                                    break;
                                }
                                
                            }
                        }
                    }
                }
            }
            return result;
        }
        return result;
    }
    
    /**
     * Liefert zum gesetzten Date den ParameterListItem
     * @param date
     * @return
     */
    private MeasuredParameterListItem[] getMeasurementsByDate(Date date){
        // The array is sized to the map, and slots not filled stay null. With a non-zero spinner
        // value, a key matches when one of its next retry days, stepped one day at a time, equals
        // date's day. Returns null when the map is empty.
        if(!measurements.isEmpty()){
            MeasuredParameterListItem[] item = new MeasuredParameterListItem[measurements.size()];
            SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy");
            int i = 0;
            int retry = ((Integer)anzSpinner.getValue()).intValue();
            Iterator iter = measurements.keySet().iterator();

            while(iter.hasNext()){
                Date tempDate = (Date)iter.next();
                if(retry == 0){
                    if(form.format(tempDate).equals(form.format(date))){
                        item[i] = (MeasuredParameterListItem)measurements.get(tempDate);
                        i++;
                    }   
                }else{
                    Calendar kal = new GregorianCalendar(language);
                    kal.setTime(tempDate);
                    for(int p=0; p < retry; p++){
                        kal.set(Calendar.DAY_OF_MONTH, kal.get(Calendar.DAY_OF_MONTH) + 1);
                        if(form.format(kal.getTime()).equals(form.format(date))){
                            item[i] = (MeasuredParameterListItem)measurements.get(tempDate);
                            i++;
                        }
                    }
                }
            }
            return item;
        }
        return null;
    }
    
    /**
     * Adds signed deltas, negative on removal, and shows the new totals. The parameter named
     * measurements hides the map field inside this method.
     */
    public void actionPreformedUpdateNumberOfMeasurement(int measurements, long measurementValues){
        druloMeasurements +=measurements;
        druloMeasurementValue +=measurementValues;
        measurementCountval.setText(new Integer(druloMeasurements).toString());
        measurementCountval.updateUI();
        measurementValueCountval.setText(new Long(druloMeasurementValue).toString());
        measurementValueCountval.updateUI();
    }
    
    /**
     * Sendet die ZKM-Zeiten an den Drulogger
     * @param list
     */
    private void programmZKM(DruloMeasuredParameterList list, int port){
        // Sends only when an event receiver exists; otherwise the list is dropped.
        if(druloEvent != null)
            druloEvent.actionPreformedSetMeasuredParameterList(list, port);
    }
    
    /**
     * Sendet die EKM-Zeiten an den Drulogger
     * @param list
     */
    private void programmEKM(DruloMeasuredParameterListEKM list, int port){
        if(druloEvent != null)
            druloEvent.actionPreformedSetMeasuredParameterListEKM(list, port);
    }
    
    /**
     * Limits with min at or above max, or either above 25.0, are replaced by min 1.0, max 2.0,
     * interval 1 and alerts off before sending. Example: min 5 and max 30 are reset. The change is
     * made on the passed object, which is the dialog's own alertParameter.
     */
    private void programmAlertParameter(AlertParameter alertParameter, int port){
        if(druloEvent != null && alertParameter != null){
        	if(alertParameter.getLinitMin() >= alertParameter.getLimitMax()
        			|| alertParameter.getLinitMin() > 25.0f || alertParameter.getLimitMax() > 25.0f){
        		alertParameter.setLimitMin(1.0f);
        		alertParameter.setLimitMax(2.0f);
        		alertParameter.setIntervall(1);
        		alertParameter.setActivated(false);
        	}
            druloEvent.actionPreformedSetAlertParameter(alertParameter, port);
        }
    }
    
    /**
     * Prüft ob Auwahl der aktuelen Zeit entspricht.
     * @param selectedDate
     * @param druloDate
     * @return
     */
    private boolean isSelctetDayEqual(Date selectedDate, Date druloDate){
        // Compares calendar days by their dd.MM.yyyy text. A null selectedDate makes format throw;
        // the exception is caught and false is returned.
        SimpleDateFormat format2 = new SimpleDateFormat("dd.MM.yyyy");
        try{
            String selDateString = format2.format(selectedDate);
            String druloDateString = format2.format(druloDate);
            if(selDateString != null && druloDate != null){
                if(selDateString.equals(druloDateString)){
                    return true;
                }
            }
        }catch(Exception ex){
        }
        return false;
    }

    /**
     * Only a non-null value is stored and enables alert, transfer and close; a null argument
     * changes nothing.
     */
    public void setAlertParameter(AlertParameter alertParameter) {
    	if(alertParameter != null){
            this.alertParameter = alertParameter;
            alertOnButton.setEnabled(true);
            programm.setEnabled(true);
            closeButton.setEnabled(true);
    	}
	}
	
    /**
     * Um den Item zu editieren
     */
	public void mouseClicked(MouseEvent e) {
        // A double left click on a row takes its entry out of the map, sets editListItemFlag and
        // opens the matching editor. Saving re-adds the entry through
        // actionPerformedAddParameterListItem; aborting re-adds the original through
        // actionPreformedAddAbortetEditListItem.
        if(e.getSource() == valueTable ){
        	if(valueTable != null && e.getClickCount() ==2 && e.getButton() == MouseEvent.BUTTON1){
        		SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
        		Date startDate;
				try {
					Object dateVal = valueTable.getValueAt(valueTable.getSelectedRow(), 0);
					if(dateVal != null && dateVal instanceof String && !((String)dateVal).equals("")){
						startDate = form.parse((String)dateVal);
						if(measurements != null && measurements.containsKey(startDate)){
							Object obj = measurements.remove(startDate);
							editListItemFlag = true;
							if(obj instanceof MeasuredParameterListItem){
								MeasuredParameterListItem item = (MeasuredParameterListItem)obj;
								// The ZKM counters are subtracted now, because re-adding through
								// actionPerformedAddParameterListItem adds them again.
								actionPreformedUpdateNumberOfMeasurement(-(item.getRepetings() +1), -item.getMeasuredValueCount() * (item.getRepetings() +1));
								new GuiMeasureParameterListItem(this, item, startDate, this);
								valueTable.updateUI();
							}else if(obj instanceof DruloMeasuredParameterListEKM){
								// No counter change here: the EKM add path resets the measurement
								// counter to zero before adding the trigger count.
								new GuiMeasureParameterListItemEKM(this, true, this,(DruloMeasuredParameterListEKM)obj);
								valueTable.updateUI();
							}
						}
					}
				} catch (ParseException e1) {
				}
				
        	}
        }
	}

	/**
	 * The remaining MouseListener methods are required by the interface and have no effect.
	 */
	public void mousePressed(MouseEvent e){}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	/**
	 * Ergebnisliste vom User-Aktion bezueglich EKM.
	 * @param item - DruloMeasuredParameterListEKM
	 * @param date - aktuelle Date
	 */
	public void actionPerformedAddParameterListItem(DruloMeasuredParameterListEKM item, Date date) {
		// Accepted only when the map is empty; otherwise the entry is silently ignored.
		editListItemFlag = false;
		if(measurements.isEmpty()){
			measurements.put(date, item);
            valueTable.setModel(setMeasuredDatesEKM(item));
			for (int i = 0; i < valueTable.getColumnCount(); i++)
				packColumn(valueTable, i, 8);
			valueTable.updateUI();
			dateTable.updateUI();
			int anz = item.getTriggerAnzahl();
			// The measurement counter is replaced by the trigger count, while the value counter is
			// left unchanged.
			druloMeasurements = 0;
			actionPreformedUpdateNumberOfMeasurement((anz), 0);

			// With the single EKM entry stored, all ZKM and EKM entry controls are disabled, and
			// showAll is forced on so the ZKM table model is never built over this entry.
			addDateZKM.setEnabled(false);
			addDateEKM.setEnabled(false);
			anzSpinner.setEnabled(false);
			dayPeriod.setEnabled(false);
			weekPeriod.setEnabled(false);
			permanent.setEnabled(false);
			showAll = true;
			showAllCheck.setSelected(showAll);
			showAllCheck.setEnabled(false);
		}
	}

	/**
	 * Stores the alert settings from the alert dialog; null clears them, so the transfer then
	 * sends none.
	 */
	public void actionPerformedAddAlertParameter(AlertParameter alertParameter) {
		if(alertParameter != null){
			this.alertParameter = alertParameter;
		}else{
			this.alertParameter = null;
		}
	} 
	
	/**
	 * Acts only while an edit is in progress, re-adding the unchanged entry through the normal add
	 * path, overlap check and counter update included.
	 */
	public void actionPreformedAddAbortetEditListItem(Object item, Date date){
		if(editListItemFlag){
			editListItemFlag = false;
			if(item instanceof MeasuredParameterListItem && date != null){
				actionPerformedAddParameterListItem((MeasuredParameterListItem)item, date);
			}else if(item instanceof DruloMeasuredParameterListEKM && date != null){
				actionPerformedAddParameterListItem((DruloMeasuredParameterListEKM)item, date);
			}
		}
	}


	/**
	 * Lets outside code re-enable the transfer button after a transfer; it does nothing if the
	 * button was never created.
	 */
	public void enableProgrammButton(boolean enable){
		if(programm != null)
			programm.setEnabled(enable);
	}

}
