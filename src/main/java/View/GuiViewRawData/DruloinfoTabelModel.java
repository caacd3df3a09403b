/*
 * A read-only Swing table model over a HashMap from Integer row indexes to DruloMeasuredStoreInfo
 * records. Each row shows five string columns: the row index, the start and end time formatted as
 * day.month.year hours:minutes, and the start and end pointer addresses. A row whose index is not
 * a key, or whose value is null, shows empty cells. All column headers are empty strings.
 */
package View.GuiViewRawData;

import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

public class DruloinfoTabelModel extends AbstractTableModel
{
    /**
     * Raw map; the keys must be Integer row indexes and the values DruloMeasuredStoreInfo, because
     * getValueAt looks rows up by boxed Integer and casts.
     */
    private HashMap rawData;
    
    public DruloinfoTabelModel( HashMap rawData )
    {
        this.rawData = rawData;
    }

    public int getColumnCount(  )
    {
       // Five columns, matching the cases in getColumnName and getValueAt.
       return 5;
    }

    public String getColumnName(int columnIndex)
    {
        switch( columnIndex )
        {
            case 0:
                return "";
                
            case 1:
                return "";
                
            case 2:
                return "";
                
            case 3:
                return "";
                
            case 4:
                return "";
                
            default :
                return "";
        }
    }

    /**
     * The row count is one more than the map size, so keys 1 to 3 give four rows (0 to 3) and row
     * 0 stays blank unless key 0 exists; a null map gives no rows.
     */
    public int getRowCount(  )
    {
        if( rawData != null )
            return rawData.size(  ) + 1;
        else
            return 0;
    }
    
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if( rawData != null )
        {
            // Integer keys compare by value, so a newly boxed Integer finds the stored entry.
            if( rawData.containsKey( new Integer( rowIndex ) ) ) 
            {
                DruloMeasuredStoreInfo info = (DruloMeasuredStoreInfo) rawData.get( new Integer( rowIndex ) );
                // Two spaces separate the date from the 24-hour time.
                SimpleDateFormat form = 
                    new SimpleDateFormat( "dd.MM.yyyy  HH:mm" );
                if( info != null )
                {
                    switch( columnIndex )
                    {
                        case 0:
                            // Column 0 shows the row index itself, not a field of the record.
                            return new Integer( rowIndex ).toString(  );
                            
                        case 1:
                            return form.format( info.getStartTime(  ) );
                            
                        case 2:
                            return form.format( info.getEndTime(  ) );
                            
                        case 3:
                            // The pointer addresses are shown as decimal integers.
                            return new Integer( info.getStartPointerAddress(  ) ).toString(  );
                            
                        case 4:
                            return new Integer( info.getEndPointerAddress(  ) ).toString(  );
                            
                        default :
                            return "";
                    }    
                }
                // Reached when the key exists but maps to null.
                return "";
            }
            else
                return "";
        }
        else
            return "";
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // No cell can be edited.
        return false;
    }
}
