/*
 * Stand-in for the Drulo pressure logger on a serial port (a device, not rebuilt here). It keeps
 * the logger's state in memory and answers the program's calls; each programmed run is recorded
 * at once with values from a simulated sensor.
 */
package Model.com.Drulo.Connection;

import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DruloLoggerDevice
{
    /** Most values one recorded run keeps. */
    private static final int MAX_VALUES = 50000;
    private static Map<Integer, DruloLoggerDevice> devices;

    private final int port;
    private int serialnumber;
    private int pressure = 16000;
    private int measurementValueCount;
    private Date kalibrationDate = new GregorianCalendar(2026, 0, 15, 0, 0, 1).getTime();
    private short[] kaliValue = {100, 210, 320, 430, 540, 650, 760, 870, 980, 1090, 1200};
    private long clockOffset;
    private AlertParameter alertParameter = new AlertParameter(30f, 30f, 1, false);
    private DruloMeasuredParameterList measuredParameterList;
    private DruloMeasuredParameterListEKM measuredParameterListEKM;
    private final List<DruloMesurement> measurements = new ArrayList<DruloMesurement>();
    private int nextPointer;

    private DruloLoggerDevice(int port)
    {
        this.port = port;
        this.serialnumber = 4710 + port;
        // Two runs recorded before the program starts: yesterday 08:00 at one minute for two
        // hours, and 14:00 at 0.5 s for five minutes.
        GregorianCalendar yesterday = new GregorianCalendar();
        yesterday.add(GregorianCalendar.DAY_OF_MONTH, -1);
        yesterday.set(GregorianCalendar.HOUR_OF_DAY, 8);
        yesterday.set(GregorianCalendar.MINUTE, 0);
        yesterday.set(GregorianCalendar.SECOND, 0);
        yesterday.set(GregorianCalendar.MILLISECOND, 0);
        record(yesterday.getTimeInMillis(), 60000, 121);
        yesterday.set(GregorianCalendar.HOUR_OF_DAY, 14);
        record(yesterday.getTimeInMillis(), 500, 601);
    }

    /**
     * The loggers on the ports of the setting "DruloPorts" (comma separated, default "1").
     */
    public static synchronized List<DruloLoggerDevice> getDevices()
    {
        if (devices == null)
        {
            devices = new LinkedHashMap<Integer, DruloLoggerDevice>();
            for (String port : ProgramProperties.getInstance().getProperty("DruloPorts", "1").split(","))
            {
                devices.put(Integer.valueOf(port.trim()), new DruloLoggerDevice(Integer.parseInt(port.trim())));
            }
        }
        return new ArrayList<DruloLoggerDevice>(devices.values());
    }

    public static synchronized DruloLoggerDevice getDevice(int port)
    {
        getDevices();
        return devices.get(Integer.valueOf(port));
    }

    public int getPort()
    {
        return port;
    }

    /**
     * Reads system info and recorded measurements, as the serial transfer would.
     */
    public synchronized Drulo read() throws InterruptedException
    {
        Thread.sleep(200);
        DruloSystemInfo info = new DruloSystemInfo(serialnumber, 20, pressure, measurementValueCount, kalibrationDate,
                kaliValue.clone(), 3600);
        return new Drulo(port, info, new ArrayList<DruloMesurement>(measurements));
    }

    public float getBoardSoftwareVersion()
    {
        return 2.1f;
    }

    public float getBoardHardwareVersion()
    {
        return 1.3f;
    }

    public synchronized Date getTime()
    {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    public synchronized void setTime(Date time)
    {
        clockOffset = time.getTime() - System.currentTimeMillis();
    }

    public synchronized AlertParameter getAlertParameter()
    {
        return new AlertParameter(alertParameter.getLinitMin(), alertParameter.getLimitMax(),
                alertParameter.getIntervall(), alertParameter.isActivated());
    }

    public synchronized void setAlertParameter(AlertParameter parameter)
    {
        alertParameter = new AlertParameter(parameter.getLinitMin(), parameter.getLimitMax(), parameter.getIntervall(),
                parameter.isActivated());
    }

    public synchronized void setSystemParameter(DruloSystemParameter parameter)
    {
        serialnumber = parameter.getSerialnumber();
        pressure = parameter.getPressure();
        measurementValueCount = parameter.getMeasurementValueCount();
        kalibrationDate = parameter.getKalibrationDate();
        kaliValue = parameter.getKaliValue().clone();
    }

    public synchronized DruloMeasuredParameterList getMeasuredParameterList()
    {
        return measuredParameterList;
    }

    public synchronized DruloMeasuredParameterListEKM getMeasuredParameterListEKM()
    {
        return measuredParameterListEKM;
    }

    /**
     * Takes a ZKM list; each item runs once and then once per repetition, a day (or a week) later.
     * A permanent list (100 repetitions) records its first run.
     */
    public synchronized void setMeasuredParameterList(DruloMeasuredParameterList list)
    {
        measuredParameterList = list;
        measuredParameterListEKM = null;
        int runs = list.getRepetitions() > 99 ? 1 : list.getRepetitions() + 1;
        long step = (list.getRecurrences() == 1 ? 7L : 1L) * 86400000L;
        for (Object obj : list.getItems())
        {
            MeasuredParameterListItem item = (MeasuredParameterListItem) obj;
            long start = DruloUtilities.getRealTimeInSecondsFrom2000(item.getStartTime()).getTime();
            for (int run = 0; run < runs; run++)
            {
                record(start + run * step, item.getIntervalTime() * 1000, item.getMeasuredValueCount());
            }
        }
    }

    /**
     * Takes an EKM entry; its window is recorded at the measuring interval (tenths of a second).
     */
    public synchronized void setMeasuredParameterListEKM(DruloMeasuredParameterListEKM ekm)
    {
        measuredParameterListEKM = ekm;
        measuredParameterList = null;
        long start = DruloUtilities.getRealTimeInSecondsFrom2000(ekm.getStartzeit()).getTime();
        long stop = DruloUtilities.getRealTimeInSecondsFrom2000(ekm.getStopzeit()).getTime();
        int interval = Math.max(1, ekm.getMessIntervall()) * 100;
        record(start, interval, (int) ((stop - start) / interval) + 1);
    }

    private void record(long start, int intervalMillis, int count)
    {
        count = Math.max(1, Math.min(count, MAX_VALUES));
        float[] values = new float[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = sensor(start + (long) i * intervalMillis);
        }
        Date end = new Date(start + (long) (count - 1) * intervalMillis);
        DruloMeasuredStoreInfo info = new DruloMeasuredStoreInfo(new Date(start), end,
                new DruloIntervalTime(intervalMillis / 1000), nextPointer, nextPointer + 2 * count);
        nextPointer += 2 * count;
        measurementValueCount += count;
        measurements.add(new DruloMesurement("Port " + port + " Messung " + (measurements.size() + 1), info, values,
                intervalMillis));
    }

    /** Simulated sensor: a smooth daily pressure curve in bar. */
    private static float sensor(long time)
    {
        double hours = time / 3600000.0;
        return (float) (4.0 + 1.5 * Math.sin(hours * Math.PI / 12.0) + 0.3 * Math.sin(hours * Math.PI * 2.0));
    }
}
