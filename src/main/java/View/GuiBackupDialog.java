/*
 * Runs a schema backup with mysqldump and a restore with mysql as external processes, from a
 * dialog whose right side is a CardLayout with three cards: info, backup and restore. The Backup
 * and Restore buttons switch cards. On each card, the file button picks a file through chooseFile,
 * and the start button passes that file to runTool. All buttons share actionPerformed, which tells
 * them apart by the source object. Texts and messages come from the setters, which the caller
 * should use before showDialog so that pack sizes the dialog to them.
 */
package View;

import Model.Pfade;
import Model.Properties.ProgramProperties;
import interfaces.ChangeFilePathInterface;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Assistent fuer Sicherung (mysqldump) und Wiederherstellung (mysql) eines Schemas. Links die Wahl
 * der Funktion, rechts die Hinweise oder die Seite der gewaehlten Funktion, unten Schliessen.
 */
public class GuiBackupDialog extends JDialog implements ActionListener
{
    /**
     * schema, user and password are passed unchanged to every tool run by runTool.
     */
    private String schema;
    private String user;
    private String password;
    /**
     * Optional; when set, it supplies the file chooser's start folder and receives the folder the
     * user ended in.
     */
    private ChangeFilePathInterface choosenPath;

    /**
     * The card names added here must match those passed to cards.show in actionPerformed;
     * CardLayout shows the first card added, info, when the dialog opens.
     */
    private CardLayout cards = new CardLayout();
    private JPanel rightPanel = new JPanel(cards);
    private JLabel infoLabel = new JLabel();
    private JLabel backupText = new JLabel();
    private JLabel restoreText = new JLabel();
    /**
     * A single space rather than empty text keeps the label's height while no file is chosen.
     */
    private JLabel backupFileLabel = new JLabel(" ");
    private JLabel restoreFileLabel = new JLabel(" ");
    private JButton backupButton = new JButton("Backup");
    private JButton restoreButton = new JButton("Restore");
    private JButton backupFileButton = new JButton("...");
    private JButton restoreFileButton = new JButton("...");
    private JButton startBackupButton = new JButton("Start Backup");
    private JButton startRestoreButton = new JButton("Start Restore");
    private JButton backupBackButton = new JButton("Zurück");
    private JButton restoreBackButton = new JButton("Zurück");
    private JButton closeButton = new JButton("Schließen");
    /**
     * Stays null until a file is chosen and is reset to null when the chooser is cancelled; the
     * start buttons refuse to run while it is null.
     */
    private File backupFile;
    private File restoreFile;
    /**
     * These message texts stay empty until their setters are called; only info and attention have
     * default titles.
     */
    private String msgOverwriteFiles = "";
    private String msgSetBackupName = "";
    private String msgBackupErstellt = "";
    private String msgChooseBackupname = "";
    private String info = "Information";
    private String attention = "Achtung !";

    public GuiBackupDialog(Dialog owner, boolean modal, String schema, String user, String password, String programVersion)
    {
        super(owner, "Backup / Restore " + programVersion, modal);
        this.schema = schema;
        this.user = user;
        this.password = password;

        // GridLayout gives both function buttons the same size, and placing that panel NORTH in a
        // BorderLayout stops them from stretching to the dialog's full height.
        JPanel leftPanel = new JPanel(new GridLayout(2, 1, 5, 15));
        leftPanel.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
        leftPanel.add(backupButton);
        leftPanel.add(restoreButton);
        JPanel leftTop = new JPanel(new BorderLayout());
        leftTop.add(leftPanel, BorderLayout.NORTH);

        rightPanel.add(infoLabel, "info");
        rightPanel.add(page(backupText, backupFileButton, backupFileLabel, startBackupButton, backupBackButton), "backup");
        rightPanel.add(page(restoreText, restoreFileButton, restoreFileLabel, startRestoreButton, restoreBackButton), "restore");
        rightPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(closeButton);
        getContentPane().add(leftTop, BorderLayout.WEST);
        getContentPane().add(rightPanel, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        // One listener serves every button, so a new button must be added to this list and also
        // handled in actionPerformed.
        for (JButton button : new JButton[] {backupButton, restoreButton, backupFileButton, restoreFileButton,
                startBackupButton, startRestoreButton, backupBackButton, restoreBackButton, closeButton})
        {
            button.addActionListener(this);
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Builds one function card: the description text in the centre, and below it one row with the
     * file button and the chosen path, then one row with the start and back buttons.
     */
    private static JPanel page(JLabel text, JButton fileButton, JLabel fileLabel, JButton start, JButton back)
    {
        JPanel file = new JPanel(new FlowLayout(FlowLayout.LEFT));
        file.add(fileButton);
        file.add(fileLabel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(start);
        buttons.add(back);
        JPanel south = new JPanel(new BorderLayout());
        south.add(file, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        JPanel page = new JPanel(new BorderLayout());
        page.add(text, BorderLayout.CENTER);
        page.add(south, BorderLayout.SOUTH);
        return page;
    }

    public void setAbbrechenButton(String text)
    {
        closeButton.setText(text);
    }

    public void setbackuptext(String text)
    {
        backupText.setText(text);
    }

    public void setBackupButton(String text)
    {
        backupButton.setText(text);
    }

    public void setStartBackupButton(String text)
    {
        startBackupButton.setText(text);
    }

    public void setBackupZurueckButton(String text)
    {
        backupBackButton.setText(text);
    }

    public void setRestoretext(String text)
    {
        restoreText.setText(text);
    }

    public void setRestoreButton(String text)
    {
        restoreButton.setText(text);
    }

    public void setStartRestoreButton(String text)
    {
        startRestoreButton.setText(text);
    }

    public void setRestoreZurueckButton(String text)
    {
        restoreBackButton.setText(text);
    }

    public void setmsgOverwriteFiles(String text)
    {
        msgOverwriteFiles = text;
    }

    public void setmsgSetBackupName(String text)
    {
        msgSetBackupName = text;
    }

    public void setmsgBackupErstellt(String text)
    {
        msgBackupErstellt = text;
    }

    public void setmsgChooseBackupname(String text)
    {
        msgChooseBackupname = text;
    }

    public void setInfoLabel(String text)
    {
        infoLabel.setText(text);
    }

    public void setinfo(String text)
    {
        info = text;
    }

    public void setattention(String text)
    {
        attention = text;
    }

    public void setChoosenPath(ChangeFilePathInterface choosenPath)
    {
        this.choosenPath = choosenPath;
    }

    /**
     * pack runs here, so the texts set before this call decide the dialog size; with a modal
     * dialog, setVisible blocks until the dialog is disposed.
     */
    public void showDialog()
    {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * Opens a save dialog when save is true and an open dialog otherwise; returns the selected
     * file, or null when the user did not approve.
     */
    private File chooseFile(boolean save)
    {
        // Without choosenPath, the chooser starts in the program's backup folder and the folder
        // the user chose is not remembered.
        String folder = choosenPath != null ? choosenPath.getFileChooserPath() : Pfade.getInstance().getbackupVerzeichniss();
        JFileChooser chooser = new JFileChooser(folder);
        int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        if (result != JFileChooser.APPROVE_OPTION)
        {
            return null;
        }
        if (choosenPath != null)
        {
            choosenPath.setFileChooserPath(chooser.getCurrentDirectory().getPath());
        }
        return chooser.getSelectedFile();
    }

    /**
     * Startet ein Programm des Datenbankservers (aus dem Serverpfad) und wartet auf sein Ende.
     */
    private void runTool(String tool, File input, File output, String... arguments) throws IOException, InterruptedException
    {
        // The command line is the tool path, host, user and password, followed by the extra
        // arguments; a backup of schema s as user u on the default host gives {<server
        // dir>/mysqldump, --host=localhost, --user=u, --password=p, --databases, s}.
        String[] command = new String[arguments.length + 4];
        command[0] = new File(Pfade.getInstance().getsqlServerPfad(), tool).getPath();
        // Uses the same DatabaseHost property, with the same default, as the connections opened by
        // CreateDatabase.
        command[1] = "--host=" + ProgramProperties.getInstance().getProperty("DatabaseHost", "localhost");
        command[2] = "--user=" + user;
        command[3] = "--password=" + password;
        System.arraycopy(arguments, 0, command, 4, arguments.length);
        ProcessBuilder builder = new ProcessBuilder(command);
        // input becomes the process's standard input, which is how restore feeds the dump file to
        // mysql; output becomes its standard output, which is how backup writes the dump into the
        // file.
        if (input != null)
        {
            builder.redirectInput(input);
        }
        if (output != null)
        {
            builder.redirectOutput(output);
        }
        // The tool's error messages go to this program's own error stream instead of into the dump
        // file.
        builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        // Blocks until the tool exits; a non-zero exit code becomes an IOException naming the
        // tool, which the caller shows through showError.
        if (builder.start().waitFor() != 0)
        {
            throw new IOException(tool + " failed");
        }
    }

    /**
     * Dispatches by comparing the event source with each button field.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == closeButton)
        {
            dispose();
        }
        else if (source == backupButton)
        {
            cards.show(rightPanel, "backup");
        }
        else if (source == restoreButton)
        {
            cards.show(rightPanel, "restore");
        }
        else if (source == backupBackButton || source == restoreBackButton)
        {
            cards.show(rightPanel, "info");
        }
        else if (source == backupFileButton)
        {
            // A cancelled chooser also clears the previous choice, because chooseFile returns
            // null.
            backupFile = chooseFile(true);
            backupFileLabel.setText(backupFile == null ? " " : backupFile.getPath());
        }
        else if (source == restoreFileButton)
        {
            restoreFile = chooseFile(false);
            restoreFileLabel.setText(restoreFile == null ? " " : restoreFile.getPath());
        }
        else if (source == startBackupButton)
        {
            if (backupFile == null)
            {
                JOptionPane.showMessageDialog(this, msgSetBackupName, attention, JOptionPane.WARNING_MESSAGE);
                return;
            }
            try
            {
                // With --databases, mysqldump includes the statements that create and select the
                // schema, so the restore can run mysql without naming a schema.
                runTool("mysqldump", null, backupFile, "--databases", schema);
                JOptionPane.showMessageDialog(this, msgBackupErstellt, info, JOptionPane.INFORMATION_MESSAGE);
            }
            catch (Exception ex)
            {
                showError(ex);
            }
        }
        else if (source == startRestoreButton)
        {
            if (restoreFile == null)
            {
                JOptionPane.showMessageDialog(this, msgChooseBackupname, attention, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The restore runs only after the user confirms the overwrite warning with OK;
            // cancelling or closing the prompt does nothing.
            if (JOptionPane.showConfirmDialog(this, msgOverwriteFiles, attention, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION)
            {
                try
                {
                    runTool("mysql", restoreFile, null);
                    JOptionPane.showMessageDialog(this, "OK", info, JOptionPane.INFORMATION_MESSAGE);
                }
                catch (Exception ex)
                {
                    showError(ex);
                }
            }
        }
    }

    /**
     * Logs the exception with its stack trace through the program logger, then shows its message
     * in an error dialog titled with the attention text.
     */
    private void showError(Exception ex)
    {
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiBackupDialog actionPerformed Methode", ex);
        JOptionPane.showMessageDialog(this, ex.getMessage(), attention, JOptionPane.ERROR_MESSAGE);
    }
}
