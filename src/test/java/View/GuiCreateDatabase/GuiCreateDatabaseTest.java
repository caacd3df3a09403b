/*
 * Drives the main window's database dialog against the local MariaDB server. The tests cover a
 * first set-up, an update run twice, converting a latin1 database to UTF-8, a failed conversion
 * check, backup and restore, and a wrong administrator password. Each test prepares the server
 * through the admin helpers count and execute, sets program properties such as the server tool
 * path and the UTF-8 flag, and opens the dialog from the menu. It then answers the root account
 * prompt and waits for the script output or a message box.
 */
package View.GuiCreateDatabase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Properties.ProgramProperties;

import View.GuiBackupDialog;
import View.GuiDruloControl.GuiDruloControl;

import java.io.File;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Gui;
import support.TestDatabase;

/**
 * Runs against the machine's MariaDB with the administrator account of .ci/run.
 */
class GuiCreateDatabaseTest
{
    private static GuiDruloControl frame;

    @BeforeAll
    static void start() throws Exception
    {
        frame = Gui.startMainWindow();
    }

    /**
     * Returns the int in the first column of the first row, as for COUNT(*), over a connection
     * closed after each call.
     */
    static int count(String sql) throws SQLException
    {
        try (Connection con = TestDatabase.admin(""); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
        {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Runs the statements in order on one connection; a failing one throws, and the rest are
     * skipped.
     */
    static void execute(String... sql) throws SQLException
    {
        try (Connection con = TestDatabase.admin(""); Statement st = con.createStatement())
        {
            for (String statement : sql)
            {
                st.execute(statement);
            }
        }
    }

    private static GuiCreateDatabase openDialog() throws Exception
    {
        Gui.menu(frame, "Datenbank", "Datenbank");
        return Gui.waitForWindow(GuiCreateDatabase.class);
    }

    private static void enterRootAccount(String user, String password) throws Exception
    {
        // Waits for the prompt itself, whichever action opened it.
        GuiGetRootUser dialog = Gui.waitForWindow(GuiGetRootUser.class);
        Gui.onEdt(() -> {
            // Takes a text field that isn't a password field, because JPasswordField is itself a
            // JTextField.
            Gui.find(dialog, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
            Gui.find(dialog, JPasswordField.class).setText(password);
        });
        Gui.click(dialog, "OK");
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    /** Waits until the scripts' output ends with the end line and the last update statement. */
    private static void waitForOutput(GuiCreateDatabase dialog, String end) throws Exception
    {
        JTextArea output = Gui.find(dialog, JTextArea.class);
        // Uses contains, so text left from an earlier run would match too; that is why runAgain
        // first waits for the area to be cleared.
        Gui.waitUntil(() -> output.getText().contains(end) && output.getText().contains("emailtext"));
    }

    /** Clicks a button that runs scripts again and waits until the output was cleared and ends anew. */
    private static void runAgain(GuiCreateDatabase dialog, String button, String end, String warningTitle) throws Exception
    {
        // Set by any removal from the text area, which is how clearing shows; without it, the old
        // output would satisfy waitForOutput at once.
        AtomicBoolean cleared = new AtomicBoolean();
        Gui.find(dialog, JTextArea.class).getDocument().addDocumentListener(new DocumentListener()
        {
            public void removeUpdate(DocumentEvent e)
            {
                cleared.set(true);
            }

            public void insertUpdate(DocumentEvent e)
            {
            }

            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        Gui.click(dialog, button);
        // Only re-running the set-up passes a warning title here; null skips confirming the
        // warning.
        if (warningTitle != null)
        {
            JDialog warning = Gui.waitForWindow(JDialog.class, d -> warningTitle.equals(d.getTitle()));
            Gui.onEdt(() -> Gui.button(warning, "OK").doClick());
        }
        Gui.waitUntil(cleared::get);
        waitForOutput(dialog, end);
    }

    private static void close(JDialog dialog) throws Exception
    {
        Gui.onEdt(dialog::dispose);
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    void initSetsUpSchemaTablesAndProgramAccountAndAsksBeforeDoingItAgain() throws Exception
    {
        // Starts from a server without the schema or the program's local and remote accounts, so
        // the dialog reports the database as not yet set up.
        execute("DROP DATABASE IF EXISTS drulo", "DROP USER IF EXISTS 'exampleuser'@'localhost'",
                "DROP USER IF EXISTS 'exampleuser'@'%'");
        GuiCreateDatabase dialog = openDialog();
        assertTrue(Gui.closeMessage().contains("noch nicht eingerichtet"));
        enterRootAccount(TestDatabase.ADMIN, TestDatabase.ADMIN_PASSWORD);
        waitForOutput(dialog, "end Database initalization");
        assertTrue(Gui.find(dialog, JTextArea.class).getText().contains("CREATE TABLE gsmsimparameter"));
        // The new schema must hold three tables.
        assertEquals(3, count("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = 'drulo'"));
        // Logs in as the program account the set-up created and writes a row, which shows the
        // account works.
        try (Connection con = DriverManager.getConnection("jdbc:mariadb://localhost/drulo", "exampleuser", "DB_PASSWORD_PLACEHOLDER"))
        {
            con.createStatement().execute("INSERT INTO drulogsmconnectioninfo (mobilenumber) VALUES ('0170')");
        }

        runAgain(dialog, "Datenbank einrichten", "end Database initalization", "Warnung!");
        // The second set-up rebuilds the tables, so the row inserted above is gone.
        assertEquals(0, count("SELECT COUNT(*) FROM drulo.drulogsmconnectioninfo"));
        close(dialog);
    }

    @Test
    void updateRunsTwiceWithoutChangingTheData() throws Exception
    {
        TestDatabase.setUpDrulo();
        // The dropped column gives the update something to add back, and the row must survive both
        // runs.
        execute("ALTER TABLE drulo.drulogsmconnectioninfo DROP COLUMN lastconnecteddate",
                "INSERT INTO drulo.drulogsmconnectioninfo (mobilenumber) VALUES ('0171')");
        GuiCreateDatabase dialog = openDialog();
        Gui.click(dialog, "Datenbank aktualisieren");
        waitForOutput(dialog, "end Database update");
        runAgain(dialog, "Datenbank aktualisieren", "end Database update", null);
        // The column exists exactly once after two runs, so the update neither fails nor
        // duplicates it when it is already there.
        assertEquals(1, count("SELECT COUNT(*) FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = 'drulo' AND COLUMN_NAME = 'lastconnecteddate'"));
        assertEquals(1, count("SELECT COUNT(*) FROM drulo.drulogsmconnectioninfo WHERE mobilenumber = '0171'"));
        close(dialog);
    }

    @Test
    void latin1DatabaseIsConvertedToUtf8AfterADump() throws Exception
    {
        TestDatabase.setUpDrulo();
        execute("ALTER DATABASE drulo CHARACTER SET latin1",
                "ALTER TABLE drulo.gsmsimparameter CONVERT TO CHARACTER SET latin1");
        // Deleted first so that its size afterwards proves a new dump was written.
        File dump = new File(ProgramProperties.getInstance().getWorkingDirectory(), "drulo_latin1.sql");
        dump.delete();
        // An empty flag makes the dialog check the character set when it opens; the path points at
        // the server's client programs.
        ProgramProperties.getInstance().setProperty("Utf8DatabaseInitalization", "");
        ProgramProperties.getInstance().setProperty("MySQLServerPath", "/usr/bin");
        GuiCreateDatabase dialog = openDialog();
        // Opening the dialog first reports that the database isn't UTF-8, then asks for the
        // account.
        assertTrue(Gui.closeMessage().contains("UTF-8"));
        // A user who takes longer than 20 seconds for the account is still waited for.
        Gui.waitForWindow(GuiGetRootUser.class);
        Thread.sleep(21000);
        enterRootAccount(TestDatabase.ADMIN, TestDatabase.ADMIN_PASSWORD);
        assertEquals("Die Datenbank wurde auf UTF-8 umgestellt.", Gui.closeMessage());
        // Success shows in three places: the flag reads "true", the schema defaults to utf8mb4,
        // and no table is left in latin1.
        assertEquals("true", ProgramProperties.getInstance().getProperty("Utf8DatabaseInitalization"));
        assertEquals(1, count("SELECT COUNT(*) FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = 'drulo' AND DEFAULT_CHARACTER_SET_NAME = 'utf8mb4'"));
        assertEquals(0, count("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = 'drulo' AND TABLE_COLLATION LIKE 'latin1%'"));
        assertTrue(dump.length() > 0);
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    void utf8CheckWithAWrongPasswordShowsTheErrorAndLeavesTheSettingUnset() throws Exception
    {
        TestDatabase.setUpDrulo();
        execute("ALTER DATABASE drulo CHARACTER SET latin1");
        ProgramProperties.getInstance().setProperty("Utf8DatabaseInitalization", "");
        ProgramProperties.getInstance().setProperty("MySQLServerPath", "/usr/bin");
        AtomicBoolean exited = new AtomicBoolean();
        // The check ends the program after its error message; the exit is only recorded here.
        System.setSecurityManager(new SecurityManager()
        {
            // Allows every other check, so only exit attempts are caught; throwing stops the exit.
            public void checkPermission(Permission permission)
            {
            }

            public void checkExit(int status)
            {
                exited.set(true);
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            GuiCreateDatabase dialog = openDialog();
            assertTrue(Gui.closeMessage().contains("UTF-8"));
            enterRootAccount(TestDatabase.ADMIN, "wrong");
            String message = Gui.closeMessage();
            assertTrue(message.startsWith("Die Datenbank meldet einen Fehler."));
            assertTrue(message.contains("Access denied"));
            // The exit is attempted after the message is closed, so it is awaited only then.
            Gui.waitUntil(exited::get);
            // A failed check leaves the flag empty and the database in latin1.
            assertEquals("", ProgramProperties.getInstance().getProperty("Utf8DatabaseInitalization"));
            assertEquals(1, count("SELECT COUNT(*) FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = 'drulo' AND DEFAULT_CHARACTER_SET_NAME = 'latin1'"));
            close(dialog);
        }
        finally
        {
            // Removed in finally so later tests run without the exit hook.
            System.setSecurityManager(null);
        }
    }

    @Test
    void backupThenRestoreBringsADeletedRowBack() throws Exception
    {
        TestDatabase.setUpDrulo();
        execute("INSERT INTO drulo.drulogsmconnectioninfo (mobilenumber, locationname) VALUES ('0172', 'Rathaus')");
        ProgramProperties.getInstance().setProperty("MySQLServerPath", "/usr/bin");
        // Absolute, so the BackupPath setting can be compared with getParent.
        File file = new File("target/drulo-backup.sql").getAbsoluteFile();
        file.delete();
        GuiCreateDatabase dialog = openDialog();
        Gui.click(dialog, "Benutzer");
        enterRootAccount(TestDatabase.ADMIN, TestDatabase.ADMIN_PASSWORD);
        Gui.click(dialog, "Backup / Restore");
        GuiBackupDialog backup = Gui.waitForWindow(GuiBackupDialog.class);
        Gui.click(backup, "Backup");
        Gui.click(backup, "Start Backup");
        // Starting without a chosen file only asks for the location first.
        assertEquals("Bitte wählen Sie zuerst den Speicherort der Backupdatei aus!", Gui.closeMessage());
        chooseFile(backup, file);
        Gui.click(backup, "Start Backup");
        assertEquals("Eine Sicherung der Daten wurde erstellt und gespeichert.", Gui.closeMessage());
        assertTrue(file.length() > 0);
        // The backup's directory is stored in the settings.
        assertEquals(file.getParent(), ProgramProperties.getInstance().getProperty("BackupPath"));

        execute("DELETE FROM drulo.drulogsmconnectioninfo");
        Gui.click(backup, "Zurück");
        Gui.click(backup, "Restore");
        Gui.button(backup, "Start Restore");
        chooseFile(backup, file);
        Gui.click(backup, "Start Restore");
        // Restore asks for confirmation in an option pane, which is accepted with OK; the message
        // that follows is closed without checking it.
        JDialog confirm = Gui.waitForWindow(JDialog.class, d -> Gui.find(d, JOptionPane.class) != null);
        Gui.onEdt(() -> Gui.button(confirm, "OK").doClick());
        Gui.waitUntil(() -> !confirm.isShowing());
        Gui.closeMessage();
        // The row deleted after the backup is back.
        assertEquals(1, count("SELECT COUNT(*) FROM drulo.drulogsmconnectioninfo WHERE mobilenumber = '0172'"));
        close(backup);
        close(dialog);
    }

    /**
     * Opens the chooser with the "..." button, then sets and approves the file on the event
     * thread; the chooser dialog must close before the test goes on.
     */
    private static void chooseFile(GuiBackupDialog backup, File file) throws Exception
    {
        Gui.click(backup, "...");
        JDialog dialog = Gui.waitForWindow(JDialog.class, d -> Gui.find(d, JFileChooser.class) != null);
        JFileChooser chooser = Gui.find(dialog, JFileChooser.class);
        Gui.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    void wrongRootPasswordShowsTheServersMessage() throws Exception
    {
        TestDatabase.setUpDrulo();
        GuiCreateDatabase dialog = openDialog();
        Gui.click(dialog, "Benutzer");
        enterRootAccount(TestDatabase.ADMIN, "wrong");
        // With the wrong password set through the Benutzer button, running the set-up shows the
        // server's access-denied text after the program's own first sentence.
        Gui.click(dialog, "Datenbank einrichten");
        String message = Gui.closeMessage();
        assertTrue(message.startsWith("Die Datenbank meldet einen Fehler."));
        assertTrue(message.contains("Access denied"));
        close(dialog);
    }
}
