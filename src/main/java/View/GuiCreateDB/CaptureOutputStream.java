/*
 * Redirects System.out into a JTextArea: start swaps in a PrintStream over this class and keeps
 * the previous stream, and stop puts that stream back. All state is static, so only one
 * redirection exists at a time, and a second start is ignored until stop is called.
 */
package View.GuiCreateDB;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextArea;

/**
 * Leitet System.out in eine JTextArea um, solange die Aufzeichnung laeuft.
 */
public class CaptureOutputStream extends OutputStream
{
    private static PrintStream original;
    private static JTextArea textArea;
    private static boolean echo;

    private CaptureOutputStream()
    {
    }

    /**
     * Startet die Umleitung; mit echo wird die Ausgabe auch weiter auf die Konsole geschrieben.
     */
    public static synchronized void start(boolean echoToConsole)
    {
        if (original == null)
        {
            original = System.out;
            echo = echoToConsole;
            System.setOut(new PrintStream(new CaptureOutputStream(), true, StandardCharsets.UTF_8));
        }
    }

    public static synchronized void setJTextArea(JTextArea area)
    {
        textArea = area;
    }

    public static synchronized void stop()
    {
        if (original != null)
        {
            System.out.flush();
            System.setOut(original);
            original = null;
        }
    }

    /**
     * Single bytes go through the array version, so both write paths share the echo and append
     * logic.
     */
    public void write(int b)
    {
        write(new byte[] {(byte) b}, 0, 1);
    }

    public void write(byte[] b, int off, int len)
    {
        final String text = new String(b, off, len, StandardCharsets.UTF_8);
        // After stop, original is null, so late writes to the old stream are no longer echoed.
        if (echo && original != null)
        {
            original.print(text);
        }
        // Copied into a local so that a concurrent setJTextArea(null) between the check and the
        // append cannot cause a NullPointerException.
        final JTextArea area = textArea;
        if (area != null)
        {
            area.append(text);
        }
    }
}
