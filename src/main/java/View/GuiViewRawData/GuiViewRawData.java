/*
 * Shows the raw-data map in a JTable backed by DruloinfoTabelModel, inside a scroll pane. Each of
 * the seven constructors mirrors a JDialog constructor and wraps the given map in a new model
 * before calling jbInit, which needs that model. jbInit sizes the window to 300 by 300 pixels,
 * centres it and makes it visible. Constructing the object therefore shows the dialog at once. For
 * a modal dialog, that means the constructor does not return until the window is closed.
 */
package View.GuiViewRawData;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GuiViewRawData extends JDialog
{
    private JTable table;
    /**
     * Assigned in every constructor before jbInit runs.
     */
    private DruloinfoTabelModel model;
    private int sizex = 300;
    private int sizey = 300;
    
	public GuiViewRawData( HashMap rawData )
	{
		// A dialog without an owner.
		super(  );
        model = new DruloinfoTabelModel( rawData );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}

	public GuiViewRawData( Frame owner, HashMap rawData  )
	{
		super( owner );
        model = new DruloinfoTabelModel( rawData );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}

	public GuiViewRawData( Frame owner, boolean modal, HashMap rawData  )
	{
		super( owner, modal );
        model = new DruloinfoTabelModel( rawData );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}

	public GuiViewRawData( Frame owner, String title, boolean modal, HashMap rawData  )
	{
		super( owner, title, modal );
        model = new DruloinfoTabelModel( rawData );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}

	public GuiViewRawData( Dialog owner, HashMap rawData  )
	{
		super( owner );
        model = new DruloinfoTabelModel( rawData );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}

	public GuiViewRawData( Dialog owner, boolean modal, HashMap rawData  )
	{
		super( owner, modal );
        model = new DruloinfoTabelModel( rawData );
        try
        {
            jbInit(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
	}

	public GuiViewRawData( Dialog owner, String title, boolean modal, HashMap rawData  )
	{
		super( owner, title, modal );
        model = new DruloinfoTabelModel( rawData );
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
        this.setLayout( new BorderLayout(  ) );
        // Without a model, the table falls back to an empty 2 by 2 grid.
        if( model != null )
            table = new JTable( model );
        else
            table = new JTable( 2, 2 );
        // In a scroll pane, so rows beyond the 300 pixel height can be reached and the header row
        // is shown.
        getContentPane(  ).add( new JScrollPane( table ), BorderLayout.CENTER );
        // Closing the window releases it.
        this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );        
        this.setSize( sizex, sizey );        
        // Centres the window: on a 1920 by 1080 screen this gives x = 960 - 150 = 810 and y = 540
        // - 150 = 390.
        this.setLocation( 
        (Toolkit.getDefaultToolkit().getScreenSize().width / 2) - ( sizex / 2 ), 
        (Toolkit.getDefaultToolkit().getScreenSize().height / 2) - ( sizey / 2 ) );        
        // The dialog is shown from inside the constructor, so callers need not call setVisible;
        // for a modal dialog this call blocks until the window is closed.
        this.setVisible( true );
    }
}
