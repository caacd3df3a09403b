/*
 * Tree for assigning measurements to places: the root holds districts, districts hold locations,
 * and measurements hang under a location, a district or the root. The constructor builds districts
 * and locations from the Districts.txt resource, and addMeasurements inserts measurement nodes
 * through the tree model. A drag starts only on a measurement node and carries its TreePath. The
 * drop side is set up by the AssignTreeDropTarget created with this tree, and
 * actionPreformedSetLocation passes the target node on to the AssignActionInterface.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.com.Drulo.DruloMesurement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Zuordnungsbaum: Wurzel, Bezirke, Standorte und Messungen (Benutzerobjekt DruloMesurement).
 * Bezirke und Standorte kommen aus der Datei Districts.txt (je Zeile "Bezirk=Standort;Standort").
 * Eine Messung wird mit der Maus auf einen Standort oder Bezirk gezogen.
 */
public class AssignTree extends JTree implements DragGestureListener
{
    /**
     * A JVM-local flavour passes the TreePath object itself without serialization, so this drag
     * and drop works only inside this program.
     */
    private static final DataFlavor TREE_PATH_FLAVOR = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + ";class=javax.swing.tree.TreePath", "TreePath");
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Zuordnung");
    private AssignActionInterface assignAction;

    public AssignTree(AssignActionInterface assignAction) throws IOException
    {
        this.assignAction = assignAction;
        setModel(new DefaultTreeModel(rootNode));
        // The resource name is resolved relative to this class's package.
        InputStream in = getClass().getResourceAsStream("Districts.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null)
        {
            // Lines without = are skipped, and the limit of 2 keeps any later = in the location
            // part; for example, Nord=A;B adds district Nord with locations A and B.
            String[] parts = line.split("=", 2);
            if (parts.length == 2)
            {
                DefaultMutableTreeNode district = new DefaultMutableTreeNode(parts[0].trim());
                for (String location : parts[1].split(";"))
                {
                    district.add(new DefaultMutableTreeNode(location.trim()));
                }
                rootNode.add(district);
            }
        }
        reader.close();
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new AssignTreeRenderer());
        setRowHeight(22);
        new AssignTreeDropTarget(this);
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
    }

    /**
     * Haengt jede noch fehlende Messung unter ihren Standort (oder Bezirk), sonst unter die Wurzel.
     */
    public void addMeasurements(Collection measurements)
    {
        DefaultTreeModel model = (DefaultTreeModel) getModel();
        for (Object obj : measurements)
        {
            DruloMesurement measurement = (DruloMesurement) obj;
            // Measurements already in the tree are skipped, so calling again with an overlapping
            // collection adds only the new ones.
            if (findNode(measurement) == null)
            {
                // The location is matched against the user objects of existing nodes; with no
                // match, the measurement goes under the root.
                DefaultMutableTreeNode parent = findNode(measurement.getLocation());
                // false marks a measurement node as unable to have children; index 0 puts the
                // newest entry first, and insertNodeInto makes the displayed tree update.
                model.insertNodeInto(new DefaultMutableTreeNode(measurement, false), parent == null ? rootNode : parent, 0);
            }
        }
        // Expands the root so the districts are visible.
        expandRow(0);
    }

    private DefaultMutableTreeNode findNode(Object userObject)
    {
        // Breadth-first order makes the shallowest match win, so a district and a location with
        // the same name resolve to the district.
        Enumeration nodes = rootNode.breadthFirstEnumeration();
        while (nodes.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node != rootNode && node.getUserObject().equals(userObject))
            {
                return node;
            }
        }
        return null;
    }

    public boolean isMeasurement(DefaultMutableTreeNode node)
    {
        return node.getUserObject() instanceof DruloMesurement;
    }

    /**
     * Meldet den Knoten, auf den eine Messung gezogen wurde.
     */
    public void actionPreformedSetLocation(DefaultMutableTreeNode node)
    {
        if (assignAction != null)
        {
            assignAction.actionPreformedSetLocation(node);
        }
    }

    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                     boolean hasFocus)
    {
        // Measurements show their identifier; the root, districts and locations show their user
        // object's default text.
        Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
        if (userObject instanceof DruloMesurement)
        {
            return ((DruloMesurement) userObject).getIdentifier();
        }
        return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
    }

    public void dragGestureRecognized(DragGestureEvent dge)
    {
        final TreePath path = getPathForLocation(dge.getDragOrigin().x, dge.getDragOrigin().y);
        // A gesture outside any row, or on a row that is not a measurement, starts no drag.
        if (path == null || !isMeasurement((DefaultMutableTreeNode) path.getLastPathComponent()))
        {
            return;
        }
        dge.startDrag(DragSource.DefaultMoveDrop, new Transferable()
        {
            public DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[] {TREE_PATH_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return TREE_PATH_FLAVOR.equals(flavor);
            }

            // Returns the path for any requested flavour; only TREE_PATH_FLAVOR is offered.
            public Object getTransferData(DataFlavor flavor)
            {
                return path;
            }
        });
    }
}
