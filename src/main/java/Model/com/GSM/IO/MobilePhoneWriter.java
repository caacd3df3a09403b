/*
 * Runs one modem command on its own thread and reports the outcome through the callback. Set the
 * command and the transfer object before start(), because run reads both fields once. For a
 * command other than 303 or 304 nothing is sent to the modem, but the event still fires, with a
 * null result.
 */
package Model.com.GSM.IO;

import Model.com.GSM.GsmSimParameter;

import java.util.Date;

/**
 * Schreibt einen Befehl in die GSM-Einheit und meldet das Ergebnis als MobilePhoneEvent: 303 die
 * PIN des uebergebenen GsmSimParameter (Ergebnis der SIM-Zustand), 304 die uebergebene Uhrzeit.
 */
public class MobilePhoneWriter extends Thread
{
    public static final int WRITE_SIM_PIN = 303;
    public static final int WRITE_MODEM_TIME = 304;

    private MobilePhoneEventsInterface eventsInterface;
    private int actionCommand;
    private Object transferObject;

    public MobilePhoneWriter(MobilePhoneEventsInterface eventsInterface)
    {
        this.eventsInterface = eventsInterface;
    }

    public void setActionCommand(int actionCommand)
    {
        this.actionCommand = actionCommand;
    }

    public void setTransferObject(Object transferObject)
    {
        this.transferObject = transferObject;
    }

    public void run()
    {
        Object result = null;
        if (actionCommand == WRITE_SIM_PIN)
        {
            // The transfer object must be a GsmSimParameter here; the int returned by enterPin is
            // boxed and becomes the result.
            result = Integer.valueOf(GsmModemUnit.getInstance().enterPin(((GsmSimParameter) transferObject).getPin()));
        }
        else if (actionCommand == WRITE_MODEM_TIME)
        {
            GsmModemUnit.getInstance().setTime((Date) transferObject);
            // The time is read back after setting it, so the result is whatever the modem reports
            // afterwards.
            result = GsmModemUnit.getInstance().getTime();
        }
        MobilePhoneEvent event = new MobilePhoneEvent(this);
        event.setProcessCommand(actionCommand);
        // Index 0 is the input object and index 1 the result; the listener is called on this
        // writer thread, not on the Swing event thread.
        event.setResultObjects(new Object[] {transferObject, result});
        eventsInterface.mobilePhoneAction(event);
    }
}
