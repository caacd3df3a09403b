/*
 * Immutable record of one stored measurement: its time span, its interval and its two pointer
 * addresses, all fixed by the constructor.
 */
package Model.com.Drulo.Connection;

import java.util.Date;

/**
 * Speicherinformation einer aufgezeichneten Messung.
 */
public class DruloMeasuredStoreInfo
{
    private Date startTime;
    private Date endTime;
    private DruloIntervalTime intervallTime;
    private int startPointerAddress;
    private int endPointerAddress;

    /**
     * The Date and interval objects are kept as passed, not copied, so changing those Dates
     * elsewhere also changes this record.
     */
    public DruloMeasuredStoreInfo(Date startTime, Date endTime, DruloIntervalTime intervallTime,
                                  int startPointerAddress, int endPointerAddress)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.intervallTime = intervallTime;
        this.startPointerAddress = startPointerAddress;
        this.endPointerAddress = endPointerAddress;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public DruloIntervalTime getIntervallTime()
    {
        return intervallTime;
    }

    public int getStartPointerAddress()
    {
        return startPointerAddress;
    }

    public int getEndPointerAddress()
    {
        return endPointerAddress;
    }
}
