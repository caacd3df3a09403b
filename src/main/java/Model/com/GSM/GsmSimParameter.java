/*
 * Holds one SIM card's data as a JDO persistent, detachable row in the table gsmsimparameter:
 * serial number, PIN, whether the PIN is active, and an integer error code. The serial number is
 * set only through the constructor; the PIN, the active flag and the error code can be changed
 * later through their setters.
 */
package Model.com.GSM;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * SIM-Karte eines GSM-Modems: Seriennummer, PIN und der zuletzt gemeldete SIM-Zustand.
 */
@PersistenceCapable(table = "gsmsimparameter", detachable = "true")
public class GsmSimParameter
{
    /**
     * Filled by the datastore's identity column when the object is persisted; there is no setter,
     * so no code in this class ever assigns it.
     */
    @PrimaryKey
    @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
    private long id;
    private String simSerialNumber = "";
    private String pin = "";
    private boolean pinActive;
    private int simError;

    public GsmSimParameter(String simSerialNumber, String pin, boolean pinActive, int simError)
    {
        this.simSerialNumber = simSerialNumber;
        this.pin = pin;
        this.pinActive = pinActive;
        this.simError = simError;
    }

    public String getSimSerialNumber()
    {
        return simSerialNumber;
    }

    public String getPin()
    {
        return pin;
    }

    public void setPin(String pin)
    {
        this.pin = pin;
    }

    public boolean isPinActive()
    {
        return pinActive;
    }

    public void setPinActive(boolean pinActive)
    {
        this.pinActive = pinActive;
    }

    public int getSimError()
    {
        return simError;
    }

    public void setSimError(int simError)
    {
        this.simError = simError;
    }
}
