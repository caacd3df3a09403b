/*
 * Read-only snapshot of a logger's system values, all set once by the constructor without any
 * checks.
 */
package Model.com.Drulo.Connection;

import java.util.Date;

/**
 * Systeminformationen eines Druckloggers, wie sie ausgelesen wurden.
 */
public class DruloSystemInfo
{
    private int serialnumber;
    private int softwareVersion;
    private int pressure;
    private int measurementValueCount;
    private Date kalibrationDate;
    /**
     * The array is stored and returned as the same reference, so a caller that changes an element
     * changes the stored calibration values.
     */
    private short[] kaliValue;
    private int battery;

    public DruloSystemInfo(int serialnumber, int softwareVersion, int pressure, int measurementValueCount,
                           Date kalibrationDate, short[] kaliValue, int battery)
    {
        this.serialnumber = serialnumber;
        this.softwareVersion = softwareVersion;
        this.pressure = pressure;
        this.measurementValueCount = measurementValueCount;
        this.kalibrationDate = kalibrationDate;
        this.kaliValue = kaliValue;
        this.battery = battery;
    }

    public int getSerialnumber()
    {
        return serialnumber;
    }

    public int getSoftwareVersion()
    {
        return softwareVersion;
    }

    public int getPressure()
    {
        return pressure;
    }

    public int getMeasurementValueCount()
    {
        return measurementValueCount;
    }

    public Date getKalibrationDate()
    {
        return kalibrationDate;
    }

    public short[] getKaliValue()
    {
        return kaliValue;
    }

    public int getBattery()
    {
        return battery;
    }
}
