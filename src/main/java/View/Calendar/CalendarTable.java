/*
 * Month-grid JTable that shows day-of-month strings, marks the days that have entries in a
 * date-keyed map, and reports clicks on day cells to a SelectTableValueInterface. setDate stores
 * the shown date and selects its day cell. prepareRenderer reads that date and the map to style
 * each cell, and it records the selected cell in selField so the mouse listener can restore it
 * when a blank cell is clicked. setActualLocale works out which column holds Sunday so that
 * column's days are drawn red.
 */
package View.Calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class CalendarTable extends JTable {

    /**
     * Keys are read as Date and only their calendar day counts; the values are never read here.
     */
    private HashMap map;
    /**
     * Month shown by the grid; setDate must set it before any non-empty cell is painted, because
     * isDateValueSet builds its comparison date from it.
     */
    private Date showingDate;
    /**
     * Gives a two-digit day, so setDate only finds cells whose text is zero-padded, such as "07".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat isDateValueSetFormat = new SimpleDateFormat("dd.MM.yyyy");
    private SelectTableValueInterface selectObject;
    /**
     * Last selected cell seen while painting; it stays null until one has been drawn.
     */
    private SelectedField selField;
    private boolean flgNullSelection = false;
    private Locale actLocal;
    /**
     * Column index of Sunday, or -1 while no locale has been set.
     */
    private int sundyColume;

    public CalendarTable(HashMap map, SelectTableValueInterface selectObject) {
        super();
        this.map = map;
        this.selectObject = selectObject;
        addMouseListener(getMouseAdapter(this));
        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(false);
        // A null locale and a column of -1 keep the red Sunday marking off until setActualLocale
        // is called.
        actLocal = null;
        sundyColume = -1;
    }

    public CalendarTable(TableModel dm, HashMap map, SelectTableValueInterface selectObject) {
        super(dm);
        this.map = map;
        this.selectObject = selectObject;
        addMouseListener(getMouseAdapter(this));
        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(false);
        actLocal = null;
        sundyColume = -1;
    }

    /**
     * Copies the shown date, replaces its day with the cell number, and compares the result to
     * each map key as dd.MM.yyyy, so the time of day is ignored. For example, cell "7" matches any
     * key that falls on day 7 of the shown month and year. The scan runs over all keys even after
     * a match, and a null value gives false.
     */
    private boolean isDateValueSet(String val) {
        boolean result = false;
        if (val != null) {
            Calendar kal = new GregorianCalendar();
            kal.setTime(showingDate);
            kal.set(Calendar.DATE, new Integer(val).intValue());
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                Date key = (Date) iter.next();
                if (isDateValueSetFormat.format(key).equals(isDateValueSetFormat.format(kal.getTime()))) {
                    result = true;
                }
            }
            return result;
        }
        return result;
    }

    private MouseAdapter getMouseAdapter(final JTable obj) {
        return new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                // Only releases on this table are handled.
                if ((e.getComponent() == obj)) {
                    int row = getSelectedRow(), col = getSelectedColumn();
                    // Selection has already moved to the released cell, so row and col are the
                    // clicked cell.
                    if (getValueAt(row, col) != null) {
                        String day = (String) getValueAt(row, col);
                        if (selectObject != null) {
                            selectObject.actionPreformedSelectTabel(row, col, day);
                        }
                    } else {
                        // A click on a blank cell moves the selection back to the last painted
                        // selected day, so a blank cell does not stay selected.
                        if (selField != null) {
                            clearSelection();
                            changeSelection(selField.getRow(), selField.getColumn(), false, false);
                        }
                    }
                }
            }
        };
    }

    /**
     * Blank cells are white with a white border. Day cells are grey when selected, bold blue when
     * the map has that day, and plain black otherwise, and they are always centred. The Sunday
     * colour is applied last, so it overrides the blue.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // The cast expects the renderer component to be a JLabel.
        JLabel l = (JLabel) c;
        boolean selected = isRowSelected(row) && isColumnSelected(column);
        if (getValueAt(row, column) == null) {
            l.setBackground(Color.white);
            l.setBorder(BorderFactory.createLineBorder(Color.white));
        } else {
            if (selected) {
                l.setBackground(Color.lightGray);
                // Painting is where selField learns the current selection.
                selField = new SelectedField(row, column);
                l.setBorder(BorderFactory.createLineBorder(Color.lightGray));
            } else {
                l.setBackground(Color.white);
                l.setBorder(BorderFactory.createLineBorder(Color.white));

            }
            String val = (String) getValueAt(row, column);
            if (isDateValueSet(val)) {
                l.setFont(new Font("Arial", Font.BOLD, 12));
                l.setForeground(Color.BLUE);
            } else {
                l.setFont(new Font("Arial", Font.PLAIN, 12));
                l.setForeground(Color.black);
            }
            l.setHorizontalAlignment(SwingConstants.CENTER);
            if (actLocal != null) {
                // The value -1 never matches a real column.
                if (column == sundyColume) {
                    l.setForeground(Color.RED);
                }
            }
        }
        return l;
    }

    /**
     * Clearing first leaves no selection when no cell text equals the day.
     */
    public void setDate(Date date) {
        showingDate = date;
        clearSelection();
        for (int i = 0; i < getColumnCount(); i++) {
            for (int p = 0; p < getRowCount(); p++) {
                String val = (String) getValueAt(p, i);
                if (dateFormat.format(showingDate).equals(val)) {
                    changeSelection(p, i, false, false);
                    // Ends the row scan of this column only; the later columns are still checked.
                    break;
                }
            }
        }
    }

    /**
     * Row and column pair for the remembered selection, fixed once it is built.
     */
    private class SelectedField {

        private int row = -1, column = -1;

        SelectedField(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Walks seven columns starting at the locale's first weekday, wrapping from Saturday back to
     * Sunday, until the short weekday name equals Sunday's. With a Monday-first locale the walk
     * runs Monday to Sunday and gives column 6; with a Sunday-first locale it gives column 0. A
     * null locale leaves the current setting unchanged.
     */
    public void setActualLocale(Locale local) {
        if (local != null) {
            actLocal = local;
            Calendar tempCal = new GregorianCalendar(actLocal);
            tempCal.set(Calendar.DAY_OF_MONTH, 1);
            int firstDayOfWeek = tempCal.getFirstDayOfWeek();
            DateFormatSymbols dfs = new DateFormatSymbols(actLocal);
            String[] days = dfs.getShortWeekdays();
            int actualday = firstDayOfWeek;
            for (int i = 0; i < 7; i++) {
                if (days[Calendar.SUNDAY].equals(days[actualday])) {
                    sundyColume = i;
                    return;
                } else {
                    if (actualday < Calendar.SATURDAY) {
                        actualday++;
                    } else {
                        // Calendar numbers Saturday as 7 and Sunday as 1, so subtracting 6 wraps
                        // back to the start of the week.
                        actualday = actualday - 6;
                    }
                }
            }
        }
    }
}
