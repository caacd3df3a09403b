/*
 * Holds the entries of one list in the order they were added, together with the cycle and
 * repetition settings given to the constructor.
 */
package Model.com.Drulo.Connection;

import java.util.ArrayList;
import java.util.List;

/**
 * ZKM-Liste fuer den Drucklogger: die Eintraege, der Takt (0 = Tag, 1 = Woche) und die
 * Wiederholungen (100 = permanent).
 */
public class DruloMeasuredParameterList
{
    private int count;
    private int recurrences;
    private int repetitions;
    private List items = new ArrayList();

    public DruloMeasuredParameterList(int count, int recurrences, int repetitions)
    {
        this.count = count;
        this.recurrences = recurrences;
        this.repetitions = repetitions;
    }

    public void addMeasuredParameterListItem(MeasuredParameterListItem item)
    {
        items.add(item);
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up here too.
     */
    public List getItems()
    {
        return items;
    }

    public int getRecurrences()
    {
        return recurrences;
    }

    public int getRepetitions()
    {
        return repetitions;
    }
}
