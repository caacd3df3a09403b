/*
 * Checks that CompareTable keeps each row's check-box flag with its row when a header click sorts
 * the table. It does this for a measurement model and for a phone number model, and it also checks
 * that GSM sites without a SIM or a connection date sort first. Clicks are simulated by
 * dispatching a mouse event onto the header cell on the Swing event thread.
 */
package Model.Compare;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.DruloMesurement;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmSimParameter;

import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import support.Gui;

class CompareTableTest
{
    /**
     * The start is the given hour after the epoch, so the rows differ in start time as well as
     * name; hour 3 gives 10,800,000 ms.
     */
    private static DruloMesurement measurement(String name, int hour)
    {
        Date start = new Date(hour * 3600000L);
        return new DruloMesurement(name, new DruloMeasuredStoreInfo(start, start, new DruloIntervalTime(60), 0, 2), new float[1], 60000);
    }

    private static void clickHeader(CompareTable table, int column) throws Exception
    {
        Gui.onEdt(() -> {
            java.awt.Rectangle cell = table.getTableHeader().getHeaderRect(column);
            // A single unmodified click two pixels inside the column's header cell, which the
            // tests expect to sort by that column.
            table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false));
        });
    }

    @Test
    void measurementFlagsStayWithTheirRowsWhenSorted() throws Exception
    {
        Vector data = new Vector();
        data.add(measurement("c", 3));
        data.add(measurement("a", 1));
        data.add(measurement("b", 2));
        DaefaultSortableTableModelZKM model = new DaefaultSortableTableModelZKM(new Object[] {"", "Start", "Ende", "Intervall", "Name"}, data);
        CompareTable table = Gui.onEdt(() -> new CompareTable(model));
        // Flags the first row, "c". After sorting by name it must be in the last row, and it must
        // still be the model's only selected item.
        table.setValueAt(Boolean.TRUE, 0, 0);
        clickHeader(table, 4);
        assertEquals("a", table.getValueAt(0, 4));
        assertEquals(Boolean.TRUE, table.getValueAt(2, 0));
        assertEquals(Boolean.FALSE, table.getValueAt(0, 0));
        assertEquals("c", ((DruloMesurement) model.getSelectedItems().get(0)).getIdentifier());
        assertEquals(Boolean.class, table.getColumnClass(0));
    }

    @Test
    void siteFlagsStayWithTheirRowsWhenSorted() throws Exception
    {
        Vector data = new Vector();
        data.add(new DruloGsmConnectionInfo("0172"));
        data.add(new DruloGsmConnectionInfo("0151"));
        data.add(new DruloGsmConnectionInfo(""));
        MobilePhoneNumberTableModel model = new MobilePhoneNumberTableModel(new Object[] {"", "Nummer", "Standort", "SIM", "Datum"}, data);
        CompareTable table = Gui.onEdt(() -> new CompareTable(model));
        // Only two of the three entries are shown; the test expects the one with an empty number
        // to be left out.
        assertEquals(2, table.getRowCount());
        // Unflagging "0172" leaves "0151" flagged, and that flag must move with its row to the top
        // after sorting by number.
        table.setValueAt(Boolean.FALSE, 0, 0);
        clickHeader(table, 1);
        assertEquals("0151", table.getValueAt(0, 1));
        assertEquals(Boolean.TRUE, table.getValueAt(0, 0));
        assertEquals(Boolean.FALSE, table.getValueAt(1, 0));
    }

    @Test
    void sitesWithoutSimOrConnectionSortFirst() throws Exception
    {
        DruloGsmConnectionInfo known = new DruloGsmConnectionInfo("0172");
        known.setGsmSimParameter(new GsmSimParameter("8949", "1234", true, 8));
        known.setLastConnectedDate(new Date());
        Vector data = new Vector();
        data.add(known);
        data.add(new DruloGsmConnectionInfo("0151"));
        MobilePhoneNumberTableModel model = new MobilePhoneNumberTableModel(new Object[] {"", "Nummer", "Standort", "SIM", "Datum"}, data);
        CompareTable table = Gui.onEdt(() -> new CompareTable(model));
        // Sorting by SIM puts "0151", which has none, first; sorting by date then puts "0172",
        // which has a date, in the second row.
        clickHeader(table, 3);
        assertEquals("0151", table.getValueAt(0, 1));
        clickHeader(table, 4);
        assertEquals("0172", table.getValueAt(1, 1));
    }
}
