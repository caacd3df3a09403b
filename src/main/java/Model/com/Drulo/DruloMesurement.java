/*
 * One measurement read from a logger, holding its pressure values, their fixed spacing and its
 * store info; the name and location can be changed later, but the values cannot be replaced.
 */
package Model.com.Drulo;

import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;

/**
 * Eine aufgezeichnete Messung: Name, Speicherinformation, Druckwerte in bar im Abstand von
 * intervalMillis und der zugeordnete Standort.
 */
public class DruloMesurement
{
    private String identifier;
    private DruloMeasuredStoreInfo measuredStoreInfo;
    private float[] values;
    private int intervalMillis;
    /**
     * Not set by the constructor, so it is null until setLocation runs.
     */
    private String location;

    public DruloMesurement(String identifier, DruloMeasuredStoreInfo measuredStoreInfo, float[] values,
                           int intervalMillis)
    {
        this.identifier = identifier;
        this.measuredStoreInfo = measuredStoreInfo;
        this.values = values;
        this.intervalMillis = intervalMillis;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public DruloMeasuredStoreInfo getMeasuredStoreInfo()
    {
        return measuredStoreInfo;
    }

    /**
     * Returns the array itself, so a caller that changes an element changes this measurement;
     * Drulo counts the values through its length.
     */
    public float[] getValues()
    {
        return values;
    }

    public int getIntervalMillis()
    {
        return intervalMillis;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }
}
