package View.Utillitis;

import Model.Compare.CompareTable;
import Model.Compare.MobilePhoneNumberTableModel;
import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Dialog for slecting a MObile Modem 
 */
public class GuiMobilePhoneList
    extends JDialog implements ActionListener {

  /** Displays the result row */
  private JTable table = null;

  /** ButtonPanel at bottom */
  private JPanel buttonPanel = null;
  
  /** Close button */
  private JButton close = null;
  
  /** accept button */
  private JButton accept = null;
  
  /** Window x Size */
  private int sizex = 400;

  /** Window y Size */
  private int sizey = 300;
  
  /** 'static' Rpresentation Result */
  private static Vector resultVector = null;
  
  /**
   * Constructor
   *
   * @param dataVector Vector
   */
  public GuiMobilePhoneList(Vector dataVector) {
    // Construction failures are only logged, so a caller can get back a dialog that is partly
    // built or never shown.
    try {
      jbInit(dataVector);
    } catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger()
            .log(Level.ALL, "GuiMobilePhoneList GuiMobilePhoneList Methode",
                 ex);
      }

    }
  }

  /**
   * Constructor
   *
   * @param dataVector Vector
   * @param owner Frame
   * @param modal boolean
   */
  public GuiMobilePhoneList(Vector dataVector, Frame owner, boolean modal) {
    super(owner, modal);
    try {
      jbInit(dataVector);
    } catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger()
            .log(Level.ALL, "GuiMobilePhoneList GuiMobilePhoneList Methode",
                 ex);
      }

    }
  }

  /**
   * Constructor
   *
   * @param dataVector Vector
   * @param owner Dialog
   * @param modal boolean
   */
  public GuiMobilePhoneList(Vector dataVector, Dialog owner, boolean modal) {
    super(owner, modal);
    try {
      jbInit(dataVector);
    } catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger()
            .log(Level.ALL, "GuiMobilePhoneList GuiMobilePhoneList Methode",
                 ex);
      }

    }
  }

  /**
   * Constructor
   *
   * @param dataVector Vector
   * @param owner Window
   * @param modalityType ModalityType
   */
  public GuiMobilePhoneList(Vector dataVector, Window owner,
                            Dialog.ModalityType modalityType) {
    super(owner, modalityType);
    try {
      jbInit(dataVector);
    } catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger()
            .log(Level.ALL, "GuiMobilePhoneList GuiMobilePhoneList Methode",
                 ex);
      }

    }
  }

  /**
   * Initialice the GUI
   *
   * @param vec Vector
   * @throws Exception
   */
  private void jbInit(Vector vec) throws Exception {

    String choiseTitel = LocationTransform.getInstance().getLangValue(
    "GuiMobilePhoneListFrameText", "GSM-Modemauswahl");
    this.setTitle(choiseTitel);
    this.setLayout(new BorderLayout());
    // The model supplies a leading unnamed column followed by the four localized headers.
    table = new CompareTable(this.setTableModel(vec));
    JScrollPane scrlPan = new JScrollPane();
    scrlPan.getViewport().add(table);

    buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    String tmp = LocationTransform.getInstance().getLangValue(
        "GuiMobilePhoneListCloseButton", "Abbrechen");
    close = new JButton(tmp);
    close.addActionListener(this);
    tmp = LocationTransform.getInstance().getLangValue(
        "GuiMobilePhoneListAcceptButton", "W\u00e4hlen");
    accept = new JButton(tmp);
    accept.addActionListener(this);
    buttonPanel.add(accept);
    buttonPanel.add(new JLabel("  "));
    buttonPanel.add(close);

    this.getContentPane().add(scrlPan, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // pack() runs first so the table has a real size to take the width from.
    this.pack();
    try {
      // The dialog is as wide as the packed table; the height stays at its initial value.
      sizex = (int) table.getSize().getWidth();
    }
    catch (Exception ex) {
      sizey = 300;
    }
    // Centers the dialog on the screen using the width and height it is about to get. For example,
    // a 1920x1080 screen and a 400x300 dialog give the location (760, 390).
    this.setLocation(
        Toolkit.getDefaultToolkit().getScreenSize().width / 2 - sizex / 2,
        Toolkit.getDefaultToolkit().getScreenSize().height / 2 - sizey / 2);
    this.setSize(sizex, sizey);
    // This must stay last. For a modal dialog, setVisible blocks until the dialog is disposed, so
    // the constructor returns only after the user has chosen.
    this.setVisible(true);
  }
  
  /**
   * Action listener
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // Cancelling stores null, so showDialog reports a cancelled dialog as null.
    if (e.getSource() == close) {
    	resultVector = null;
    	 this.dispose();
     }
    
    if (e.getSource() == accept) {
    	// The result is read from the model, not from the table's selection.
    	resultVector = ((MobilePhoneNumberTableModel)table.getModel()).getSelectedItems();
    	this.dispose();
     }
 }

 /**
   * Setup the TableModel
   * @param vec Vector
   * @return MobilePhoneNumberTableModel
   */
  private MobilePhoneNumberTableModel setTableModel(Vector vec) {
	  String numberText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListNumber", "Nummer");
	  String locationText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListLocation", "Standort");
	  String simText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListSimID", "SIM");
	  String dateText = LocationTransform.getInstance().getLangValue("GuiMobilePhoneListDate", "Datum");

	  // The first header is empty; the column headers follow the order of the columns in the
	  // model.
	  Object[] colHeads = new String[] {"", numberText, locationText, simText, dateText};

    MobilePhoneNumberTableModel mod = new MobilePhoneNumberTableModel(colHeads,vec);
    return mod;
  }
  
  /**
   * Show the Dialog, with the given Informations!
   * @param dataVector Vector
   * @param owner Frame
   * @param modal boolean
   * @return the selected items, or null if the dialog was cancelled
   */
  public static Vector showDialog(Vector dataVector, Frame owner, boolean modal) {
  // The dialog is not kept. The answer comes back through the static resultVector, which an action
  // handler sets before it disposes the dialog; it starts as null, so closing the window by its
  // close box reports null too.
  resultVector = null;
  new GuiMobilePhoneList(dataVector, owner, modal);
  return resultVector;
 }
}
