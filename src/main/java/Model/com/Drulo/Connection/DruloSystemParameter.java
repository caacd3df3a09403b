/*
 * Immutable set of values to be programmed into a logger. It mirrors DruloSystemInfo but carries a
 * parameter version instead of a software version and battery level.
 */
package Model.com.Drulo.Connection;

import java.util.Date;

/**
 * Systemparameter, die in einen Drucklogger programmiert werden.
 */
public class DruloSystemParameter
{
    private int parameterVersion;
    private int serialnumber;
    private int pressure;
    private Date kalibrationDate;
    /**
     * The calibration array is kept as passed, so later changes to that array by its owner show up
     * through getKaliValue.
     */
    private short[] kaliValue;
    private int measurementValueCount;

    public DruloSystemParameter(int parameterVersion, int serialnumber, int pressure, Date kalibrationDate,
                                short[] kaliValue, int measurementValueCount)
    {
        this.parameterVersion = parameterVersion;
        this.serialnumber = serialnumber;
        this.pressure = pressure;
        this.kalibrationDate = kalibrationDate;
        this.kaliValue = kaliValue;
        this.measurementValueCount = measurementValueCount;
    }

    public int getSerialnumber()
    {
        return serialnumber;
    }

    public int getPressure()
    {
        return pressure;
    }

    public Date getKalibrationDate()
    {
        return kalibrationDate;
    }

    public short[] getKaliValue()
    {
        return kaliValue;
    }

    public int getMeasurementValueCount()
    {
        return measurementValueCount;
    }
}
