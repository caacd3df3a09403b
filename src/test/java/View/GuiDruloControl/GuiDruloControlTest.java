/*
 * Drives the running main window end to end through its menus, dialogs and trees, and checks each
 * result against logger device 1. The window is started once in start(), and readLoggers() fills
 * the logger tree before any test runs. loggerNode(), leaf() and select() then address the first
 * logger node and its measurement leaves. All tests share this frame and the device, and no test
 * order is fixed, so values that one test writes stay in place for later tests: renamed
 * identifiers, programmed system parameters and assigned locations. rename(), rowPoint() and
 * drag() send real mouse and key input, so the tree's own handlers run.
 */
package View.GuiDruloControl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Compare.CompareTable;
import Model.com.Drulo.Connection.DruloLoggerDevice;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;

import View.GuiDruloControl.DruloInfo.GuiDruloInfo;
import View.GuiDruloControl.DruloInfo.GuiDruloTimeSetting;
import View.GuiDruloControl.DruloMeasurementInfo.AssignTree;
import View.GuiDruloControl.DruloMeasurementInfo.ChartTree;
import View.GuiInfoPanel.GuiPlatinenInfo;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.GuiViewRawData.GuiViewRawData;
import View.Utillitis.GuiDruloSystemParameter;
import View.Utillitis.StatusBar2;
import View.Utillitis.Calendar.DateCoosingField;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Gui;

class GuiDruloControlTest
{
    /**
     * Main window shared by every test; it is set once in start() and never replaced.
     */
    private static GuiDruloControl frame;
    /**
     * Logger tree found inside frame; loggerNode() reads its model root.
     */
    private static DruloTree druloTree;
    /**
     * Logger 1, the source of all expected values; tests call read() again after each change so
     * they compare against what the window wrote.
     */
    private static final DruloLoggerDevice device = DruloLoggerDevice.getDevice(1);

    @BeforeAll
    static void start() throws Exception
    {
        // Runs once before all tests, so every test starts with an open window and a logger tree
        // that is already read.
        frame = Gui.startMainWindow();
        druloTree = Gui.find(frame, DruloTree.class);
        readLoggers();
    }

    private static void readLoggers() throws Exception
    {
        // The expected count is taken before the menu call, so the wait below has a fixed target
        // to reach.
        int expected = device.read().getNumberOfMeasurements();
        Gui.menu(frame, "Logger", "Auslesen");
        // Polls until the first logger node exists and has one leaf per device measurement; if the
        // tree already holds that many leaves, the wait passes at once.
        Gui.waitUntil(() -> loggerNode() != null && loggerNode().getChildCount() == expected);
    }

    private static DefaultMutableTreeNode loggerNode()
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) druloTree.getModel().getRoot();
        // Returns null while the root has no children yet, so the wait in readLoggers() can poll
        // before the read has finished.
        return root.getChildCount() == 0 ? null : (DefaultMutableTreeNode) root.getChildAt(0);
    }

    private static DefaultMutableTreeNode leaf(int index)
    {
        // Leaf positions follow the device's measurement order, which
        // readListsEachLoggerWithItsMeasurements checks.
        return (DefaultMutableTreeNode) loggerNode().getChildAt(index);
    }

    private static void select(DefaultMutableTreeNode node) throws Exception
    {
        // Selection runs on the event dispatch thread, as Swing requires; the tests then read the
        // chart and status bar that follow the selection.
        Gui.onEdt(() -> druloTree.setSelectionPath(new TreePath(node.getPath())));
    }

    private static TimeSeriesCollection dataset()
    {
        // The chart's dataset is expected to be a TimeSeriesCollection; the selected measurement
        // shows as series 0.
        return (TimeSeriesCollection) Gui.find(frame, ChartPanel.class).getChart().getXYPlot().getDataset();
    }

    private static List<?> deviceMeasurements() throws Exception
    {
        // Re-read on every call, so renames and assignments made through the window show up.
        return device.read().getMeasurements();
    }

    @Test
    void startShowsTreeTabsStatusBarAndMenus()
    {
        assertNotNull(Gui.find(frame, ChartTree.class));
        assertNotNull(Gui.find(frame, AssignTree.class));
        assertNotNull(Gui.find(frame, StatusBar2.class));
        JTabbedPane tabs = Gui.find(frame, JTabbedPane.class);
        // Tab order matters: draggingMeasurementsWithTheMouseAssignsTheirLocations selects index 1
        // to reach the assignment tree.
        assertEquals("Diagramm", tabs.getTitleAt(0));
        assertEquals("Zuordnung", tabs.getTitleAt(1));
        assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
        assertEquals("Logger", frame.getJMenuBar().getMenu(1).getText());
    }

    @Test
    void readListsEachLoggerWithItsMeasurements() throws Exception
    {
        // A second read must still leave exactly one leaf per measurement under the first logger
        // node.
        readLoggers();
        // The first logger node is labelled with the device number as an Integer, not as a String.
        assertEquals(Integer.valueOf(1), loggerNode().getUserObject());
        List<?> measurements = deviceMeasurements();
        for (int i = 0; i < measurements.size(); i++)
        {
            // Leaf i must carry the identifier of measurement i, so the tree order equals the
            // device order.
            assertEquals(((DruloMesurement) measurements.get(i)).getIdentifier(), leaf(i).getUserObject());
        }
    }

    @Test
    void infoShowsTheLoggersSystemInfo() throws Exception
    {
        select(loggerNode());
        Gui.menu(frame, "Logger", "Info");
        GuiDruloInfo info = Gui.waitForWindow(GuiDruloInfo.class);
        // The serial number is read from the device rather than written as a literal, so this
        // check holds before or after systemParametersAreProgrammedIntoTheLogger writes 4800.
        String serial = String.valueOf(device.read().getDruloInfo().getSerialnumber());
        assertNotNull(Gui.find(info, JLabel.class, l -> serial.equals(l.getText())));
        assertNotNull(Gui.find(info, JLabel.class, l -> "20".equals(l.getText())));
        assertNotNull(Gui.find(info, JLabel.class, l -> "3600".equals(l.getText())));
        Gui.click(info, "OK");
        // Waits until the dialog is gone, so a later waitForWindow for the same class doesn't find
        // it.
        Gui.waitUntil(() -> !info.isShowing());
    }

    @Test
    void timeSettingWritesTheChosenTimeToTheLoggerClock() throws Exception
    {
        Gui.menu(frame, "Logger", "Uhrzeit");
        GuiDruloTimeSetting dialog = Gui.waitForWindow(GuiDruloTimeSetting.class);
        // The expected time below takes its year and month from now, so this assumes the date
        // field opens on the current month.
        Gui.pickDay(Gui.find(dialog, DateCoosingField.class), "15");
        // Spinners are read by field name through Gui.field.
        JSpinner hour = Gui.field(dialog, "hourSpinner");
        JSpinner minute = Gui.field(dialog, "minitSpinner");
        JSpinner second = Gui.field(dialog, "secondSpinner");
        // Values are set on the event dispatch thread because the spinners are Swing components.
        Gui.onEdt(() -> {
            hour.setValue(10);
            minute.setValue(20);
            second.setValue(30);
        });
        Gui.click(dialog, "Speichern");
        Gui.waitUntil(() -> !dialog.isShowing());
        // Expected clock value is now with day 15 at 10:20:30, keeping the current milliseconds.
        // For example, with 700 ms now the expected value ends in 10:20:30.700. The 5000 ms
        // tolerance covers that remainder and the time the save takes.
        Calendar expected = new GregorianCalendar();
        expected.set(Calendar.DAY_OF_MONTH, 15);
        expected.set(Calendar.HOUR_OF_DAY, 10);
        expected.set(Calendar.MINUTE, 20);
        expected.set(Calendar.SECOND, 30);
        assertTrue(Math.abs(device.getTime().getTime() - expected.getTimeInMillis()) < 5000);

        Gui.menu(frame, "Logger", "Uhrzeit");
        // The filter d != dialog skips the first dialog, which is closed but may still be listed
        // among the windows.
        GuiDruloTimeSetting again = Gui.waitForWindow(GuiDruloTimeSetting.class, d -> d != dialog);
        // The reopened dialog must start at hour 10, so its initial value comes from the clock
        // that was just written.
        assertEquals(10, ((JSpinner) Gui.field(again, "hourSpinner")).getValue());
        Gui.click(again, "Abbrechen");
        Gui.waitUntil(() -> !again.isShowing());
        // Restores the device clock to now, so other tests don't run on day 15 at 10:20.
        device.setTime(new java.util.Date());
    }

    @Test
    void systemParametersAreProgrammedIntoTheLogger() throws Exception
    {
        Gui.menu(frame, "Logger", "Systemparameter");
        GuiDruloSystemParameter dialog = Gui.waitForWindow(GuiDruloSystemParameter.class);
        JTextField serial = Gui.field(dialog, "tfSerial");
        JTextField kali11 = Gui.field(dialog, "tfKalival11");
        Gui.onEdt(() -> {
            // Serial 4800 is accepted, but 40000 in calibration field 11 is refused. The first
            // Programmieren therefore shows the error and leaves the dialog open.
            serial.setText("4800");
            kali11.setText("40000");
        });
        Gui.click(dialog, "Programmieren");
        assertEquals("Die Eingaben sind ungültig!", Gui.closeMessage());
        assertTrue(dialog.isShowing());
        // With 1234 the input passes, so the second Programmieren programs the logger and closes
        // the dialog.
        Gui.onEdt(() -> kali11.setText("1234"));
        Gui.click(dialog, "Programmieren");
        Gui.waitUntil(() -> !dialog.isShowing());
        Drulo drulo = device.read();
        assertEquals(4800, drulo.getDruloInfo().getSerialnumber());
        // Field tfKalival11 lands at index 10 of getKaliValue().
        assertEquals(1234, drulo.getDruloInfo().getKaliValue()[10]);

        // The Info dialog must then show the new serial, read back from the logger.
        select(loggerNode());
        Gui.menu(frame, "Logger", "Info");
        GuiDruloInfo info = Gui.waitForWindow(GuiDruloInfo.class);
        assertNotNull(Gui.find(info, JLabel.class, l -> "4800".equals(l.getText())));
        Gui.click(info, "OK");
        Gui.waitUntil(() -> !info.isShowing());
    }

    @Test
    void initTogglesBetweenDefaultsAndTheLoggersValues() throws Exception
    {
        Gui.menu(frame, "Logger", "Systemparameter");
        GuiDruloSystemParameter dialog = Gui.waitForWindow(GuiDruloSystemParameter.class);
        JTextField values = Gui.field(dialog, "tfMeasureValues");
        JSpinner year = Gui.field(dialog, "dateYearSpinner");
        // The values loaded from the logger are kept, so they can be compared after the second
        // init click.
        String loggerValues = values.getText();
        Object loggerYear = year.getValue();
        // The first init click puts defaults in: measure values "0" and next year in the year
        // spinner.
        Gui.onEdt(() -> Gui.button(dialog, "init").doClick());
        assertEquals("0", values.getText());
        assertEquals(new GregorianCalendar().get(Calendar.YEAR) + 1, year.getValue());
        // A second click brings back the logger's values, so init toggles between the two sets.
        Gui.onEdt(() -> Gui.button(dialog, "init").doClick());
        assertEquals(loggerValues, values.getText());
        assertEquals(loggerYear, year.getValue());
        Gui.click(dialog, "Abbrechen");
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    void rawDataListsTheStoredMeasurements() throws Exception
    {
        Gui.menu(frame, "Logger", "Rohdaten");
        GuiViewRawData dialog = Gui.waitForWindow(GuiViewRawData.class);
        JTable table = Gui.find(dialog, JTable.class);
        List<?> measurements = deviceMeasurements();
        // Expects one row more than there are measurements; data row 1 is compared with
        // measurement 1.
        assertEquals(measurements.size() + 1, table.getRowCount());
        assertTrue(table.getTableHeader().isShowing());
        DruloMesurement afternoon = (DruloMesurement) measurements.get(1);
        // Column 1 holds the start time with two spaces between date and time. The test data start
        // this measurement at 14:00, which the next line checks.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy  HH:mm").format(afternoon.getMeasuredStoreInfo().getStartTime()), table.getValueAt(1, 1));
        assertTrue(((String) table.getValueAt(1, 1)).endsWith("14:00"));
        // Column 4 shows the end pointer address as its decimal string.
        assertEquals(String.valueOf(afternoon.getMeasuredStoreInfo().getEndPointerAddress()), table.getValueAt(1, 4));
        // This dialog has no button used here, so it is disposed on the event dispatch thread.
        Gui.onEdt(dialog::dispose);
    }

    @Test
    void boardInfoShowsSoftwareAndHardwareVersion() throws Exception
    {
        Gui.menu(frame, "Logger", "Platineninfo");
        GuiPlatinenInfo dialog = Gui.waitForWindow(GuiPlatinenInfo.class);
        // Both version labels are matched only as text; the test doesn't check which label holds
        // which value.
        assertNotNull(Gui.find(dialog, JLabel.class, l -> "2.1".equals(l.getText())));
        assertNotNull(Gui.find(dialog, JLabel.class, l -> "1.3".equals(l.getText())));
        Gui.click(dialog, "OK");
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    /** Edits the leaf's name and ends the edit with Enter, or with a click on another leaf. */
    private static void rename(DefaultMutableTreeNode node, String newName, DefaultMutableTreeNode clickedLeaf) throws Exception
    {
        Gui.onEdt(() -> {
            // Only a MOUSE_PRESSED event with click count 2 is sent, at 20 px right and 5 px down
            // inside the row's bounds. The wait below confirms that this opens the editor.
            Rectangle bounds = druloTree.getPathBounds(new TreePath(node.getPath()));
            druloTree.dispatchEvent(new MouseEvent(druloTree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, bounds.x + 20, bounds.y + 5, 2, false, MouseEvent.BUTTON1));
        });
        Gui.waitUntil(druloTree::isEditing);
        // While the tree is editing, the editor's text field is found as a JTextField inside the
        // tree.
        JTextField field = Gui.find(druloTree, JTextField.class);
        Gui.onEdt(() -> {
            field.setText(newName);
            if (clickedLeaf == null)
            {
                // A typed Enter character ends the edit, which should commit the new name.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
            }
        });
        // Otherwise the edit ends with a real click on another leaf. drag() from a path to itself
        // presses and releases in place, and it runs outside Gui.onEdt because it moves the real
        // mouse and waits between steps.
        if (clickedLeaf != null)
        {
            TreePath path = new TreePath(clickedLeaf.getPath());
            drag(druloTree, path, path);
        }
        Gui.waitUntil(() -> !druloTree.isEditing());
    }

    @Test
    void renamingAMeasurementTakesOnlyAnUnusedName() throws Exception
    {
        DefaultMutableTreeNode node = leaf(0);
        String other = (String) leaf(1).getUserObject();
        // Editing started from code is expected to be refused, so rename() opens the editor with a
        // double click instead.
        Gui.onEdt(() -> druloTree.startEditingAtPath(new TreePath(node.getPath())));
        assertFalse(druloTree.isEditing());
        // A free name is taken and also written to the device measurement.
        rename(node, "Umbenannt", null);
        assertEquals("Umbenannt", node.getUserObject());
        assertEquals("Umbenannt", ((DruloMesurement) deviceMeasurements().get(0)).getIdentifier());

        // Giving leaf 1 the name that leaf 0 now has is refused, so both the leaf and the device
        // keep the old name.
        rename(leaf(1), "Umbenannt", null);
        assertEquals(other, leaf(1).getUserObject());
        assertEquals(other, ((DruloMesurement) deviceMeasurements().get(1)).getIdentifier());

        // The frame is brought to the front because the next rename ends with a real mouse click,
        // which must land on this window.
        Gui.onEdt(frame::toFront);
        // Ending the edit by clicking leaf 0 must still commit the name, and after that the chart
        // series is keyed by the new name.
        rename(leaf(1), "Pumpwerk Süd", leaf(0));
        assertEquals("Pumpwerk Süd", leaf(1).getUserObject());
        assertEquals("Pumpwerk Süd", ((DruloMesurement) deviceMeasurements().get(1)).getIdentifier());
        select(leaf(1));
        assertEquals("Pumpwerk Süd", dataset().getSeries(0).getKey());
    }

    @Test
    void selectingAMeasurementChartsItsPressureValues() throws Exception
    {
        DruloMesurement fine = (DruloMesurement) deviceMeasurements().get(1);
        select(leaf(1));
        // A single selected measurement gives exactly one series.
        assertEquals(1, dataset().getSeriesCount());
        assertEquals(fine.getValues().length, dataset().getSeries(0).getItemCount());
        // Item 1 must start 500 ms after the measurement's start time; with a 500 ms step, item n
        // starts at start + n * 500.
        assertEquals(fine.getMeasuredStoreInfo().getStartTime().getTime() + 500, dataset().getSeries(0).getDataItem(1).getPeriod().getFirstMillisecond());
        // The series value is narrowed to float for the comparison with the stored value.
        assertEquals(fine.getValues()[1], dataset().getSeries(0).getValue(1).floatValue());
        // Selecting also records the measurement in the ChartTree under its identifier.
        assertTrue(Gui.find(frame, ChartTree.class).getDruloMesurements().containsKey(fine.getIdentifier()));
    }

    @Test
    void checkedMeasurementsOfTheComparisonGoIntoTheChartTree() throws Exception
    {
        DruloMesurement first = (DruloMesurement) deviceMeasurements().get(0);
        Gui.menu(frame, "Logger", "Messungen vergleichen");
        // The comparison dialog is a plain JDialog, so it is picked out by whether it contains a
        // CompareTable.
        JDialog dialog = Gui.waitForWindow(JDialog.class, d -> Gui.find(d, CompareTable.class) != null);
        CompareTable table = Gui.find(dialog, CompareTable.class);
        Gui.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                // Column 0 is set to true only on the row whose column 4 holds the first
                // measurement's identifier, and every other row is set to false.
                table.setValueAt(first.getIdentifier().equals(table.getValueAt(row, 4)), row, 0);
            }
        });
        Gui.click(dialog, "Übernehmen");
        Gui.waitUntil(() -> !dialog.isShowing());
        assertTrue(Gui.find(frame, ChartTree.class).getDruloMesurements().containsKey(first.getIdentifier()));
        // After Übernehmen the checked measurement becomes series 0 of the chart.
        assertEquals(first.getIdentifier(), dataset().getSeries(0).getKey());
    }

    /** Screen point on the row of the path, or null while the row is hidden. */
    private static Point rowPoint(JTree tree, TreePath path) throws Exception
    {
        return Gui.onEdt(() -> {
            Rectangle bounds = tree.getPathBounds(path);
            if (bounds == null)
            {
                return null;
            }
            // Points 12 px right of the row's left edge at half the row height, then converts the
            // point to screen coordinates for Robot.
            Point point = new Point(bounds.x + 12, bounds.y + bounds.height / 2);
            SwingUtilities.convertPointToScreen(point, tree);
            return point;
        });
    }

    /**
     * Presses the mouse on one row, moves it in small steps after the other row (which moves while
     * branches open under the cursor) and releases it there; the same row gives a click.
     */
    private static void drag(JTree tree, TreePath from, TreePath to) throws Exception
    {
        Robot robot = new Robot();
        // 15 ms between Robot events gives the tree time to handle each press, move and release.
        robot.setAutoDelay(15);
        Point at = rowPoint(tree, from);
        robot.mouseMove(at.x, at.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // At most 400 steps 40 ms apart, so after about 16 s the drag gives up and releases
        // wherever the mouse is.
        for (int i = 0; i < 400; i++)
        {
            robot.delay(40);
            Point target = rowPoint(tree, to);
            // When from and to are the same row, this matches on the first pass, so press and
            // release happen in place, which gives a click.
            if (target.equals(at))
            {
                break;
            }
            // Each step moves x by at most 1 px and y by at most 4 px toward the target. For
            // example, from (100, 50) to (103, 70) the next point is (101, 54).
            at = new Point(at.x + Integer.signum(target.x - at.x), at.y + Math.max(-4, Math.min(4, target.y - at.y)));
            robot.mouseMove(at.x, at.y);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Short pause so the tree handles the release before the caller checks the result.
        robot.delay(100);
    }

    @Test
    void draggingMeasurementsWithTheMouseAssignsTheirLocations() throws Exception
    {
        AssignTree tree = Gui.find(frame, AssignTree.class);
        JLabel status = Gui.find(Gui.find(frame, StatusBar2.class), JLabel.class);
        List<?> measurements = deviceMeasurements();
        // Measurement 0 goes to Rathaus and measurement 1 to Nord.
        String[] locations = {"Rathaus", "Nord"};
        Gui.onEdt(() -> {
            frame.toFront();
            // Tab 1 holds the AssignTree; it must be showing for Robot to reach its rows.
            Gui.find(frame, JTabbedPane.class).setSelectedIndex(1);
        });
        for (int m = 0; m < 2; m++)
        {
            DruloMesurement measurement = (DruloMesurement) measurements.get(m);
            DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[2];
            // Breadth-first walk of the whole tree. It finds the node holding this measurement
            // object, compared by identity, and the node named after the location. A later match
            // overwrites an earlier one, so the last match wins.
            Enumeration all = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (all.hasMoreElements())
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) all.nextElement();
                nodes[0] = node.getUserObject() == measurement ? node : nodes[0];
                nodes[1] = locations[m].equals(node.getUserObject()) ? node : nodes[1];
            }
            // The location node is made visible first, so rowPoint() has a row to drop on.
            Gui.onEdt(() -> tree.makeVisible(new TreePath(nodes[1].getPath())));
            drag(tree, new TreePath(nodes[0].getPath()), new TreePath(nodes[1].getPath()));
            // The drop must move the measurement node under the location node.
            Gui.waitUntil(() -> nodes[0].getParent() == nodes[1]);
            assertEquals(locations[m], measurement.getLocation());
            // After the move the measurement must fill exactly one visible row, so it was moved
            // rather than copied.
            assertEquals(1, Gui.onEdt(() -> {
                int rows = 0;
                // Expands the path to the moved node, so it has a row that can be counted.
                tree.makeVisible(new TreePath(nodes[0].getPath()));
                for (int row = 0; row < tree.getRowCount(); row++)
                {
                    rows += tree.getPathForRow(row).getLastPathComponent() == nodes[0] ? 1 : 0;
                }
                return rows;
            }));
            // The status bar reports each assignment as "identifier -> location".
            String message = measurement.getIdentifier() + " -> " + locations[m];
            Gui.waitUntil(() -> status.getText().trim().equals(message));
        }
        DruloMesurement first = (DruloMesurement) measurements.get(0);
        // Clearing first makes select(leaf(0)) a real change, even if leaf 0 was already selected.
        Gui.onEdt(druloTree::clearSelection);
        select(leaf(0));
        // Selecting the measurement shows its stored location in the status bar, joined to the
        // identifier by " - ".
        Gui.waitUntil(() -> status.getText().trim().equals(first.getIdentifier() + " - Rathaus"));
    }

    @Test
    void csvExportWritesTheChartedMeasurement() throws Exception
    {
        DruloMesurement measurement = (DruloMesurement) deviceMeasurements().get(0);
        select(leaf(0));
        // Deleted first, so the wait below can only see a file written by this export.
        File out = new File("target/export-test.csv");
        out.delete();
        Gui.menu(frame, "Datei", "CSV-Export");
        JDialog dialog = Gui.waitForWindow(JDialog.class, d -> Gui.find(d, JFileChooser.class) != null);
        JFileChooser chooser = Gui.find(dialog, JFileChooser.class);
        Gui.onEdt(() -> {
            // The name is given without .csv, and the test expects the export to add the
            // extension.
            chooser.setSelectedFile(new File(out.getAbsolutePath().replace(".csv", "")));
            chooser.approveSelection();
        });
        // Four info rows, an empty row and the column heads come before the values.
        Gui.waitUntil(() -> out.exists() && Files.readAllLines(out.toPath()).size() == 4 + 2 + measurement.getValues().length);
        List<String> lines = Files.readAllLines(out.toPath());
        // The first info row names the measurement.
        assertTrue(lines.get(0).contains(measurement.getIdentifier()));
        assertTrue(lines.stream().anyMatch(l -> l.contains("Druck [bar]")));
        // The last line must end with the last stored value as String.valueOf prints it.
        assertTrue(lines.get(lines.size() - 1).endsWith(String.valueOf(measurement.getValues()[measurement.getValues().length - 1])));
    }

    @Test
    void aboutShowsVersionAndCompanyAddress() throws Exception
    {
        Gui.menu(frame, "Hilfe", "Info");
        GuiProgrammInfoPanel dialog = Gui.waitForWindow(GuiProgrammInfoPanel.class);
        assertNotNull(Gui.find(dialog, JLabel.class, l -> "2.0.4.41".equals(l.getText())));
        assertNotNull(Gui.find(dialog, JLabel.class, l -> "ExampleCorp".equals(l.getText())));
        // Only the start of this label is fixed; the rest of its text isn't checked.
        assertFalse(Gui.find(dialog, JLabel.class, l -> l.getText().startsWith("12345")) == null);
        Gui.onEdt(dialog::dispose);
    }
}
