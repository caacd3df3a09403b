/*
 * Asks for the database administrator's name and password in a small dialog with localized texts,
 * pre-filled from the given account or with root and no password. OK stores a new UserAccount and
 * closes the dialog; Cancel or the window's close button close it without one. Because the dialog
 * disposes itself, the caller can read getUserAccount from a WindowListener's windowClosed.
 */
package View.GuiCreateDatabase;

import Model.Language.LocationTransform;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Fragt das Konto des Datenbankadministrators (root) ab. Der Konstruktor kehrt sofort zurueck, der
 * Dialog zeigt sich ueber die Ereigniswarteschlange, damit der Aufrufer zuvor seinen
 * WindowListener anmelden kann.
 */
public class GuiGetRootUser extends JDialog implements ActionListener
{
    private JTextField userField;
    private JPasswordField passwordField;
    private JButton okButton;
    private JButton cancelButton;
    private UserAccount userAccount;

    public GuiGetRootUser(Dialog owner, boolean modal, UserAccount current)
    {
        // Each text is looked up by key in LocationTransform, with the German text as the
        // fallback.
        super(owner, LocationTransform.getInstance().getLangValue("GuiGetRootUserFrameTitel", "Datenbank-Administrator"), modal);
        userField = new JTextField(current == null ? "root" : current.getDatabaseUser(), 15);
        passwordField = new JPasswordField(current == null ? "" : current.getDatabaseUserPassword(), 15);
        okButton = new JButton(LocationTransform.getInstance().getLangValue("GuiGetRootUserOkButton", "OK"));
        cancelButton = new JButton(LocationTransform.getInstance().getLangValue("GuiGetRootUserCancelButton", "Abbrechen"));
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(LocationTransform.getInstance().getLangValue("GuiGetRootUserUserLabel", "Benutzer: ")));
        fields.add(userField);
        fields.add(new JLabel(LocationTransform.getInstance().getLangValue("GuiGetRootUserPasswordLabel", "Passwort: ")));
        fields.add(passwordField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Packing and placement happen before showing, so the dialog appears at its final size,
        // centred on the owner.
        pack();
        setLocationRelativeTo(owner);
        // setVisible(true) on a modal dialog blocks until the dialog closes, so calling it
        // directly would keep the constructor from returning.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                setVisible(true);
            }
        });
    }

    /**
     * Das eingegebene Konto, oder null nach Abbrechen.
     */
    public UserAccount getUserAccount()
    {
        return userAccount;
    }

    /**
     * Any source other than OK, that is Cancel, disposes the dialog without setting userAccount,
     * so it stays null.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            // The password field's char array is turned into a String for the account.
            userAccount = new UserAccount(userField.getText(), new String(passwordField.getPassword()));
        }
        dispose();
    }
}
