/*
 * Chooses tree cell icons by position in an AssignTree: the root, children of the root,
 * grandchildren of the root, and nodes the tree reports as measurements each get their own image.
 * All four cases use bold Arial 12. The checks run one after another and a later match overwrites
 * the icon of an earlier one, so a measurement that is also a grandchild shows the measurement
 * icon. Nodes matching none of the checks keep the default renderer's look.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;


public class AssignTreeRenderer
    extends DefaultTreeCellRenderer {

  /**
   * Class loader used to find the icon images as classpath resources; a new ImageIcon is built on
   * each render call.
   */
  private ClassLoader cl = getClass().getClassLoader();

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean sel, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                                       hasFocus);

    if (isRoot(tree, value)) {
      this.setIcon(new ImageIcon(cl.getResource("images/Project.gif")));
      setFont(new Font("Arial", Font.BOLD, 12));
    }

    if (isLocation(tree, value)) {
      this.setIcon(new ImageIcon(cl.getResource("images/Location.gif")));
      setFont(new Font("Arial", Font.BOLD, 12));
    }
    if (isDistrict(tree, value)) {
      this.setIcon(new ImageIcon(cl.getResource("images/Districtpure.gif")));
      setFont(new Font("Arial", Font.BOLD, 12));
    }
    if (isMeasurement(tree, value)) {
      this.setIcon(new ImageIcon(cl.getResource("images/Messung.png")));
      setFont(new Font("Arial", Font.BOLD, 12));
    }

    return this;
  }

  /**
   * A location is any node whose parent is a district, that is, a node two levels below the root.
   */
  private boolean isLocation(JTree tree, Object value) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    if ( (node.getParent() != null) &&
        (isDistrict(tree, node.getParent()))) {
      return true;
    }
    return false;

  }

  /**
   * A district is any direct child of the model's root.
   */
  private boolean isDistrict(JTree tree, Object value) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

    if ( (node.getParent() != null) &&
        (node.getParent().equals(tree.getModel().getRoot())))
      return true;

    return false;
  }

  private boolean isRoot(JTree tree, Object value) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    if (node.equals(tree.getModel().getRoot())) {
      return true;
    }
    return false;
  }

  /**
   * The cast requires the renderer to be installed on an AssignTree, since measurement status is
   * decided by that tree.
   */
  private boolean isMeasurement(JTree tree, Object value) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    AssignTree aTree = (AssignTree) tree;
    if (aTree.isMeasurement(node)) {
      return true;
    }
    return false;
  }

}
