/*
 * Callback through which a date selector hands back the chosen date.
 */
package View.Utillitis.Calendar;

import java.util.Date;

public interface DateSelectorInterface
{
    public void addSelectedDate(Date date);
}
