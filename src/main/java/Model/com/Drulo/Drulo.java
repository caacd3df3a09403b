/*
 * Result of reading one logger on a port: its system information and the list of its measurements,
 * with the counts derived from that list.
 */
package Model.com.Drulo;

import Model.com.Drulo.Connection.DruloSystemInfo;

import java.util.List;

/**
 * Ein ausgelesener Drucklogger: Port, Systeminformation und seine Messungen.
 */
public class Drulo
{
    private int port;
    private DruloSystemInfo druloInfo;
    private List measurements;

    public Drulo(int port, DruloSystemInfo druloInfo, List measurements)
    {
        this.port = port;
        this.druloInfo = druloInfo;
        this.measurements = measurements;
    }

    public int getPort()
    {
        return port;
    }

    public DruloSystemInfo getDruloInfo()
    {
        return druloInfo;
    }

    public List getMeasurements()
    {
        return measurements;
    }

    public int getNumberOfMeasurements()
    {
        return measurements.size();
    }

    public long getNumberOfMeasurementValues()
    {
        // Adds up the lengths of all value arrays in a long; measurements with 100 and 250 values
        // give 350, and an empty list gives 0. Each element must be a DruloMesurement, or the cast
        // fails.
        long count = 0;
        for (Object measurement : measurements)
        {
            count += ((DruloMesurement) measurement).getValues().length;
        }
        return count;
    }
}
