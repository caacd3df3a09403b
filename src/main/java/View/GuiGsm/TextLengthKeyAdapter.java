/*
 * Limits how long the text in a key event's source text component can get, by consuming typed
 * characters once the limit is reached; subclasses add their own checks and then call keyTyped
 * here.
 */
package View.GuiGsm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

/**
 * Begrenzt die Eingabe eines Textfeldes auf die angegebene Laenge; Backspace und Entfernen immer.
 */
public class TextLengthKeyAdapter extends KeyAdapter
{
    private int maxLength;

    public TextLengthKeyAdapter(int maxLength)
    {
        this.maxLength = maxLength;
    }

    /**
     * Compares the typed character, not the key code, with the backspace and delete constants, so
     * these two always pass.
     */
    protected boolean isEditKey(KeyEvent e)
    {
        return e.getKeyChar() == KeyEvent.VK_BACK_SPACE || e.getKeyChar() == KeyEvent.VK_DELETE;
    }

    public void keyTyped(KeyEvent e)
    {
        if (isEditKey(e))
        {
            return;
        }
        // The listener must only be added to text components, or this cast throws. Selected text
        // is subtracted because typing replaces it: with limit 5, a 5-character text and 2
        // selected gives 3, and the key passes.
        JTextComponent field = (JTextComponent) e.getSource();
        String selected = field.getSelectedText();
        int length = field.getText().length() - (selected == null ? 0 : selected.length());
        if (length >= maxLength)
        {
            e.consume();
        }
    }
}
