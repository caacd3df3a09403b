/*
 * Handles drag and drop onto an AssignTree. The constructor registers this listener through a new
 * DropTarget on the tree. During a drag, dragOver expands the group node under the cursor,
 * collapses the one expanded before it, and accepts or rejects the position. drop moves the
 * dragged node, read as a TreePath from the transferable, to the first child slot of the target
 * node and notifies the tree. expandNote and positionNote carry state from one event to the next:
 * the node last auto-expanded and the node that last received a drop.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;


public class AssignTreeDropTarget
    implements DropTargetListener {

  private AssignTree targetTree = null;
  private DropTarget target = null;
  private DefaultMutableTreeNode expandNote = null;
  private DefaultMutableTreeNode positionNote = null;

  public AssignTreeDropTarget(AssignTree tree) {
    this.targetTree = tree;
    this.target = new DropTarget(targetTree, this);
    // positionNote starts as the root, which dragOver rejects anyway, so at first no ordinary node
    // is excluded.
    positionNote = (DefaultMutableTreeNode) this.targetTree.getModel().getRoot();
  }

  /**
   * Uses the closest row rather than the exact hit, so a cursor below the last row still maps to
   * the last node; the result is null only when the tree yields no path.
   */
  private DefaultMutableTreeNode getNodeForEvent(DropTargetDragEvent dtde) {
    Point p = dtde.getLocation();
    DropTargetContext dtc = dtde.getDropTargetContext();
    TreePath path = ((JTree) dtc.getComponent()).getClosestPathForLocation(p.x,
        p.y);
    if (path != null) {
      return (DefaultMutableTreeNode) path.getLastPathComponent();
    }
    return null;
  }

  private DefaultMutableTreeNode getNodeForEvent(DropTargetDropEvent dtde) {
    Point p = dtde.getLocation();
    DropTargetContext dtc = dtde.getDropTargetContext();
    TreePath path = ((JTree) dtc.getComponent()).getClosestPathForLocation(p.x,
        p.y);
    return (DefaultMutableTreeNode) path.getLastPathComponent();
  }

  /**
   * Converts a node to its current display row, which expandRow and collapseRow require.
   */
  private int getRowForNode(DefaultMutableTreeNode node) {
    return this.targetTree.getRowForPath(new TreePath(node.getPath()));

  }

  public void dragEnter(DropTargetDragEvent dtde) {
  }

  public void dragOver(DropTargetDragEvent dtde) {
    DefaultMutableTreeNode node = getNodeForEvent(dtde);
    // Only inner nodes below the root are auto-expanded. Example: expandNote is group A and the
    // cursor moves onto its child group B; B's parent equals A, so A stays open, B is expanded and
    // becomes expandNote.
    if (node != null && (!node.isRoot()) && (!node.isLeaf())) {
      if (expandNote == null) {
        expandNote = node;
        this.targetTree.expandRow(getRowForNode( (expandNote)));
      }
      else if (!expandNote.equals(node)) {
        // When the new group is not a child of the previous one, the previous group is collapsed,
        // and so is its parent unless that parent is the root.
        if (!expandNote.equals(node.getParent())) {
          this.targetTree.collapseRow( (getRowForNode(expandNote)));
          if (!expandNote.getParent().equals(this.targetTree.getModel()
              .getRoot())) {
            this.targetTree.collapseRow(getRowForNode( (DefaultMutableTreeNode)
                expandNote.getParent()));
          }
        }
        this.targetTree.expandRow(getRowForNode(node));
        expandNote = node;
      }
    }
    // A drop position is accepted on any node below the root that is not a measurement, including
    // leaves. The node that took the previous drop is excluded, so dropping twice in a row onto
    // the same node is refused.
    if ( (node != null) && (!node.isRoot()) && (!this.targetTree.isMeasurement(node)) &&
        !positionNote.equals(node)) {
      dtde.acceptDrag(DnDConstants.ACTION_MOVE);
      dtde.acceptDrag(dtde.getDropAction());
    }
    else
      dtde.rejectDrag();
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
  }

  public void dragExit(DropTargetEvent dte) {
  }

  public void drop(DropTargetDropEvent dtde) {
    DefaultMutableTreeNode node = getNodeForEvent(dtde);
    // The same root and measurement rule as dragOver, checked again because the drop location is
    // resolved afresh.
    if ( (node.isRoot()) || (this.targetTree.isMeasurement(node))) {
      dtde.rejectDrop();
      return;
    }
    Transferable tr = dtde.getTransferable();
    DataFlavor flavors[] = tr.getTransferDataFlavors();

    // Each supported flavor's data is read as a TreePath. Reading fails with an IOException or
    // UnsupportedFlavorException, which rejects the drop and returns before dropComplete.
    for (int i = 0; i < flavors.length; i++) {
      if (tr.isDataFlavorSupported(flavors[i])) {
        dtde.acceptDrop(dtde.getDropAction());
        try {
          TreePath p = ( (TreePath) tr.getTransferData(flavors[i]));
          DefaultMutableTreeNode oldNode = (DefaultMutableTreeNode)
              p.getLastPathComponent();
          DefaultTreeModel model = (DefaultTreeModel) targetTree.getModel();
          // Taken out of its old parent with notice to the tree, so this is a move, not a copy.
          model.removeNodeFromParent(oldNode);
          // Index 0 makes the most recently dropped node the first child of the target.
          model.insertNodeInto(oldNode, node, 0);
          // Called after the model change, so the tree's callback sees the moved node already
          // under its new parent.
          this.targetTree.actionPreformedSetLocation(node);
          // Recording the target makes the next dragOver refuse it and makes the expand tracking
          // continue from it.
          positionNote = node;
          this.expandNote = node;
        }
        catch (IOException ex) {
          dtde.rejectDrop();
          return;
        }
        catch (UnsupportedFlavorException ex) {
          dtde.rejectDrop();
          return;
        }
      }
    }
    dtde.dropComplete(true);
  }
}
