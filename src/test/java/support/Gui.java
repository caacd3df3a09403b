package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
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

    public static <T> T onEdt(Callable<T> action) throws Exception
    {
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

    public static AbstractButton button(Container root, String text)
    {
        AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
        if (button == null)
        {
            throw new AssertionError("no button " + text);
        }
        return button;
    }

    public static void click(Container root, String text) throws Exception
    {
        AbstractButton button = button(root, text);
        later(button::doClick);
    }
}
