/*
 * Swing table model for choosing mobile phone connections. The constructor copies the usable
 * entries into data and a parallel flag list, boolData, with one checkbox per row. Only column 0
 * can be edited, and setValueAt writes to that flag list. getSelectedItems and getUnSelectedItems
 * split the rows by their flags. sort reorders the rows with RowComparator and then sets the flags
 * again, so that each flag stays with its entry. Both lists must stay the same length and in the
 * same order, because row i in one means row i in the other.
 */
package Model.Compare;

import Model.com.GSM.DruloGsmConnectionInfo;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class MobilePhoneNumberTableModel extends AbstractTableModel
{
    /**
     * Holds only DruloGsmConnectionInfo entries; row indexes of the table map straight into this
     * list.
     */
    private Vector data;
    private Object[] headerData;
    /**
     * One Boolean per entry in data, at the same index; column 0 reads it and setValueAt writes
     * it.
     */
    private Vector boolData;

    public MobilePhoneNumberTableModel(Object[] colHeads, Vector data)
    {
        headerData = colHeads;
        this.data = new Vector(data.size());
        boolData = new Vector(data.size());
        Enumeration enumer = data.elements();
        Object obj;
        // Other types and entries with an empty mobile number are dropped, so the row count can be
        // smaller than the input size.
        while (enumer.hasMoreElements())
        {
            obj = enumer.nextElement();
            if (obj instanceof DruloGsmConnectionInfo)
            {
                if (((DruloGsmConnectionInfo) obj).getMobileNumber().equals(""))
                {
                    continue;
                }
                this.data.add(obj);
                // New rows start checked, so getSelectedItems returns every kept entry until the
                // user unchecks some.
                boolData.add(new Boolean(true));
            }

        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Only the checkbox column can be edited; the other columns are for display.
        if (columnIndex == 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
        if (columnIndex < headerData.length)
        {
            return headerData[columnIndex].toString();
        }
        else
        {
            return super.getColumnName(columnIndex);
        }
    }

    public int getRowCount()
    {
        return data.size();
    }

    public int getColumnCount()
    {
        return headerData.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Column 0 gives the Boolean flag for a checkbox renderer, columns 1 to 4 give text, and
        // any other index gives an empty string.
        switch (columnIndex)
        {
            case 0:
                return boolData.get(rowIndex);
            case 1:
                return ((DruloGsmConnectionInfo) data.get(rowIndex)).getMobileNumber();
            case 2:
                return ((DruloGsmConnectionInfo) data.get(rowIndex)).getLocationName();
            case 3:
                // A missing SIM parameter shows as an empty string.
                return getSimSerialNumber(((DruloGsmConnectionInfo) data.get(rowIndex)));
            case 4:
                return getLastConnectedDate(((DruloGsmConnectionInfo) data.get(rowIndex)));
            default:
                return "";
        }


    }

    private String getSimSerialNumber(DruloGsmConnectionInfo obj)
    {
        if (obj != null)
        {
            if (obj.getGsmSimParameter() != null)
            {
                return obj.getGsmSimParameter().getSimSerialNumber();
            }
        }
        return "";
    }

    /**
     * Formats the date as day.month.year hour:minute and returns an empty string when there is no
     * entry or no date.
     */
    private String getLastConnectedDate(DruloGsmConnectionInfo obj)
    {
        if (obj != null)
        {
            if (obj.getLastConnectedDate() != null)
            {
                SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                return form.format(obj.getLastConnectedDate());
            }
        }
        return "";

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            Boolean bol;

            // Removing the old flag and inserting the new one at the same index keeps boolData
            // aligned with data.
            bol = (Boolean) boolData.remove(rowIndex);

            if ((Boolean) aValue)
            {
                bol = new Boolean(true);
            }
            else
            {
                bol = new Boolean(false);
            }
            boolData.add(rowIndex, bol);
        }
    }

    /**
     * Reads each row's flag through getValueAt column 0 and keeps the entries at checked indexes,
     * in the current row order.
     */
    public Vector getSelectedItems()
    {
        Boolean bool;
        int rows = getRowCount();
        Vector items = new Vector(rows);
        for (int i = 0; i < rows; i++)
        {
            bool = (Boolean) getValueAt(i, 0);
            if (bool)
            {
                items.add(data.get(i));
            }
        }
        return items;
    }

    public Vector getUnSelectedItems()
    {
        Boolean bool;
        int rows = getRowCount();
        Vector items = new Vector(rows);
        for (int i = 0; i < rows; i++)
        {
            bool = (Boolean) getValueAt(i, 0);
            if (!bool)
            {
                items.add(data.get(i));
            }
        }
        return items;
    }

    public void sort(int spalte)
    {
        // The flags are set anew after sorting, so each stays with its entry.
        Vector selected = getSelectedItems();
        Collections.sort(data, new RowComparator(spalte));
        for (int i = 0; i < data.size(); i++)
        {
            // contains uses the entries' equals, so the membership check decides each entry's new
            // flag no matter where it moved.
            boolData.set(i, Boolean.valueOf(selected.contains(data.get(i))));
        }
    }

    private class RowComparator implements Comparator
    {
        private final int spalte;

        public RowComparator(int spalte)
        {
            this.spalte = spalte;
        }

        public int compare(Object o1, Object o2)
        {
            // Null handling: two nulls are equal, and a null first argument sorts after a non-null
            // one.
            if (o1 == null && o2 == null)
            {
                return 0;
            }

            if (o1 == null)
            {
                return 1;
            }

            // Sorts by the clicked column: number, location, SIM serial or last connection date.
            if ((o1 instanceof DruloGsmConnectionInfo) && (o2 instanceof DruloGsmConnectionInfo))
            {
                switch (spalte)
                {
                    case 1:
                        return ((DruloGsmConnectionInfo) o1).getMobileNumber().compareTo(((DruloGsmConnectionInfo) o2).getMobileNumber());
                    case 2:
                        return ((DruloGsmConnectionInfo) o1).getLocationName().compareTo(((DruloGsmConnectionInfo) o2).getLocationName());
                    case 3:
                        // An entry without SIM parameter sorts as its empty serial number.
                        return getSimSerialNumber((DruloGsmConnectionInfo) o1).compareTo(getSimSerialNumber((DruloGsmConnectionInfo) o2));
                    case 4:
                        // Compares the Date values, so the order is chronological rather than by
                        // the formatted text; never connected entries come first.
                        return Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(((DruloGsmConnectionInfo) o1).getLastConnectedDate(), ((DruloGsmConnectionInfo) o2).getLastConnectedDate());
                    default:
                        // Column 0 and unknown columns compare as equal, so the stable
                        // Collections.sort keeps the current row order.
                        return 0;
                }


            }

            //
            // Sonderfälle; Reihenfolge spielt keine Rolle
            //
            return 1;
        }
    }
}
