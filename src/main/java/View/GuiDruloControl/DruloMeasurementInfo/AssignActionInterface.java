/*
 * Callback that receives the tree node a location change applies to.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import javax.swing.tree.DefaultMutableTreeNode;


public interface AssignActionInterface {

  public void actionPreformedSetLocation(DefaultMutableTreeNode node);
}
