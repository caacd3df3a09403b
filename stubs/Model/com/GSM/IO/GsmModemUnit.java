/*
 * Stand-in for the GSM modem unit that sends the loggers' SMS alarms (a device, not rebuilt
 * here). It keeps the unit's identity, its SIM, a clock and the trace memory in which every
 * command the unit takes leaves one timestamped line.
 */
package Model.com.GSM.IO;

import View.GuiDruloControl.DruloInfo.ModemInfo.GSMModem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GsmModemUnit
{
    /** SIM states as the unit reports them. */
    public static final int SIM_PIN_OK = 1;
    public static final int SIM_PIN_ACTIVATED = 8;
    public static final int SIM_PIN_WRONG = 11;
    public static final int SIM_PUK = 12;

    private static GsmModemUnit instance;

    private final String pin = "1234";
    private int simState = SIM_PIN_ACTIVATED;
    private int wrongPins;
    private long clockOffset;
    private final StringBuilder trace = new StringBuilder();

    public static synchronized GsmModemUnit getInstance()
    {
        if (instance == null)
        {
            instance = new GsmModemUnit();
        }
        return instance;
    }

    private void trace(String command)
    {
        trace.append(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(getTime())).append("  ").append(command).append('\n');
    }

    /** Each answer takes a moment, as on the serial line. */
    private static void answer()
    {
        try
        {
            Thread.sleep(150);
        }
        catch (InterruptedException ex)
        {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized GSMModem readModemInfo()
    {
        answer();
        trace("Kenndaten gelesen");
        String pinState = simState == SIM_PIN_OK ? "READY" : simState == SIM_PUK ? "SIM PUK" : "SIM PIN";
        return new GSMModem("ExampleCorp", "GSM-Modul 2", "Drulo GSM-Einheit", "R02.04", "356938035643809", 18, 1,
                pinState, "+491710760000");
    }

    public synchronized String getMobileNumber()
    {
        return "01701234567";
    }

    public synchronized String getLocationName()
    {
        return "Hochbehälter Nord";
    }

    public synchronized String getSimSerialNumber()
    {
        answer();
        trace("SIM gelesen");
        return "8949226000123456789";
    }

    public synchronized int getSimState()
    {
        return simState;
    }

    /**
     * Takes a PIN: the right one gives "PIN OK", a wrong one 11, the third wrong one 12 (PUK).
     */
    public synchronized int enterPin(String enteredPin)
    {
        answer();
        if (simState != SIM_PUK)
        {
            if (pin.equals(enteredPin))
            {
                simState = SIM_PIN_OK;
                wrongPins = 0;
            }
            else
            {
                simState = ++wrongPins >= 3 ? SIM_PUK : SIM_PIN_WRONG;
            }
        }
        trace("PIN eingegeben, SIM-Zustand " + simState);
        return simState;
    }

    public synchronized Date getTime()
    {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    public synchronized void setTime(Date time)
    {
        answer();
        clockOffset = time.getTime() - System.currentTimeMillis();
        trace("Uhrzeit gesetzt");
    }

    public synchronized String getTrace()
    {
        answer();
        return trace.toString();
    }
}
