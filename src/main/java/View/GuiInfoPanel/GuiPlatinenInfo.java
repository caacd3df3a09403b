/*
 * Shows a small fixed-size dialog with two caption/value rows, software version and hardware
 * version, inside a lowered bevel panel, with a centred OK button below. The constructor builds
 * everything in jbInit, which takes the captions from LocationTransform language keys and leaves
 * the value labels empty. Callers then fill the value labels through setSoftwareVersion and
 * setHardwareVersion. If jbInit throws, the exception is only printed and the dialog still exists,
 * possibly without its labels. Pressing OK or closing the window disposes the dialog.
 */
package View.GuiInfoPanel;

import Model.Language.LocationTransform;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

public class GuiPlatinenInfo extends JDialog implements ActionListener
{
    /**
     * Each row has a "dis" caption label and a "val" value label; only the value labels change
     * after construction.
     */
    private JLabel softwareVersiondis;
    private JLabel softwareVersionval;
    private JLabel hardwareVersiondis;
    private JLabel hardwareVersionval;    
    private JButton okButton;
    /**
     * Used both for setSize and for centring, so the window is 200 by 150 pixels.
     */
    private int sizex=200;
    private int sizey=150;
    
    
	public GuiPlatinenInfo( Frame owner, String title, boolean modal )
	{
		super( owner, title, modal );
        try
        {
            // A failure here is printed and swallowed, so a caller can receive a half-built
            // dialog.
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}
    
    private void jbInit(  ) throws Exception
    {        
        this.setLayout( new BorderLayout(  ) );
        JPanel tempPanel = new JPanel( new GridBagLayout(  ) );
        tempPanel.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
        // The literal text is always replaced by the language lookup two lines below.
        softwareVersiondis = new JLabel( "Softwareversion: " );
        String tempTitel = LocationTransform.getInstance(  ).getLangKey( "GuiPlatinenInfoSoftwareLabel" );
        softwareVersiondis.setText( tempTitel ); 
        softwareVersionval = new JLabel( "" );
        hardwareVersiondis = new JLabel( "Hardwareversion: " );
        tempTitel = LocationTransform.getInstance(  ).getLangKey( "GuiPlatinenInfoHardwareLabel" );
        hardwareVersiondis.setText( tempTitel ); 
        hardwareVersionval = new JLabel( "" );
        //SoftwareVersion
        GridBagConstraints gbc = new GridBagConstraints(  );
        // The caption cell takes 21 grid columns with weight 1, and the value cell ends the row
        // with REMAINDER and weight 3, so the value column gets three quarters of any extra width.
        // The same gbc is reused, so every field that matters is set again for each cell.
        gbc.insets = new Insets( 20, 30, 0, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( softwareVersiondis, gbc );
        gbc.insets = new Insets( 20, 0, 0, 30 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( softwareVersionval, gbc );
        //HardwareVersion
        gbc.insets = new Insets( 20, 30, 20, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( hardwareVersiondis, gbc );
        gbc.insets = new Insets( 20, 0, 20, 30 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( hardwareVersionval, gbc );       
        JPanel buttonPannel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );        
        okButton = new JButton( "OK" );  
        okButton.addActionListener( this );
        buttonPannel.add( okButton );
        getContentPane(  ).add( tempPanel, BorderLayout.CENTER );
        getContentPane(  ).add( buttonPannel, BorderLayout.SOUTH );
        this.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        this.setSize( sizex, sizey );
        // Centres the window on the screen: on a 1920 by 1080 screen this gives x = 960 - 100 =
        // 860 and y = 540 - 75 = 465.
        this.setLocation( 
        (Toolkit.getDefaultToolkit().getScreenSize().width / 2) - ( sizex / 2 ), 
        (Toolkit.getDefaultToolkit().getScreenSize().height / 2) - ( sizey / 2 ) );
        this.setResizable( false );
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Reacts only to the OK button.
        if( e.getSource(  ) == okButton )
        {
            // Clears the dialog's components and then releases the window.
            this.removeAll(  );
            this.dispose(  );
        }        
    }
    
    public void setSoftwareVersion( float version )
    {
        // Skips the update when jbInit failed before this label was created.
        if( softwareVersionval != null )
        {
            // Float.toString formats the value, so 1.5f shows as "1.5" and 2f as "2.0".
            softwareVersionval.setText( new Float( version ).toString(  ) );
            repaint(  );
        }
    }
    
    public void setHardwareVersion( float version )
    {
        // Like the software label, the hardware label is null if the layout failed.
        if( hardwareVersionval != null )
        {
            hardwareVersionval.setText( new Float( version ).toString(  ) );
            repaint(  );
        }
    }

}
