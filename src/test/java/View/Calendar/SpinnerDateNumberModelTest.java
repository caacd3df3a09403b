/*
 * Checks that the wrapping spinner model steps its linked spinner when it wraps, including a chain
 * of seconds, minutes and hour.
 */
package View.Calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.junit.jupiter.api.Test;

class SpinnerDateNumberModelTest
{
    @Test
    void wrappingStepsTheLinkedSpinner()
    {
        JSpinner hour = new JSpinner(new SpinnerNumberModel(10, 0, 23, 1));
        SpinnerDateNumberModel minutes = new SpinnerDateNumberModel(59, 0, 59, 1, hour);
        // Stepping up from 59 wraps to 0 and carries the hour from 10 to 11; stepping down from 0
        // wraps to 59 and takes the hour back.
        assertEquals(0, minutes.getNextValue());
        assertEquals(11, hour.getValue());
        minutes.setValue(0);
        assertEquals(59, minutes.getPreviousValue());
        assertEquals(10, hour.getValue());
        minutes.setValue(30);
        // A step inside the range leaves the hour alone.
        assertEquals(31, minutes.getNextValue());
        assertEquals(10, hour.getValue());

        JSpinner linkedMinutes = new JSpinner(new SpinnerDateNumberModel(59, 0, 59, 1, hour));
        SpinnerDateNumberModel seconds = new SpinnerDateNumberModel(59, 0, 59, 1, linkedMinutes);
        // Seconds wrapping past 59 wrap the linked minutes from 59 to 0, which in turn moves the
        // hour; stepping back undoes both.
        assertEquals(0, seconds.getNextValue());
        assertEquals(0, linkedMinutes.getValue());
        assertEquals(11, hour.getValue());
        seconds.setValue(0);
        assertEquals(59, seconds.getPreviousValue());
        assertEquals(59, linkedMinutes.getValue());
        assertEquals(10, hour.getValue());
    }
}
