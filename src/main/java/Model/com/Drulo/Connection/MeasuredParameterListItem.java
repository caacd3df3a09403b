/*
 * One entry of DruloMeasuredParameterList: start, end, interval and value count come from the
 * constructor, while the repetition count is set afterwards.
 */
package Model.com.Drulo.Connection;

import java.util.Date;

/**
 * Ein ZKM-Eintrag: Start (Sekunden seit 2000), Ende, Intervall in Sekunden und Anzahl Messwerte.
 */
public class MeasuredParameterListItem
{
    /**
     * The start is a count of seconds but the end is a Date; DruloUtilities converts between the
     * two forms.
     */
    private int startTime;
    private Date endTime;
    private int intervalTime;
    private int measuredValueCount;
    /**
     * Not a constructor argument, so it stays 0 until setRepetings is called.
     */
    private int repetings;

    public MeasuredParameterListItem(int startTime, Date endTime, int intervalTime, int measuredValueCount)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.intervalTime = intervalTime;
        this.measuredValueCount = measuredValueCount;
    }

    public int getStartTime()
    {
        return startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public int getIntervalTime()
    {
        return intervalTime;
    }

    public int getMeasuredValueCount()
    {
        return measuredValueCount;
    }

    public int getRepetings()
    {
        return repetings;
    }

    public void setRepetings(int repetings)
    {
        this.repetings = repetings;
    }
}
