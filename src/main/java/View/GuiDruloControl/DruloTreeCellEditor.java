/*
 * Tree cell editor that lets the user rename measurement leaves of a DruloTree in a text field
 * shown next to a measurement icon. isCellEditable allows editing only on a double click on a
 * non-root leaf whose user object is not an Integer. Enter calls stopCellEditing, which notifies
 * the registered listeners; the tree then asks getCellEditorValue for the result. That method
 * renames through chartSetting only when the new name is unused and the old measurement has
 * values, otherwise it returns the old name. ediObject carries the edited node's user object from
 * getTreeCellEditorComponent to getCellEditorValue and is cleared afterwards.
 */
package View.GuiDruloControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 *  Eine Baumelement Bearbeitung Klasse vom Verwaltungs Baum.
 *  @ brief Eine Baumelement Bearbeitung Klasse vom Verwaltungs Baum.
 *  Hiermit lassen sich die Knoten des DruloTree bearbeiten.
 */
public class DruloTreeCellEditor implements TreeCellEditor
{
  /**
   * Raw list of CellEditorListeners; duplicates are kept and events go out in insertion order.
   */
  private Collection listeners = new ArrayList();
  private ClassLoader cl = getClass().getClassLoader();
  private FireTreeValueChangedInterface chartSetting;
  /**
   * One text field is reused for every edit; only its text changes between nodes.
   */
  private JTextField ediField;
  /**
   * User object of the node being edited; set when editing starts and reset to null by cancel or
   * once the value has been read.
   */
  private Object ediObject;
  private JPanel pan;
  
  public DruloTreeCellEditor(FireTreeValueChangedInterface chartSetting)
  {
    this.chartSetting = chartSetting;
    ediField = new JTextField();
    ediField.setPreferredSize(new Dimension(100, 28));
    ediField.setBorder(BorderFactory.createLineBorder(Color.black, 1));
    // keyTyped receives '\n' for Enter, which commits the edit through stopCellEditing.
    ediField.addKeyListener(new KeyAdapter()
    { // Listener auf Enter Taste
      public void keyTyped(KeyEvent e)
      {
        if (e.getKeyChar() == '\n')
        { // Wenn enter gedrück wurde.
          DruloTreeCellEditor.this.stopCellEditing();
        }
      }
    }
            );
    
  }
  
  /**
   * The instanceof test is false only for null, so null listeners are ignored.
   */
  public void addCellEditorListener(CellEditorListener l)
  {
    if (l instanceof CellEditorListener)
    {
      listeners.add(l);
    }
  }
  
  /**
   * Drops the current edit target and tells every listener that editing was cancelled.
   */
  public void cancelCellEditing()
  {
    ediObject = null;
    ChangeEvent event = new ChangeEvent(this);
    for (Iterator iter = listeners.iterator(); iter.hasNext();)
    {
      CellEditorListener l = (CellEditorListener) iter.next();
      l.editingCanceled(event);
    }
  }
  
  /**
   * Example: renaming "Messung1" to "Test" succeeds only if "Test" does not exist yet and
   * "Messung1" has values; then processMeasurementRenaming runs and "Test" is returned. Otherwise
   * the old user object is returned, cast to String, so the tree keeps its old label.
   */
  public Object getCellEditorValue()
  {
    if (!chartSetting.existedMeasurementName(ediField.getText()) && chartSetting.hasDruloMesurementValues(ediObject.toString()))
    { // Wenn der neue Name noch nicht existiert
      // und Messwerte vorhanden sind
      
      chartSetting.processMeasurementRenaming(ediObject.toString(), ediField.getText());
      ediObject = null;
      return ediField.getText();
    }
    else
    {
      String temp = (String) ediObject;
      ediObject = null;
      return temp;
    }
  }
  
  /**
   * Cancels any earlier edit first, so listeners are notified and the old target is cleared before
   * this node's user object becomes the new one; the icon is loaded from the classpath on each
   * call.
   */
  public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
  {
    cancelCellEditing();
    Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
    ediObject = userObject;
    // Text in Text Feld setzen.
    ediField.setText(ediObject.toString());
    pan = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    pan.setBackground(Color.white);
    pan.add(new JLabel(new ImageIcon(cl.getResource("images/Messung.png"))));
    pan.add(ediField);
    return pan;
  }
  
  /**
   * Defaults of root, non-leaf and device mean a click that hits no node is never editable. A node
   * counts as a device when its user object is an Integer.
   */
  public boolean isCellEditable(EventObject anEvent)
  {
    boolean isRoot = true;
    boolean isLeaf = false;
    boolean isDrulo = true;
    if (anEvent instanceof MouseEvent)
    { // Wenn das event ein Mouse Event ist.
      DruloTree tree = (DruloTree) anEvent.getSource();
      if (tree != null)
      { // Mausposition ueber treeNode
        TreePath path = tree.getPathForLocation(((MouseEvent) anEvent).getX(), ((MouseEvent) anEvent).getY());
        if (path != null && path.getLastPathComponent() != null)
        {
          isRoot = ((DefaultMutableTreeNode) path.getLastPathComponent()).isRoot();
          isLeaf = ((DefaultMutableTreeNode) path.getLastPathComponent()).isLeaf();
          if (!(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof Integer))
          {
            isDrulo = false;
          }
        }
        
        if (((MouseEvent) anEvent).getClickCount() >= 2 && isLeaf && !isRoot && !isDrulo && chartSetting != null)
        { // Wenn mindestens Doppelklick, ein Blatt gewaehlt, das Blatt kein Drulo
          // ist und Einstellungen vorhanden sind.
          return true;
        }
        else
        { // Als nicht editierbar markieren.
          return false;
        }
      }
      else
      { // sonst ungueltig
        return false;
      }
    }
    else
    { // sonst ungueltig
      return false;
    }
  }
  
  public void removeCellEditorListener(CellEditorListener l)
  {
    if (l instanceof CellEditorListener)
    {
      listeners.remove(l);
    }
  }
  
  /**
   * Starting an edit also selects the cell.
   */
  public boolean shouldSelectCell(EventObject anEvent)
  {
    return true;
  }
  
  /**
   * Never rejects the entered text; whether the rename takes effect is decided later in
   * getCellEditorValue.
   */
  public boolean stopCellEditing()
  {
    ChangeEvent event = new ChangeEvent(this);
    for (Iterator iter = listeners.iterator(); iter.hasNext();)
    {
      CellEditorListener l = (CellEditorListener) iter.next();
      l.editingStopped(event);
    }
    return true;
  }
}
