package View.GuiDruloControl;

import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Baum der Drucklogger: ein Knoten je Logger (Port als Integer) mit seinen Messungen als Blaetter
 * (Name als String). Die Namen der Messungen lassen sich mit DruloTreeCellEditor aendern.
 */
public class DruloTree extends JTree
{
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Drulo");

    public DruloTree(FireTreeValueChangedInterface treeValueChanged)
    {
        setModel(new DefaultTreeModel(rootNode));
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellEditor(new DruloTreeCellEditor(treeValueChanged));
        setEditable(true);
        setRowHeight(30);
    }

    /**
     * Traegt den Logger mit seinen Messungen ein oder ersetzt dessen bisherige Eintraege.
     */
    public void setDrulo(Drulo drulo)
    {
        DefaultTreeModel model = (DefaultTreeModel) getModel();
        DefaultMutableTreeNode druloNode = getDruloNode(drulo.getPort());
        if (druloNode == null)
        {
            druloNode = new DefaultMutableTreeNode(Integer.valueOf(drulo.getPort()));
            model.insertNodeInto(druloNode, rootNode, rootNode.getChildCount());
        }
        druloNode.removeAllChildren();
        for (Object measurement : drulo.getMeasurements())
        {
            druloNode.add(new DefaultMutableTreeNode(((DruloMesurement) measurement).getIdentifier(), false));
        }
        model.nodeStructureChanged(druloNode);
        expandPath(new TreePath(druloNode.getPath()));
    }

    /**
     * Gibt dem Blatt der umbenannten Messung den neuen Namen.
     */
    public void renameMeasurement(String oldName, String newName)
    {
        Enumeration nodes = rootNode.breadthFirstEnumeration();
        while (nodes.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getLevel() == 2 && oldName.equals(node.getUserObject()))
            {
                node.setUserObject(newName);
                ((DefaultTreeModel) getModel()).nodeChanged(node);
            }
        }
    }

    private DefaultMutableTreeNode getDruloNode(int port)
    {
        Enumeration children = rootNode.children();
        while (children.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
            if (Integer.valueOf(port).equals(node.getUserObject()))
            {
                return node;
            }
        }
        return null;
    }

    /**
     * Port des gewaehlten Loggers (oder des Loggers der gewaehlten Messung), sonst -1.
     */
    public int getSelectedPort()
    {
        TreePath path = getSelectionPath();
        if (path == null || path.getPathCount() < 2)
        {
            return -1;
        }
        return ((Integer) ((DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject()).intValue();
    }

    /**
     * Name der gewaehlten Messung, sonst null.
     */
    public String getSelectedMeasurement()
    {
        TreePath path = getSelectionPath();
        if (path == null || path.getPathCount() < 3)
        {
            return null;
        }
        return (String) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }
}
