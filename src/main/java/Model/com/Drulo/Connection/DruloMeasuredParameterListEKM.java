/*
 * Mutable bean for one EKM entry, filled field by field through its setters; until a setter runs,
 * every number is 0 and mitteln is false.
 */
package Model.com.Drulo.Connection;

/**
 * EKM-Eintrag: Start und Stopp in Sekunden seit 2000, Grenzen, Mitteln, Anzahl der Ausloesungen,
 * Speicherintervall und Messintervall in Zehntelsekunden.
 */
public class DruloMeasuredParameterListEKM
{
    /**
     * Start and stop are plain counts of seconds; DruloUtilities turns them into a Date and back.
     */
    private int startzeit;
    private int stopzeit;
    /**
     * The limits are stored as given; nothing checks that the minimum lies below the maximum.
     */
    private int maximum;
    private int minimum;
    private boolean mitteln;
    private short triggerAnzahl;
    private short speicherIntervall;
    /**
     * The measuring interval is a short counted in tenths of a second, so its largest value is
     * 32767, i.e. 3276.7 seconds.
     */
    private short messIntervall;

    public int getStartzeit()
    {
        return startzeit;
    }

    public void setStartzeit(int startzeit)
    {
        this.startzeit = startzeit;
    }

    public int getStopzeit()
    {
        return stopzeit;
    }

    public void setStopzeit(int stopzeit)
    {
        this.stopzeit = stopzeit;
    }

    public int getMaximum()
    {
        return maximum;
    }

    public void setMaximum(int maximum)
    {
        this.maximum = maximum;
    }

    public int getMinimum()
    {
        return minimum;
    }

    public void setMinimum(int minimum)
    {
        this.minimum = minimum;
    }

    public boolean isMitteln()
    {
        return mitteln;
    }

    public void setMitteln(boolean mitteln)
    {
        this.mitteln = mitteln;
    }

    public short getTriggerAnzahl()
    {
        return triggerAnzahl;
    }

    public void setTriggerAnzahl(short triggerAnzahl)
    {
        this.triggerAnzahl = triggerAnzahl;
    }

    public short getSpeicherIntervall()
    {
        return speicherIntervall;
    }

    public void setSpeicherIntervall(short speicherIntervall)
    {
        this.speicherIntervall = speicherIntervall;
    }

    public short getMessIntervall()
    {
        return messIntervall;
    }

    public void setMessIntervall(short messIntervall)
    {
        this.messIntervall = messIntervall;
    }
}
