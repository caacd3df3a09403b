/*
 * Tests two key filters by feeding them typed keys directly and checking which keys each one
 * refuses: NumberKeyListener with a limit of 3, and TextLengthKeyAdapter with a limit of 3.
 */
package View.GuiGsm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class KeyListenerTest
{
    /**
     * The event goes straight to keyTyped, with no focus or event queue involved; the key counts
     * as accepted when the listener leaves the event unconsumed.
     */
    private static boolean typed(JTextField field, java.awt.event.KeyListener listener, char key)
    {
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key);
        listener.keyTyped(event);
        return !event.isConsumed();
    }

    @Test
    void numberFieldTakesDigitsUpToItsLengthAndAlwaysBackspace()
    {
        JTextField field = new JTextField("12");
        NumberKeyListener numbers = new NumberKeyListener(3);
        assertFalse(typed(field, numbers, 'a'));
        assertTrue(typed(field, numbers, '3'));
        // Three characters fill a field with a limit of 3, so a fourth digit is refused while
        // backspace still passes.
        field.setText("123");
        assertFalse(typed(field, numbers, '4'));
        assertTrue(typed(field, numbers, '\b'));
        TextLengthKeyAdapter text = new TextLengthKeyAdapter(3);
        field.setText("ab");
        assertTrue(typed(field, text, 'c'));
        field.setText("abc");
        assertFalse(typed(field, text, 'd'));
        assertTrue(typed(field, text, (char) KeyEvent.VK_DELETE));
    }
}
