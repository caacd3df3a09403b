/*
 * Drives the measuring calendar through the main window against logger device 1. The logger is
 * read once; each test then opens the calendar from the menu, adds ZKM or EKM entries through
 * their dialogs, and transfers them to the device. The add buttons are clicked through Gui.later,
 * and each test then waits for the dialog window to appear. Buttons, spinners and the entry map
 * are fetched from the dialogs' fields by name, so renaming those fields breaks the tests. All
 * tests share the frame and the device.
 */
package View.Calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.com.Drulo.Connection.DruloLoggerDevice;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.MeasuredParameterListItem;
import Model.com.Drulo.DruloMesurement;

import View.GuiDruloControl.DruloTree;
import View.GuiDruloControl.GuiDruloControl;

import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Gui;

class GuiCalendarTest
{
    private static GuiDruloControl frame;
    /**
     * Shared by all tests; each reads it back to see what the calendar transferred.
     */
    private static final DruloLoggerDevice device = DruloLoggerDevice.getDevice(1);

    @BeforeAll
    static void start() throws Exception
    {
        frame = Gui.startMainWindow();
        DruloTree tree = Gui.find(frame, DruloTree.class);
        Gui.menu(frame, "Logger", "Auslesen");
        // Reading the logger must finish, shown by one child under the tree root, before any
        // calendar is opened.
        Gui.waitUntil(() -> ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildCount() == 1);
    }

    private static GuiCalendar openCalendar() throws Exception
    {
        Gui.menu(frame, "Logger", "Messkalender");
        return Gui.waitForWindow(GuiCalendar.class);
    }

    private static GuiMeasureParameterListItem openZkm(GuiCalendar calendar) throws Exception
    {
        JButton add = Gui.field(calendar, "addDateZKM");
        Gui.later(add::doClick);
        return Gui.waitForWindow(GuiMeasureParameterListItem.class);
    }

    private static void setSpinner(Object dialog, String name, int value) throws Exception
    {
        JSpinner spinner = Gui.field(dialog, name);
        Gui.onEdt(() -> spinner.setValue(value));
    }

    private static void close(GuiCalendar calendar) throws Exception
    {
        Gui.click(calendar, "Schließen");
        Gui.waitUntil(() -> !calendar.isShowing());
    }

    /**
     * The calendar's entries; their keys are read as dates and their values as list items.
     */
    private static HashMap entries(GuiCalendar calendar) throws Exception
    {
        return Gui.field(calendar, "measurements");
    }

    @Test
    void zkmEntryIsProgrammedAndRecordedWithTheAlarm() throws Exception
    {
        // Counted first so the test can wait for exactly one more measurement after the transfer.
        int before = device.read().getNumberOfMeasurements();
        GuiCalendar calendar = openCalendar();
        assertTrue(((JButton) Gui.field(calendar, "programm")).isEnabled());
        GuiMeasureParameterListItem item = openZkm(calendar);
        // A 5 second interval, which the recorded measurement must carry as 5000 ms.
        setSpinner(item, "intervallTimeSecond", 5);
        Gui.click(item, "Übernehmen");
        Gui.waitUntil(() -> !item.isShowing());
        assertEquals(1, entries(calendar).size());
        MeasuredParameterListItem entry = (MeasuredParameterListItem) entries(calendar).values().iterator().next();
        assertEquals(13, entry.getMeasuredValueCount());

        // Only the entries of a day without entries are shown: the list is sent all the same.
        java.util.Date entryDate = (java.util.Date) entries(calendar).keySet().iterator().next();
        // Picks day 01, or 02 when the entry is on the 1st, so the selected day holds no entry.
        String otherDay = new java.text.SimpleDateFormat("dd").format(entryDate).equals("01") ? "02" : "01";
        JCheckBox showAll = Gui.field(calendar, "showAllCheck");
        Gui.onEdt(() -> showAll.doClick());
        Gui.onEdt(() -> calendar.actionPreformedSelectTabel(0, 0, otherDay));
        Gui.click(calendar, "Übertragen");
        // The transfer runs in the background: the list reaching the device is awaited first, then
        // the new measurement, then the alarm limit of 2.0.
        Gui.waitUntil(() -> device.getMeasuredParameterList() != null && device.getMeasuredParameterList().getItems().contains(entry));
        Gui.waitUntil(() -> device.read().getNumberOfMeasurements() == before + 1);
        List<?> recorded = device.read().getMeasurements();
        // The newest measurement is taken as the last one in the list.
        DruloMesurement last = (DruloMesurement) recorded.get(recorded.size() - 1);
        assertEquals(13, last.getValues().length);
        assertEquals(5000, last.getIntervalMillis());
        Gui.waitUntil(() -> device.getAlertParameter().getLimitMax() == 2.0f);
        close(calendar);
    }

    @Test
    void overlappingEntryAndTooManyValuesAreRefused() throws Exception
    {
        GuiCalendar calendar = openCalendar();
        GuiMeasureParameterListItem first = openZkm(calendar);
        Gui.click(first, "Übernehmen");
        Gui.waitUntil(() -> !first.isShowing());
        assertEquals(1, entries(calendar).size());

        // A second entry with the same unchanged defaults overlaps the first and is refused with
        // an error; this dialog still closes, and the calendar keeps one entry.
        GuiMeasureParameterListItem overlapping = openZkm(calendar);
        Gui.click(overlapping, "Übernehmen");
        assertEquals("Fehler!!!", Gui.closeMessage());
        Gui.waitUntil(() -> !overlapping.isShowing());
        assertEquals(1, entries(calendar).size());

        GuiMeasureParameterListItem tooMany = openZkm(calendar);
        // Hours 0 to 23 at one second ask for tens of thousands of values. This error leaves the
        // dialog open, so it has to be closed by hand.
        setSpinner(tooMany, "startTimeHour", 0);
        setSpinner(tooMany, "endDateHour", 23);
        setSpinner(tooMany, "intervallTimeSecond", 1);
        Gui.click(tooMany, "Übernehmen");
        assertEquals("Fehler!!!", Gui.closeMessage());
        assertTrue(tooMany.isShowing());
        Gui.click(tooMany, "Schließen");
        Gui.waitUntil(() -> !tooMany.isShowing());
        assertEquals(1, entries(calendar).size());
        // With one entry in the list, the EKM button is disabled.
        assertFalse(((JButton) Gui.field(calendar, "addDateEKM")).isEnabled());
        close(calendar);
    }

    @Test
    void ekmEntryGoesOnlyIntoAnEmptyListAndRecordsAtSubSecondInterval() throws Exception
    {
        GuiCalendar calendar = openCalendar();
        JButton addEkm = Gui.field(calendar, "addDateEKM");
        Gui.later(addEkm::doClick);
        GuiMeasureParameterListItemEKM dialog = Gui.waitForWindow(GuiMeasureParameterListItemEKM.class);
        JComboBox interval = Gui.field(dialog, "intervallComboBox");
        // "0,5" is half a second; the device list holds it as 5, in tenths of a second, and the
        // measurement records 500 ms.
        Gui.onEdt(() -> interval.setSelectedItem("0,5"));
        Gui.click(dialog, "Übernehmen");
        Gui.waitUntil(() -> !dialog.isShowing());
        assertEquals(1, entries(calendar).size());
        assertFalse(((JButton) Gui.field(calendar, "addDateZKM")).isEnabled());

        DruloMeasuredParameterListEKM second = new DruloMeasuredParameterListEKM();
        // A second EKM list added directly must be ignored while one is present.
        Gui.onEdt(() -> calendar.actionPerformedAddParameterListItem(second, new java.util.Date()));
        assertEquals(1, entries(calendar).size());

        Gui.click(calendar, "Übertragen");
        Gui.waitUntil(() -> device.getMeasuredParameterListEKM() != null);
        assertEquals(5, device.getMeasuredParameterListEKM().getMessIntervall());
        List<?> recorded = device.read().getMeasurements();
        DruloMesurement last = (DruloMesurement) recorded.get(recorded.size() - 1);
        assertEquals(500, last.getIntervalMillis());
        // 7201 values at 0.5 s cover 3600 seconds when both ends count.
        assertEquals(7201, last.getValues().length);
        assertNotNull(last.getMeasuredStoreInfo());
        close(calendar);
    }
}
