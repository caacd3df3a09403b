/*
 * Shows a fixed-size Swing dialog in which one EKM measurement entry is created or edited: a start
 * time on a given day, an end date and time, minimum and maximum alarm thresholds, a monitoring
 * interval, a save interval, averaging on or off, and a trigger count with a permanent option.
 * Each constructor stores the start day and/or the callback, builds the form in jbInit, fills it
 * from an existing entry when one is given, and then shows the dialog. On accept, the times and
 * limits are checked, the form is turned into a DruloMeasuredParameterListEKM, and that entry is
 * handed to the callback with its start time cut to whole minutes. When an existing entry is being
 * edited and the dialog closes without accept, the untouched entry is handed back instead.
 * reloadedListItem guards this so the entry is reported only once.
 */
package View.Calendar;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * erzeugt ein Dialog zum bearbeiten eines DruloMeasureParameterListItems
 *
 */
public class GuiMeasureParameterListItemEKM extends JDialog implements ActionListener {
    
    /**
     * accept validates the form and reports it. close reports the reloaded entry, if there is one,
     * and disposes without any validation.
     */
    private JButton close, accept;
    
    private JLabel dateLabel, measureDateLabel, startTimeLabel, endDateLabel;
    
    private JLabel measurementCountLabel, intervallLabel, saveIntervallLabel;
    
    private JLabel minLimitLabel, maxLinitLabel;
    
    /**
     * Start hour (0 to 23) and start minute (0 to 59). This time is applied to the day held in
     * startDate, because the start has no date field of its own.
     */
    private JSpinner startTimeHour, startTimeMinute;
    
    /**
     * End hour and end minute, applied to the day chosen in endDateSpinner.
     */
    private JSpinner endDateHour, endDateMinute;
    
    /**
     * Trigger count, 1 to 40 by its model. The permanent check box disables this spinner and
     * writes 255 into it.
     */
    private JSpinner measurementCountSpinner;
    
    /**
     * Holds interval strings from "10" down to "0,1", with a comma as the decimal mark.
     * getIntValueFromString turns the chosen one into tenths, so "0,3" gives 3 and "4" gives 40.
     */
    private JComboBox intervallComboBox;
    
    private JSpinner saveIntervallSpinner;
    
    /**
     * Alarm thresholds from 0 to 20000 in steps of 500, starting at 500 and 1000. Accept requires
     * the minimum to be strictly below the maximum.
     */
    private JSpinner minLimitSpinner, maxLimitSpinner;
    
    /**
     * Both sit in rButtonGroup, so only one can be selected; jbInit preselects "no".
     */
    private JRadioButton middelYesRadioButton, middelNoRadioButton;
    
    private ButtonGroup rButtonGroup;
    
    private JCheckBox messPermaChBo;
    
    private JPanel buttonPanel;
    
    private JPanel headerPanel;
    
    private JPanel spinnerPanel;
    
    /**
     * Supplies only the end day. isDatesValid and getDruloMeasuredParameterListEKM take its date
     * and overwrite its hour, minute, second and millisecond.
     */
    private DateCoosingField endDateSpinner;
    
    /**
     * Day of the entry. Date constructors set it before jbInit. Edit constructors set it
     * afterwards, from the entry, or to now when the entry is null.
     * getDruloMeasuredParameterListEKM replaces it with that day at the chosen start hour and
     * minute.
     */
    private Date startDate;
    
    private String[] combobixObj;
    
    /**
     * Receives the results and may be null. In that case fireLiteItemResult drops every result,
     * but both buttons still close the dialog.
     */
    private ActionPerformedAddParameterListItemInterface actionView;
    
    /**
     * The dialog font resized to FONT_SIZE. It is set on the labels, spinners and radio buttons,
     * but not on the two buttons, the check box or the combo box.
     */
    private Font systemFont;
    
    private final int FONT_SIZE = 20;
    
    /**
     * Used for the first setSize and for centring on screen; the final size comes from pack() at
     * the end of jbInit.
     */
    private int sizex = 420, sizey = 500;
    
    /**
     * The entry passed to an edit constructor. While it is non-null, closing without accept hands
     * it back unchanged. Both buttons set it to null, so the windowClosed handler does not report
     * anything a second time.
     */
    private DruloMeasuredParameterListEKM reloadedListItem;
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Date date ) {
        try {
            // startDate must be set before jbInit, which reads it for the header date and for the
            // default start and end times.
            startDate = date;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            // An exception while building the form skips setVisible, so the dialog is never shown.
            // The exception is logged only when the program logger exists.
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     *
     * @param date das akutelle Datum
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        try {
            startDate = date;
            // The callback is stored before jbInit, but it is read only later, when a button is
            // pressed or the window closes.
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor fuer das veraendern bereits vorhandener Eintaege
     * @param actionView der Callback
     * @param item der Eintrag welcher bearbeitet werden soll
     */
    public GuiMeasureParameterListItemEKM( ActionPerformedAddParameterListItemInterface actionView, DruloMeasuredParameterListEKM item ) {
        try {
            this.actionView = actionView;
            // jbInit runs here with startDate still null. The spinners therefore start from the
            // current time and the header date shows a single space until
            // parseDruloMeasuredParameterListEKM overwrites them.
            jbInit();
            if ( item != null ) {
                parseDruloMeasuredParameterListEKM( item );
            } else {
                // With no entry the dialog works as a new entry on today's date. The header date
                // label stays blank, because it was built before startDate was set.
                startDate = new Date();
            }
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Frame in welchem der Dialog hervorgerufen wird
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Frame owner,  Date date ) {
        // super(owner) must be the first statement, so only the rest of the constructor can sit in
        // the try.
        super( owner );
        try {
            startDate = date;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     *
     * @param owner der im vorfeld angemeldete Frame
     * @param date das akutelle Datum
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Frame owner,  Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        super( owner );
        try {
            startDate = date;
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor fuer das veraendern bereits vorhandener Eintaege
     * @param owner der Frame in welchem der Dialog hervorgerufen wird
     * @param actionView der Callback
     * @param item der Eintrag welcher bearbeitet werden soll
     */
    public GuiMeasureParameterListItemEKM( Frame owner,  ActionPerformedAddParameterListItemInterface actionView, DruloMeasuredParameterListEKM item ) {
        super( owner );
        try {
            this.actionView = actionView;
            jbInit();
            if ( item != null ) {
                parseDruloMeasuredParameterListEKM( item );
            } else {
                startDate = new Date();
            }
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Frame in welchem der Dialog hervorgerufen wird
     * @param modal ob der Dialog modal sein soll oder nicht
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Frame owner, boolean modal, Date date ) {
        super( owner, modal );
        try {
            startDate = date;
            jbInit();
            // For a modal dialog setVisible(true) blocks. The constructor returns only after the
            // dialog has been closed and any result has been reported.
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Frame in welchem der Dialog hervorgerufen wird
     * @param modal ob der Dialog modal sein soll oder nicht
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Frame owner, boolean modal, Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        super( owner, modal );
        try {
            startDate = date;
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor fuer das veraendern bereits vorhandener Eintaege
     * @param owner der Frame in welchem der Dialog hervorgerufen wird
     * @param modal ob der Dialog modal sein soll oder nicht
     * @param actionView der Callback
     * @param item der Eintrag welcher bearbeitet werden soll
     */
    public GuiMeasureParameterListItemEKM( Frame owner, boolean modal, ActionPerformedAddParameterListItemInterface actionView, DruloMeasuredParameterListEKM item ) {
        super( owner, modal );
        try {
            this.actionView = actionView;
            jbInit();
            if ( item != null ) {
                parseDruloMeasuredParameterListEKM( item );
            } else {
                startDate = new Date();
            }
            // Modal edit dialog: the edited or restored entry reaches actionView before this
            // constructor returns.
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Dialog in welchem der Dialog hervorgerufen wird
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Dialog owner, Date date ) {
        super( owner );
        try {
            startDate = date;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Dialog in welchem der Dialog hervorgerufen wird
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Dialog owner, Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        super( owner );
        try {
            startDate = date;
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor fuer das veraendern bereits vorhandener Eintaege
     * @param owner der Dialog in welchem der Dialog hervorgerufen wird
     * @param actionView der Callback
     * @param item der Eintrag welcher bearbeitet werden soll
     */
    public GuiMeasureParameterListItemEKM( Dialog owner,  ActionPerformedAddParameterListItemInterface actionView, DruloMeasuredParameterListEKM item ) {
        super( owner );
        try {
            this.actionView = actionView;
            jbInit();
            if ( item != null ) {
                parseDruloMeasuredParameterListEKM( item );
            } else {
                startDate = new Date();
            }
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Dialog in welchem der Dialog hervorgerufen wird
     * @param modal ob der Dialog modal sein soll oder nicht
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Dialog owner, boolean modal, Date date ) {
        super( owner, modal );
        try {
            startDate = date;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor fuer das veraendern bereits vorhandener Eintaege
     * @param owner der Dialog in welchem der Dialog hervorgerufen wird
     * @param modal ob der Dialog modal sein soll oder nicht
     * @param actionView der Callback
     * @param item der Eintrag welcher bearbeitet werden soll
     */
    public GuiMeasureParameterListItemEKM( Dialog owner, boolean modal, ActionPerformedAddParameterListItemInterface actionView, DruloMeasuredParameterListEKM item ) {
        super( owner, modal );
        try {
            this.actionView = actionView;
            jbInit();
            if ( item != null ) {
                parseDruloMeasuredParameterListEKM( item );
            } else {
                startDate = new Date();
            }
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner der Dialog in welchem der Dialog hervorgerufen wird
     * @param modal ob der Dialog modal sein soll oder nicht
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Dialog owner, boolean modal, Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        super( owner, modal );
        try {
            startDate = date;
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner das Fenster in welchem der Dialog hervorgerufen wird
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Window owner,  Date date ) {
        super( owner );
        try {
            startDate = date;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner das Fenster in welchem der Dialog hervorgerufen wird
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Window owner,  Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        super( owner );
        try {
            startDate = date;
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner das Fenster in welchem der Dialog hervorgerufen wird
     * @param modalityType Modal
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     */
    public GuiMeasureParameterListItemEKM( Window owner, ModalityType modalityType, Date date ) {
        // modalityType decides which windows the dialog blocks while it is visible, as JDialog
        // defines it.
        super( owner, modalityType );
        try {
            startDate = date;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Konstruktor
     * Das angegebene Datum wird als Startdatum gesetzt.
     * @param owner das Fenster in welchem der Dialog hervorgerufen wird
     * @param modalityType Modal
     * @param date ein Datum welches als Startdatum des Eintrages gesetzt wird
     * @param actionView der Callback
     */
    public GuiMeasureParameterListItemEKM( Window owner, ModalityType modalityType, Date date, ActionPerformedAddParameterListItemInterface actionView ) {
        super( owner, modalityType );
        try {
            startDate = date;
            this.actionView = actionView;
            jbInit();
            setVisible( true );
        } catch( Exception ex ) {
            if ( ProgramProperties.getInstance().getLogger() != null ) ProgramProperties.getInstance().getLogger().log( Level.ALL, "GuiMeasureParameterListItemEKM GuiMeasureParameterListItemEKM Methode", ex );
        }
    }
    
    /**
     * Builds every component and panel, then sets the layout, close behaviour, size, position and
     * close listener. parseDruloMeasuredParameterListEKM writes into these components, so it may
     * only run after this method.
     */
    private void jbInit() throws Exception {
        
        // Keeps the family and style of the dialog's current font and only forces the size. With
        // no font, it falls back to bold Times at 20 points.
        systemFont = getFont();
        if ( systemFont == null ) {
            systemFont = new Font( "Times", Font.BOLD, FONT_SIZE );
        } else {
            String family = systemFont.getFamily();
            int style = systemFont.getStyle();
            systemFont = new Font( family, style, FONT_SIZE );
        }
        buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        // Every visible text is looked up through LocationTransform, with the German text as the
        // fallback value.
        String s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemAcceptButton","\u00dcbernehmen" );
        accept = new JButton( s ); accept.addActionListener( this );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemCloseButton", "Schlie\u00DFen" );
        close = new JButton( s); close.addActionListener( this );
        buttonPanel.add( accept);buttonPanel.add(close );
        headerPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMDateLabel", "Datum: " );
        measureDateLabel = new JLabel( s );
        measureDateLabel.setFont( systemFont );
        // The header shows only the day. With startDate null the label holds a single space.
        SimpleDateFormat form = new SimpleDateFormat( "dd.MM.yyyy" );
        if ( startDate != null ) {
            dateLabel = new JLabel( " " + form.format( startDate ) );
        } else {
            dateLabel = new JLabel( " " );
        }
        dateLabel.setFont( systemFont );
        headerPanel.add( measureDateLabel );
        headerPanel.add( dateLabel );
        spinnerPanel = new JPanel( new GridBagLayout() );
        // cal seeds the start spinners first and, after one hour is added below, the end spinners
        // and the end date field.
        GregorianCalendar cal = new GregorianCalendar();
        if ( startDate != null ) {
            cal.setTime( startDate );
        } else {
            cal.setTime( new Date() );
        }
        // Start Time
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemstartTimeLabel", "Starzeit: " );
        startTimeLabel = new JLabel( s );
        startTimeLabel.setFont( systemFont );
        startTimeHour = new JSpinner( new SpinnerNumberModel( cal.get( GregorianCalendar.HOUR_OF_DAY ), 0, 23, 1 ) );
        startTimeHour.setFont( systemFont );
        startTimeMinute = new JSpinner( new SpinnerDateNumberModel( cal.get( GregorianCalendar.MINUTE ), 0, 59, 1, startTimeHour ) );
        startTimeMinute.setFont( systemFont );
        // Endzeit
        cal.add( GregorianCalendar.HOUR_OF_DAY, 1 );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemmeasuredCountLabel", "Endzeit: " );
        endDateLabel = new JLabel( s );
        endDateLabel.setFont( systemFont );
        endDateHour = new JSpinner( new SpinnerNumberModel( cal.get( GregorianCalendar.HOUR_OF_DAY ), 0, 23, 1 ) );
        endDateHour.setFont( systemFont );
        endDateMinute = new JSpinner( new SpinnerDateNumberModel( cal.get( GregorianCalendar.MINUTE ), 0, 59, 1, endDateHour ) );
        endDateMinute.setFont( systemFont );
        Locale curLoc = LocationTransform.getInstance().getCurrentLocal();
        // The end date field is built with the current locale of LocationTransform.
        endDateSpinner = new DateCoosingField( curLoc, cal.getTime() );
        endDateSpinner.setFont( systemFont );
        
        // Messungen Panel
        JPanel countPan = new JPanel( new GridBagLayout() );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMBorder1","Messungen" );
        countPan.setBorder( BorderFactory.createTitledBorder( s ) );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMmeaCountLabel", "Anzahl: " );
        measurementCountLabel = new JLabel( s );
        measurementCountLabel.setFont( systemFont );
        measurementCountSpinner = new JSpinner( new SpinnerNumberModel( 1, 1, 40, 1 ) );
        measurementCountSpinner.setFont( systemFont );
        // permanent CheckBox
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMpermaCb", "permanent" );
        messPermaChBo = new JCheckBox( s );
        // Registered on this dialog, so actionPerformed can toggle the count spinner whenever the
        // box changes.
        messPermaChBo.addActionListener( this );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets( 0, 5, 0, 0);
        gbc.weightx = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        countPan.add( measurementCountLabel, gbc );
        gbc.insets = new Insets( 0, 0, 0, 5);
        gbc.weightx = 1.0d;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        countPan.add( measurementCountSpinner, gbc );
        // An empty label of width 21 fills the label column. This places the check box on a second
        // row, under the count spinner.
        gbc.insets = new Insets( 0, 5, 2, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        countPan.add( new JLabel(), gbc );
        gbc.insets = new Insets( 0, 0, 2, 5);
        gbc.weightx = 1.0d;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        countPan.add( messPermaChBo, gbc );
        
        // Intervall Panel
        JPanel intervallPan = new JPanel( new GridBagLayout() );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMBorder2","\u00dcberwachungsintervall in Sekunden" );
        intervallPan.setBorder( BorderFactory.createTitledBorder( s ) );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMIntervallLabel", "Intervall: " );
        intervallLabel = new JLabel( s );
        intervallLabel.setFont( systemFont );
        
        // Ordered from 10 seconds down to 0,1. The first entry, "10", is selected by default and
        // maps to 100 through getIntValueFromString.
        combobixObj = new String[]{ "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0,9", "0,8", "0,7", "0,6", "0,5", "0,4", "0,3", "0,2", "0,1" };
        intervallComboBox = new JComboBox( combobixObj );
        gbc = new GridBagConstraints();
        gbc.insets = new Insets( 0, 5, 5, 0);
        gbc.weightx = 0.5d;
        gbc.fill = GridBagConstraints.BOTH;
        intervallPan.add( intervallLabel, gbc );
        gbc.insets = new Insets( 0, 0, 5, 5);
        gbc.weightx = 1.0d;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        intervallPan.add( intervallComboBox, gbc );
        
        // SpeicherIntervall Panel
        JPanel speicherIntervallPan = new JPanel( new GridBagLayout() );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMBorder3","Speicherintervall Messwerte" );
        speicherIntervallPan.setBorder( BorderFactory.createTitledBorder( s ) );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMAllLabel","Jeder: " );
        saveIntervallLabel = new JLabel( s );
        saveIntervallLabel.setFont( systemFont );
        // Save interval, 1 to 10, default 1.
        saveIntervallSpinner = new JSpinner( new SpinnerNumberModel( 1, 1, 10, 1 ) );
        saveIntervallSpinner.setFont( systemFont );
        gbc = new GridBagConstraints();
        gbc.insets = new Insets( 0, 5, 5, 0);
        gbc.weightx = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        speicherIntervallPan.add( saveIntervallLabel, gbc );
        gbc.insets = new Insets( 0, 0, 5, 5);
        gbc.weightx = 1.0d;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        speicherIntervallPan.add( saveIntervallSpinner, gbc );
        
        // Mitlel Werte Panel
        JPanel rbPan = new JPanel( new FlowLayout( FlowLayout.CENTER, 20, 10 ) );
        // Border
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMBorder4","Werte mitteln" );
        rbPan.setBorder( BorderFactory.createTitledBorder( s ) );
        s = LocationTransform.getInstance().getLangValue( "MainPanelResetDruloYes","Ja" );
        middelYesRadioButton = new JRadioButton( s );
        middelYesRadioButton.setFont( systemFont );
        s = LocationTransform.getInstance().getLangValue( "MainPanelResetDruloNo","Nein" );
        middelNoRadioButton = new JRadioButton( s );
        middelNoRadioButton.setFont( systemFont );
        rButtonGroup = new ButtonGroup();
        rButtonGroup.add( middelYesRadioButton );
        rButtonGroup.add( middelNoRadioButton );
        middelNoRadioButton.setSelected( true );
        rbPan.add( middelYesRadioButton );
        rbPan.add( middelNoRadioButton );
        
        
        // MinMax Limit Panel
        JPanel minMaxPan = new JPanel( new GridBagLayout() );
        // Border
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMBorder5","Alarmschwellwerte in mBar" );
        minMaxPan.setBorder( BorderFactory.createTitledBorder( s ) );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMMinLabel","Minimum: " );
        minLimitLabel = new JLabel( s );
        minLimitLabel.setFont( systemFont );
        minLimitSpinner = new JSpinner( new SpinnerNumberModel( 500,0, 20000, 500 ) );
        minLimitSpinner.setFont( systemFont );
        s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEKMMaxLabel","Maximum: " );
        maxLinitLabel = new JLabel( s );
        maxLinitLabel.setFont( systemFont );
        maxLimitSpinner = new JSpinner( new SpinnerNumberModel( 1000,0, 20000, 500 ) );
        maxLimitSpinner.setFont( systemFont );
        gbc = new GridBagConstraints();
        gbc.insets = new Insets( 0, 5, 0, 0);
        gbc.weightx = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add( minLimitLabel, gbc );
        gbc.insets = new Insets( 0, 5, 0, 5);
        gbc.weightx = 0.2d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add( minLimitSpinner, gbc );
        gbc.insets = new Insets( 10, 5, 5, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add( maxLinitLabel, gbc );
        gbc.insets = new Insets( 10, 5, 5, 5);
        gbc.weightx = 0.2d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        minMaxPan.add( maxLimitSpinner, gbc );
        
        
        // spinnerPanel rows: a caption row (two blank cells, then the hour and minute captions),
        // the start row and the end row. Each row is a 21-wide label cell, a 3-wide cell, the hour
        // spinner 3 wide, and the minute spinner ending the row. The 3-wide cell is a blank label
        // in the start row and the end date field in the end row, so both rows keep their hour and
        // minute spinners in the same columns.
        gbc = new GridBagConstraints();
        gbc.insets = new Insets( 10, 20, 0, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( new JLabel(), gbc );
        gbc.insets = new Insets( 10, 5, 0, 10);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( new JLabel(), gbc );
        gbc.insets = new Insets( 10, 10, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        String tmp = LocationTransform.getInstance().getLangValue( "GuiDruloHourLabel", "Std." );
        spinnerPanel.add( new JLabel(tmp, SwingConstants.CENTER ), gbc );
        gbc.insets = new Insets( 10, 5, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tmp = LocationTransform.getInstance().getLangValue( "GuiDruloMinuteLabel", "Min." );
        spinnerPanel.add( new JLabel(tmp, SwingConstants.CENTER ), gbc );
        // start date
        gbc.insets = new Insets( 5, 20, 0, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( startTimeLabel, gbc );
        gbc.insets = new Insets( 5, 5, 0, 10);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( new JLabel(), gbc );
        gbc.insets = new Insets( 5, 5, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( startTimeHour, gbc );
        gbc.insets = new Insets( 5, 0, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( startTimeMinute, gbc );
        // enddate
        gbc.insets = new Insets( 20, 20, 0, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( endDateLabel, gbc );
        gbc.insets = new Insets( 20, 5, 0, 10);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( endDateSpinner, gbc );
        gbc.insets = new Insets( 20, 5, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( endDateHour, gbc );
        gbc.insets = new Insets( 20, 0, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( endDateMinute, gbc );
        // The threshold panel takes a whole row under the time rows.
        gbc.insets = new Insets( 10, 20, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( minMaxPan, gbc );
        // The interval panel (width 25) and the save interval panel (REMAINDER) share one row. The
        // averaging and count panels below share the next row in the same way.
        gbc.insets = new Insets( 10, 20, 0, 0);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = 25;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( intervallPan, gbc );
        gbc.insets = new Insets( 10, 0, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( speicherIntervallPan, gbc );
        gbc.insets = new Insets( 10, 20, 0, 0);
        gbc.weightx = 1.0d;
        gbc.gridwidth = 25;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( rbPan, gbc );
        gbc.insets = new Insets( 10, 0, 0, 20);
        gbc.weightx = 1.0d;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        spinnerPanel.add( countPan, gbc );
        // On a JDialog, setLayout and getContentPane().add both act on the content pane, which
        // receives the header, the form and the buttons.
        setLayout( new BorderLayout());
        getContentPane().add( headerPanel, BorderLayout.NORTH );
        getContentPane().add( spinnerPanel, BorderLayout.CENTER );
        getContentPane().add( buttonPanel, BorderLayout.SOUTH );
        // The window's close box disposes the dialog, and that fires windowClosed in the listener
        // below.
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        setSize( sizex, sizey );
        setResizable( false );
        // Centres a sizex by sizey box on screen. On a 1920 by 1080 screen the origin is 960 - 210
        // = 750 and 540 - 250 = 290.
        setLocation( Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2 );
        // On close by the close box during editing, the unchanged reloaded entry and its start time
        // go back to the callback, so the caller gets the original entry back when the user
        // cancels. The buttons clear reloadedListItem, so each edit is reported once.
        addWindowListener( new WindowAdapter() {
            @Override
            public void windowClosed( WindowEvent e ) {
                if ( reloadedListItem != null ) {
                    // startDate is reset from the entry's own start value. The callback therefore
                    // gets the original start, with seconds cleared by fireLiteItemResult, and not
                    // any time edited in the spinners.
                    startDate = DruloUtilities.getRealTimeInSecondsFrom2000( reloadedListItem.getStartzeit() );
                    fireLiteItemResult( reloadedListItem, startDate );
                }
            }
        } );
        // pack() replaces the 420 by 500 size with the preferred size of the components. The
        // location set above stays, so the centring refers to the 420 by 500 box.
        pack();
    }
    
    /**
     * Handles the check box and both buttons. The three sources are distinct objects, so at most
     * one branch runs per event.
     */
    @Override
    public void actionPerformed( ActionEvent e ) {
        if (e.getSource() == messPermaChBo ) {
            // Checked means permanent: the count is fixed at 255 and cannot be edited. Unchecking
            // enables the spinner again and resets it to 1, so any earlier count is lost.
            if ( messPermaChBo.isSelected() ) {
                measurementCountSpinner.setEnabled( false );
                measurementCountSpinner.setValue( new Integer( 255 ) );
            } else {
                measurementCountSpinner.setEnabled( true );
                measurementCountSpinner.setValue( new Integer( 1 ) );
            }
        }
        if ( e.getSource() == close ) {
            // When editing, the original entry goes back to the callback so the caller can restore
            // it. For a new entry nothing is reported.
            if ( reloadedListItem != null ) {
                startDate = DruloUtilities.getRealTimeInSecondsFrom2000( reloadedListItem.getStartzeit() );
                fireLiteItemResult( reloadedListItem, startDate );
            }
            // Cleared before dispose. dispose fires windowClosed, which would otherwise report the
            // entry a second time.
            reloadedListItem = null;
            dispose();
        }
        if ( e.getSource() == accept ) {
            // Dates are checked first, so when both checks fail only the date message appears.
            if ( isDatesValid() ) {
                if ( isLimitValit() ) {
                    // Arguments are evaluated left to right. getDruloMeasuredParameterListEKM
                    // therefore runs first and has already set startDate to the chosen start hour
                    // and minute when startDate is read. If it returns null, fireLiteItemResult
                    // drops the result, but the dialog still closes.
                    fireLiteItemResult( getDruloMeasuredParameterListEKM(), startDate );
                    // Cleared so that the windowClosed handler does not hand back the old entry
                    // after a successful accept.
                    reloadedListItem = null;
                    dispose();
                } else {
                    String s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEkmWarning1","Das Minimum muss kleiner als das Maximum sein!" );
                    String s2 = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEkmWarning1Frame","Datenfehler" );
                    // The dialog stays open after the message, so the user can correct the
                    // thresholds and press accept again.
                    JOptionPane.showMessageDialog( this, s,  s2, JOptionPane.ERROR_MESSAGE );
                }
            } else {
                String s = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEkmWarning2","Das Daten und/oder die Uhrzeit stimmen nicht!" );
                String s2 = LocationTransform.getInstance().getLangValue( "GuiMeasureParameterListItemEkmWarning2Frame","Datenfehler" );
                JOptionPane.showMessageDialog( this, s,  s2, JOptionPane.ERROR_MESSAGE );
            }
        }
    }
    
    /**
     * Forwards an entry and its start to actionView, but only when the callback, the entry and the
     * date are all non-null. Seconds and milliseconds are cleared on a calendar copy, so
     * 10:15:42.300 is sent as 10:15:00.000 and the date passed in is left unchanged.
     */
    private void fireLiteItemResult( DruloMeasuredParameterListEKM ekmMeasurement, Date date ) {
        if ( actionView != null ) {
            if ( ekmMeasurement != null && date != null ) {
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime( date );
                cal.set( GregorianCalendar.SECOND, 0 );
                cal.set( GregorianCalendar.MILLISECOND, 0 );
                actionView.actionPerformedAddParameterListItem( ekmMeasurement, cal.getTime() );
            }
        }
    }
    
    /**
     * Lets digits through and also backspace and delete. Every other key beeps and is
     * consumed.
     */
    private KeyAdapter getKeyAdapter() {
        return new KeyAdapter() {
            @Override
            public void keyTyped( KeyEvent e ) {
                try {
                    // A one-character string parses only when it is a digit. '7' passes, while
                    // 'a', '-' or a space throw and reach the check below.
                    String s = "" + e.getKeyChar();
                    Integer.parseInt( s );
                } catch( NumberFormatException ex ) {
                    // Backspace and delete arrive as the characters 8 and 127, the values of these
                    // key codes, so they can be compared with the typed char.
                    if ( e.getKeyChar() != KeyEvent.VK_BACK_SPACE && e.getKeyChar() != KeyEvent.VK_DELETE ) {
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                    }
                }
            }
        };
    }
    
    /**
     * Rebuilds start and end the same way getDruloMeasuredParameterListEKM does, but without
     * changing startDate, and accepts only a start strictly before the end. Start 10:00 and end
     * 10:00 on the same day give false, and end 10:01 gives true. An end on an earlier day is
     * false whatever the times. Any exception, such as a null start day, gives false.
     */
    private boolean isDatesValid() {
        try {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime( startDate );
            int intTmp = ( ( Integer ) startTimeHour.getValue() ).intValue();
            cal.set( GregorianCalendar.HOUR_OF_DAY, intTmp );
            intTmp = ( ( Integer ) startTimeMinute.getValue() ).intValue();
            cal.set( GregorianCalendar.MINUTE, intTmp );
            // Seconds and milliseconds are cleared on both sides, so only day, hour and minute
            // decide. The time of day carried by the end date field is overwritten.
            cal.set( GregorianCalendar.SECOND, 0 );
            cal.set( GregorianCalendar.MILLISECOND, 0 );
            GregorianCalendar cal2 = new GregorianCalendar();
            cal2.setTime( endDateSpinner.getCurrentDate() );
            intTmp = ( ( Integer ) endDateHour.getValue() ).intValue();
            cal2.set( GregorianCalendar.HOUR_OF_DAY, intTmp );
            intTmp = ( ( Integer ) endDateMinute.getValue() ).intValue();
            cal2.set( GregorianCalendar.MINUTE, intTmp );
            cal2.set( GregorianCalendar.SECOND, 0 );
            cal2.set( GregorianCalendar.MILLISECOND, 0 );
            if ( cal.before( cal2 ) ) {
                return true;
            }
            return false;
        } catch( Exception ex ) {
            return false;
        }
    }
    
    /**
     * True only when the minimum is strictly below the maximum. The defaults 500 and 1000 pass;
     * 1000 and 1000 fail. A failed cast gives false.
     */
    private boolean isLimitValit() {
        try {
            int max = ( ( Integer ) maxLimitSpinner.getValue() ).intValue();
            int min = ( ( Integer ) minLimitSpinner.getValue() ).intValue();
            if ( min >= max ) {
                return false;
            }
            return true;
        } catch (Exception ex ) {
            return false;
        }
    }
    
    /**
     * Builds a new entry from the form. As a side effect it replaces startDate with the start day
     * at the chosen hour and minute, which actionPerformed then passes to the callback. Returns
     * null if any step throws.
     */
    private DruloMeasuredParameterListEKM getDruloMeasuredParameterListEKM() {
        try {
            DruloMeasuredParameterListEKM tmp = new DruloMeasuredParameterListEKM();
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime( startDate );
            int intTmp = ( ( Integer ) startTimeHour.getValue() ).intValue();
            cal.set( GregorianCalendar.HOUR_OF_DAY, intTmp );
            intTmp = ( ( Integer ) startTimeMinute.getValue() ).intValue();
            cal.set( GregorianCalendar.MINUTE, intTmp );
            cal.set( GregorianCalendar.SECOND, 0 );
            cal.set( GregorianCalendar.MILLISECOND, 0 );
            startDate = cal.getTime();
            // Start and stop are stored through DruloUtilities.getDruloTimeInSecondsFrom2000.
            // parseDruloMeasuredParameterListEKM reads them back with
            // getRealTimeInSecondsFrom2000.
            tmp.setStartzeit( DruloUtilities.getDruloTimeInSecondsFrom2000( cal.getTime() ) );
            cal = new GregorianCalendar();
            cal.setTime( endDateSpinner.getCurrentDate() );
            intTmp = ( ( Integer ) endDateHour.getValue() ).intValue();
            cal.set( GregorianCalendar.HOUR_OF_DAY, intTmp );
            intTmp = ( ( Integer ) endDateMinute.getValue() ).intValue();
            cal.set( GregorianCalendar.MINUTE, intTmp );
            cal.set( GregorianCalendar.SECOND, 0 );
            cal.set( GregorianCalendar.MILLISECOND, 0 );
            tmp.setStopzeit( DruloUtilities.getDruloTimeInSecondsFrom2000( cal.getTime() ) );
            intTmp = ( ( Integer ) maxLimitSpinner.getValue() ).intValue();
            tmp.setMaximum( intTmp );
            intTmp = ( ( Integer ) minLimitSpinner.getValue() ).intValue();
            tmp.setMinimum( intTmp );
            if ( middelYesRadioButton.isSelected() ) {
                tmp.setMitteln( true );
            } else {
                tmp.setMitteln( false );
            }
            // Both spinners hold Integer values that are narrowed to short. The permanent value
            // 255 and the ranges 1 to 40 and 1 to 10 all fit.
            short shTmp = ((Integer)measurementCountSpinner.getValue()).shortValue();
            tmp.setTriggerAnzahl( shTmp );
            shTmp = (( Integer) saveIntervallSpinner.getValue()).shortValue();
            tmp.setSpeicherIntervall( shTmp );
            String strTmp = ( String ) intervallComboBox.getSelectedItem();
            shTmp = getIntValueFromString( strTmp );
            // -1 means the string could not be parsed. The entry then gets 100, the same value
            // that "10" produces.
            if ( shTmp > -1) {
                tmp.setMessIntervall( shTmp );
            } else {
                tmp.setMessIntervall( ( short )100 );
            }
            return tmp;
        } catch (Exception e ) {
            return null;
        }
    }
    
    /**
     * Fills the form from an existing entry and records it in reloadedListItem. That makes close
     * and the close box report the entry back unchanged. It must run after jbInit, because it
     * writes into the components.
     */
    private void parseDruloMeasuredParameterListEKM( DruloMeasuredParameterListEKM ekmMeasurement ) {
        if ( ekmMeasurement != null ) {
            reloadedListItem = ekmMeasurement;
            SimpleDateFormat form = new SimpleDateFormat( "dd.MM.yyyy" );
            GregorianCalendar cal = new GregorianCalendar();
            startDate = DruloUtilities.getRealTimeInSecondsFrom2000( ekmMeasurement.getStartzeit() );
            dateLabel.setText( form.format( startDate ) );
            cal.setTime( startDate );
            startTimeHour.setValue( new Integer( cal.get( GregorianCalendar.HOUR_OF_DAY ) ) );
            startTimeMinute.setValue( new Integer( cal.get( GregorianCalendar.MINUTE ) ) );
            Date endDate = DruloUtilities.getRealTimeInSecondsFrom2000( ekmMeasurement.getStopzeit() );
            cal.setTime( endDate );
            endDateSpinner.setCurrentDate( cal.getTime() );
            endDateHour.setValue( new Integer( cal.get( GregorianCalendar.HOUR_OF_DAY ) ) );
            endDateMinute.setValue( new Integer( cal.get( GregorianCalendar.MINUTE ) ) );
            // Reverses getIntValueFromString. Values above 9 are divided by 10 and shown as whole
            // numbers: 100 gives "10" and 10 gives "1". Smaller values are shown as a decimal with
            // a comma: 5 gives "0.5", then "0,5". A value above 9 that is not a multiple of 10 is
            // cut down, e.g. 15 gives "1".
            double combo = ekmMeasurement.getMessIntervall();
            String s = "";
            if (combo > 9d) {
                combo = combo/10d;
                s = Integer.toString( (int) combo );
            } else {
                combo = combo/10d;
                s = Double.toString(combo);
                s = s.replace( '.', ',' );
            }
            // On this non-editable combo box, a string that is not in the list leaves the
            // selection unchanged. For example, 0 gives "0,0" and keeps "10" selected.
            intervallComboBox.setSelectedItem( s );
            minLimitSpinner.setValue( new Integer( ekmMeasurement.getMinimum() ) );
            maxLimitSpinner.setValue( new Integer( ekmMeasurement.getMaximum() ) );
            saveIntervallSpinner.setValue( new Integer( ekmMeasurement.getSpeicherIntervall() ) );
            // Set before the check box below, so a permanent entry shows 255 in the disabled
            // spinner.
            measurementCountSpinner.setValue( new Integer( ekmMeasurement.getTriggerAnzahl() ) );
            // 255 is permanent, as the check box sets it.
            messPermaChBo.setSelected( ekmMeasurement.getTriggerAnzahl() == 255 );
            measurementCountSpinner.setEnabled( !messPermaChBo.isSelected() );
            if ( ekmMeasurement.isMitteln() ) {
                middelYesRadioButton.setSelected( true );
            } else {
                middelNoRadioButton.setSelected( true );
            }
        }
    }
    
    /**
     * Turns a combo box string into tenths. With a comma, only the digits after it count, so "0,5"
     * gives 5 and any digits before the comma are ignored. Without a comma, the whole number is
     * multiplied by 10: "4" gives 40 and "10" gives 100. Returns -1 when parsing fails, and a null
     * argument throws before the try.
     */
    private short getIntValueFromString( String comboBoxValue ) {
        int p = comboBoxValue.indexOf( "," );
        short erg = -1;
        try {
            if ( p > -1) {
                comboBoxValue = comboBoxValue.substring( p+1, comboBoxValue.length() );
                erg = Short.parseShort( comboBoxValue );
            } else {
                erg = Short.parseShort( comboBoxValue );
                erg = ( short )( erg*10 );
            }
            return erg;
        } catch( Exception ex ) {
            return erg;
        }
    }
}
