/*
 * Lists measurements as leaves under a single root and charts whichever one is selected.
 * addDruloMesurement adds a node once per identifier, stores the measurement in measurementMap and
 * selects the new node. The selection listener looks up the selected identifier in that map and
 * passes the measurement to chartSetting. clear detaches the listener, empties the map and drops
 * chartSetting, so later selections chart nothing.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.com.Drulo.DruloMesurement;

import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ChartTree
    extends JTree
    implements TreeSelectionListener {
  private DefaultMutableTreeNode rootNode;
  private DefaultTreeModel treeModel;
  private HashMap measurementMap = new HashMap();
  private SetDruloMeasurementInterface chartSetting;

  public ChartTree(DruloMesurement measurement,
                   SetDruloMeasurementInterface chartSetting) {

    // The root caption comes from a StringHolder registered with LocationTransform, with German
    // text as its initial value. Its text is read only after updateLastObject.
    StringHolder titel = new StringHolder("Messungen");
    LocationTransform.getInstance().addItem(titel, "ChartTreeRootNode");
    LocationTransform.getInstance().updateLastObject();
    rootNode = new DefaultMutableTreeNode(titel.getText());

    treeModel = new DefaultTreeModel(rootNode);
    setEditable(false);
    setRowHeight(30);
    setModel(treeModel);
    this.addTreeSelectionListener(this);
    // Single selection means each selection event refers to exactly one measurement node.
    this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // The first measurement is added before chartSetting is assigned.
    if (measurement != null) {
      addDruloMesurement(measurement);
    }
    this.chartSetting = chartSetting;

  }

  /**
   * Returns the new node, or null for an identifier already in the map, leaving the tree and
   * selection unchanged. valueChanged casts each node's user object to String, so identifiers must
   * be Strings.
   */
  public DefaultMutableTreeNode addDruloMesurement(DruloMesurement measurement) {

    if (!measurementMap.containsKey(measurement.getIdentifier())) {
      // Added as a visible leaf (children not allowed) directly under the root.
      DefaultMutableTreeNode node = addDefaultMutableTreeNode(rootNode, measurement.getIdentifier(), true, false);
      TreePath path = new TreePath(node.getPath());
      // Stored before selection, so the listener fired by setSelectionPath charts the new entry.
      measurementMap.put(measurement.getIdentifier(), measurement);
      if (this.getSelectionPath() != path) {
        this.setSelectionPath(path);
      }
      return node;
    }
    return null;

  }

  private DefaultMutableTreeNode addDefaultMutableTreeNode(DefaultMutableTreeNode parent,
      Object child,
      boolean shouldBeVisible,
      boolean allowsCilldren) {

    DefaultMutableTreeNode childNode =
        new DefaultMutableTreeNode(child, allowsCilldren);
    // A null parent falls back to the model's root.
    if (parent == null) {
      parent = (DefaultMutableTreeNode) this.getModel().getRoot();
    }

    DefaultTreeModel mod = (DefaultTreeModel) getModel();
    // Inserting through the model notifies the tree, and parent.getChildCount() appends the node
    // as the last child.
    mod.insertNodeInto(childNode, parent, parent.getChildCount());

    if (shouldBeVisible) {
      scrollPathToVisible(new TreePath(childNode.getPath()));
    }
    return childNode;
  }

  public void clear() {

    this.removeTreeSelectionListener(this);
    measurementMap.clear();
    // With chartSetting null and the map empty, later selections do nothing; an identifier seen
    // before can be added again.
    chartSetting = null;
    this.removeAll();

  }

  /**
   * Selecting the root finds no entry in the map unless a measurement identifier equals the root
   * caption, so nothing is charted.
   */
  public void valueChanged(TreeSelectionEvent e) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    String selected = (String)node.getUserObject();
    // chartSetting is not yet assigned while the constructor adds the first measurement
    if(chartSetting != null && measurementMap.containsKey(selected)){
      chartSetting.setChart((DruloMesurement)measurementMap.get(selected));
    }

  }

  /**
   * Returns the live map, not a copy, so a caller's changes affect the duplicate check in
   * addDruloMesurement.
   */
  public HashMap getDruloMesurements() {
    return measurementMap;
  }
}
