/*
 * Carries the outcome of a modem command to listeners: the source object, an int command code such
 * as MobilePhoneWriter's 303 or 304, and an Object array of results.
 */
package Model.com.GSM.IO;

import java.util.EventObject;

/**
 * Ereignis zu einem Modem-Befehl: der Befehl und seine Ergebnisse.
 */
public class MobilePhoneEvent extends EventObject
{
    private int processCommand;
    private Object[] resultObjects;

    public MobilePhoneEvent(Object source)
    {
        super(source);
    }

    public int getProcessCommand()
    {
        return processCommand;
    }

    public void setProcessCommand(int processCommand)
    {
        this.processCommand = processCommand;
    }

    public Object[] getResultObjects()
    {
        return resultObjects;
    }

    /**
     * Stores the given array reference itself, so getResultObjects hands back that same array.
     */
    public void setResultObjects(Object[] resultObjects)
    {
        this.resultObjects = resultObjects;
    }
}
