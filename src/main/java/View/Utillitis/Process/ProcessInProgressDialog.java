package View.Utillitis.Process;

import Model.Properties.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Mit dieser Klasse wird ein Dialog erzeugt, der für Prozesse verendet werden
 * kann die Zeit dauern und der nutzer drauf warten muss nach verschiedten stati.
 * hier wird dar dialog aufgebaut um Auswahlen zu verschiedenen Stati auf zu bauen damit
 * der Nutzer nicht denkt der Prozess ist blockiert
 * 
 */
public class ProcessInProgressDialog extends JDialog implements ActionListener
{
    /**
     * Interface damit externe Klassen
     * der Thread, der den Prozess durchläuft an geschmissen werden
     * für den fall das der nutzer den Vorgang unterbrechen will
     */
    private StopProcessInProgressInterface processInterface;
    /**
     * Button zum stoppen des Vorgangs
     */
    private JButton stopButton;
    /**
     * Die Progress Bar die verwendet wird
     */
    private JProgressBar proBar;
    /**
     * Das Footerpanel auf dem der Stop Button zu finden ist
     */
    private JPanel footerPanel;

    /**
     * Center Panel in dem die ProgressBar liegt
     */
    private JPanel centerPanel;

    /**
     * x Size des Dialogs
     */
    private int sizex = 300;

    /**
     * Y Size des Dialogs
     */
    private int sizey = 150;

    /**
     * Mit dieser Variable wird der Status des Threads überprüft
     */
    private volatile boolean threadRunning;

    /**
     * Zeigt den Text an welcher in dem aktuellem Zustand
     * des Vorgangs die bedeutung verrät
     */
    private JLabel informationText;

    // Constructor
    public ProcessInProgressDialog()
    {
        // Fange Fehler ab und logge diese
        try
        {
            // Methode zum laden des dialoges
            jbInit();
        }
        // Tue dieses wenn die Jbinit methode nicht löuft
        catch (Exception ex)
        {
            // Any error from building the dialog is only logged, and only if a logger exists. The
            // object is still returned, possibly with parts missing.
            if (ProgramProperties.getInstance()
                    .getLogger() != null)
                ProgramProperties.getInstance()
                        .getLogger()
                        .log(Level.ALL, "ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }
    }

    // Init
    private void jbInit() throws Exception
    {
        // Setze den Thread running Status auf false
        threadRunning = false;
        // Setze den Titel auf nichts
        setTitle("");
        // LayouteManger
        setLayout(new BorderLayout());
        // Ördne dem Footer panla ein neues Panel zu
        footerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // Ördne dem Stop Button einen Neuen zu
        stopButton = new JButton("Stop");
        // Ördne dem Stop Button dem Footer Panel zu
        footerPanel.add(stopButton);
        // Ördne dem Center Panel einen Neuen zu
        centerPanel = new JPanel(new BorderLayout());

        // Ördne der ProgressBar einen Neuen zu
        proBar = new JProgressBar(JProgressBar.HORIZONTAL);
        // Setze das Maximum auf 200
        proBar.setMaximum(200);
        // Setze das Minimum auf 0
        proBar.setMinimum(0);

        // Ördne dem Progress panel ein layout neu zu und der ProgressBar
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 20));
        pan.add(proBar);

        centerPanel.add(pan, BorderLayout.CENTER);

        // This panel holds the information label at the top. It has a 10 pixel vertical gap, while
        // the bar panel uses 20.
        JPanel pan2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));

        // Generiere einen Standart Text
        informationText = new JLabel("Das Modem wird gerade Ausgelesen!");

        // Setze diese Hauptklasse als Actionlistener für den Stop Button
        pan2.add(informationText);
        // This dialog listens to its own stop button; actionPerformed checks the event source.
        stopButton.addActionListener(this);

        getContentPane().add(pan2, BorderLayout.NORTH);

        // Ördne der Contentpane das Center panel zu
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        // und das Stop panel dem Süden
        getContentPane().add(footerPanel, BorderLayout.SOUTH);

        // Setze den defaultclose Operator
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // However the window is closed (close box or dispose), the animation thread ends.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e)
            {
                threadRunning = false;
            }
        });
        // Setze die größe des fensters
        setSize(sizex, sizey);
        // Mache das Fenster nicht resizeable
        setResizable(false);

        // Setze das Fenster immer mittig
        setLocation(Toolkit.getDefaultToolkit()
                .getScreenSize().width / 2 - sizex / 2, Toolkit.getDefaultToolkit()
                .getScreenSize().height / 2 - sizey / 2);

        // The animation thread starts while the dialog is still being built, before it is shown.
        // So the bar already runs from the moment any constructor returns.
        startProcess();
    }

    // Methode zum starten des Prozesses
    private void startProcess()
    {

        // Setze den Thread status auf wahr
        threadRunning = true;
        // Erzeuge einen nuen Thread
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run()
            {

                int i = 0;
                // This flag is the only exit from the loop. It is set to true in startProcess and
                // to false by the stop button or when the window is closed. The loop notices the
                // change at its next check, after the current step finishes.
                while (threadRunning)
                {
                    // The bar value is copied into a final local so the anonymous Runnable below
                    // can capture it. The counter i itself changes after the update is queued.
                    final int g;
                    try
                    {

                        // Each step waits 25 ms. With values 0 to 200, one sweep of the bar takes
                        // about 201 × 25 ms ≈ 5 s before it starts over at 0.
                        Thread.sleep(25);
                        g = i;
                    }
                    // Fange die Fehlemeldungen des Threads ab
                    catch (InterruptedException ex1)
                    {
                        // If the sleep is interrupted, the step is skipped without counting up.
                        // The loop goes straight back to the flag check.
                        continue;
                    }
                    // invokeAndWait makes this thread wait until the Swing event thread has set
                    // the value. So at most one bar update is ever pending, and the 25 ms pace
                    // holds.
                    try
                    {
                        // Führe Nebenthread auf der Main klasse aus
                        SwingUtilities.invokeAndWait(new Runnable() {

                            @Override
                            public void run()
                            {

                                // setze den wert der progressbar in abhängigkeit von g
                                proBar.setValue(g);
                            }
                        });
                    }
                    // Fange die Fehlemeldungen des Threads ab
                    catch (InvocationTargetException ex)
                    {
                        // If the update fails on the event thread, the step is skipped and i is
                        // not increased. The same value is tried again on the next pass.
                        continue;
                    }
                    // Fange die Fehlemeldungen des Threads ab
                    catch (InterruptedException ex)
                    {
                        continue;
                    }
                    i++;

                    // The counter may reach the maximum itself, since the check is "greater than".
                    // With maximum 200, the value 200 is still shown, and the next step starts
                    // again at 0.
                    if (i > proBar.getMaximum())
                    {
                        i = 0;
                    }

                }

            }
        });
        // Starte den thread
        thread.start();

    }

    @Override
    /**
     * Hier werden alle Aktion ausgewertet
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only the stop button is handled here, because it is the only component this listener is
        // added to.
        if (e.getSource() == stopButton)
        {
            // Setze has status auf falsch
            threadRunning = false;
            // Wenn das Interface gesetzt ist werfe es an
            if (processInterface != null)
                processInterface.stopProcessInProgress(this);

            // The order matters here. The loop flag is cleared first, then the registered
            // interface is told about the stop, and only then is the window disposed.
            dispose();
        }

    }

    /**
     * Setze den Informationstext
     * 
     * @param informationText
     *            Text welcher auf dem dialogfenster angezeigt wird um dem Nutzer
     *            information mitzugeben
     */
    public void setInformationText(String informationText)
    {

        // This replaces the default text given in jbInit, so the same dialog can describe any
        // waiting state.
        this.informationText.setText(informationText);
    }

    /**
     * Setze das Interface für diesen Dialog
     * 
     * @param processInterface
     *            Das Intrface für diesen Dialog
     */
    public void setStopProcessInterface(StopProcessInProgressInterface processInterface)
    {

        // The interface may stay null. In that case the stop button only ends the animation and
        // closes the dialog.
        this.processInterface = processInterface;
    }

    /**
     * Konstructor einer eigenständigen Klasse von Dialog
     */
    public ProcessInProgressDialog(Frame owner, boolean modal)
    {
        // The owner and modality go to JDialog first. After that, the build steps are the same as
        // in the no-argument constructor.
        super(owner, modal);

        // Fange Fehler ab und logge diese
        try
        {
            // Methode zum laden des dialoges
            jbInit();
        }
        // Tue dieses wenn die Jbinit methode nicht löuft
        catch (Exception ex)
        {
            if (ProgramProperties.getInstance()
                    .getLogger() != null)
                ProgramProperties.getInstance()
                        .getLogger()
                        .log(Level.ALL, "ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }
    }

    /**
     * Konstructor einer eigenständigen Klasse von Dialog
     */
    public ProcessInProgressDialog(Dialog owner, boolean modal)
    {
        // The build steps are the same as in the other constructors, but with a Dialog as owner.
        super(owner, modal);

        // Fange Fehler ab und logge diese
        try
        {
            // Methode zum laden des dialoges
            jbInit();
        }
        // Tue dieses wenn die Jbinit methode nicht löuft
        catch (Exception ex)
        {
            if (ProgramProperties.getInstance()
                    .getLogger() != null)
                ProgramProperties.getInstance()
                        .getLogger()
                        .log(Level.ALL, "ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }

    }

    /**
     * Konstructor einer eigenständigen Klasse von Dialog
     */
    public ProcessInProgressDialog(Window owner, ModalityType modalityType)
    {
        // The build steps are the same as in the other constructors, but the modality is given as
        // a ModalityType.
        super(owner, modalityType);
        // Fange Fehler ab und logge diese
        try
        {
            // Methode zum laden des dialoges
            jbInit();
        }
        // Tue dieses wenn die Jbinit methode nicht löuft
        catch (Exception ex)
        {
            if (ProgramProperties.getInstance()
                    .getLogger() != null)
                ProgramProperties.getInstance()
                        .getLogger()
                        .log(Level.ALL, "ProcessInProgressDialog ProcessInProgressDialog Methode", ex);
        }

    }

}
