/*
 * Converts between Date and the logger's count of seconds, using a base instant that is rebuilt in
 * the JVM's default time zone on each call.
 */
package Model.Utilitie;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Umrechnung zwischen der Druckloggerzeit (Sekunden seit dem 1.1.2000 00:00:00 Ortszeit) und Date.
 */
public class DruloUtilities
{
    private static long getMillisOf2000()
    {
        return new GregorianCalendar(2000, GregorianCalendar.JANUARY, 1, 0, 0, 0).getTimeInMillis();
    }

    public static int getDruloTimeInSecondsFrom2000(Date date)
    {
        // Returns whole seconds, truncated; a date 90.7 s after the base gives 90.
        return (int) ((date.getTime() - getMillisOf2000()) / 1000L);
    }

    public static Date getRealTimeInSecondsFrom2000(int seconds)
    {
        // Multiplying by 1000L is done in long arithmetic, so large second counts do not overflow
        // int.
        return new Date(getMillisOf2000() + seconds * 1000L);
    }
}
