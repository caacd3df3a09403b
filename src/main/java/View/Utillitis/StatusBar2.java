/*
 * Builds a status panel with a progress bar on the left, a bold message in the middle and x/y
 * coordinates on the right. startProcessingbar starts a thread that sweeps the bar from 0 to 99
 * and back to 0; stopProcessingBar raises a shared flag and waits for that thread to end. Every
 * widget change is posted to the event dispatch thread.
 */
package View.Utillitis;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Status bar with a message label and a looping progress bar.
 */
public class StatusBar2 extends JPanel {

  private JLabel m_Coordinates = new JLabel("");
  private JLabel m_Message = new JLabel("");
  private JProgressBar processBar = new JProgressBar();
  /**
   * Volatile so the runner thread sees a stop request written by another thread.
   */
  private volatile boolean flag = false;
  private Thread runner;

  public StatusBar2() {
    super();
    processBar.setMaximum(100);
    processBar.setMinimum(0);
    setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    setLayout(new BorderLayout(3, 0));
    m_Message.setFont(new Font("Arial", Font.BOLD, 10));
    m_Message.setHorizontalAlignment(SwingConstants.LEFT);

    m_Message.setBorder(BorderFactory.createLoweredBevelBorder());
    processBar.setPreferredSize(new Dimension(200, 15));

    add(processBar, BorderLayout.WEST);
    add(m_Message, BorderLayout.CENTER);
    add(m_Coordinates, BorderLayout.EAST);

  }

  /**
   * Stops the processing bar and waits for its thread to end
   */
  public synchronized void stopProcessingBar() {
    flag = true;
    if (runner != null) {
      try {
        // Waits at most 3 seconds; an interrupt during the wait is ignored.
        runner.join(3000);
      }
      catch (InterruptedException e) {
        ;
      }
    }
  }

  public synchronized void startProcessingbar() {
    flag = false;
    runner = new Thread(new Runnable() {
      public void run() {
        int i = 0;
        // Every ~30 ms it posts the current value and resets to 0 after reaching 99. It checks the
        // flag after each step, so it stops within about one step of a stop request.
        while (true) {
          try {
            java.lang.Thread.sleep(30);
          }
          catch (InterruptedException ex) {
          }
          // hand the current value over to the event dispatch thread
          final int l = i;
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              processBar.setValue(l);
            }
          });
          if (++i == 100) {
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                processBar.setValue(0);
              }
            });
            i = 0;
          }
          if (flag) {
            break;
          }
        }
        // On exit it resets the bar and clears the message.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            processBar.setValue(0);
            m_Message.setText("");
          }
        });
      }
    });

    runner.start();

  }

  public void setMassage(String z) {
    // Prefixes two spaces for spacing; the text is posted to the event thread, so this can be
    // called from any thread.
    final String zz = "  " + z;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        m_Message.setText(zz);
      }
    });
  }

  /**
   * Shows the coordinates in the form "x: 3 y: 7"; like the message, the update runs on the event
   * thread.
   */
  public void setCoordinates(int x, int y) {
    final int xx = x;
    final int yy = y;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        m_Coordinates.setText("x: " + xx + " y: " + yy);
      }
    });
  }
}
