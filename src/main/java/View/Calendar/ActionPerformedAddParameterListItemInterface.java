/*
 * Callbacks for reporting added items: a measured-parameter item of either list type together with
 * its date, an alert parameter, or an aborted edit of an item with its date.
 */
package View.Calendar;

import Model.Utilitie.AlertParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.MeasuredParameterListItem;

import java.util.Date;

public interface ActionPerformedAddParameterListItemInterface
{
    public void actionPerformedAddParameterListItem(MeasuredParameterListItem item, Date date);

    public void actionPerformedAddParameterListItem(DruloMeasuredParameterListEKM item, Date date);

    public void actionPerformedAddAlertParameter(AlertParameter alertParameter);

    public void actionPreformedAddAbortetEditListItem(Object item, Date date);
}
