package Model.Compare;

import Model.com.Drulo.DruloMesurement;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Diese Klasse ist angelehnt an <code>DefaultTableModel</code> und besitzt die Möglichkeit <code>DruloMesurements</code>
 * zu sortieren.
 * @see javax.swing.table.DefaultTableModel;
 **/


public class DaefaultSortableTableModelZKM extends AbstractTableModel
{
    private Vector data;
    private Object[] headerData;
    private Vector boolData;

    /**
     * Konstruktor für DaefaultSortableTableModelZKM für die Darstellung in einer <code>JTable</code>
     * @param colHeads Ein Array von Strings, für die Headerbeschreibungen der Tabelle
     * @param data Ein Vektor in dem die Daten des Models abgelegt sind (<code>DruloMeasurements</code>)
     */
    public DaefaultSortableTableModelZKM(Object[] colHeads, Vector data)
    {
        // Das Array der Header-Informationen uebernehmen
        headerData = colHeads;

        // Die Daten ausfiltern und uebernehmen
        this.data = new Vector(data.size());
        // boolData runs parallel to data: index i of boolData is the selection flag of row i.
        boolData = new Vector(data.size());
        Enumeration enumer = data.elements();
        Object obj;
        while (enumer.hasMoreElements())
        {
            obj = enumer.nextElement();
            // Only DruloMesurement entries with a MeasuredStoreInfo become rows, so the row count
            // can be smaller than the input Vector.
            if (obj instanceof DruloMesurement)
            {
                // sind die Messungen ordnungsgemäss eingehangen
                if (((DruloMesurement) obj).getMeasuredStoreInfo() != null)
                {
                    this.data.add(obj);
                    // New rows start unselected.
                    boolData.add(new Boolean(false));
                }
            }
        }

    }

    /**
     * Erlaubt die aktuelle Updatefähigkeit der einzelnen Zellen.
     * @param rowIndex Zeilenindex
     * @param columnIndex Spaltenindex
     * @return "true" wenn Feld editierbar ist
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Liefert den String mit der Darstellung des Headers für die jeweilige Spalte
     *
     * @param columnIndex
     * @return Head-Beschreibung als String
     */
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

    /**
     * Liefert die anzahl der Zeilen im Model
     * @return Anzahl der Zeilen im Model
     */
    public int getRowCount()
    {
        return data.size();
    }

    /**
     * Liefert die anzahl der Spalten im Model
     * @return Anzahl der Spalten im Model
     */

    public int getColumnCount()
    {
        return headerData.length;
    }

    /**
     * Liefert den <code>Object</code> aus dem Model, der für die Darstellung der Daten mit einem <code>Renderer</code> verwendet wird.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state.
        SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy HH:mm");

        switch (columnIndex)
        {
            case 0:
                // Column 0 is the selection checkbox and the only editable column.
                return boolData.get(rowIndex);
            case 1:
                return form.format(((DruloMesurement) data.get(rowIndex)).getMeasuredStoreInfo().getStartTime());
            case 2:
                return form.format(((DruloMesurement) data.get(rowIndex)).getMeasuredStoreInfo().getEndTime());
            case 3:
                return ((DruloMesurement) data.get(rowIndex)).getMeasuredStoreInfo().getIntervallTime();
            case 4:
                return ((DruloMesurement) data.get(rowIndex)).getIdentifier();
            default:
                return "";
        }


    }

    /**
     * Speichert das <code>DruloMeasurement</code> an die richtige Stelle ab, wenn das "selected"-Flag verändert wurde
     * @param aValue Wert den das Feld nach dem verändern haben soll
     * @param rowIndex Zeilenindex
     * @param columnIndex Spaltenindex
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            Boolean bol;
            // entfernt aus der boolSammlung an der richtigen Stelle
            bol = (Boolean) boolData.remove(rowIndex);
            // bekommende aValue ist Object und darf nicht zuweit interpretiert werden
            if ((Boolean) aValue)
            {
                bol = new Boolean(true);
            }
            else
            {
                bol = new Boolean(false);
            }
            // in die Boolsammilung wieder einhaengen
            boolData.add(rowIndex, bol);
        }
    }

    /**
     * Liefert alle <code>DruloMeasurement</code>s zurück, die mit dem Tablemodel markiert wurde(boolData) und ausgewählt wurde auszusortieren
     * @return Vector mit ausgewählten <code>DruloMeasurement</code>s
     */
    public Vector getSelectedItems()
    {
        Boolean bool;
        int rows = getRowCount();
        Vector items = new Vector(rows);
        // geht alle Eintrage druch
        for (int i = 0; i < rows; i++)
        {
            // bool wert der jeweiligen Zeile
            bool = (Boolean) getValueAt(i, 0);
            // nur wenn aussortiert werden soll wird das DruloMessdatensatz mit genommen
            if (bool)
            {
                items.add(data.get(i));
            }
        }
        return items;
    }

    /*
     * Liefert alle <code>DruloMeasurement</code>, die im Tablemodel nicht markiert wurden (boolData)
     * @return Vector mit nicht ausgewählten Messungen
     */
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

    /**
     * Sortiert die Messungen im Model nach der entsprechend ausgewählten Spalte
     */
    public void sort(int spalte)
    {
        // The flags are set anew after sorting, so each stays with its measurement.
        Vector selected = getSelectedItems();
        Collections.sort(data, new RowComparator(spalte));
        for (int i = 0; i < data.size(); i++)
        {
            boolData.set(i, Boolean.valueOf(selected.contains(data.get(i))));
        }
    }

    /**
     * Klasse für den Vergleich von <code>DruloMeasurement</code>s für den <code>Collections</code> Sortier-Algorithmus
     */
    private class RowComparator implements Comparator
    {
        private final int spalte;

        public RowComparator(int spalte)
        {
            this.spalte = spalte;
        }

        public int compare(Object o1, Object o2)
        {
            // Sorts null rows to the end; a null o2 with non-null o1 falls through to return 1.
            if (o1 == null && o2 == null)
            {
                //
                // Sonderfall, beide sind null
                //
                return 0;
            }

            if (o1 == null)
            {
                //
                // Sonderfall, einer ist null
                //
                return 1;
            }

            if ((o1 instanceof DruloMesurement) && (o2 instanceof DruloMesurement))
            {
                //
                // Basisfall; auf jeden Fall zu nutzen!
                //
                switch (spalte)
                {
                    case 1:
                        // Columns 1 and 2 compare the raw times, not the formatted strings from
                        // getValueAt, so 02.01 comes after 31.12 of the previous year.
                        return ((DruloMesurement) o1).getMeasuredStoreInfo().getStartTime().compareTo(((DruloMesurement) o2).getMeasuredStoreInfo().getStartTime());
                    case 2:
                        return ((DruloMesurement) o1).getMeasuredStoreInfo().getEndTime().compareTo(((DruloMesurement) o2).getMeasuredStoreInfo().getEndTime());
                    case 3:
                        // Interval time is compared by its length in seconds.
                        return (new Integer(((DruloMesurement) o1).getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds())).compareTo(new Integer(((DruloMesurement) o2).getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds()));
                    case 4:
                        return ((DruloMesurement) o1).getIdentifier().compareTo(((DruloMesurement) o2).getIdentifier());
                    default:
                        // Column 0 and unknown columns leave the order unchanged; Collections.sort
                        // is stable.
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
