/*
 * JTable that draws every cell's content horizontally centred; its constructors only pass their
 * arguments on to JTable.
 */
package View.Calendar;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ValueMeasureTable extends JTable {

    public ValueMeasureTable() {
    }

    public ValueMeasureTable(TableModel dm) {
        super(dm);
    }

    public ValueMeasureTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
    }

    public ValueMeasureTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
    }

    public ValueMeasureTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    public ValueMeasureTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
    }

    public ValueMeasureTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    /**
     * The cast expects the renderer component to be a JLabel, as DefaultTableCellRenderer's is.
     * The alignment is set on every call because one renderer component is reused for many cells.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        JLabel l = (JLabel) c;
        l.setHorizontalAlignment(SwingConstants.CENTER);
        return l;
    }
}
