/*
 * Shows a date in a read-only text field next to a "..." button that opens a GuiDateSelector just
 * below the field. The selector hands its choice back through addSelectedDate, which goes through
 * setCurrentDate: it stores the date, rewrites the text and notifies every registered
 * ChangeListener. Because the field can't be edited, the selector and setCurrentDate are the only
 * ways to change the date.
 */
package View.Utillitis.Calendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Datumsfeld mit einem Knopf, der den GuiDateSelector unter dem Feld oeffnet.
 */
public class DateCoosingField extends JPanel implements DateSelectorInterface, ActionListener
{
    private Locale locale;
    private Date currentDate;
    private JTextField dateField;
    private JButton chooseButton;
    private EventListenerList changeListeners = new EventListenerList();

    public DateCoosingField(Locale locale, Date date)
    {
        super(new BorderLayout(2, 0));
        this.locale = locale;
        dateField = new JTextField(10);
        dateField.setEditable(false);
        chooseButton = new JButton("...");
        chooseButton.addActionListener(this);
        add(dateField, BorderLayout.CENTER);
        add(chooseButton, BorderLayout.EAST);
        // Runs after the field exists, so the initial date is formatted; no listener is registered
        // yet, so none is notified.
        setCurrentDate(date);
    }

    public Date getCurrentDate()
    {
        return currentDate;
    }

    public void setCurrentDate(Date date)
    {
        currentDate = date;
        // A null date empties the field; any other date is written in the locale's medium date
        // style.
        dateField.setText(date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date));
        ChangeEvent event = new ChangeEvent(this);
        // Listeners are notified on every call, even when the date hasn't changed.
        for (ChangeListener listener : changeListeners.getListeners(ChangeListener.class))
        {
            listener.stateChanged(event);
        }
    }

    public void addChangeListener(ChangeListener listener)
    {
        changeListeners.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        changeListeners.remove(ChangeListener.class, listener);
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        // JPanel's constructor can call setFont before dateField is assigned, hence the null
        // check.
        if (dateField != null)
        {
            dateField.setFont(font);
        }
    }

    public void addSelectedDate(Date date)
    {
        setCurrentDate(date);
    }

    public void actionPerformed(ActionEvent e)
    {
        // getLocationOnScreen needs the field to be showing; moving the point down by the field's
        // height opens the selector right beneath it.
        Point point = dateField.getLocationOnScreen();
        point.translate(0, dateField.getHeight());
        new GuiDateSelector(locale, point, this);
    }
}
