package View.GuiDruloControl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jfree.data.time.RegularTimePeriod;

/**
 * A time period of fixed length in milliseconds that starts at a given date. Periods are ordered
 * and indexed by their start only.
 */
public class MillisecondIntervallPeriod extends RegularTimePeriod
{
  // the start date for the period of time period of interest.
  private Date startDate;
  
  // the time intervall in milliseconds.
  private int millisecondIntervall;
  
  // A calendar for Time Calculation operations
  private GregorianCalendar cal;
  
  public MillisecondIntervallPeriod(Date startDate, int millisecondIntervall)
  {
    // Set the period start date.
    this.startDate = startDate;
    // Set Millisecond Intervall
    this.millisecondIntervall = millisecondIntervall;
    // Set the calender for time calculations ops.
    this.cal = new GregorianCalendar();
    this.cal.setTime(this.startDate);
  }
  
  /**
   * Only the start time decides the order. Other RegularTimePeriod kinds compare as equal, and any
   * other object sorts below this one.
   */
  public int compareTo(Object other)
  {
    int result;
    if (other instanceof MillisecondIntervallPeriod)
    {
      MillisecondIntervallPeriod otherPeriod = (MillisecondIntervallPeriod) other;
      long difference = this.startDate.getTime() - otherPeriod.startDate.getTime();
      if (difference > 0)
      {
        result = 1;
      }
      else if (difference < 0)
      {
        result = -1;
      }
      else
      {
        result = 0;
      }
    }
    else if (other instanceof RegularTimePeriod)
    {
      // other period types are treated as equal
      result = 0;
    }
    else
    {
      result = 1;
    }
    return result;
  }
  
  public long getFirstMillisecond(Calendar calendar)
  {
    return this.startDate.getTime();
  }
  
  /**
   * The calendar argument is not consulted. The end is start plus interval: start 1000 and
   * interval 250 give 1250, which is also where next() starts.
   */
  public long getLastMillisecond(Calendar calendar)
  {
    return this.startDate.getTime() + this.millisecondIntervall;
  }
  
  public long getSerialIndex()
  {
    return this.startDate.getTime();
  }
  
  /**
   * Returns the next time period.
   *
   * @return The next time period.
   */
  public RegularTimePeriod next()
  {
    RegularTimePeriod result = null;
    // cal is shared and moved by every add, so it is reset to this start first. Otherwise repeated
    // calls would keep stepping further away.
    this.cal.setTime(this.startDate);
    this.cal.add(Calendar.MILLISECOND, this.millisecondIntervall);
    result = new MillisecondIntervallPeriod(this.cal.getTime(), this.millisecondIntervall);
    return result;
  }
  
  /**
   * Returns the previous time period.
   *
   * @return The previous time period.
   */
  public RegularTimePeriod previous()
  {
    RegularTimePeriod result = null;
    this.cal.setTime(this.startDate);
    this.cal.add(Calendar.MILLISECOND, -this.millisecondIntervall);
    result = new MillisecondIntervallPeriod(this.cal.getTime(), this.millisecondIntervall);
    return result;
  }
}
