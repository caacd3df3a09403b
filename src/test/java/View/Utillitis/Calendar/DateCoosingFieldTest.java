/*
 * Shows a DateCoosingField in a visible frame, picks day 15 through its selector and checks the
 * resulting date and the number of change events.
 */
package View.Utillitis.Calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import support.Gui;

class DateCoosingFieldTest
{
    @Test
    void takesTheDayPickedInTheSelector() throws Exception
    {
        AtomicInteger changes = new AtomicInteger();
        // The field is built and shown on the event thread; it has to be showing because
        // Gui.button only matches showing buttons when pickDay looks for "...".
        DateCoosingField field = Gui.onEdt(() -> {
            DateCoosingField f = new DateCoosingField(Locale.GERMAN, new GregorianCalendar(2020, 0, 1).getTime());
            f.addChangeListener(e -> changes.incrementAndGet());
            JFrame frame = new JFrame();
            frame.add(f);
            frame.pack();
            frame.setVisible(true);
            return f;
        });
        Gui.pickDay(field, "15");
        Date picked = field.getCurrentDate();
        Calendar cal = new GregorianCalendar();
        cal.setTime(picked);
        assertEquals(15, cal.get(Calendar.DAY_OF_MONTH));
        // The month is compared with today's month, not with the January 2020 given to the
        // constructor.
        assertEquals(new GregorianCalendar().get(Calendar.MONTH), cal.get(Calendar.MONTH));
        // One pick must fire the change listener exactly once.
        assertEquals(1, changes.get());
    }
}
