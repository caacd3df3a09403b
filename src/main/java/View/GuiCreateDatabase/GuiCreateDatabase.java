/*
 * Provides a dialog for setting up the program's MySQL database: the user enters a root account,
 * runs the create and update SQL scripts, picks the directory of mysqldump and opens the
 * backup/restore assistant. jbInit builds the window and starts a thread that, after 250 ms, calls
 * checkIfDatabaseInit. If the database is not complete, that check asks for the root account and
 * starts initialization. Otherwise it may convert a latin1 schema through ChangeDatabase, which
 * reports back through the fire* callbacks of ChangeDbErrorInterface. The account reaches this
 * class only through SubWindowStatesDatabase when a GuiGetRootUser dialog closes, and that
 * listener also clears the volatile flags the waiting loops spin on. Script work runs on extra
 * threads while System.out is redirected into the text area by CaptureOutputStream.
 */
package View.GuiCreateDatabase;

import Model.Language.LocationTransform;
import Model.Pfade;
import Model.Properties.ProgramProperties;
import Model.Utilitie.ChangeDb.ChangeDatabase;
import Model.Utilitie.ChangeDb.ChangeDbErrorInterface;

import View.GuiBackupDialog;
import View.GuiCreateDB.CaptureOutputStream;
import View.GuiCreateDB.CreateDatabase;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.Utillitis.ProcessingBar;

import interfaces.ChangeFilePathInterface;

import java.awt.BorderLayout;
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
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Dialog zum Anlegen, Aktualisieren und Sichern der Datenbank
 *
 */
public class GuiCreateDatabase extends JDialog implements ActionListener, ChangeFilePathInterface, ChangeDbErrorInterface{
    
    /**
     * die breite des Frames
     */
    private int sizex= 610;
    /**
     * die Höhe des Frames
     */
    private int sizey= 420;

    /**
     * Textbereich um die ausgaben des Erzeugungsprozeses an zu zeigen
     */
    private JTextArea textOutput;
    /**
     * Button um das Db root user Password eingeben zu können
     */
    private JButton userAccountButton;
    /**
     * Button um den initialisierungsprozess an zu stoßen
     */
    private JButton startInitDatabaseButton;
    /**
     * Button um den Frame zu schließen
     */
    private JButton closeFrameButton;

    /**
     * Button um das Skript zu starten, welche eventuele in der tabelle noch fehlende
     * strucktur erzeugt
     */
    private JButton updateButton;
    /**
     * Button um zum Backupassistenten zu gelangen
     */
    private JButton backupButton;

    /**
     * linkes Panle des Frames
     */
    private JPanel leftPanel;
    
    /**
     * das Panle rechts-unten
     */
    private JPanel rightPanelSouth;
    /**
     * Panel obere-rechts
     */
    private JPanel rightPanelNorth;
    
    /**
     * Der Account des Users, bei dem db root user
     */
    private UserAccount userAccount= null;
    /**
     * der Windowlistiner um auf das schließen der benoutzten Frame der anderen Klasse
     * zu reagiern
     */
    private SubWindowStatesDatabase winListen= null;
    
    /**
     * Button um den ServerPfad der MySQL Datenbank ein zu stellen
     */
    private JButton dbServerButton;
    /**
     * Das Label, welchen den ServerPfad der MySQL Datenbank anzeigt
     */
    private JLabel serverPathLable;
    /**
     * Flag, welches Signalisiert das es zur Uptatuierung der Datenbank kommen muß
     */
    private volatile boolean utf8UpdateFlag;
    /**
     * Variable, welche die Progressbar bereitstellt, die angezeigt wird, solange
     * die Datenbank Aktualisiert wird
     */
    private ProcessingBar processBar;
    /**
     * Flag, welches in der Methode 'checkIfDatabaseInit()' geprüft wird und
     * steuer, ob der DatenbankIntallations Assistent gleich losgehen soll oder
     * abgebrochen wird.
     */
    private volatile boolean isDbInit;

    /**
     * Defaultkontstuktor der Klasse
     *
     * @throws HeadlessException wenn keine Anzeige verfügbar ist
     */
    public GuiCreateDatabase() throws HeadlessException
    {
        // Builds and shows the dialog in jbInit. Any exception is printed and, if a logger exists,
        // logged, so the constructor never throws from the build and may return a dialog that was
        // only partly set up.
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();

            // The logger can be null, so every log call in this class is guarded by this same
            // check.
            if (ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase GuiCreateDatabase Methode",
                        ex);
        }
    }

    /**
     * Konstuktor der Klasse, mit welchem man angeben kann, ob der Frame modal angezeigt werden soll
     * 
     * @param owner der Eigentümer des Fames
     * @param modal soll der Frame modale angezeigt werden ?
     */
    public GuiCreateDatabase(Frame owner, boolean modal)
    {
        // Owner and modality go to JDialog before jbInit. Because jbInit ends with
        // setVisible(true), a modal dialog makes this constructor block until the dialog is
        // hidden, while the check thread started in jbInit keeps running.
        super(owner, modal);
        try
        {
          jbInit();
        }
        catch (Exception ex)
        {
          // Unlike the no-argument constructor, a failure here is only logged, not printed.
          if (ProgramProperties.getInstance().getLogger() != null)
              ProgramProperties.getInstance().getLogger().log(Level.ALL,
                      "GuiCreateDatabase GuiCreateDatabase Methode", ex);
        }
    }

    /**
     * The title passed here is replaced at once, because jbInit sets the title from the language
     * table.
     */
    public GuiCreateDatabase(Frame owner, String title, boolean modal)
            throws HeadlessException{
        // Owner, title and modality are fixed in JDialog before the components exist.
        super(owner, title, modal);
        try {
            // Same build path as the other constructors. Failures are only logged, and only when a
            // logger is set.
            jbInit();
        }
        catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiCreateDatabase GuiCreateDatabase Methode",
                        ex);
        }
    }

    /**
     * Diese methode, zeichnet die Komeonteten des frame, erzeugt die Layout Manager
     * initial siert deren werte, und fügt alles dem Frame hinzu
     */
    private void jbInit() throws Exception
    {
        // The localized title with fallback "Titel" overrides any title given to a constructor.
        String titel= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseFrameTitel", "Titel");
        this.setTitle(titel);
        
        // The listener must exist before any GuiGetRootUser dialog is opened. The user button and
        // both startup checks attach it, and it is the only way an entered account gets back into
        // userAccount.
        winListen= new SubWindowStatesDatabase();
        
        // The left panel holds only the scrollable output area.
        leftPanel= new JPanel(new GridBagLayout());

        // The border caption comes from the language table, with "Statemens" as the fallback.
        String tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseLeftBorder", "Statemens");
        TitledBorder leftBodrder= BorderFactory.createTitledBorder(tmp);
        leftPanel.setBorder(leftBodrder);
        
        // REMAINDER puts each added component on its own row, and fill BOTH with weightx 1
        // stretches it across the cell.
        GridBagConstraints gbc= new GridBagConstraints();
        gbc.insets= new Insets(5 , 5, 5 , 5);
        gbc.weightx= 1;
        gbc.gridheight= 1;
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.fill= GridBagConstraints.BOTH;

        // The area is 20 rows by 38 columns and read-only. During init and update,
        // CaptureOutputStream writes the redirected System.out into it.
        this.textOutput= new JTextArea(20 , 38);
        this.textOutput.setEditable(false);
        this.textOutput.setFont(new Font("Arial" , Font.PLAIN, 12));

        // The text area sits inside a scroll pane so that long script output stays reachable.
        JScrollPane scrlPan= new JScrollPane();
        scrlPan.setViewportView(this.textOutput);
        leftPanel.add(scrlPan, gbc);

        
        // Four buttons are stacked top to bottom in the order user, backup, init, update, because
        // each uses REMAINDER.
        rightPanelNorth= new JPanel(new GridBagLayout());
        
        // Each button label and tooltip is looked up by key, and the second argument is used when
        // the key is missing.
        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseUserButton", "User");
        this.userAccountButton= new JButton(tmp);
        
        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseToolTipUserButton", "entering of the data base user (root)");
        this.userAccountButton.setToolTipText(tmp);

        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseInitDatabaseButton", "initDatabase");
        this.startInitDatabaseButton= new JButton(tmp);
        
        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseToolTipInitDatabaseButton", "run the database initializiation");
        this.startInitDatabaseButton.setToolTipText(tmp);
        
        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseUpdateButton", "updateDatabase");
        this.updateButton= new JButton(tmp);
        
        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseToolTipUpdateButton", "update database");
        this.updateButton.setToolTipText(tmp);

        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseBackupButton", "Backup / Restore");
        this.backupButton= new JButton(tmp);

        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseToolTipBackupButton", "start Backup and Restor assistant");
        this.backupButton.setToolTipText(tmp);

        // These are fresh constraints for the button column. The repeated assignments below keep
        // the same values and only change the bottom inset from 10 to 15.
        gbc= new GridBagConstraints();
        gbc.insets= new Insets(10 , 15, 10 , 15);
        gbc.weightx= 1;
        gbc.gridheight= 1;
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.fill= GridBagConstraints.BOTH;
        
        rightPanelNorth.add(userAccountButton, gbc);

        gbc.insets= new Insets(10 , 15, 15 , 15);
        gbc.weightx= 1;
        gbc.gridheight= 1;
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.fill= GridBagConstraints.BOTH;

        rightPanelNorth.add(backupButton, gbc);

        gbc.insets= new Insets(10, 15, 15, 15);
        gbc.weightx= 1;
        gbc.gridheight= 1;
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.fill= GridBagConstraints.BOTH;

        rightPanelNorth.add(startInitDatabaseButton, gbc);

        gbc.insets= new Insets(10, 15, 15, 15);
        gbc.weightx= 1;
        gbc.gridheight= 1;
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.fill= GridBagConstraints.BOTH;

        rightPanelNorth.add(updateButton, gbc);

        // The close button sits alone in the lower right. Its top inset of 50 pushes it away from
        // the button column above.
        rightPanelSouth= new JPanel(new GridBagLayout());
        
        tmp= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseCloseButton", "Schließen");
        this.closeFrameButton= new JButton(tmp);

        // Only the close button uses these constraints.
        gbc= new GridBagConstraints();
        gbc.insets= new Insets(50 , 15, 3 , 15);
        gbc.weightx= 1;
        gbc.gridheight= 1;
        gbc.gridwidth= GridBagConstraints.REMAINDER;
        gbc.fill= GridBagConstraints.BOTH;
        
        rightPanelSouth.add(closeFrameButton, gbc);

        // This bottom bar holds the button that opens the mysqldump chooser and a label showing
        // the stored directory. The label's initial text is replaced further down.
        JPanel southPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
        this.dbServerButton= new JButton("Serverpfad: ");
        this.dbServerButton.setMargin(new Insets(0, 10, 0, 10));
        this.serverPathLable= new JLabel("nicht gesetzt");
        
        southPanel.add(this.dbServerButton);
        southPanel.add(this.serverPathLable);
        
        // The content pane centers a single BorderLayout panel. Output goes west, the buttons east
        // and the server path bar south.
        this.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));
        JPanel mainPanel= new JPanel(new BorderLayout());
        mainPanel.add(leftPanel, BorderLayout.WEST);

        // The right side is split so the action buttons stay at the top and the close button at
        // the bottom.
        JPanel rightPanel= new JPanel(new BorderLayout());
        rightPanel.add(rightPanelNorth, BorderLayout.NORTH);
        rightPanel.add(rightPanelSouth, BorderLayout.SOUTH);

        mainPanel.add(rightPanel, BorderLayout.EAST);
        mainPanel.add(southPanel, BorderLayout.SOUTH);
        
        this.getContentPane().add(mainPanel);
        
        // All six buttons share this dialog as their listener. actionPerformed tells them apart by
        // event source.
        closeFrameButton.addActionListener(this);
        startInitDatabaseButton.addActionListener(this);
        userAccountButton.addActionListener(this);
        updateButton.addActionListener(this);
        backupButton.addActionListener(this);
        dbServerButton.addActionListener(this);

        // The update button works only when a dbscript/update directory exists under the working
        // directory at build time.
        if (checkIfUpdateExist())
            updateButton.setEnabled(true);
        else
            updateButton.setEnabled(false);

        // Init and backup stay disabled until SubWindowStatesDatabase receives a root account and
        // enables them.
        startInitDatabaseButton.setEnabled(false);
        backupButton.setEnabled(false);

        // The label shows the saved MySQLServerPath. It shows "-----" when the key is missing or
        // its value is blank.
        if (ProgramProperties.getInstance().containsKey("MySQLServerPath"))
        {
            String tempPath= ProgramProperties.getInstance().getProperty("MySQLServerPath", "");
            if (tempPath != null && !tempPath.trim().equals(""))
                this.serverPathLable.setText(tempPath);
            else
                this.serverPathLable.setText("-----");
        }
        else
            this.serverPathLable.setText("-----");

        
        // Closing the window only disposes the dialog and does not end the program.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The dialog is positioned from sizex and sizey. For a 1920x1080 screen the location is
        // (960-305, 540-210) = (655, 330). pack() below later replaces the size with the preferred
        // size.
        this.setSize(sizex, sizey);
        this.setResizable(false);
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
                - sizex / 2,
                Toolkit.getDefaultToolkit().getScreenSize().height / 2
                - sizey / 2);

        // The check runs on its own thread because checkIfDatabaseInit blocks in waiting loops and
        // may open further dialogs. A modal dialog also blocks the constructing thread in
        // setVisible. An interrupt during the 250 ms pause is ignored, and the check still runs.
        Thread checkInitThread= new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(250);
                }
                catch (InterruptedException ex) {
                }

                checkIfDatabaseInit();
            }
        });
        // The thread is started before the dialog is shown, so the pause gives setVisible a head
        // start.
        checkInitThread.start();
        
        // pack() sizes the window to its components' preferred sizes before it is shown.
        pack();
        
        // For a modal dialog this call returns only after the dialog is hidden.
        this.setVisible(true);
    }

     /**
      * Handles all button events with independent ifs, one per source. checkIfDatabaseInit and
      * checkUtf8ConformableDatabase also call it directly with synthetic events built from the
      * init and server buttons.
      */
     public void actionPerformed(ActionEvent e)
    {
         // After dispose the remaining checks still run, but none can match the close button as
         // source.
         if (e.getSource() == closeFrameButton)
             this.dispose();

         // A click without an entered account does nothing. The work runs on a new thread, so a
         // direct call from checkIfDatabaseInit returns at once.
         if (e.getSource() == startInitDatabaseButton && userAccount != null)
         {
             // The thread runs the scripts while the text area shows their output.
             Thread tmp= new Thread(new Runnable(){
                public void run()
                {
                    // Close and init are disabled during the run and re-enabled after it ends,
                    // whether it succeeded or failed.
                    closeFrameButton.setEnabled(false);
                    startInitDatabaseButton.setEnabled(false);

                    
                    // System.out is routed into textOutput, and the area is cleared so that only
                    // this run's output appears.
                    CaptureOutputStream.start(true);
                    CaptureOutputStream.setJTextArea(textOutput);
                    textOutput.setText("");

                    CreateDatabase te= new CreateDatabase();
                    boolean existFlag= false;
                    // Scripts are found relative to the working directory. With user.dir /opt/app
                    // the first script is /opt/app/dbscript/createDb.sql.
                    String path= System.getProperty("user.dir");
                    // Like every println in this thread, the path is shown in textOutput through
                    // the captured stream.
                    System.out.println(path);

                    try {
                        // The existence test uses the entered root account. Only an existing
                        // database leads to the overwrite question.
                        existFlag= te.testIfDatabaseExist(userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword());
                        
                        if (existFlag == true)
                        {
                            // The confirmation dialog opens from this worker thread, and the
                            // scripts run only if the first (OK) option is chosen.
                            if (shouldProceedIfDatabaseExist())
                            {
                                // These lines print the existence results into the output area
                                // before any script runs.
                                System.out.println("check Database: ");
                                System.out.println("Test if Database exist: " + existFlag);
                                System.out.println("Test if Database user exist: "
                                        + te.testIfDatabaseUserExist(userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword())
                                        + "\n");
                                                                
                                // The scripts run in the order createDb.sql, createTables.sql,
                                // setKeys.sql. The fourth argument names the database the script
                                // is run against, "mysql" for the first and last scripts and
                                // "drulo" for the tables.
                                te.setupDB(new File(path + "/dbscript/createDb.sql"), userAccount.getDatabaseUser(),
                                        userAccount.getDatabaseUserPassword(), "mysql");

                                te.setupDB(new File(path +"/dbscript/createTables.sql"), userAccount.getDatabaseUser(),
                                        userAccount.getDatabaseUserPassword(), "drulo");

                                // setKeys.sql runs after the table script, again against "mysql".
                                te.setupDB(new File(path +"/dbscript/setKeys.sql"), userAccount.getDatabaseUser(),
                                        userAccount.getDatabaseUserPassword(), "mysql");

                                // Update scripts run in the sorted order of their names. They run
                                // with fixed credentials, not the entered root account.
                                String[] updateFiles= getUpdateFileNames();

                                // The result is null when the update directory is missing, and
                                // then no update script runs.
                                if (updateFiles != null)
                                {
                                    for (int i=0; i < updateFiles.length; i++)
                                    {
                                        // Each update script runs against "drulo", one after
                                        // another in the array's sorted order.
                                        te.setupDB(new File(path +"/dbscript/update/" + updateFiles[i]), "exampleuser",
                                                "DB_PASSWORD_PLACEHOLDER", "drulo");
                                    }
                                }
                                
                                // The end marker is appended straight to the area, not through
                                // System.out.
                                textOutput.append("####################################\n");
                                textOutput.append("end Database initalization\n");
                                
                                // Close is re-enabled here and again after the try block.
                                closeFrameButton.setEnabled(true);
                            }
                            else
                            {
                                // The user declined the overwrite, so no script has run. Only the
                                // abort note is written.
                                textOutput.append("####################################\n");
                                textOutput.append("Database initalization aborted\n");

                                closeFrameButton.setEnabled(true);
                            }
                        }
                        else
                        {
                            // The database does not exist, so the same script sequence runs
                            // without asking.
                            System.out.println("check Database: ");
                            System.out.println("Test if Database exist: " + existFlag);
                            System.out.println("Test if Database user exist: "
                                    + te.testIfDatabaseUserExist(userAccount.getDatabaseUser(), userAccount.getDatabaseUserPassword()) + "\n");

                            // The database script against "mysql" comes first, as in the confirmed
                            // branch.
                            te.setupDB(new File(path + "/dbscript/createDb.sql"), userAccount.getDatabaseUser(),
                                    userAccount.getDatabaseUserPassword(), "mysql");

                            te.setupDB(new File(path + "/dbscript/createTables.sql"), userAccount.getDatabaseUser(),
                                    userAccount.getDatabaseUserPassword(), "drulo");

                            te.setupDB(new File(path + "/dbscript/setKeys.sql"), userAccount.getDatabaseUser(),
                                    userAccount.getDatabaseUserPassword(), "mysql");

                            // Update scripts are collected here exactly as in the confirmed
                            // branch.
                            String[] updateFiles= getUpdateFileNames();

                            if (updateFiles != null)
                            {
                                for (int i=0; i < updateFiles.length; i++)
                                {
                                    te.setupDB(new File(path + "/dbscript/update/" + updateFiles[i]), "exampleuser",
                                            "DB_PASSWORD_PLACEHOLDER", "drulo");
                                }
                            }
                            
                            // The end marker closes the output of a fresh initialization.
                            textOutput.append("####################################\n");
                            textOutput.append("end Database initalization\n");

                            closeFrameButton.setEnabled(true);
                        }
                    }
                    catch (SQLException ex) {
                        // Each handler restores System.out, re-enables both buttons and shows the
                        // localized error with the first line of the exception message. It logs
                        // the exception only when a logger is set. Control then falls through to
                        // the shared cleanup below, so stop runs a second time.
                        CaptureOutputStream.stop();

                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);

                        showErrorPane(ex, "GuiCreateDatabaseDatabaseFailMessage", "GuiCreateDatabaseDatabaseFailFrameText");

                        if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL,
                                    "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (IOException ex) {

                        // The I/O failure handler has the same cleanup, with its own message keys.
                        CaptureOutputStream.stop();

                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);

                        showErrorPane(ex, "GuiCreateDatabaseIOFailMessage", "GuiCreateDatabaseIOFailFrameText");

                        if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL,
                                    "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (ClassNotFoundException ex) {
                        
                        // A missing JDBC driver class ends up here, with driver-specific message
                        // keys.
                        CaptureOutputStream.stop();

                        startInitDatabaseButton.setEnabled(true);
                        closeFrameButton.setEnabled(true);

                        showErrorPane(ex, "GuiCreateDatabaseDatabaseDriverFailMessage",
                                "GuiCreateDatabaseDatabaseDriverFailFrameText");

                        if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL,
                                    "GuiCreateDatabase actionPerformed Methode", ex);
                    }

                    // This cleanup runs after success and after any of the three caught
                    // exceptions. Other exceptions end the thread before it runs.
                    CaptureOutputStream.stop();

                    // Init becomes clickable again even after a successful run.
                    startInitDatabaseButton.setEnabled(true);
                    closeFrameButton.setEnabled(true);
                        
                }
             });
             // The new thread starts, and the event handler returns immediately.
             tmp.start();
         }

         // The current account is handed to the account dialog. The new value arrives only when
         // that dialog closes and the attached listener reads it.
         if (e.getSource() == userAccountButton)
         {
             GuiGetRootUser rootUserDialog= new GuiGetRootUser(this, true, userAccount);
             rootUserDialog.addWindowListener(getWinListen());
         }

         // The update button runs only the scripts in dbscript/update. It needs no root account
         // and uses the same credentials as the update loop.
         if (e.getSource() == updateButton)
         {
             // Only the close button is disabled here, because init is not involved.
             Thread tmp= new Thread(new Runnable(){
                public void run()
                {
                    closeFrameButton.setEnabled(false);

                    // Output is captured and the area cleared, as in the init thread.
                    CaptureOutputStream.start(true);
                    CaptureOutputStream.setJTextArea(textOutput);
                    textOutput.setText("");

                    CreateDatabase te= new CreateDatabase();
                    boolean existFlag= false;
                    String path= System.getProperty("user.dir");
                    System.out.println(path);

                    try {
                        // If the existence test returns false, no script runs and nothing is
                        // reported apart from the printed path.
                        existFlag= te.testIfDatabaseExist("exampleuser", "DB_PASSWORD_PLACEHOLDER");
                        
                        if (existFlag == true)
                        {
                            System.out.println("check Database: ");
                            System.out.println("Test if Database exist: " + existFlag);

                            // A missing update directory gives null and skips the loop.
                            String[] updateFiles= getUpdateFileNames();

                            if (updateFiles != null)
                            {
                                for (int i=0; i < updateFiles.length; i++)
                                {
                                    // Updates run in the sorted order of their names.
                                    te.setupDB(new File(path +"/dbscript/update/" + updateFiles[i]), "exampleuser",
                                            "DB_PASSWORD_PLACEHOLDER", "drulo");
                                }
                            }

                            // The end marker is written only on the success path.
                            textOutput.append("####################################\n");
                            textOutput.append("end Database update\n");

                            closeFrameButton.setEnabled(true);
                        }
                    }
                    catch (SQLException ex) {
                        // Each handler restores output, re-enables close and shows the first line
                        // of the message. Control then reaches the shared cleanup.
                        CaptureOutputStream.stop();

                        closeFrameButton.setEnabled(true);

                        showErrorPane(ex, "GuiCreateDatabaseDatabaseFailMessage", "GuiCreateDatabaseDatabaseFailFrameText");

                        if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL, 
                                    "GuiCreateDatabase actionPerformed Methode", ex);
                    }
                    catch (IOException ex) {

                        // I/O failures use the same steps with their own message keys.
                        CaptureOutputStream.stop();
                        
                        closeFrameButton.setEnabled(true);

                        showErrorPane(ex, "GuiCreateDatabaseIOFailMessage", "GuiCreateDatabaseIOFailFrameText");

                        if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL, 
                                    "GuiCreateDatabase actionPerformed Methode", ex);

                    }
                    catch (ClassNotFoundException ex) {

                        // A missing driver class is handled the same way, with driver-specific
                        // keys.
                        CaptureOutputStream.stop();

                        closeFrameButton.setEnabled(true);

                        showErrorPane(ex, "GuiCreateDatabaseDatabaseDriverFailMessage",
                                "GuiCreateDatabaseDatabaseDriverFailFrameText");

                        if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL, 
                                    "GuiCreateDatabase actionPerformed Methode", ex);
                    }

                    // The shared cleanup runs after success, after any caught exception and after
                    // the silent no-database case.
                    CaptureOutputStream.stop();

                    closeFrameButton.setEnabled(true);

                }
             });
             // The update thread starts and the handler returns.
             tmp.start();
         }

         // The chooser starts in "C:" and offers only a filter built from the name mysqldump.exe
         // and a description. Any other file type option is switched off.
         if (e.getSource() == dbServerButton)
         {
             JFileChooser fc= new JFileChooser("C:");
             FilenameFileFilter fileFilter= new FilenameFileFilter("mysqldump.exe", "MySql Dump");
             fc.setAcceptAllFileFilterUsed(false);
             fc.setMultiSelectionEnabled(false);

             fc.setFileFilter(fileFilter);
             // A modal open dialog, which also runs when checkUtf8ConformableDatabase triggers it
             // from the check thread.
             int returnVal= fc.showOpenDialog(this);
             
             if (returnVal == JFileChooser.APPROVE_OPTION)
             {
                 // The directory the chooser was in is stored, not the chosen file. Picking
                 // C:\mysql\bin\mysqldump.exe stores C:\mysql\bin.
                 String tempPath= fc.getCurrentDirectory().toString();

                 if (tempPath != null && !tempPath.trim().equals(""))
                 {
                     // The property and the label change before saving, so a failed save is only
                     // logged and the path stays in effect for this run.
                     ProgramProperties.getInstance().setProperty("MySQLServerPath", tempPath);
                     this.serverPathLable.setText(tempPath);

                     try {
                         ProgramProperties.getInstance().saveProperties();
                     }
                     catch (IOException ex) {
                         if (ProgramProperties.getInstance().getLogger() != null)
                            ProgramProperties.getInstance().getLogger().log(Level.ALL, 
                                    "GuiCreateDatabase actionPerformed SaveSeverPath", ex);
                     }
                 }
             }
         }

         // The backup assistant opens only with an account whose user and password are both
         // non-blank after trimming.
         if (e.getSource() == backupButton && userAccount != null && !userAccount.getDatabaseUser().trim().equals("")
                 && !userAccount.getDatabaseUserPassword().trim().equals(""))
         {
             String progVersion= GuiProgrammInfoPanel.PROGRAMM_VERSION;

             // Without a non-blank MySQLServerPath the click does nothing and shows no message.
             if (ProgramProperties.getInstance().containsKey("MySQLServerPath"))
             {
                 String tempPath= ProgramProperties.getInstance().getProperty("MySQLServerPath", "");
                 String tmpWorkinDir= ProgramProperties.getInstance().getWorkingDirectory();

                 if (tempPath != null && !tempPath.trim().equals(""))
                 {
                     // The shared Pfade singleton receives the server directory, a script path
                     // under the working directory, a backup file path under the user's home and
                     // the program's working directory as the backup folder.
                     Pfade.getInstance().setsqlServerPfad(tempPath);
                     Pfade.getInstance().setdbScriptPfad(System.getProperty("user.dir") + "\\dbscript\\createdb.sql");
                     Pfade.getInstance().setbackupPfad(System.getProperty("user.home") + "\\ExampleCorp\\Backup.sql");
                     Pfade.getInstance().setbackupVerzeichniss(tmpWorkinDir);
                     // The backup dialog is modal to this one and gets the schema "drulo", the
                     // trimmed credentials and the program version.
                     GuiBackupDialog backup= new GuiBackupDialog(this, true, "drulo", userAccount.getDatabaseUser().trim(),
                             userAccount.getDatabaseUserPassword().trim(), progVersion);

                     // Every text of the assistant is localized, and the German strings serve as
                     // fallbacks.
                     backup.setAbbrechenButton(LocationTransform.getInstance().getLangValue(
                             "GuiCreDatabBackupCloseButton", "Schließen"));

                     // The HTML fallback text for the backup page uses line breaks for the label.
                     String tempBackText= "<html>&nbsp Durch betätigen der Schaltfläche '...' ist es Ihnen möglich den"
                         +" <p/>&nbsp Speicherort der Sicherungsdatei zu bestimmen. Anschließend können"
                         +" <p/>&nbsp Sie die Sicherung durch betätigen der unternen Schaltfläche starten.</html>";

                     backup.setbackuptext(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackupText", tempBackText));
                     backup.setBackupButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackupButton", "Backup"));
                     backup.setStartBackupButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupStartBackupButton", "Start Backup"));
                     backup.setBackupZurueckButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackButton", "Zurück"));

                     // The restore page gets its own HTML fallback text.
                     String tempResText= "<html>&nbsp Durch betätigen der Schaltfläche '...' ist es Ihnen möglich den Speicherort"
                         +" <p/>&nbsp der Sicherungsdatei aus zu wählen. Anschließend können Sie die"
                         +" <p/>&nbsp Wiederherstellung der Daten durch betätigen der unternen Schaltfläche"
                         +" <p/>&nbsp starten.</html>";
                     backup.setRestoretext(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupRestText", tempResText));
                     backup.setRestoreButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupRestButton", "Restore"));
                     backup.setStartRestoreButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupStartRestButton", "Start Restore"));
                     backup.setRestoreZurueckButton(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupBackButton", "Zurück"));

                     // These plain-text fallbacks are the assistant's warning, reminder and
                     // success messages.
                     String tempOverFiles= "Achtung ! \nAlle relevanten Daten im Verzeichnis ExampleCorp werden gelöscht.";
                     String tempSetBackNames= "Bitte wählen Sie zuerst den Speicherort der Backupdatei aus!";
                     String tempBackErst= "Eine Sicherung der Daten wurde erstellt und gespeichert.";
                     String tempChoBack= "Bitte wählen Sie zuerst eine Backupdatei aus.";
                     backup.setmsgOverwriteFiles(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgOverwriteFiles", tempOverFiles));
                     backup.setmsgSetBackupName(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgSetBackupName", tempSetBackNames));
                     backup.setmsgBackupErstellt(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgBackupErstellt", tempBackErst));
                     backup.setmsgChooseBackupname(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupMsgChooseBackupname", tempChoBack));

                     // The fallback info text is shown on the assistant's start page.
                     String tempInfoText= "<html>&nbsp Bitte betätigen Sie in der linken Navigationsleiste eine Schaltfläche. Durch die"
                                +" <p/>&nbsp Betätigung einer der Schaltfläche, gelangen Sie in die entsprechende"
                                +" <p/>&nbsp Funktion dieses Assistenten. Zum Verlassen dieses Dialogs betätigen Sie bitte"
                                +" <p/>&nbsp die rechte Schaltfläche.</html>";
                     backup.setInfoLabel(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupInfoText", tempInfoText));

                     backup.setinfo(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupInfoTitel", "Information"));
                     backup.setattention(LocationTransform.getInstance().getLangValue("GuiCreDatabBackupErrorTitel", "Achtung !"));
                     // This dialog is passed as ChangeFilePathInterface, so the assistant reads
                     // and stores its path through getFileChooserPath and setFileChooserPath.
                     backup.setChoosenPath(this);

                     // The assistant is shown only after all its texts are set.
                     backup.showDialog();
                 }
             }
         }
    }

    /**
     * diese Methode implemeniert das Interface ChangeFilePathInterface
     * 
     * @param string der neue Pfad
     */
    public void setFileChooserPath(String string) {
        // A blank path is ignored. A non-blank one is set only in memory, because this method does
        // not call saveProperties.
        if (!string.trim().equals(""))
            ProgramProperties.getInstance().setProperty("BackupPath", string);
    }

    /**
     * diese Methode implemeniert das Interface ChangeFilePathInterface
     *
     * @return der pfad des modelles holen
     */
    public String getFileChooserPath() {
        // The backup path falls back to the user's home directory when the key is unset.
        return ProgramProperties.getInstance().getProperty("BackupPath", System.getProperty("user.home"));
    }

    /**
     * Prüft, ob das Update-Verzeichnis mit den Skripten vorhanden ist.
     * 
     * @return true, wenn es Vorhanden ist, ansonsten False
     */
    private boolean checkIfUpdateExist()
    {
        // Checks only that dbscript/update exists under the working directory. The same check
        // gates the update button and getUpdateFileNames.
        String path= System.getProperty("user.dir");
        File f= new File(path +"/dbscript/update/");
        return f.exists();
    }

    /**
     * Speichert alle Dateinamen, welche den Tabellen bezogen sind, welche aus dem
     * Update Verzeichnis stammen, in einem Array
     * 
     * @return alle Dateinamen, welche den Tabellen bezogen sind als String array,
     *         oder null, wenn das Verzeichnis fehlt
     */
    private String[] getUpdateFileNames()
    {
        // The directory is read at each call, so scripts added while the program runs are picked
        // up.
        String path= System.getProperty("user.dir");
        String[] temp= null;

        if (checkIfUpdateExist())
        {
            File f= new File(path +"/dbscript/update/");
            // Only files, in the sorted order of their versioned names.
            temp= f.list((dir, name) -> new File(dir, name).isFile());
            // The sort is by plain String order, so "v10.sql" comes before "v2.sql".
            java.util.Arrays.sort(temp);
            return temp;
        }
        else
            return temp;
    }

    /**
     * Fragt den User, ob eine schon vorhandene Datenbank überschrieben werden soll
     *
     * @return true, wenn der User mit OK bestätigt
     */
    private boolean shouldProceedIfDatabaseExist()
    {
        // The two options are the localized OK and Cancel labels.
        String okButton= LocationTransform.getInstance().getLangValue("OkButton", "OK");
        String chancelButton= LocationTransform.getInstance().getLangValue("ChancelButton", "Chancel");
        String massage= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseProceedWarningText",
                "Attention!\nIt exists already a database for the program DruLo in MySQL;\nif you press >Ok<, all data"
                +" in the database will be deleted.");
        String frameText= LocationTransform.getInstance().getLangValue("GuiCreateDatabaseProceedFrameText", "Warning!");

        Object[] options= {okButton, chancelButton};
        // The return value is the index of the chosen option, or CLOSED_OPTION (-1) if the window
        // is closed.
        int n = JOptionPane.showOptionDialog(null, massage, frameText, JOptionPane.DEFAULT_OPTION,
            JOptionPane.WARNING_MESSAGE, null, options, options[0]);

        // YES_OPTION is 0, the index of OK, so closing the window or choosing Cancel returns
        // false.
        if (n==JOptionPane.YES_OPTION)
            return true;
        else
            return false;
    }

    /**
     * Zeigt eine Fehlermeldung mit der ersten Zeile der Exception-Nachricht an
     */
    private void showErrorPane(Exception e, String messageLangKey, String frameLangKey)
    {
        // Missing language keys fall back to a generic text and "Attention!". A null exception
        // message becomes "".
        String message= LocationTransform.getInstance().getLangValue(messageLangKey, "Message Text are Empty.");
        String frameText= LocationTransform.getInstance().getLangValue(frameLangKey, "Attention!");
        // Replacing a null message keeps the indexOf call below from failing.
        String exMessage= e.getMessage() != null ? e.getMessage() : "";

        // Only text before the first line break is shown. A message whose first character is a
        // line break has index 0, fails the test and is shown in full.
        if (exMessage.indexOf("\n") > 0)
        JOptionPane.showMessageDialog(null, message + "\n\n" +
                exMessage.substring(0, exMessage.indexOf("\n"))+ "\n\n",
                frameText, JOptionPane.ERROR_MESSAGE);
        else
            JOptionPane.showMessageDialog(null, message + "\n\n" + exMessage+ "\n\n", frameText,
                    JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns the single listener created in jbInit, so all account dialogs report to the same
     * instance.
     */
    public SubWindowStatesDatabase getWinListen() {
        return winListen;
    }

    /**
     * Shows a localized message with the given JOptionPane type, with generic fallbacks for
     * missing keys.
     */
    private void showMessage(String messageLangKey, String frameLangKey, int messType)
    {
        String message= LocationTransform.getInstance().getLangValue(messageLangKey, "Message text are empty.");
        String frameText= LocationTransform.getInstance().getLangValue(frameLangKey, "Attention!");
        JOptionPane.showMessageDialog(null, message, frameText, messType);
    }

    /**
     * Prüft, ob in der Datenbank noch nicht alle Tbellen Strkukturen vorhanden sind.
     * Wenn ja, so wird der Prozess gestartet begonnen, um die Tabellen
     * Strucktur zu erzeugen
     *
     */
    public void checkIfDatabaseInit()
    {
        // Runs on the check thread. This dialog is the error callback, and completeness is tested
        // for the "drulo" schema with the same account the update scripts use.
        ChangeDatabase chDb= new ChangeDatabase(this);
        boolean flag= chDb.isDatabaseInit("exampleuser", "DB_PASSWORD_PLACEHOLDER", "drulo");

        // A complete database goes on to the UTF-8 check. Otherwise the root account is requested
        // and initialization starts.
        if (flag)
            //Dann wird geschaut, ob noch utf8Aktualisierung durchgeführt werden muß
            checkUtf8ConformableDatabase();
        else
        {
            //branch, Datenbank noch nicht komplet angelegt ! Frage was zu tun ist
            isDbInit= true;
            // tmp holds the current time and then the elapsed milliseconds since the last moment
            // the account dialog was seen open.
            long tmp= 0;
            long timeStamp= new GregorianCalendar().getTimeInMillis();

            // The information message comes before the account dialog opens.
            this.showMessage("GuiMessageInitDb1", "GuiFrameInitDb1", JOptionPane.INFORMATION_MESSAGE);

            // The listener attached here sets userAccount and clears isDbInit when the dialog
            // closes.
            GuiGetRootUser rootUserDialog= new GuiGetRootUser(this, true, this.userAccount);
            rootUserDialog.addWindowListener(getWinListen());
            // Die Wartezeit zählt erst ab hier, nicht schon während der Meldung davor
            timeStamp= new GregorianCalendar().getTimeInMillis();

            //wartet, bis der Dialog geschlossen wurde, und höchstens 20 Sekunden, in denen er nicht offen ist
            while (isDbInit)
            {
                // Spins until the listener clears isDbInit or the timeout sets it. If the dialog
                // is never seen open, the loop ends once more than 20000 ms have passed since the
                // time stamp, for example at 20001 ms.
                tmp= new GregorianCalendar().getTimeInMillis();
                // Solange der Dialog offen ist, beginnen die 20 Sekunden von vorn
                if (rootUserDialog.isShowing())
                    timeStamp= tmp;
                // While the dialog is showing the difference stays 0, so the timeout cannot fire
                // during input.
                tmp= tmp - timeStamp;

                if (tmp > 20000)
                    isDbInit= false;
            };

            // userAccount is still null when the dialog returned no account or the wait timed out.
            if (this.userAccount != null)
            {
                // The dialog is aborted only when user and password are both blank. A single blank
                // field still starts initialization.
                if (this.userAccount.getDatabaseUser().trim().equals("") && this.userAccount.getDatabaseUserPassword().trim().equals(""))
                {
                    //Es wurde kein Passwort eingeben und kein User branch, alls wird
                    //dieser Dialog abgebrochen
                    this.showMessage("GuiMessageInitDb2", "GuiFrameInitDb2", JOptionPane.ERROR_MESSAGE);
                    // Ends this dialog without running any script.
                    this.dispose();
                }
                else
                {
                    //Startet die Datenbank-Initialisierung
                    this.actionPerformed(new ActionEvent(this.startInitDatabaseButton, 0, ""));
                    // The flag is stored right after the init thread starts and does not wait for
                    // the scripts. On later starts, checkUtf8ConformableDatabase therefore skips
                    // the conversion.
                    ProgramProperties.getInstance().setProperty("Utf8DatabaseInitalization", "true");

                    try {
                        // A failed save is ignored, so the flag may live only in memory.
                        ProgramProperties.getInstance().saveProperties();
                    }
                    catch (IOException ex) {}
                }
            }
            else
            {
                //analog branch
                this.showMessage("GuiMessageInitDb2", "GuiFrameInitDb2", JOptionPane.ERROR_MESSAGE);
                // No account came back, so the same abort message is shown and the dialog closes.
                this.dispose();
            }
        }
    }

    /**
     * Methode, welche die Datenbank aktualisiert
     */
    private void checkUtf8ConformableDatabase()
    {
        // Conversion is attempted only while the property is not exactly "true". The property is
        // set after a successful conversion or after an initialization was started.
        String dbAkt= ProgramProperties.getInstance().getProperty("Utf8DatabaseInitalization", "");

        if (!dbAkt.equals("true"))
        {
            // tmp and timeStamp serve the same 20-second wait as in checkIfDatabaseInit.
            long tmp= 0;
            long timeStamp= new GregorianCalendar().getTimeInMillis();
            // Set before the account dialog opens, so the listener's reset on close always ends
            // the loop.
            this.utf8UpdateFlag= true;
            
            // The user is told about the update before the account dialog opens.
            this.showMessage("GuiMessageUtf8Change1", "GuiFrameUtf8Change1", JOptionPane.INFORMATION_MESSAGE);
            GuiGetRootUser rootUserDialog= new GuiGetRootUser(this, true, this.userAccount);
            rootUserDialog.addWindowListener(getWinListen());
            // Die Wartezeit zählt erst ab hier, nicht schon während der Meldung davor
            timeStamp= new GregorianCalendar().getTimeInMillis();

            //wartet, bis der Dialog geschlossen wurde, und höchstens 20 Sekunden, in denen er nicht offen ist
            while (this.utf8UpdateFlag)
            {
                // The loop works the same way as in checkIfDatabaseInit: the timestamp is
                // refreshed while the dialog shows, and the loop ends after 20 s closed or when
                // the listener clears the flag.
                tmp= new GregorianCalendar().getTimeInMillis();
                // Solange der Dialog offen ist, beginnen die 20 Sekunden von vorn
                if (rootUserDialog.isShowing())
                    timeStamp= tmp;
                // Elapsed milliseconds since the dialog was last seen open.
                tmp= tmp - timeStamp;

                if (tmp > 20000)
                    utf8UpdateFlag= false;
            };

            //branch, Db Update abgebrochen
            if (this.userAccount == null)
            {
                // No account ends the whole program, not just this dialog.
                this.showMessage("GuiMessageUtf8Change2", "GuiFrameUtf8Change2", JOptionPane.ERROR_MESSAGE);
                System.exit(0);

            }
            else
            {
                //branch, Db Update abgebrochen
                if (this.userAccount.getDatabaseUser().trim().equals("") || this.userAccount.getDatabaseUserPassword().trim().equals(""))
                {
                    // Unlike the init path, the program exits if either the user or the password
                    // is blank.
                    this.showMessage("GuiMessageUtf8Change2", "GuiFrameUtf8Change2", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }
            }
            
            //holt den Pfad zum MySQL Server
            String tempPath= ProgramProperties.getInstance().getProperty("MySQLServerPath", "");

            //branch, es wurde noch kein Ordener mit dem Install filis von MySql gewählt
            if (tempPath.equals(""))
            {
                // With no stored server path, the user is told and the chooser opens through a
                // synthetic dbServerButton event on this thread.
                this.showMessage("GuiMessageUtf8Change3", "GuiFrameUtf8Change3", JOptionPane.INFORMATION_MESSAGE);
                this.actionPerformed(new ActionEvent(this.dbServerButton, 0, "" ,0));
            }
            
            //noch mal hohlen, falls es neu gesetzt wurde
            tempPath= ProgramProperties.getInstance().getProperty("MySQLServerPath", "");

            //Wenn keine Pfad zu MySql gesetzt wurde, kommt es zum Abbruch
            if (tempPath.equals(""))
            {
                // The conversion needs the MySQL directory, so a still blank path ends the
                // program.
                this.showMessage("GuiMessageUtf8Change4", "GuiFrameUtf8Change4", JOptionPane.ERROR_MESSAGE);

                System.exit(0);
            }

            // The charset query uses the entered root account on the "drulo" schema.
            ChangeDatabase chDb= new ChangeDatabase(this);
            String erg= chDb.getSchemataCharset(this.userAccount.getDatabaseUser(), this.userAccount.getDatabaseUserPassword(), "drulo");

            //setzte Variablen in der Klasse um Datenbank zuändern
            chDb.setMySqlServerPath(tempPath);
            // Schema, user and password must be set on chDb before start, which performs the
            // conversion.
            chDb.setDatabaseSchema("drulo");
            chDb.setDatabaseUser(this.userAccount.getDatabaseUser());
            chDb.setDatabaseUserPassword(this.userAccount.getDatabaseUserPassword());

            // Only a schema charset of exactly "latin1" after trimming is converted. Any other
            // value counts as done and goes straight to the completion callback.
            if (erg.trim().equals("latin1"))
            {
                String tmpProc= LocationTransform.getInstance().getLangValue("GuiMessageUtf8Change5",
                        "Db-Aktualisierung wird durchgeführt!");

                // Any earlier bar is stopped before a new one is made, so only one progress bar is
                // active.
                if (this.processBar == null)
                {
                    this.processBar= new ProcessingBar(tmpProc);
                    this.processBar.start();
                }
                else
                {
                    this.processBar.stopProcessingBar();
                    this.processBar= new ProcessingBar(tmpProc);
                    this.processBar.start();
                }

                // The dialog stays disabled during the conversion. fireChangeDbCompleted enables
                // it again.
                this.setEnabled(false);
                // The outcome arrives later through fireChangeDbCompleted or one of the
                // fire*Exception callbacks.
                chDb.start(); //Datenbank wird von Latin1 auf UTF8 geändert
            }
            else
                //Datenbank ist nicht latin1, eine Konvertierung ist nicht nötig
                this.fireChangeDbCompleted(true);
        }
    }
    
    /**
     * Each error callback from ChangeDatabase shows the first line of the message under its own
     * keys and then ends the program.
     */
    public void fireInterruptedException(InterruptedException ex) {
           this.showErrorPane(ex, "GuiMessageUtf8InterExceptMess", "GuiMessageUtf8InterExceptFrame");
           System.exit(0);
       }

    /**
     * An I/O failure during the conversion also ends the program after the message.
     */
    public void fireIOException(IOException ex) {
        this.showErrorPane(ex, "GuiMessageUtf8IOExceptMess", "GuiMessageUtf8IOExceptFrame");
        System.exit(0);
    }

    /**
     * Faulty connection settings end the program after the message.
     */
    public void fireConnectionSettingsException(Exception ex) {
        this.showErrorPane(ex, "GuiMessageUtf8SettExceptMess", "GuiMessageUtf8SettExceptFrame");
        System.exit(0);
    }

    /**
     * SQL errors during the conversion end the program after the message.
     */
    public void fireSQLException(SQLException ex) {
        this.showErrorPane(ex, "GuiMessageUtf8SqlExceptMess", "GuiMessageUtf8SqlExceptFrame");
        System.exit(0);
    }

    /**
     * A missing driver class ends the program after the message.
     */
    public void fireClassNotFoundException(ClassNotFoundException ex) {
        this.showErrorPane(ex, "GuiMessageUtf8ClassExceptMess", "GuiMessageUtf8ClassExceptFrame");
        System.exit(0);
    }

    /**
     * Also called directly with true when no conversion was needed. It stops the progress bar if
     * one exists and re-enables the dialog.
     */
    public void fireChangeDbCompleted(boolean isUpdated) {

        if (processBar != null)
            processBar.stopProcessingBar();
        
        // This re-enables the dialog that was disabled before the conversion started.
        this.setEnabled(true);

        if (isUpdated)
        {
            //Das update der Datenbank hat geklappt, was zu einem entsprechenden
            //Eintag in der Prperties des Programmes führt und somit bei einem
            //neu start der Update nicht mehr stattfindet
            ProgramProperties.getInstance().setProperty("Utf8DatabaseInitalization", "true");

            try {
                ProgramProperties.getInstance().saveProperties();
            }
            catch (IOException ex) {
            }

            // A success message is shown, then the dialog closes.
            this.showMessage("GuiMessageUtf8Change6", "GuiFrameUtf8Change6", JOptionPane.INFORMATION_MESSAGE);
            this.dispose();
        }
        else
        {
            //Ein update kam wege eines Fehlers nicht zu stande.
            this.showMessage("GuiMessageUtf8Change7", "GuiFrameUtf8Change7", JOptionPane.ERROR_MESSAGE);
            // A failed conversion ends the program after the error message.
            System.exit(0);
        }
    }

    /**
     * WindowListener der Klasse
     */
    private class SubWindowStatesDatabase extends WindowAdapter
    {
        /**
         * Reacts only when a GuiGetRootUser window has been closed, and ignores every other
         * window.
         */
        public void windowClosed(WindowEvent e)
        {
            if (e.getSource() instanceof GuiGetRootUser)
            {
                // This dialog is enabled and focused again after the account dialog.
                setEnabled(true);
                requestFocus();

                // A null account from the dialog leaves the previous userAccount in place, but the
                // waiting flags below are still cleared.
                if (((GuiGetRootUser)e.getSource()).getUserAccount() != null)
                {
                    UserAccount userAccountTemp= ((GuiGetRootUser)e.getSource()).getUserAccount();
                    
                    // The first account is taken and unlocks the init and backup buttons.
                    if (userAccount == null)
                    {
                        userAccount= userAccountTemp;
                        startInitDatabaseButton.setEnabled(true);
                        backupButton.setEnabled(true);
                    }
                    else
                    {
                        // A different account, judged by equals, replaces the old one and
                        // re-enables both buttons. An equal account changes nothing.
                        if (!userAccount.equals(userAccountTemp))
                        {
                            userAccount= userAccountTemp;
                            startInitDatabaseButton.setEnabled(true);
                            backupButton.setEnabled(true);
                        }
                    }
                }

                // Clearing both flags ends whichever waiting loop is running, whatever the dialog
                // returned.
                utf8UpdateFlag= false;
                isDbInit= false;
            }
        }
    }

}
