/*
 * Shows a fixed-size dialog with the program version constant and the company address and contact
 * lines. jbInit first loads a properties resource from the classpath, then builds each value label
 * through getAdressField. getAdressField returns an empty string for every field when the resource
 * is missing or unreadable, and for any key that is absent or blank. The labels are laid out as
 * caption/value rows in a GridBagLayout panel, with an OK button below that disposes the dialog.
 * The captions come from LocationTransform language keys, except the Internet caption, which is
 * fixed text.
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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/** 
 * Konkretes JDialog mir Programmspezifischen Infos
 */
public class GuiProgrammInfoPanel extends JDialog implements ActionListener
{
    /**
     * Labels ending in "dis", plus contact and contact2, are captions; the address and contact
     * lines hold values read from the properties resource.
     */
    private JLabel programmVersiondis;
    private JLabel programmVersionval;
    private JLabel firmadis;
    private JLabel contact;
    private JLabel contact2;
    private JLabel adressLine1;
    private JLabel adressLine2;
    private JLabel adressLine3;
    private JLabel contactLine1;
    private JLabel contactLine2;
    
    private JButton okButton;
    private int sizex=340;
    private int sizey=270;
    /**
     * Set to null by loadAdressProperties when the resource cannot be read; getAdressField checks
     * for that.
     */
    private Properties adressProperties;
    /**
     * Resolved by the class loader, so the path is relative to the classpath root.
     */
    public static final String COMPANY_ADRESS_FILE = "View/GuiInfoPanel/CompanyAdress.properties";
    /**
     * Shown as the value of the program version row.
     */
    public static final String PROGRAMM_VERSION = "2.0.4.41";

	public GuiProgrammInfoPanel( Frame owner, String title, boolean modal )
	{
		super( owner, title, modal );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}
    
    private void jbInit(  ) throws Exception
    {
        // Must run before the getAdressField calls below; otherwise adressProperties is still null
        // and every line comes out empty.
        loadAdressProperties(  );
        this.setLayout( new BorderLayout(  ) );
        JPanel tempPanel = new JPanel( new GridBagLayout(  ) );
        tempPanel.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
        // The literal is always overwritten by the language text on the next lines.
        programmVersiondis = new JLabel( "Programmversion: " );
        String tempTitel = LocationTransform.getInstance(  ).getLangKey( "GuiProgrammInfoPanelVersion" );
        programmVersiondis.setText( tempTitel );  
        programmVersionval = new JLabel( PROGRAMM_VERSION );
        firmadis = new JLabel( "Firma: " );
        tempTitel = LocationTransform.getInstance(  ).getLangKey( "GuiProgrammInfoPanelCompany" );
        firmadis.setText( tempTitel );     
        String tmp;
        tmp = this.getAdressField( "GuiProgrammInfoPanelCompany", "" );        
        adressLine1 = new JLabel( tmp );
        tmp = this.getAdressField( "GuiProgrammInfoPanelStreet", "" );        
        adressLine2 = new JLabel( tmp );
        // The third address line joins zip code and place with a space, so when both are missing
        // the label holds a single space.
        tmp = this.getAdressField( "GuiProgrammInfoPanelZipCode", "" ); 
        tmp += " " + this.getAdressField( "GuiProgrammInfoPanelPlace", "" );        
        adressLine3 = new JLabel( tmp );
        contact = new JLabel( "Telefon: " );
        tempTitel = LocationTransform.getInstance(  ).getLangKey( "GuiProgrammInfoPanelPhone" );
        contact.setText( tempTitel );  
        tmp = this.getAdressField( "GuiProgrammInfoPanelPhone", "" );        
        contactLine1 = new JLabel( tmp );
        // Unlike the other captions, this caption is not looked up through LocationTransform.
        contact2 = new JLabel( "Internet: " );
        tmp = this.getAdressField( "GuiProgrammInfoPanelInternet", "" );        
        contactLine2 = new JLabel( tmp );
        //Programmversion
        GridBagConstraints gbc = new GridBagConstraints(  );
        gbc.insets = new Insets( 10, 20, 0, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( programmVersiondis, gbc );
        gbc.insets = new Insets( 10, 0, 0, 20 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( programmVersionval, gbc );
        //Firma
        gbc.insets = new Insets( 20, 20, 4, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( firmadis, gbc );
        gbc.insets = new Insets( 20, 0, 4, 20 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( adressLine1, gbc );
        //Adresse
        gbc.insets = new Insets( 2, 20, 0, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( new JLabel(  ), gbc );
        gbc.insets = new Insets( 2, 0, 0, 20 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( adressLine2, gbc );
        gbc.insets = new Insets( 2, 20, 0, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( new JLabel(  ), gbc );
        gbc.insets = new Insets( 2, 0, 0, 20 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( adressLine3, gbc );
        //Kontakt
        gbc.insets = new Insets( 15, 20, 4, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( contact, gbc );
        gbc.insets = new Insets( 15, 0, 4, 20 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( contactLine1, gbc );
        gbc.insets = new Insets( 2, 20, 4, 3 );
        gbc.weightx = 1;
        gbc.gridwidth = 21;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( contact2, gbc );
        gbc.insets = new Insets( 2, 0, 4, 20 );
        gbc.weightx = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        tempPanel.add( contactLine2, gbc );
        JPanel buttonPannel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );        
        okButton = new JButton( "OK" );  
        okButton.addActionListener( this );
        buttonPannel.add( okButton );
        getContentPane(  ).add( tempPanel, BorderLayout.CENTER );
        getContentPane(  ).add( buttonPannel, BorderLayout.SOUTH );
        this.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        this.setSize( sizex, sizey );
        // Centres the 340 by 270 window: on a 1920 by 1080 screen this gives x = 960 - 170 = 790
        // and y = 540 - 135 = 405.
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
            this.removeAll(  );
            this.dispose(  );
        }        
    }
    
    private void loadAdressProperties(  )
    {
        // Starts from a fresh Properties object on every call.
        adressProperties = new Properties(  );
        try
        {
            ClassLoader cl = getClass(  ).getClassLoader(  );
            // getResource returns null when the file is absent, which counts as a failed read.
            URL url = cl.getResource( COMPANY_ADRESS_FILE );
            if( url == null )
                throw new FileNotFoundException( COMPANY_ADRESS_FILE );
            URLConnection connection = url.openConnection(  );
            // Try-with-resources closes the stream even when load throws.
            try( InputStream stream = connection.getInputStream(  ) )
            {
                adressProperties.load( stream );
            }
        }
        catch( IOException  ex )
        {
            // Any IOException, including the FileNotFoundException thrown above, discards what was
            // loaded, so every field falls back to its default.
            adressProperties = null;
        }
    }
    
    /**
     * Returns defaultValue when no properties are loaded, when the key is absent, or when the
     * value is empty after trimming (for example "   "); any other value is returned untrimmed.
     */
    private String getAdressField( String key, String defaultValue )
    {
        if( adressProperties != null )
        {
            if( adressProperties.containsKey( key ) )
            {
                String tempValue;
                tempValue = adressProperties.getProperty( key );
                if( tempValue.trim(  ).equals( "" ) )
                    return defaultValue;
                else
                    return tempValue;
            }
            else
                    return defaultValue;
        }
        else
            return defaultValue;
    }

}
