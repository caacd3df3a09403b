/*
 * Checks conversion between dates and seconds counted from midnight on 1 January 2000, in both
 * directions.
 */
package Model.Utilitie;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DruloUtilitiesTest
{
    @Test
    void secondsSince2000GoBothWays()
    {
        // Month 0 is January, so one minute forty seconds past the start gives 100 seconds; both
        // sides use the local time zone.
        Date date = new GregorianCalendar(2000, 0, 1, 0, 1, 40).getTime();
        assertEquals(100, DruloUtilities.getDruloTimeInSecondsFrom2000(date));
        Date later = new GregorianCalendar(2026, 6, 14, 13, 5, 9).getTime();
        assertEquals(later, DruloUtilities.getRealTimeInSecondsFrom2000(DruloUtilities.getDruloTimeInSecondsFrom2000(later)));
    }
}
