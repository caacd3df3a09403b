/*
 * Checks that MillisecondIntervallPeriod steps by its interval: with 250 ms, next() starts at 1250
 * and previous() at 750, and the earlier period compares as -1.
 */
package View.GuiDruloControl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.jfree.data.time.RegularTimePeriod;
import org.junit.jupiter.api.Test;

class MillisecondIntervallPeriodTest
{
    @Test
    void nextAndPreviousStepByTheInterval()
    {
        MillisecondIntervallPeriod period = new MillisecondIntervallPeriod(new Date(1000), 250);
        RegularTimePeriod next = period.next();
        assertEquals(1250, next.getFirstMillisecond());
        // A second next() call again gives 1250, so next() leaves the period itself unchanged.
        assertEquals(1250, period.next().getFirstMillisecond());
        assertEquals(750, period.previous().getFirstMillisecond());
        assertEquals(1500, next.getLastMillisecond());
        assertEquals(-1, period.compareTo(next));
    }
}
