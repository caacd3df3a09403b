/*
 * Shows a non-editable, scrollable text dialog with one close button, displaying a block of text
 * handed in through setInfoText. Each constructor passes its owner and modality to JDialog and
 * then builds the widgets in jbInit, logging a failure only when a logger exists. Both the close
 * button and the window's close box dispose the dialog.
 */
package View.GuiGsm;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class GuiDruloGsmTraceSpeicher extends JDialog implements ActionListener {
    
    /**
     * Fixed window size, applied by setSize and also used to centre the dialog on screen.
     */
    private int sizex=500;
    private int sizey=420;
    
    private JTextArea textOutput;
    private JButton  closeDialogButton;
    
    private JPanel centerPan;
    private JPanel footerPan;
    
    
    /**
     * Builds the dialog without an owner; an exception from jbInit is at most logged and leaves
     * the fields it had not reached null.
     */
    public GuiDruloGsmTraceSpeicher() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Frame
     */
    public GuiDruloGsmTraceSpeicher(Frame owner) {
        super(owner);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Frame
     * @param modal boolean
     */
    public GuiDruloGsmTraceSpeicher(Frame owner,boolean modal) {
        super(owner,modal);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Dialog
     */
    public GuiDruloGsmTraceSpeicher(Dialog owner) {
        super(owner);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Dialog
     * @param modal boolean
     */
    public GuiDruloGsmTraceSpeicher(Dialog owner,boolean modal) {
        super(owner,modal);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Window
     */
    public GuiDruloGsmTraceSpeicher(Window owner) {
        super(owner);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     *
     * @param owner Window
     * @param modalityType ModalityType
     */
    public GuiDruloGsmTraceSpeicher(Window owner, ModalityType modalityType) {
        super(owner,modalityType);
        try {
            jbInit();
        }
        catch (Exception ex) {
            if(ProgramProperties.getInstance().getLogger()!=null)
                ProgramProperties.getInstance().getLogger().log(Level.ALL,"GuiDruloGsmTraceSpeicher GuiDruloGsmTraceSpeicher Methode",ex);
        }
    }
    
    /**
     * Replaces the whole text rather than appending; does nothing when jbInit failed before
     * creating the text area.
     */
    public void setInfoText(String infoText){
        if (textOutput!=null){
            textOutput.setText("");
            textOutput.setText(infoText);
        }
    }
    
    /**
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Sized to 20 rows by 38 columns and read-only, so the user can select and scroll but not
        // edit the shown text.
        textOutput=new JTextArea(20,38);
        textOutput.setEditable(false);
        textOutput.setFont(new Font("Arial",Font.PLAIN,12));
        
        JScrollPane scrlPan= new JScrollPane();
        scrlPan.setViewportView(textOutput);
        centerPan=new JPanel(new BorderLayout());
        centerPan.add(scrlPan,BorderLayout.CENTER);
        
        // Button caption is looked up under its language key, with the German word passed as the
        // second argument.
        String temp=LocationTransform.getInstance().getLangValue("GuiDruloGsmTraceSpeicherCloseButton", "Schließen");
        closeDialogButton=new JButton(temp);
        closeDialogButton.addActionListener(this);
        footerPan=new JPanel(new FlowLayout(FlowLayout.CENTER));
        footerPan.add(closeDialogButton);
        
        
        // On a JDialog, setLayout is forwarded to the content pane, which the two adds below also
        // use.
        this.setLayout(new BorderLayout());
        this.getContentPane().add(centerPan,BorderLayout.CENTER);
        this.getContentPane().add(footerPan,BorderLayout.SOUTH);
        
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // setSize fixes the window at 500×420 and resizing is turned off, so the centring below
        // matches the real size: on a 1920×1080 screen the top-left corner lands at (710, 330).
        this.setSize(sizex,sizey);
        this.setResizable(false);
        this.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width/2)-(sizex/2) ,(Toolkit.getDefaultToolkit().getScreenSize().height/2)-(sizey/2));
        
        
        
        
    }
    
    /**
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Checks the source so that only the close button disposes the dialog.
        if (e.getSource()==closeDialogButton){
            this.dispose();
        }
    }

}
