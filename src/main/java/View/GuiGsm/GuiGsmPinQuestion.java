/*
 * Shows a dialog where the user checks or enters the SIM PIN. Each constructor stores the
 * GsmSimParameter and then calls jbInit, which builds the layout and ends by calling
 * loadGsmSimParameter to fill the PIN field, colour the PIN label and show the SIM status text. On
 * commit, actionPerformed writes the typed PIN into that same parameter object and marks it
 * active. It then starts the processing bar and, if a MobilePhoneWriter was set, starts it with
 * WRITE_SIM_PIN and the parameter as transfer object before disposing the dialog. setProcessBar
 * has to be called before the user can press commit, because the commit path uses the bar without
 * a null check.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.GSM.GsmSimParameter;
import Model.com.GSM.IO.MobilePhoneWriter;

import View.Utillitis.ProcessingBar;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GuiGsmPinQuestion extends JDialog implements ActionListener
{

    //Panels
    private JPanel centerPanel;
    private JPanel footerPanel;

    //Components
    private JLabel pinLabel;
    private JTextField pinTextfield;
    private JButton closeButton;
    private JButton commitButton;
    private JLabel errorLabel;
    private JTextArea errorTextLabel;

    //Parameter
    private GsmSimParameter simParameter;
    private MobilePhoneWriter phoneWriter;
    private ProcessingBar processBar;
    //Size
    private int sizex = 300;
    private int sizey = 200;

    /**
     * All seven constructors differ only in the owner and modality passed to JDialog. Each assigns
     * simParameter before jbInit, because jbInit ends in loadGsmSimParameter, which reads it. An
     * exception while building is only logged, and only when a logger exists, so construction
     * itself never throws.
     */
    public GuiGsmPinQuestion(GsmSimParameter simParameter)
    {
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    public GuiGsmPinQuestion(Frame owner, GsmSimParameter simParameter)
    {
        super(owner);
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    public GuiGsmPinQuestion(Frame owner, boolean modal, GsmSimParameter simParameter)
    {
        super(owner, modal);
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    public GuiGsmPinQuestion(Dialog owner, GsmSimParameter simParameter)
    {
        super(owner);
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    public GuiGsmPinQuestion(Dialog owner, boolean modal, GsmSimParameter simParameter)
    {
        super(owner, modal);
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    public GuiGsmPinQuestion(Window owner, GsmSimParameter simParameter)
    {
        super(owner);
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    public GuiGsmPinQuestion(Window owner, Dialog.ModalityType modalityType, GsmSimParameter simParameter)
    {
        super(owner, modalityType);
        try
        {
            this.simParameter = simParameter;
            jbInit();
        } catch (Exception ex)
        {
            if(ProgramProperties.getInstance().getLogger() != null)
            {
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiGsmPinQuestion GuiGsmPinQuestion Methode", ex);
            }
        }
    }

    private void jbInit() throws Exception
    {
        centerPanel = new JPanel(new GridBagLayout());
        String tmpString = LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionPinLabel", "Pin: ");
        pinLabel = new JLabel(tmpString);
        Font curFont = pinLabel.getFont();
        pinLabel.setFont(new Font(curFont.getFontName(), Font.BOLD, 15));
        pinTextfield = new JTextField();
        curFont = pinTextfield.getFont();
        pinTextfield.setFont(new Font(curFont.getFontName(), Font.BOLD, 15));
        // The filter works on typed characters. While the field holds fewer than 4 characters, it
        // lets digits pass and rejects other characters, except backspace and delete, with a beep.
        // Once 4 characters are present, every typed key is consumed. Example: "123" plus '4' is
        // allowed, but "1234" plus '5' beeps and is dropped.
        pinTextfield.addKeyListener(new KeyAdapter()
            {
                public void keyTyped(KeyEvent e)
                {
                    //Es wird überprüft ob es eine Ziffer und nicht mehr als 4 sind
                    if (pinTextfield.getText().length() < 4)
                    {

                        //Es wird versucht in ein Integer zu wandeln; wenn das nicht geht, wird
                        //ein beep ausgelöst und der Key verbraucht (außer Backspace und Delete)
                        //wenn eine Ziffer erkannt wird, dann wird der Key zugelassen
                        try
                        {
                            // A one-character string parses only if the character is a digit. For
                            // example, '7' gives "7" and parses, while 'a' or '-' throws
                            // NumberFormatException and lands in the catch.
                            String s = "" + e.getKeyChar();
                            Integer.parseInt(s);
                        } catch (NumberFormatException ex)
                        {
                            // The key characters for backspace and delete are exempt, so they are
                            // neither beeped at nor consumed while under the 4-character limit.
                            if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE && e.getKeyChar() != KeyEvent.VK_DELETE)
                            {
                                Toolkit.getDefaultToolkit().beep();
                                e.consume();
                            }
                        }
                    } else
                    {
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                    }
                }
        });
        tmpString = LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimState","SIM-Status: ");
        errorLabel = new JLabel(tmpString);
        // A non-editable JTextArea stands in for a label so that long status texts wrap by word.
        // Setting the selection colour to the label background and the selected text colour to the
        // label foreground keeps selection from showing.
        errorTextLabel = new JTextArea("");
        errorTextLabel.setLineWrap(true);
        errorTextLabel.setWrapStyleWord(true);
        errorTextLabel.setEditable(false);
        errorTextLabel.setFont(errorLabel.getFont());
        errorTextLabel.setBackground(errorLabel.getBackground());
        errorTextLabel.setSelectedTextColor(errorLabel.getForeground());
        errorTextLabel.setSelectionColor(errorLabel.getBackground());
        // The one GridBagConstraints object is reused for every cell, so any value not reset
        // carries over to the next add. Row 0 holds PIN label, PIN field and a spacer. Row 1 holds
        // the status label and the status text, and the text spans columns 1 and 2 through
        // gridwidth 2.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        centerPanel.add(pinLabel, gbc);
        gbc.insets = new Insets(10, 0, 0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.2;
        gbc.gridx = 1;
        gbc.gridy = 0;
        centerPanel.add(pinTextfield, gbc);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.weightx = 0.5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 2;
        gbc.gridy = 0;
        // This empty label fills column 2 with weight 0.5 and takes most of the spare width in row
        // 0, which keeps the PIN field narrow.
        centerPanel.add(new JLabel(" "), gbc);
        gbc.insets = new Insets(20, 10, 10, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.00;
        gbc.gridx = 0;
        gbc.gridy = 1;
        centerPanel.add(errorLabel, gbc);
        gbc.insets = new Insets(20, 0, 10, 10);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.2;
        gbc.gridwidth = 2;
        gbc.gridx = 1;
        gbc.gridy = 1;
        centerPanel.add(errorTextLabel, gbc);

        footerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        tmpString = LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionCloseButton", "Schließen");
        closeButton = new JButton(tmpString);
        tmpString = LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionCommitButton", "Übernehmen");
        commitButton = new JButton(tmpString);
        footerPanel.add(commitButton);
        footerPanel.add(closeButton);
        closeButton.addActionListener(this);
        commitButton.addActionListener(this);


        this.setLayout(new BorderLayout());
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
        this.getContentPane().add(footerPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(sizex, sizey);
        setResizable(false);
        // The dialog is centred on the screen. Example: on a 1920x1080 screen with the 300x200
        // size, the location is (960-150, 540-100) = (810, 440).
        setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2) - (sizex / 2), (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2) - (sizey / 2));
        // This has to run last, because it sets text, colours and enabled states on the components
        // created above.
        loadGsmSimParameter();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Closing only disposes the dialog; simParameter is left unchanged.
        if (e.getSource() == closeButton)
        {
            this.dispose();
        }

        // Commit acts only when simParameter is non-null and the field is not blank after
        // trimming. The two ifs test different sources, so at most one of them runs per event.
        if (e.getSource() == commitButton && simParameter != null && !pinTextfield.getText().trim().equalsIgnoreCase(""))
        {
            // The untrimmed field text is stored, and the PIN is marked active whatever its
            // earlier state was.
            simParameter.setPin(pinTextfield.getText());
            simParameter.setPinActive(true);
            String tmp = LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionPinTestLabel","Pin wird an das Modem gesendet und getestet.");
            // processBar must already be set through setProcessBar; it is dereferenced here
            // without a check.
            processBar.setLabel(tmp);
            processBar.start();
            if(phoneWriter != null)
            {
                //Sim-Parameter an das Modem senden
                phoneWriter.setActionCommand(MobilePhoneWriter.WRITE_SIM_PIN);
                phoneWriter.setTransferObject(simParameter);
                phoneWriter.start();
            }
            // The dialog is disposed after a commit even when no phone writer was set; the PIN is
            // then only stored in simParameter.
            this.dispose();
        }
    }
    /**
    * Lädt die GsmSimParameter
    */
    private void loadGsmSimParameter()
    {
        // If there is no parameter object, both the commit button and the PIN field are disabled.
        // The status text stays empty and the label keeps its default colour.
        if(simParameter != null)
        {
            // A green PIN label means the stored PIN is marked active; red means it is not.
            if(simParameter.isPinActive())
            {
                pinLabel.setForeground(Color.GREEN);
            } else
            {
                pinLabel.setForeground(Color.RED);
            }
            // Prefilling uses setText, so the stored PIN is not checked against the 4-digit typing
            // filter.
            pinTextfield.setText(simParameter.getPin());
            int simError = simParameter.getSimError();
            errorTextLabel.setText(getErrorStateString(simError));
            //PUK, gesperrte Simkarte, PIN2 oder PUK2 notwendig: keine PIN-Eingabe möglich
            if(simError == 12  || simError == 13
               || simError == 17 || simError == 18)
            {
               // Any other status code, including codes getErrorStateString does not know, leaves
               // PIN entry and commit enabled.
               commitButton.setEnabled(false);
               pinTextfield.setEnabled(false);
            }
        }
        else
        {
           commitButton.setEnabled(false);
           pinTextfield.setEnabled(false);
        }
    }
    /**
     * Setzt das Objekt das Daten in das Modem schreibt
     * @param phoneWriter der MobilePhoneWriter
     */
    public void setPhoneWriter(MobilePhoneWriter phoneWriter)
    {
        // The writer is read only when commit is pressed, so it can be set at any time before
        // that.
        this.phoneWriter = phoneWriter;
    }
    /**
     * Setzt das Objekt der ProcessBar
     * @param processBar die Processbar
     */
    public void setProcessBar(ProcessingBar processBar)
    {
        // The bar is used only when commit is pressed, so it must be set before the user can
        // commit.
        this.processBar = processBar;
    }
    /**
     * gibt den MobilePhoneWriter zurück
     * @return gibt den MobilePhoneWriter zurück
     */
    public MobilePhoneWriter getPhoneWriter()
    {
        return phoneWriter;
    }
    /**
     * gibt die ProcessBar zurück
     * @return gibt die ProcessBar zurück
     */
    public ProcessingBar getProcessBar()
    {
        return processBar;
    }

    private String getErrorStateString(int errorState)
    {
        // Codes that no case handles return this fixed English text, for example 3, 4, 6, 7 or 14.
        // Unlike the other texts, it is not looked up through LocationTransform.
        String result = "error code unknown";
        // Each listed case returns its own text at once, so no case falls through. The codes 12,
        // 13, 17 and 18 are the ones loadGsmSimParameter uses to lock PIN entry.
        switch(errorState)
        {
            case 1:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError1","PIN OK");
            case 2:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError2","PIN nicht geprüft");
            case 5:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError5","Spannungseinbruch auf der Platine");
            case 8:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError8","PIN auf Simkarte aktiviert, aber noch keinen PIN eingegeben");
            case 9:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError9","PIN auf Simkarte nicht aktiviert, aber Pin noch im Speicher");
            case 10:
               return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError10","Simkarte nicht vorhanden");
            case 11:
             return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError11","PIN muss eigegeben werden");
            case 12:
             return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError12","PUK ist notwendig");
            case 13:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError13","Simkarte ist permanent blokiert");
            case 17:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError17","PIN2 ist notwendig");
            case 18:
                return LocationTransform.getInstance().getLangValue("GuiGsmPinQuestionSimError18","PUK2 ist notwendig");
        }
        return result;
    }

}
