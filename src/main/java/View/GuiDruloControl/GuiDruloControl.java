/*
 * Main window for pressure loggers. It reads every logger device on a worker thread, keeps the
 * results keyed by port, and mirrors them into the logger tree and the assignment tree. Choosing a
 * measurement draws it as the only series of one shared chart dataset; renaming, comparing and CSV
 * export all work on the measurements held in that map. Menu items are dispatched as Runnables
 * through one listener that turns runtime failures into an error dialog. Each dialog write to a
 * logger is followed by a re-read of that port, and the GSM part reads the modem in the background
 * and stores the site through JDO.
 */
package View.GuiDruloControl;

import Model.Compare.CompareTable;
import Model.Compare.DaefaultSortableTableModelZKM;
import Model.Excel.Exporter;
import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.AlertParameter;
import Model.Utilitie.ChangeDb.ChangeDatabase;
import Model.com.Drulo.Connection.DruloLoggerDevice;
import Model.com.Drulo.Connection.DruloMeasuredParameterList;
import Model.com.Drulo.Connection.DruloMeasuredParameterListEKM;
import Model.com.Drulo.Connection.DruloSystemParameter;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;
import Model.com.GSM.DruloGsmConnectionInfo;
import Model.com.GSM.GsmAlertParameter;
import Model.com.GSM.GsmSimParameter;
import Model.com.GSM.IO.GsmModemUnit;
import Model.com.GSM.IO.MobilePhoneEvent;
import Model.com.GSM.IO.MobilePhoneEventsInterface;
import Model.com.GSM.IO.MobilePhoneWriter;

import View.Calendar.GuiCalendar;
import View.GuiCreateDatabase.GuiCreateDatabase;
import View.GuiDruloControl.DruloInfo.GuiDruloInfo;
import View.GuiDruloControl.DruloInfo.GuiDruloTimeSetting;
import View.GuiDruloControl.DruloInfo.ModemInfo.GSMModem;
import View.GuiDruloControl.DruloInfo.ModemInfo.GuiModem;
import View.GuiDruloControl.DruloMeasurementInfo.AssignActionInterface;
import View.GuiDruloControl.DruloMeasurementInfo.AssignTree;
import View.GuiDruloControl.DruloMeasurementInfo.ChartTree;
import View.GuiDruloControl.DruloMeasurementInfo.LabelGenerator;
import View.GuiDruloControl.DruloMeasurementInfo.SetDruloMeasurementInterface;
import View.GuiDruloControl.DruloMeasurementInfo.ToolTipGenerator;
import View.GuiGsm.GuiDruloGsmTimeSetting;
import View.GuiGsm.GuiDruloGsmTraceSpeicher;
import View.GuiGsm.GuiGsmPinQuestion;
import View.GuiGsm.GuiSmsParameter;
import View.GuiInfoPanel.GuiPlatinenInfo;
import View.GuiInfoPanel.GuiProgrammInfoPanel;
import View.GuiViewRawData.GuiViewRawData;
import View.Utillitis.GuiDruloSystemParameter;
import View.Utillitis.GuiMobilePhoneList;
import View.Utillitis.ProcessingBar;
import View.Utillitis.StatusBar2;
import View.Utillitis.Process.ProcessInProgressDialog;
import View.Utillitis.Process.StopProcessInProgressInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Hauptfenster: Baum der Drucklogger, Diagramm, Zuordnung und Statusleiste; die Menues oeffnen die
 * Dialoge, deren Auftraege hier an die Drucklogger gehen.
 */
public class GuiDruloControl extends JFrame implements ActionListener, FireDruloEventsInterface,
        FireTreeValueChangedInterface, SetDruloMeasurementInterface, AssignActionInterface, TreeSelectionListener,
        MobilePhoneEventsInterface, StopProcessInProgressInterface
{
    /**
     * Loggers in the order they were read. withDrulo falls back to the first entry, and reading a
     * port again replaces its entry.
     */
    private Map<Integer, Drulo> drulos = new LinkedHashMap<Integer, Drulo>();
    private DruloTree druloTree;
    private ChartTree chartTree;
    /**
     * Kept so that a rebuilt chart tree can be swapped into the same scroll pane after a rename.
     */
    private JScrollPane chartTreePane;
    private AssignTree assignTree;
    private StatusBar2 statusBar;
    /**
     * The only dataset behind the chart. setChart empties it each time, so only one series is ever
     * drawn.
     */
    private TimeSeriesCollection dataset = new TimeSeriesCollection();
    /**
     * Measurement drawn at the moment, or null before the first setChart; export uses it, and
     * renaming uses it to redraw.
     */
    private DruloMesurement chartedMeasurement;
    /**
     * actionPerformed finds the action by the event source, so every menu item has to be built
     * through item().
     */
    private Map<JMenuItem, Runnable> menuActions = new HashMap<JMenuItem, Runnable>();
    /**
     * Set only after a modem read that was not stopped; withModem refuses modem dialogs while it
     * is null.
     */
    private GSMModem modemInfo;
    /**
     * Site stored by the last modem read; the PIN dialog takes its SIM parameter from here.
     */
    private DruloGsmConnectionInfo site;
    /**
     * Set on the event thread by the stop callback and read by the modem worker thread, hence
     * volatile.
     */
    private volatile boolean modemReadStopped;
    /**
     * Progress bar of the last PIN dialog, stopped when the writer reports the PIN result.
     */
    private ProcessingBar pinBar;

    /**
     * Builds the window: the logger tree on the left, then tabs for the chart split and the
     * assignment tree, a status bar at the bottom, and the menus.
     */
    public GuiDruloControl() throws IOException
    {
        super("Drulo " + GuiProgrammInfoPanel.PROGRAMM_VERSION);
        // This window is the tree's rename callback and also listens to its selection.
        druloTree = new DruloTree(this);
        druloTree.addTreeSelectionListener(this);
        chartTree = new ChartTree(null, this);
        chartTreePane = new JScrollPane(chartTree);
        assignTree = new AssignTree(this);
        statusBar = new StatusBar2();

        // Time-series chart with legend and tooltips but no URLs, drawn from the shared dataset;
        // the axis labels go through the language lookup.
        JFreeChart chart = ChartFactory.createTimeSeriesChart(null, text("MainPanelChartTime", "Zeit"),
                text("MainPanelChartPressure", "Druck [bar]"), dataset, true, true, false);
        XYItemRenderer renderer = chart.getXYPlot().getRenderer();
        // The renderer's generators apply to whatever series the dataset holds.
        renderer.setToolTipGenerator(new ToolTipGenerator());
        renderer.setItemLabelGenerator(new LabelGenerator());
        JSplitPane chartSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, chartTreePane, new ChartPanel(chart));
        chartSplit.setDividerLocation(180);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(text("MainPanelTabChart", "Diagramm"), chartSplit);
        tabs.addTab(text("MainPanelTabAssign", "Zuordnung"), new JScrollPane(assignTree));
        JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(druloTree), tabs);
        mainSplit.setDividerLocation(200);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainSplit, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        JMenuBar menuBar = new JMenuBar();
        JMenu menu = menu(menuBar, "MainPanelMenuFile", "Datei");
        item(menu, "MainPanelMenuExport", "CSV-Export", this::exportChart);
        item(menu, "MainPanelMenuExit", "Beenden", () -> System.exit(0));
        menu = menu(menuBar, "MainPanelMenuLogger", "Logger");
        item(menu, "MainPanelMenuRead", "Auslesen", this::readDrulos);
        item(menu, "MainPanelMenuInfo", "Info", () -> withDrulo(drulo -> new GuiDruloInfo(drulo)));
        // The time dialog gets the port, this window as receiver and the logger's software
        // version, then the clock read from that port's device.
        item(menu, "MainPanelMenuTime", "Uhrzeit", () -> withDrulo(drulo -> new GuiDruloTimeSetting(drulo.getPort(),
                this, drulo.getDruloInfo().getSoftwareVersion()).setDate(device(drulo.getPort()).getTime())));
        item(menu, "MainPanelMenuSystem", "Systemparameter", () -> withDrulo(this::showSystemParameter));
        item(menu, "MainPanelMenuCalendar", "Messkalender", () -> withDrulo(this::showCalendar));
        item(menu, "MainPanelMenuRawData", "Rohdaten", () -> withDrulo(this::showRawData));
        item(menu, "MainPanelMenuBoard", "Platineninfo", () -> withDrulo(this::showBoardInfo));
        item(menu, "MainPanelMenuCompare", "Messungen vergleichen", this::showCompare);
        menu = menu(menuBar, "MainPanelMenuGsm", "GSM");
        item(menu, "MainPanelMenuGsmRead", "Modem auslesen", this::readModem);
        item(menu, "MainPanelMenuGsmInfo", "Modeminfo", () -> withModem(() -> new GuiModem(modemInfo, this, true)));
        item(menu, "MainPanelMenuGsmPin", "PIN", () -> withModem(this::showPinQuestion));
        item(menu, "MainPanelMenuGsmTime", "Modemzeit", this::showModemTime);
        item(menu, "MainPanelMenuGsmTrace", "Trace-Speicher", this::showTrace);
        item(menu, "MainPanelMenuGsmSites", "Modemliste / SMS-Parameter", this::showSites);
        menu = menu(menuBar, "MainPanelMenuDatabase", "Datenbank");
        item(menu, "MainPanelMenuDatabaseDialog", "Datenbank", () -> new GuiCreateDatabase(this, true));
        menu = menu(menuBar, "MainPanelMenuHelp", "Hilfe");
        item(menu, "MainPanelMenuAbout", "Info", () -> new GuiProgrammInfoPanel(this, text("MainPanelMenuAbout", "Info"), true).setVisible(true));
        setJMenuBar(menuBar);

        // Closing the window ends the whole process.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1000, 650);
        setLocationRelativeTo(null);
    }

    /**
     * Creates and shows the window on the event thread and waits for it, then checks the database
     * on the main thread.
     */
    public static void main(String[] args) throws Exception
    {
        // A one-element array lets the lambda hand the frame out, because captured locals must be
        // effectively final.
        GuiDruloControl[] frame = new GuiDruloControl[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                frame[0] = new GuiDruloControl();
                frame[0].setVisible(true);
            }
            catch (IOException ex)
            {
                // A checked IOException can't leave the Runnable. Wrapped this way, it reaches
                // main through invokeAndWait as an InvocationTargetException, which main declares.
                throw new IllegalStateException(ex);
            }
        });
        // Die Datenbank wird eingerichtet, solange drulo fehlt oder noch nicht auf UTF-8 steht.
        boolean init = new ChangeDatabase(null).isDatabaseInit("exampleuser", "DB_PASSWORD_PLACEHOLDER", "drulo");
        // The setup dialog opens if the database is not initialised or the UTF-8 property is not
        // exactly "true"; a missing property counts as not done.
        if (!init || !"true".equals(ProgramProperties.getInstance().getProperty("Utf8DatabaseInitalization", "")))
        {
            // Queued on the event thread, with the frame built above as its owner.
            SwingUtilities.invokeLater(() -> new GuiCreateDatabase(frame[0], true));
        }
    }

    /**
     * Every visible string goes through this lookup, so each key carries its German wording beside
     * it.
     */
    private static String text(String key, String german)
    {
        return LocationTransform.getInstance().getLangValue(key, german);
    }

    private JMenu menu(JMenuBar menuBar, String key, String german)
    {
        JMenu menu = new JMenu(text(key, german));
        menuBar.add(menu);
        return menu;
    }

    private void item(JMenu menu, String key, String german, Runnable action)
    {
        JMenuItem item = new JMenuItem(text(key, german));
        item.addActionListener(this);
        menuActions.put(item, action);
        menu.add(item);
    }

    /**
     * Only menu items are registered with this listener, so every source has an entry in
     * menuActions. A RuntimeException from an action is logged and shown instead of reaching the
     * event thread.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            menuActions.get(e.getSource()).run();
        }
        catch (RuntimeException ex)
        {
            showError(ex);
        }
    }

    private void showError(Exception ex)
    {
        // Logged at Level.ALL; the dialog shows only the exception message, which may be null.
        ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloControl", ex);
        JOptionPane.showMessageDialog(this, ex.getMessage(), text("MainPanelErrorFrame", "Fehler"), JOptionPane.ERROR_MESSAGE);
    }

    private void showMessage(String key, String german)
    {
        JOptionPane.showMessageDialog(this, text(key, german), text("MainPanelInfoFrame", "Hinweis"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    // ---------------- Drucklogger ----------------

    private static DruloLoggerDevice device(int port)
    {
        return DruloLoggerDevice.getDevice(port);
    }

    /**
     * Like Runnable, but it receives the logger that withDrulo picked.
     */
    private interface DruloAction
    {
        void run(Drulo drulo);
    }

    /**
     * Fuehrt die Aktion mit dem im Baum gewaehlten (sonst dem ersten) ausgelesenen Logger aus.
     */
    private void withDrulo(DruloAction action)
    {
        // Without a selection the lookup uses port -1; if that finds nothing, the first logger
        // read is used.
        Drulo drulo = drulos.get(Integer.valueOf(druloTree.getSelectedPort()));
        if (drulo == null && !drulos.isEmpty())
        {
            // The first entry in read order, because the map is a LinkedHashMap.
            drulo = drulos.values().iterator().next();
        }
        if (drulo == null)
        {
            showMessage("MainPanelNoDrulo", "Bitte zuerst die Drucklogger auslesen.");
            return;
        }
        action.run(drulo);
    }

    /**
     * Liest alle Drucklogger im Hintergrund aus, die Statusleiste laeuft solange.
     */
    public void readDrulos()
    {
        // The progress bar starts here on the event thread and is stopped in the worker's finally
        // block.
        statusBar.startProcessingbar();
        statusBar.setMassage(text("MainPanelReadingDrulos", "Drucklogger werden ausgelesen ..."));
        // Reading runs off the event thread so the window stays responsive.
        new Thread(() -> {
            try
            {
                for (DruloLoggerDevice device : DruloLoggerDevice.getDevices())
                {
                    Drulo drulo = device.read();
                    // Each logger goes to the event thread as soon as it has been read, so the
                    // trees fill in one logger at a time; drulo is a new local in each pass, which
                    // is why it can be captured.
                    SwingUtilities.invokeLater(() -> showDrulo(drulo));
                }
            }
            catch (InterruptedException ex)
            {
                // An interruption ends the loop; loggers already read stay in the map and the
                // trees.
                ProgramProperties.getInstance().getLogger().log(Level.ALL, "GuiDruloControl readDrulos", ex);
            }
            finally
            {
                // Runs whether reading finished, was interrupted or failed.
                statusBar.stopProcessingBar();
            }
        }).start();
    }

    /**
     * Liest einen Logger nach dem Schreiben erneut aus.
     */
    private void rereadDrulo(int port)
    {
        try
        {
            // Reads on the calling thread and waits; the result replaces the port's map entry and
            // its tree node.
            showDrulo(device(port).read());
        }
        catch (InterruptedException ex)
        {
            // The interruption is reported through the dialogs' error path, wrapped in a
            // NullPointerException that carries its message.
            fireNullPointerException(new NullPointerException(ex.getMessage()));
        }
    }

    /**
     * Changes Swing trees, so it runs on the event thread. setDrulo rebuilds the port's node from
     * scratch, and assignTree gets the measurements of each read.
     */
    private void showDrulo(Drulo drulo)
    {
        drulos.put(Integer.valueOf(drulo.getPort()), drulo);
        druloTree.setDrulo(drulo);
        assignTree.addMeasurements(drulo.getMeasurements());
    }

    /**
     * Linear search over loggers in read order. The first identifier equal to name wins, so among
     * equal names on several loggers the earlier logger's measurement is returned; no match
     * returns null.
     */
    private DruloMesurement findMeasurement(String name)
    {
        for (Drulo drulo : drulos.values())
        {
            for (Object obj : drulo.getMeasurements())
            {
                if (((DruloMesurement) obj).getIdentifier().equals(name))
                {
                    return (DruloMesurement) obj;
                }
            }
        }
        return null;
    }

    /**
     * A new flat list of all measurements, in logger read order.
     */
    private List<DruloMesurement> allMeasurements()
    {
        List<DruloMesurement> all = new ArrayList<DruloMesurement>();
        for (Drulo drulo : drulos.values())
        {
            all.addAll(drulo.getMeasurements());
        }
        return all;
    }

    /**
     * With this window as the dialog's event receiver, its write requests come back through the
     * FireDruloEventsInterface methods below.
     */
    private void showSystemParameter(Drulo drulo)
    {
        GuiDruloSystemParameter dialog = new GuiDruloSystemParameter(this, true);
        dialog.setDruloEvent(this);
        dialog.setDrulo(drulo);
        dialog.setVisible(true);
    }

    private void showCalendar(Drulo drulo)
    {
        // The device's current time and alert parameter are read at the moment the calendar opens.
        GuiCalendar calendar = new GuiCalendar(this, drulo, this, text("MainPanelMenuCalendar", "Messkalender"),
                device(drulo.getPort()).getTime());
        calendar.setAlertParameter(device(drulo.getPort()).getAlertParameter());
        calendar.setVisible(true);
    }

    private void showRawData(Drulo drulo)
    {
        // Keys are measurement indexes from 0 to count-1, each mapped to that measurement's store
        // info; the list must hold at least getNumberOfMeasurements entries.
        HashMap rawData = new HashMap();
        for (int i = 0; i < drulo.getNumberOfMeasurements(); i++)
        {
            rawData.put(Integer.valueOf(i), ((DruloMesurement) drulo.getMeasurements().get(i)).getMeasuredStoreInfo());
        }
        new GuiViewRawData(this, text("MainPanelMenuRawData", "Rohdaten"), false, rawData);
    }

    private void showBoardInfo(Drulo drulo)
    {
        GuiPlatinenInfo info = new GuiPlatinenInfo(this, text("MainPanelMenuBoard", "Platineninfo"), true);
        // Both board versions are read from the device each time the dialog opens.
        info.setSoftwareVersion(device(drulo.getPort()).getBoardSoftwareVersion());
        info.setHardwareVersion(device(drulo.getPort()).getBoardHardwareVersion());
        info.setVisible(true);
    }

    /**
     * Each setter writes to the device of the given port and then re-reads it, so map and tree
     * show what the logger holds after the write.
     */
    public void actionPreformedSetDruloSystemParameter(DruloSystemParameter parameter, int port)
    {
        device(port).setSystemParameter(parameter);
        rereadDrulo(port);
    }

    public void actionPreformedSetMeasuredParameterList(DruloMeasuredParameterList list, int port)
    {
        device(port).setMeasuredParameterList(list);
        rereadDrulo(port);
    }

    public void actionPreformedSetMeasuredParameterListEKM(DruloMeasuredParameterListEKM list, int port)
    {
        device(port).setMeasuredParameterListEKM(list);
        rereadDrulo(port);
    }

    public void actionPreformedSetAlertParameter(AlertParameter alertParameter, int port)
    {
        device(port).setAlertParameter(alertParameter);
        rereadDrulo(port);
    }

    public void actionPreformedSetDruloTime(Date date, int port, int softwareVersion, boolean allLoggers)
    {
        // With allLoggers every attached device is set and re-read one by one; otherwise only the
        // device whose port matches.
        for (DruloLoggerDevice device : DruloLoggerDevice.getDevices())
        {
            if (allLoggers || device.getPort() == port)
            {
                device.setTime(date);
                rereadDrulo(device.getPort());
            }
        }
    }

    /**
     * Dialog errors are shown like failed menu actions.
     */
    public void fireNullPointerException(NullPointerException ex)
    {
        showError(ex);
    }

    // ---------------- Messungen: Umbenennen, Diagramm, Vergleich, Zuordnung, Export ----------------

    public boolean existedMeasurementName(String name)
    {
        // True if any logger read has a measurement with exactly this identifier.
        return findMeasurement(name) != null;
    }

    public boolean hasDruloMesurementValues(String name)
    {
        DruloMesurement measurement = findMeasurement(name);
        // False for an unknown name as well as for a measurement with no values.
        return measurement != null && measurement.getValues().length > 0;
    }

    /**
     * Benennt die Messung und ihr Blatt im Loggerbaum um; der Diagrammbaum wird mit den neuen Namen neu aufgebaut.
     */
    public void processMeasurementRenaming(String oldName, String newName)
    {
        // oldName must exist, otherwise findMeasurement returns null and this line throws. The
        // measurement object itself is renamed; the logger tree stores plain strings and is
        // renamed separately.
        findMeasurement(oldName).setIdentifier(newName);
        druloTree.renameMeasurement(oldName, newName);
        // Copied out before the old chart tree is cleared.
        List charted = new ArrayList(chartTree.getDruloMesurements().values());
        // The charted measurement goes in last, so it stays the selected one.
        if (charted.remove(chartedMeasurement))
        {
            // remove is false when nothing is charted or the charted measurement was not in the
            // tree; then it is not added again.
            charted.add(chartedMeasurement);
        }
        chartTree.clear();
        // A new instance, so the scroll pane has to be pointed at it below.
        chartTree = new ChartTree(null, this);
        for (Object measurement : charted)
        {
            chartTree.addDruloMesurement((DruloMesurement) measurement);
        }
        // Without this the pane would keep showing the cleared tree.
        chartTreePane.setViewportView(chartTree);
        assignTree.repaint();
        if (chartedMeasurement != null)
        {
            // Redraws so that the series name, and with it the legend, uses the new identifier.
            setChart(chartedMeasurement);
        }
    }

    /**
     * Eine im Loggerbaum gewaehlte Messung kommt in den Diagrammbaum und wird gezeichnet.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // getSelectedMeasurement is null unless a measurement leaf is selected. String.valueOf
        // turns that into the text "null", which normally matches no measurement, so nothing
        // changes.
        DruloMesurement measurement = findMeasurement(String.valueOf(druloTree.getSelectedMeasurement()));
        if (measurement != null)
        {
            chartTree.addDruloMesurement(measurement);
            setChart(measurement);
        }
    }

    /**
     * Zeichnet die Druckwerte der Messung ueber der Zeit, je Wert eine Periode des Messintervalls.
     */
    public void setChart(DruloMesurement measurement)
    {
        // One point per value, spaced by the interval from the start time. Example: start
        // 10:00:00.000, interval 500 ms and values {1.2, 1.3, 1.1} give points at 10:00:00.000,
        // 10:00:00.500 and 10:00:01.000.
        TimeSeries series = new TimeSeries(measurement.getIdentifier(), MillisecondIntervallPeriod.class);
        long start = measurement.getMeasuredStoreInfo().getStartTime().getTime();
        float[] values = measurement.getValues();
        for (int i = 0; i < values.length; i++)
        {
            // Casting i to long makes the product long, so large indexes times the interval can't
            // overflow int. notify false stops a change event for every point.
            series.add(new MillisecondIntervallPeriod(new Date(start + (long) i * measurement.getIntervalMillis()),
                    measurement.getIntervalMillis()), values[i], false);
        }
        // Clearing first keeps exactly one series, even when the chart tree lists several
        // measurements.
        dataset.removeAllSeries();
        dataset.addSeries(series);
        chartedMeasurement = measurement;
        // The status text gets " - location" only when a location is set.
        statusBar.setMassage(measurement.getIdentifier()
                + (measurement.getLocation() == null ? "" : " - " + measurement.getLocation()));
    }

    /**
     * Lists every measurement of every logger read in a sortable table. On accept, each selected
     * measurement goes into the chart tree and the last one is drawn.
     */
    private void showCompare()
    {
        Vector data = new Vector(allMeasurements());
        Object[] heads = {"", text("MainPanelCompareStart", "Start"), text("MainPanelCompareEnd", "Ende"),
                text("MainPanelCompareInterval", "Intervall"), text("MainPanelCompareName", "Name")};
        DaefaultSortableTableModelZKM model = new DaefaultSortableTableModelZKM(heads, data);
        final JDialog dialog = new JDialog(this, text("MainPanelMenuCompare", "Messungen vergleichen"), true);
        JButton accept = new JButton(text("MainPanelCompareAccept", "Übernehmen"));
        JButton cancel = new JButton(text("MainPanelCompareCancel", "Abbrechen"));
        accept.addActionListener(e -> {
            DruloMesurement last = null;
            for (Object measurement : model.getSelectedItems())
            {
                chartTree.addDruloMesurement((DruloMesurement) measurement);
                last = (DruloMesurement) measurement;
            }
            // last stays null when nothing was selected; the chart is then left as it is.
            if (last != null)
            {
                setChart(last);
            }
            dialog.dispose();
        });
        cancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(accept);
        buttons.add(cancel);
        dialog.getContentPane().add(new JScrollPane(new CompareTable(model)), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(600, 300);
        dialog.setLocationRelativeTo(this);
        // The dialog is modal, so this call blocks until accept or cancel disposes it.
        dialog.setVisible(true);
    }

    /**
     * Die gezogene Messung steht als erstes Kind unter dem Standort (oder Bezirk) und erhaelt ihn.
     */
    public void actionPreformedSetLocation(DefaultMutableTreeNode node)
    {
        // node must have at least one child whose user object is a measurement, or getChildAt(0)
        // or the cast throws. The location is the node's user object as text.
        DruloMesurement measurement = (DruloMesurement) ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject();
        measurement.setLocation(node.getUserObject().toString());
        statusBar.setMassage(measurement.getIdentifier() + " -> " + measurement.getLocation());
    }

    private void exportChart()
    {
        DruloMesurement measurement = chartedMeasurement;
        // Export covers only the measurement drawn at the moment.
        if (measurement == null)
        {
            showMessage("MainPanelNoChart", "Bitte zuerst eine Messung im Diagramm anzeigen.");
            return;
        }
        // Milliseconds are kept so that sub-second intervals give distinct time stamps.
        SimpleDateFormat form = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
        // Four label and value rows head the export; a missing location becomes an empty cell.
        String[][] info = {
                {text("MainPanelExportName", "Messung"), measurement.getIdentifier()},
                {text("MainPanelExportLocation", "Standort"), measurement.getLocation() == null ? "" : measurement.getLocation()},
                {text("MainPanelExportStart", "Start"), form.format(measurement.getMeasuredStoreInfo().getStartTime())},
                {text("MainPanelExportInterval", "Intervall [ms]"), String.valueOf(measurement.getIntervalMillis())}};
        Vector header = new Vector();
        header.add(text("MainPanelChartTime", "Zeit"));
        header.add(text("MainPanelChartPressure", "Druck [bar]"));
        float[] values = measurement.getValues();
        long start = measurement.getMeasuredStoreInfo().getStartTime().getTime();
        String[][] data = new String[values.length][];
        for (int i = 0; i < values.length; i++)
        {
            // Same time arithmetic as setChart, so each row matches a chart point. Example: start
            // 10:00:00.000 with a 250 ms interval puts row i=2 at 10:00:00.500.
            data[i] = new String[] {form.format(new Date(start + (long) i * measurement.getIntervalMillis())),
                    String.valueOf(values[i])};
        }
        try
        {
            Exporter.getInstance().exportData(info, header, data);
        }
        catch (IOException ex)
        {
            // On an IOException the error is shown.
            showError(ex);
        }
    }

    // ---------------- GSM-Einheit ----------------

    private void withModem(Runnable action)
    {
        // Modem dialogs need the info from a previous modem read.
        if (modemInfo == null)
        {
            showMessage("MainPanelNoModem", "Bitte zuerst das Modem auslesen.");
            return;
        }
        action.run();
    }

    /**
     * Liest die GSM-Einheit, solange der Fortschrittsdialog laeuft, und speichert den Standort;
     * Stop bricht das Lesen ab, dann wird nichts gespeichert.
     */
    private void readModem()
    {
        // The dialog's stop button reaches stopProcessInProgress through the interface set below.
        ProcessInProgressDialog dialog = new ProcessInProgressDialog(this, false);
        dialog.setStopProcessInterface(this);
        // Reset before each read, so a stop from an earlier read does not cancel this one.
        modemReadStopped = false;
        dialog.setVisible(true);
        new Thread(() -> {
            try
            {
                GsmModemUnit unit = GsmModemUnit.getInstance();
                // Every modem query runs to its end; the stop flag is only checked afterwards, so
                // Stop discards the result instead of cutting the queries short.
                GSMModem info = unit.readModemInfo();
                String simSerial = unit.getSimSerialNumber();
                unit.getTrace();
                if (!modemReadStopped)
                {
                    // The site is stored and committed on the worker thread before anything in the
                    // window changes.
                    DruloGsmConnectionInfo stored = storeSite(unit.getMobileNumber(), unit.getLocationName(), simSerial,
                            unit.getSimState());
                    // Fields that dialogs read are assigned only on the event thread.
                    SwingUtilities.invokeLater(() -> {
                        modemInfo = info;
                        site = stored;
                        statusBar.setMassage(stored.getMobileNumber() + " - " + stored.getLocationName());
                    });
                }
            }
            catch (RuntimeException ex)
            {
                // The exception is effectively final, so it can be handed to the event thread; the
                // dialog is still closed by the finally block.
                SwingUtilities.invokeLater(() -> showError(ex));
            }
            finally
            {
                // Queued after any result or error update, and invokeLater runs tasks in order.
                SwingUtilities.invokeLater(dialog::dispose);
            }
        }).start();
    }

    /**
     * Only sets the flag; the running read checks it once its queries are done.
     */
    public void stopProcessInProgress(ProcessInProgressDialog dialog)
    {
        modemReadStopped = true;
    }

    /**
     * Legt den Standort an oder aktualisiert den mit derselben Rufnummer.
     */
    private DruloGsmConnectionInfo storeSite(String number, String location, String simSerial, int simState)
    {
        // Insert or update by mobile number in one transaction: find the unique site, create it if
        // absent, then refresh location, SIM, alert parameters and the last-connected date before
        // commit.
        PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
        pm.currentTransaction().begin();
        try
        {
            Query query = pm.newQuery(DruloGsmConnectionInfo.class, "mobileNumber == number");
            query.declareParameters("String number");
            // With setUnique, execute returns one object or null instead of a collection; more
            // than one site with the same number makes JDO throw.
            query.setUnique(true);
            DruloGsmConnectionInfo stored = (DruloGsmConnectionInfo) query.execute(number);
            if (stored == null)
            {
                // makePersistent returns the managed instance, which is updated from here on.
                stored = pm.makePersistent(new DruloGsmConnectionInfo(number));
            }
            stored.setLocationName(location);
            GsmSimParameter sim = stored.getGsmSimParameter();
            // A missing SIM or a different serial replaces the SIM parameter; the same serial
            // keeps it and updates only its error state. Example: stored serial A, modem reports
            // B, so a new parameter for B is created with simState.
            if (sim == null || !simSerial.equals(sim.getSimSerialNumber()))
            {
                stored.setGsmSimParameter(new GsmSimParameter(simSerial, "", false, simState));
            }
            else
            {
                sim.setSimError(simState);
            }
            if (stored.getGsmAlertParameter() == null)
            {
                // Alert parameters get defaults only once per site, so existing settings survive
                // later reads.
                stored.setGsmAlertParameter(new GsmAlertParameter());
            }
            stored.setLastConnectedDate(new Date());
            pm.currentTransaction().commit();
            return stored;
        }
        finally
        {
            // Still active only if commit was not reached, so a failure on any step is rolled back
            // and a committed transaction is left alone.
            if (pm.currentTransaction().isActive())
            {
                pm.currentTransaction().rollback();
            }
        }
    }

    private void showPinQuestion()
    {
        // site is set together with modemInfo, which withModem has already checked.
        GuiGsmPinQuestion question = new GuiGsmPinQuestion(this, true, site.getGsmSimParameter());
        // The writer reports to this window; its WRITE_SIM_PIN result arrives in
        // mobilePhoneAction.
        question.setPhoneWriter(new MobilePhoneWriter(this));
        // Kept in the field so that the later PIN result can stop this dialog's bar.
        pinBar = new ProcessingBar();
        question.setProcessBar(pinBar);
        question.setVisible(true);
    }

    private void showModemTime()
    {
        // With this window as receiver, the time the dialog picks comes back through
        // mobilePhoneAction; the modem's current time is read first.
        GuiDruloGsmTimeSetting dialog = new GuiDruloGsmTimeSetting(this, true);
        dialog.setActionEvent(this);
        dialog.setDate(GsmModemUnit.getInstance().getTime());
    }

    private void showTrace()
    {
        GuiDruloGsmTraceSpeicher dialog = new GuiDruloGsmTraceSpeicher(this, true);
        dialog.setInfoText(GsmModemUnit.getInstance().getTrace());
        dialog.setVisible(true);
    }

    private void showSites()
    {
        // Every stored site, unfiltered.
        Collection sites = (Collection) ProgramProperties.getInstance().getPersistenceManager()
                .newQuery(DruloGsmConnectionInfo.class).execute();
        // When chosen is not null, an SMS parameter dialog opens for each chosen site with that
        // site's alert parameters.
        Vector chosen = GuiMobilePhoneList.showDialog(new Vector(sites), this, true);
        if (chosen != null)
        {
            for (Object obj : chosen)
            {
                DruloGsmConnectionInfo chosenSite = (DruloGsmConnectionInfo) obj;
                new GuiSmsParameter(this, true, chosenSite.getGsmAlertParameter(), chosenSite);
            }
        }
    }

    /**
     * Auftraege an die GSM-Einheit (500: Uhrzeit aus dem Dialog) und Rueckmeldungen des Writers.
     */
    public void mobilePhoneAction(MobilePhoneEvent event)
    {
        // Dispatches on the process command. A time from the dialog starts a writer; WRITE_SIM_PIN
        // and WRITE_MODEM_TIME are the writer's results, with the SIM parameter and error code, or
        // the date written, in the result array.
        Object[] results = event.getResultObjects();
        // A null time in results[0] skips the write.
        if (event.getProcessCommand() == GuiDruloGsmTimeSetting.MOB_PHON_COMMAND_WRITE_MODEM_TIME_FROM_GUI && results[0] != null)
        {
            MobilePhoneWriter writer = new MobilePhoneWriter(this);
            writer.setActionCommand(MobilePhoneWriter.WRITE_MODEM_TIME);
            writer.setTransferObject(results[0]);
            // The writer was built with this window, so it reports back here when done.
            writer.start();
        }
        else if (event.getProcessCommand() == MobilePhoneWriter.WRITE_SIM_PIN)
        {
            ((GsmSimParameter) results[0]).setSimError(((Integer) results[1]).intValue());
            // Stops the bar created by showPinQuestion, so that dialog must have been opened
            // before.
            pinBar.stopProcessingBar();
        }
        else if (event.getProcessCommand() == MobilePhoneWriter.WRITE_MODEM_TIME)
        {
            // The written date is in results[1] and is shown to the second.
            statusBar.setMassage(text("MainPanelModemTimeSet", "Modemzeit gesetzt: ")
                    + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format((Date) results[1]));
        }
    }
}
