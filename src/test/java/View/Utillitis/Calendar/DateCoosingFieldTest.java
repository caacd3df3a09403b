package View.Utillitis.Calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import View.Calendar.CalendarTable;

import java.awt.event.MouseEvent;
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
        DateCoosingField field = Gui.onEdt(() -> {
            DateCoosingField f = new DateCoosingField(Locale.GERMAN, new GregorianCalendar(2020, 0, 1).getTime());
            f.addChangeListener(e -> changes.incrementAndGet());
            JFrame frame = new JFrame();
            frame.add(f);
            frame.pack();
            frame.setVisible(true);
            return f;
        });
        Gui.click(field, "...");
        GuiDateSelector selector = Gui.waitForWindow(GuiDateSelector.class);
        CalendarTable table = Gui.find(selector, CalendarTable.class);
        Gui.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                for (int col = 0; col < table.getColumnCount(); col++)
                {
                    if ("15".equals(table.getValueAt(row, col)))
                    {
                        table.changeSelection(row, col, false, false);
                        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false));
                        return;
                    }
                }
            }
        });
        Gui.waitUntil(() -> !selector.isShowing());
        Date picked = field.getCurrentDate();
        Calendar cal = new GregorianCalendar();
        cal.setTime(picked);
        assertEquals(15, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(new GregorianCalendar().get(Calendar.MONTH), cal.get(Calendar.MONTH));
        assertEquals(1, changes.get());
    }
}
