package View.GuiGsm;

import java.awt.event.KeyEvent;

/**
 * Laesst nur Ziffern bis zur angegebenen Laenge zu; Backspace und Entfernen immer.
 */
public class NumberKeyListener extends TextLengthKeyAdapter
{
    public NumberKeyListener(int maxLength)
    {
        super(maxLength);
    }

    public void keyTyped(KeyEvent e)
    {
        if (!isEditKey(e) && !Character.isDigit(e.getKeyChar()))
        {
            e.consume();
            return;
        }
        super.keyTyped(e);
    }
}
