/*
 * Callbacks through which the logger dialogs hand edited system parameters, measured-parameter
 * lists, alert settings or a new clock time, each with its target port, back to the window that
 * writes them. A dialog reports errors through fireNullPointerException instead of throwing them.
 */
package View.GuiDruloControl;

import Model.Utilitie.AlertParameter;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloSystemParameter;

import java.util.Date;

/**
 * Auftraege der Dialoge an die Drucklogger.
 */
public interface FireDruloEventsInterface
{
    public void actionPreformedSetDruloSystemParameter(DruloSystemParameter parameter, int port);

    public void actionPreformedSetMeasuredParameterList(DruloMeasuredParameterList list, int port);

    public void actionPreformedSetMeasuredParameterListEKM(DruloMeasuredParameterListEKM list, int port);

    public void actionPreformedSetAlertParameter(AlertParameter alertParameter, int port);

    /**
     * When allLoggers is set, the implementation writes the date to every attached device,
     * whatever the port.
     */
    public void actionPreformedSetDruloTime(Date date, int port, int softwareVersion, boolean allLoggers);

    public void fireNullPointerException(NullPointerException ex);
}
