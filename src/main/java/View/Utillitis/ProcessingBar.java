/*
 * Shows a small borderless window in the middle of the screen, with a label and an indeterminate
 * progress bar, while work runs elsewhere. Starting the thread only queues the window's creation
 * on the Swing event thread, and stopProcessingBar queues its disposal on that same thread. Both
 * tasks therefore run in the order they were queued, so stop has to be called after start.
 */
package View.Utillitis;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Kleines Fenster mit einem Text und einem laufenden Balken, solange ein Vorgang dauert.
 */
public class ProcessingBar extends Thread
{
    private String label = "";
    private JWindow window;

    public ProcessingBar()
    {
    }

    public ProcessingBar(String label)
    {
        this.label = label;
    }

    /**
     * The label is read only when the window is built, so a change made after that isn't shown.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Returns at once; the thread does nothing beyond posting this task.
     */
    public void run()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                window = new JWindow();
                JPanel panel = new JPanel(new BorderLayout(5, 5));
                panel.setBorder(BorderFactory.createEtchedBorder());
                panel.add(new JLabel(label), BorderLayout.NORTH);
                JProgressBar bar = new JProgressBar();
                bar.setIndeterminate(true);
                panel.add(bar, BorderLayout.CENTER);
                window.getContentPane().add(panel);
                window.pack();
                // Centers the packed window using the full screen size.
                window.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - window.getWidth() / 2,
                        Toolkit.getDefaultToolkit().getScreenSize().height / 2 - window.getHeight() / 2);
                window.setVisible(true);
            }
        });
    }

    public void stopProcessingBar()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Null if the window was never built, in which case nothing is closed.
                if (window != null)
                {
                    window.dispose();
                }
            }
        });
    }
}
