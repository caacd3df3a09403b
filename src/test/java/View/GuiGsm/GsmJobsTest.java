/*
 * Runs the GSM menu jobs of the main window against GsmModemUnit.getInstance() and the drulo test
 * database, and checks the results by SQL through query(). The tests run in their @Order sequence
 * and build on each other. Order 1 expects the connection table to start empty, order 2 stores the
 * site that later tests read, order 6 starts from the SIM state stored by that read, and order 7
 * counts the PIN entries made in order 6. start() prepares the schema once before the window
 * opens.
 */
package View.GuiGsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.com.GSM.IO.GsmModemUnit;

import View.GuiDruloControl.GuiDruloControl;
import View.GuiDruloControl.DruloInfo.ModemInfo.GuiModem;
import View.Utillitis.GuiMobilePhoneList;
import View.Utillitis.Process.ProcessInProgressDialog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;
import support.TestDatabase;

/**
 * The GSM jobs through the main window, the modem-unit stand-in and the drulo schema.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GsmJobsTest
{
    /**
     * Modem unit shared with the window; tests read its SIM state, clock and trace directly.
     */
    private static final GsmModemUnit unit = GsmModemUnit.getInstance();
    private static GuiDruloControl frame;

    @BeforeAll
    static void start() throws Exception
    {
        TestDatabase.setUpDrulo();
        frame = Gui.startMainWindow();
    }

    /**
     * Opens a new admin connection to the drulo schema for each call and returns column 1 of the
     * first row as a string, or null when there is no row. Counts therefore come back as text,
     * such as "0".
     */
    private static String query(String sql) throws SQLException
    {
        try (Connection con = TestDatabase.admin("drulo");
             Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
        {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static void readModem() throws Exception
    {
        // Starts a modem read and returns once its progress dialog has closed, which marks the end
        // of the read.
        Gui.menu(frame, "GSM", "Modem auslesen");
        ProcessInProgressDialog dialog = Gui.waitForWindow(ProcessInProgressDialog.class);
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    @Order(1)
    void stoppedReadingStoresNothing() throws Exception
    {
        Gui.menu(frame, "GSM", "Modem auslesen");
        ProcessInProgressDialog dialog = Gui.waitForWindow(ProcessInProgressDialog.class);
        // Stop is pressed on the event dispatch thread right after the dialog shows.
        Gui.onEdt(() -> Gui.button(dialog, "Stop").doClick());
        // A fixed wait is used because a stopped read gives no condition to poll; the table must
        // still be empty afterwards.
        Thread.sleep(1000);
        assertEquals("0", query("SELECT COUNT(*) FROM drulogsmconnectioninfo"));
    }

    @Test
    @Order(2)
    void readingStoresTheSiteOnceAndUpdatesItByNumber() throws Exception
    {
        readModem();
        // The closed progress dialog's bar thread has ended.
        Gui.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> java.util.Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(ProcessInProgressDialog.class.getName() + "$"))));
        assertEquals("1", query("SELECT COUNT(*) FROM drulogsmconnectioninfo"));
        // The stored site is looked up by its mobile number.
        assertEquals("Hochbehälter Nord", query("SELECT locationname FROM drulogsmconnectioninfo WHERE mobilenumber = '01701234567'"));
        // The SIM serial is stored in gsmsimparameter, which the connection row links to.
        assertEquals("8949226000123456789", query("SELECT s.simserialnumber FROM drulogsmconnectioninfo c JOIN gsmsimparameter s ON s.id = c.gsmsimparameter_id"));
        assertNotNull(query("SELECT gsmalertparameter_id FROM drulogsmconnectioninfo"));
        String firstConnected = query("SELECT lastconnecteddate FROM drulogsmconnectioninfo");
        // Over one second passes, so the second read's lastconnecteddate differs even if it is
        // stored only to the second.
        Thread.sleep(1100);
        readModem();
        // The second read updates the same row instead of adding one, and still leaves one alert
        // parameter row.
        assertEquals("1", query("SELECT COUNT(*) FROM drulogsmconnectioninfo"));
        assertEquals("1", query("SELECT COUNT(*) FROM gsmalertparameter"));
        assertFalse(firstConnected.equals(query("SELECT lastconnecteddate FROM drulogsmconnectioninfo")));
    }

    @Test
    @Order(3)
    void modemInfoShowsWhatWasRead() throws Exception
    {
        Gui.menu(frame, "GSM", "Modeminfo");
        GuiModem dialog = Gui.waitForWindow(GuiModem.class);
        // Both fields show what the read in order 2 stored.
        assertEquals("356938035643809", ((JTextField) Gui.field(dialog, "serialNumberText")).getText());
        assertEquals("SIM PIN", ((JTextField) Gui.field(dialog, "pinStateText")).getText());
        Gui.onEdt(dialog::dispose);
    }

    @Test
    @Order(4)
    void smsParametersAreSavedForTheChosenSite() throws Exception
    {
        Gui.menu(frame, "GSM", "Modemliste / SMS-Parameter");
        GuiMobilePhoneList list = Gui.waitForWindow(GuiMobilePhoneList.class);
        // Row 0, column 1 holds the mobile number of the site stored in order 2.
        assertEquals("01701234567", Gui.find(list, JTable.class).getValueAt(0, 1));
        Gui.click(list, "Wählen");
        GuiSmsParameter dialog = Gui.waitForWindow(GuiSmsParameter.class);
        JTextField userTel = Gui.field(dialog, "userTelTextField");
        JTextField interval = Gui.field(dialog, "intertvallTextField");
        JTextField count = Gui.field(dialog, "anzahlIntervallTextField");
        Gui.onEdt(() -> {
            userTel.setText("0151999");
            // An empty interval must stop Speichern from saving, so the dialog is still showing
            // after the pause.
            interval.setText("");
            count.setText("3");
        });
        Gui.click(dialog, "Speichern");
        Thread.sleep(500);
        assertTrue(dialog.isShowing());
        // With interval 15 the save goes through and closes the dialog.
        Gui.onEdt(() -> interval.setText("15"));
        Gui.click(dialog, "Speichern");
        Gui.waitUntil(() -> !dialog.isShowing());
        assertEquals("0151999", query("SELECT usertelnumber FROM gsmalertparameter"));
        assertEquals("15", query("SELECT intervalltime FROM gsmalertparameter"));

        Gui.menu(frame, "GSM", "Modemliste / SMS-Parameter");
        GuiMobilePhoneList again = Gui.waitForWindow(GuiMobilePhoneList.class, l -> l != list);
        Gui.click(again, "Wählen");
        // The filter skips the first dialog; the new one must open with the saved values.
        GuiSmsParameter cancelled = Gui.waitForWindow(GuiSmsParameter.class, d -> d != dialog);
        assertEquals("0151999", ((JTextField) Gui.field(cancelled, "userTelTextField")).getText());
        assertEquals("15", ((JTextField) Gui.field(cancelled, "intertvallTextField")).getText());
        JTextField cancelledTel = Gui.field(cancelled, "userTelTextField");
        Gui.onEdt(() -> cancelledTel.setText("0000"));
        // Abbrechen must discard the edited number, so the database keeps 0151999.
        Gui.click(cancelled, "Abbrechen");
        Gui.waitUntil(() -> !cancelled.isShowing());
        assertEquals("0151999", query("SELECT usertelnumber FROM gsmalertparameter"));

        // The list closed by its close box chooses nothing, although an earlier list chose a site.
        Gui.menu(frame, "GSM", "Modemliste / SMS-Parameter");
        // The filter skips both earlier lists, which may still be listed among the windows.
        GuiMobilePhoneList closed = Gui.waitForWindow(GuiMobilePhoneList.class, l -> l != list && l != again);
        // WINDOW_CLOSING is sent just as a click on the close box would send it.
        Gui.onEdt(() -> closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        Gui.waitUntil(() -> !closed.isShowing());
        Thread.sleep(500);
        assertFalse(java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof GuiSmsParameter && w.isShowing()));
    }

    @Test
    @Order(5)
    void modemTimeIsWrittenToTheUnitsClock() throws Exception
    {
        Gui.menu(frame, "GSM", "Modemzeit");
        GuiDruloGsmTimeSetting dialog = Gui.waitForWindow(GuiDruloGsmTimeSetting.class);
        JSpinner hour = Gui.field(dialog, "hourSpinner");
        // Moves the hour two ahead and wraps at 24, so 23 becomes 1.
        int newHour = (((Integer) hour.getValue()) + 2) % 24;
        Gui.onEdt(() -> hour.setValue(newHour));
        Gui.click(dialog, "Speichern");
        // The anonymous GregorianCalendar takes unit.getTime() in its instance initializer, and
        // the wait polls until the unit's hour matches.
        Gui.waitUntil(() -> new GregorianCalendar() {{ setTime(unit.getTime()); }}.get(Calendar.HOUR_OF_DAY) == newHour);
        // Restores the unit's clock to now.
        unit.setTime(new java.util.Date());
    }

    private static void enterPin(String pin) throws Exception
    {
        Gui.menu(frame, "GSM", "PIN");
        GuiGsmPinQuestion dialog = Gui.waitForWindow(GuiGsmPinQuestion.class);
        JTextField field = Gui.field(dialog, "pinTextfield");
        Gui.onEdt(() -> field.setText(pin));
        // The trace length is taken before confirming, so the wait below notices the new entry the
        // PIN command adds.
        int traced = unit.getTrace().length();
        Gui.click(dialog, "Übernehmen");
        Gui.waitUntil(() -> !dialog.isShowing() && unit.getTrace().length() > traced);
        // Short pause before the caller checks the state stored after the entry.
        Thread.sleep(300);
    }

    private static String simState() throws SQLException
    {
        // Stored SIM error value of the site, as text.
        return query("SELECT s.simerror FROM drulogsmconnectioninfo c JOIN gsmsimparameter s ON s.id = c.gsmsimparameter_id");
    }

    @Test
    @Order(6)
    void rightPinGivesPinOkAndThreeWrongOnesPukAfterWhichEntryIsRefused() throws Exception
    {
        // States are compared as stored numbers: "8" before any entry, "11" after the first wrong
        // PIN, "1" after the right one and "12" after three more wrong ones.
        assertEquals("8", simState());
        enterPin("0000");
        // The unit and the database must agree after the entry.
        assertEquals(11, unit.getSimState());
        assertEquals("11", simState());
        enterPin("1234");
        assertEquals("1", simState());
        Gui.menu(frame, "GSM", "PIN");
        GuiGsmPinQuestion ok = Gui.waitForWindow(GuiGsmPinQuestion.class);
        // With state "1" the dialog opens showing "PIN OK".
        assertEquals("PIN OK", ((JTextArea) Gui.field(ok, "errorTextLabel")).getText());
        Gui.click(ok, "Schließen");
        Gui.waitUntil(() -> !ok.isShowing());
        enterPin("0000");
        enterPin("1111");
        enterPin("2222");
        assertEquals("12", simState());
        Gui.menu(frame, "GSM", "PIN");
        GuiGsmPinQuestion dialog = Gui.waitForWindow(GuiGsmPinQuestion.class);
        // With state "12" the dialog opens with its commit button disabled, so no further PIN can
        // be entered.
        assertFalse(((JButton) Gui.field(dialog, "commitButton")).isEnabled());
        Gui.click(dialog, "Schließen");
        Gui.waitUntil(() -> !dialog.isShowing());
    }

    @Test
    @Order(7)
    void traceMemoryShowsOneLineForEachCommand() throws Exception
    {
        Gui.menu(frame, "GSM", "Trace-Speicher");
        GuiDruloGsmTraceSpeicher dialog = Gui.waitForWindow(GuiDruloGsmTraceSpeicher.class);
        String text = Gui.find(dialog, JTextArea.class).getText();
        // The clock set in order 5 must appear in the trace.
        assertTrue(text.contains("Uhrzeit gesetzt"));
        // With limit -1, split keeps trailing empty parts, so the number of parts minus one counts
        // each occurrence: the five PIN entries of order 6 give six parts.
        assertEquals(5, text.split("PIN eingegeben", -1).length - 1);
        Gui.click(dialog, "Schließen");
    }
}
