/*
 * Mutable holder for the pressure logger's alarm limits, its interval and whether the alarm is on;
 * values are stored exactly as passed, with no range check.
 */
package Model.Utilitie;

/**
 * Alarmgrenzen des Druckloggers in bar; Werte ueber 25 bedeuten "nicht gesetzt".
 */
public class AlertParameter
{
    private float limitMax;
    private float limitMin;
    private int intervall;
    private boolean activated;

    /**
     * The minimum comes before the maximum in this parameter list, while the fields are declared
     * the other way round, so callers must pass the lower limit first.
     */
    public AlertParameter(float limitMin, float limitMax, int intervall, boolean activated)
    {
        this.limitMin = limitMin;
        this.limitMax = limitMax;
        this.intervall = intervall;
        this.activated = activated;
    }

    public float getLimitMax()
    {
        return limitMax;
    }

    public void setLimitMax(float limitMax)
    {
        this.limitMax = limitMax;
    }

    public float getLinitMin()
    {
        return limitMin;
    }

    public void setLimitMin(float limitMin)
    {
        this.limitMin = limitMin;
    }

    public int getIntervall()
    {
        return intervall;
    }

    public void setIntervall(int intervall)
    {
        this.intervall = intervall;
    }

    public boolean isActivated()
    {
        return activated;
    }

    public void setActivated(boolean activated)
    {
        this.activated = activated;
    }
}
