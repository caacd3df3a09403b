/*
 * Helpers that let GUI tests drive the running Swing program from the test thread. Work on
 * components goes to the event thread through onEdt, which waits for it. Clicks that may open a
 * modal dialog go through later, so the test thread is not blocked. Windows, buttons and
 * conditions are found by polling every 100 ms up to a limit, and a miss ends in an
 * AssertionError. pickDay and closeMessage combine these into whole steps: click, wait for the
 * window, act on it, then wait for it to close or dispose it.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds windows and components of the running program and acts on the event thread.
 */
public final class Gui
{
    private Gui()
    {
    }

    public static void onEdt(Runnable action) throws Exception
    {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Runs the call on the event thread and waits for it; an exception thrown by the call is
     * caught there and rethrown here on the test thread.
     */
    public static <T> T onEdt(Callable<T> action) throws Exception
    {
        // The references carry the result and the error out of the event-thread lambda, which
        // cannot assign local variables.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                result.set(action.call());
            }
            catch (Exception ex)
            {
                error.set(ex);
            }
        });
        if (error.get() != null)
        {
            throw error.get();
        }
        return result.get();
    }

    /** Runs a call that may block (a modal dialog) on the event thread without waiting for it. */
    public static void later(Runnable action)
    {
        SwingUtilities.invokeLater(action);
    }

    public static <T extends Window> T waitForWindow(Class<T> type) throws Exception
    {
        return waitForWindow(type, w -> true);
    }

    /**
     * Tries up to 200 times at 100 ms, about 20 seconds. It returns the first showing window of
     * the type that passes the test, after pausing another 100 ms.
     */
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> test) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window window : Window.getWindows())
            {
                if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window)))
                {
                    Thread.sleep(100);
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /**
     * The condition is checked before each sleep, so one that is already true returns at once; 300
     * tries give about 30 seconds. An exception from the condition ends the wait.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 300; i++)
        {
            if (condition.call())
            {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Depth-first search in component order that checks a child before its descendants and returns
     * null when nothing matches. A dialog is its own window, not a child, so it must be searched
     * from its own root.
     */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
    {
        for (Component child : root.getComponents())
        {
            if (type.isInstance(child) && test.test(type.cast(child)))
            {
                return type.cast(child);
            }
            if (child instanceof Container)
            {
                T found = find((Container) child, type, test);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Component> T find(Container root, Class<T> type)
    {
        return find(root, type, c -> true);
    }

    /** The showing button with that text; waits for it up to five seconds. */
    public static AbstractButton button(Container root, String text)
    {
        // 50 tries at 100 ms make the five seconds. An interrupt stops the waiting early and ends
        // in the same AssertionError.
        for (int i = 0; i < 50; i++)
        {
            // The isShowing check skips hidden buttons that carry the same text.
            AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
            if (button != null)
            {
                return button;
            }
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException ex)
            {
                break;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static void click(Container root, String text) throws Exception
    {
        AbstractButton button = button(root, text);
        // The button is found on the test thread, but it is clicked later on the event thread so
        // that a modal dialog it opens does not block the caller.
        later(button::doClick);
    }

    /** Clicks a menu item of the frame without waiting (it may open a modal dialog). */
    public static void menu(JFrame frame, String menuText, String itemText)
    {
        // The inner loop only runs for a menu whose text matches. If no item matches in any menu,
        // the loop falls through to the AssertionError.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
        {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; menuText.equals(menu.getText()) && j < menu.getItemCount(); j++)
            {
                JMenuItem item = menu.getItem(j);
                if (itemText.equals(item.getText()))
                {
                    later(item::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + menuText + "/" + itemText);
    }

    /** Waits for a message pane, returns its message and closes it. */
    public static String closeMessage() throws Exception
    {
        // Only a showing JDialog that contains a JOptionPane counts, so other dialogs are ignored.
        JDialog dialog = waitForWindow(JDialog.class, d -> find(d, JOptionPane.class) != null);
        // String.valueOf turns a non-text message into its toString, and a null message into
        // "null".
        String message = String.valueOf(find(dialog, JOptionPane.class).getMessage());
        onEdt(dialog::dispose);
        return message;
    }

    /** Reads a private field of the program's object (a widget the dialog keeps). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception
    {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Opens the date field's selector with "..." and clicks the given day of the shown month. */
    public static void pickDay(View.Utillitis.Calendar.DateCoosingField field, String day) throws Exception
    {
        click(field, "...");
        View.Utillitis.Calendar.GuiDateSelector selector = waitForWindow(View.Utillitis.Calendar.GuiDateSelector.class);
        View.Calendar.CalendarTable table = find(selector, View.Calendar.CalendarTable.class);
        onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                for (int col = 0; col < table.getColumnCount(); col++)
                {
                    // A cell matches only if its value equals the day string, so cells must hold
                    // Strings such as "15".
                    if (day.equals(table.getValueAt(row, col)))
                    {
                        table.changeSelection(row, col, false, false);
                        // The release is sent after the selection changes, so whatever handles it
                        // sees the chosen cell. If no cell matches, nothing is sent and waitUntil
                        // fails after about 30 seconds.
                        table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_RELEASED,
                                System.currentTimeMillis(), 0, 1, 1, 1, false));
                        return;
                    }
                }
            }
        });
        waitUntil(() -> !selector.isShowing());
    }

    /** Builds and shows the program's main window, as its start does. */
    public static View.GuiDruloControl.GuiDruloControl startMainWindow() throws Exception
    {
        // The frame is built and shown on the event thread and handed back to the test.
        return onEdt(() -> {
            View.GuiDruloControl.GuiDruloControl frame = new View.GuiDruloControl.GuiDruloControl();
            frame.setVisible(true);
            return frame;
        });
    }
}
