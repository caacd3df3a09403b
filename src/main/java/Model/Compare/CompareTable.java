/*
 * Table whose header clicks sort the rows through the model, and whose model column 0 is shown as
 * a checkbox. The header listener turns the clicked point into a view column. sort maps that
 * column to the model, hands it to the model when it is one of the two sortable types, then
 * repaints.
 */
package Model.Compare;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Tabelle fuer die Vergleichsmodelle: ein Klick auf einen Spaltenkopf sortiert nach dieser Spalte,
 * Spalte 0 zeigt die Auswahl als Kontrollkaestchen.
 */
public class CompareTable extends JTable
{
    public CompareTable(TableModel model)
    {
        super(model);
        // Columns cannot be dragged, so the header positions stay in the order the model defines.
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                sort(getTableHeader().columnAtPoint(e.getPoint()));
            }
        });
    }

    public void sort(int viewColumn)
    {
        // A click beside every column gives -1 from columnAtPoint, and the conversion passes -1
        // through, so the method stops here.
        int column = convertColumnIndexToModel(viewColumn);
        if (column < 0)
        {
            return;
        }
        // Any other model is left unsorted, but the table is still repainted.
        if (getModel() instanceof DaefaultSortableTableModelZKM)
        {
            ((DaefaultSortableTableModelZKM) getModel()).sort(column);
        }
        else if (getModel() instanceof MobilePhoneNumberTableModel)
        {
            ((MobilePhoneNumberTableModel) getModel()).sort(column);
        }
        repaint();
    }

    public Class getColumnClass(int column)
    {
        // Model column 0 reports Boolean, so the default renderer and editor show a checkbox; all
        // other columns use the Object renderer.
        return convertColumnIndexToModel(column) == 0 ? Boolean.class : Object.class;
    }
}
