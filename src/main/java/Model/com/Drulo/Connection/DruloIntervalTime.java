/*
 * Immutable interval length in seconds, with an hours:minutes:seconds display.
 */
package Model.com.Drulo.Connection;

/**
 * Intervallzeit eines Druckloggers in Sekunden.
 */
public class DruloIntervalTime
{
    private int seconds;

    public DruloIntervalTime(int seconds)
    {
        this.seconds = seconds;
    }

    public int getTimeInSeconds()
    {
        return seconds;
    }

    public String toString()
    {
        // 3725 seconds prints "01:02:05"; hours do not wrap, so 90000 seconds prints "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
