/*
 * Shows an undecorated, always-on-top, application-modal popup with a month grid, year and month
 * stepping buttons, and a localized header. The arrow buttons change the shared actMonth and
 * actYear, update their labels and rebuild the table model through changeTabel and setCalendar.
 * Picking a day cell turns that day into a Date for the stored DateSelectorInterface, if one is
 * set, and then closes the dialog. Moving the mouse out of the dialog area also closes it.
 */
package View.Utillitis.Calendar;

import Model.Properties.ProgramProperties;

import View.Calendar.CalendarTable;
import View.Calendar.SelectTableValueInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class GuiDateSelector
    extends JDialog implements SelectTableValueInterface, ActionListener {
  /**
   * Distinct markers that getNewMonth and getNewYear compare by equality; only their being
   * different matters, and any other value makes those methods return "Error!".
   */
  private static final int COUNT_UP = 122130;
  private static final int COUNT_DOWN = 6756757;
  private CalendarTable dateTable;
  private JLabel yearLabel;
  private JLabel monthLabel;
  private JButton yearPlus;
  private JButton yearMinus;
  private JButton monthPlus;
  private JButton monthMinus;
  /**
   * Twelve localized full month names at indexes 0 to 11, the same numbering as Calendar.MONTH, so
   * actMonth indexes it directly.
   */
  private Vector months;
  /**
   * The month and year on display; the four buttons change them, and changeTabel and the day
   * selection read them.
   */
  private int actMonth;
  private int actYear;
  private Locale actLocal;
  private DateSelectorInterface selectedDateInterface;

  /**
   * German locale at the screen origin, with no receiver, so picking a day only closes the dialog.
   */
  public GuiDateSelector() {
    try {
      jbInit(new Locale("de", "DE"), new Point(0, 0));
    }
    catch (Exception ex) {
      // A build failure is logged at Level.ALL only when a logger exists and is not rethrown, so
      // the dialog may be left partly built.
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiDateSelector GuiDateSelector Methode", ex);
      }

    }
  }

  public GuiDateSelector(Locale local, Point point) {
    try {
      jbInit(local, point);

    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiDateSelector GuiDateSelector Methode", ex);
      }

    }
  }

  public GuiDateSelector(Locale local, Point point,
                         DateSelectorInterface selectedDateInterface) {
    try {
      // Assigned before jbInit because jbInit ends with setVisible(true) on a modal dialog, which
      // blocks until the dialog is disposed; a receiver set after the constructor returns would
      // miss this session's pick.
      this.selectedDateInterface = selectedDateInterface;
      jbInit(local, point);

    }
    catch (Exception ex) {
      if (ProgramProperties.getInstance().getLogger() != null) {
        ProgramProperties.getInstance().getLogger().log(Level.ALL,
            "GuiDateSelector GuiDateSelector Methode", ex);
      }

    }
  }

  /**
   * Init the GUI
   * @param local Locale
   * @param point Point
   * @throws Exception
   */
  private void jbInit(Locale local, Point point) throws Exception {
    // Set before setVisible at the end of jbInit so that showing the dialog blocks the caller.
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    actLocal = local;
    months = generateMonthDataset(actLocal);
    actMonth = getActualMonth(actLocal);
    actYear = getActualYear(actLocal);

    // Starts at today's date; this month fills the first grid, and this object is passed as the
    // SelectTableValueInterface whose actionPreformedSelectTabel handles a picked day.
    GregorianCalendar kal = new GregorianCalendar(actLocal);
    kal.setTime(new Date());
    dateTable = new CalendarTable(setCalendar(kal, actLocal), new HashMap(),
                                  this);
    dateTable.setDate(kal.getTime());
    dateTable.setActualLocale(actLocal);
    dateTable.getTableHeader().setVisible(true);
    dateTable.getTableHeader().setReorderingAllowed(false);
    dateTable.getTableHeader().setResizingAllowed(false);
    dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Fixed 40-pixel columns with auto-resize off keep the grid as wide as the 7 × 40 viewport set
    // further down.
    for (int i = 0; i < dateTable.getColumnCount(); i++) {
      dateTable.getColumnModel().getColumn(i).setPreferredWidth(40);
    }

    int buttonHight = 20;
    int buttonWidth = 50;
    // calculate the correct width and hight

    Font font = this.getFont();
    // Buttons are eight "<" widths wide and one font line high, e.g. a 7-pixel "<" gives 56
    // pixels; without a font the 50 × 20 fallback stays.
    if (font != null) {
      FontMetrics metrics = this.getFontMetrics(font);
      if (metrics != null) {
        buttonHight = metrics.getHeight();
        buttonWidth = metrics.stringWidth("<");
        buttonWidth *= 8;

      }

    }

    yearLabel = new JLabel(Integer.toString(actYear), SwingConstants.CENTER);
    yearLabel.setBorder(BorderFactory.createEtchedBorder());

    String tmp = (String) months.get(actMonth);
    monthLabel = new JLabel(tmp, SwingConstants.CENTER);
    monthLabel.setBorder(BorderFactory.createEtchedBorder());

    yearPlus = new JButton(">");
    yearPlus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
    yearPlus.setBorderPainted(false);
    yearPlus.setFocusPainted(false);

    yearMinus = new JButton("<");
    yearMinus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
    yearMinus.setBorderPainted(false);
    yearMinus.setFocusPainted(false);

    monthPlus = new JButton(">");
    monthPlus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
    monthPlus.setBorderPainted(false);
    monthPlus.setFocusPainted(false);

    monthMinus = new JButton("<");
    monthMinus.setPreferredSize(new Dimension(buttonWidth, buttonHight));
    monthMinus.setBorderPainted(false);
    monthMinus.setFocusPainted(false);

    monthPlus.addActionListener(this);
    monthMinus.addActionListener(this);
    yearPlus.addActionListener(this);
    yearMinus.addActionListener(this);

    // Row 0 holds the year controls and row 1 the month controls; only the labels get weightx 1.0,
    // so they take all extra width while the arrows keep their preferred size.
    JPanel epochPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 0.0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    epochPanel.add(yearMinus, gbc);

    gbc.weightx = 1.0;
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    epochPanel.add(yearLabel, gbc);

    gbc.weightx = 0.0;

    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    epochPanel.add(yearPlus, gbc);

    gbc.weightx = 0.0;

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    epochPanel.add(monthMinus, gbc);

    gbc.weightx = 1.0;
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    epochPanel.add(monthLabel, gbc);

    gbc.weightx = 0.0;

    gbc.gridx = 3;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    epochPanel.add(monthPlus, gbc);

    // 7 columns × 40 pixels gives a 280 × 100 viewport.
    Dimension dim = new Dimension(dateTable.getColumnCount() * 40, 100);
    dateTable.setPreferredScrollableViewportSize(dim);
    dateTable.validate();
    JScrollPane span = new JScrollPane(dateTable);
    span.setBorder(BorderFactory.createEmptyBorder());

    JPanel mainPan = new JPanel();
    mainPan.setLayout(new BorderLayout());
    mainPan.setBorder(BorderFactory.createLineBorder(Color.black, 2));
    mainPan.add(epochPanel, BorderLayout.NORTH);
    mainPan.add(span, BorderLayout.CENTER);
    // close the selector once the mouse leaves the dialog area
    mainPan.addMouseListener(new MouseAdapter() {
      public void mouseExited(MouseEvent e) {
        Dimension dim = GuiDateSelector.this.getSize();
        final Point guiLoc = GuiDateSelector.this.getLocationOnScreen();
        Point mousLoc = e.getLocationOnScreen();
        if (guiLoc != null && mousLoc != null && dim != null) {
          Rectangle rec = new Rectangle(guiLoc, dim);
          if (!rec.contains(mousLoc)) {
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                GuiDateSelector.this.dispose();
              }
            });

          }

        }
        e.consume();
      }
    });

    this.setLayout(new BorderLayout());
    this.getContentPane().add(mainPan, BorderLayout.CENTER);
    this.setUndecorated(true);
    this.setAlwaysOnTop(true);
    // pack fixes the size before placement, and setVisible comes last because on this modal dialog
    // it blocks until dispose.
    this.pack();
    this.setLocation(point);
    this.setVisible(true);
  }

  /**
   * Setup a non editable CalendarTable for given Model
   *@param cal Calendar
   *@param language Locale selected language
   *@return DefaultTableModel
   */
  private DefaultTableModel setCalendar(Calendar cal, Locale language) {

    // Cells are not editable, so a click selects a day instead of opening an editor.
    DefaultTableModel mod = new DefaultTableModel() {
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
      }
    };
    // Works on a clone so the caller's calendar is untouched; moving to day 1 yields the weekday
    // on which the month starts.
    Calendar tempCal = (Calendar) cal.clone();
    tempCal.set(Calendar.DAY_OF_MONTH, 1);
    int firstDayOfWeek = tempCal.getFirstDayOfWeek();
    // Column of day 1 relative to the locale's first weekday, e.g. Monday start (2) and a
    // Wednesday (4) gives column 2; a Sunday (1) gives −1, wrapped to column 6.
    int firstDay = (tempCal.get(java.util.Calendar.DAY_OF_WEEK) -
                    firstDayOfWeek);
    if (firstDay < 0) {
      firstDay += 7;
    }

    Object[] colHeads = new String[7];
    Object[][] rowData = new String[6][7];
    int col = firstDay;
    int row = 0;
    DateFormatSymbols dfs = new DateFormatSymbols(language);
    String[] days = dfs.getShortWeekdays();
    int actualday = firstDayOfWeek;
    // Rotates the 1-based weekday indexes from the locale's first day, e.g. a Monday start yields
    // 2,3,4,5,6,7,1, so the headers line up with the day offsets.
    for (int i = 0; i < 7; i++) {
      colHeads[i] = days[actualday];
      if (actualday < 7) {
        actualday++;

      }
      else {
        actualday -= 6;

      }

    }
    // Set first day of the next month
    tempCal.add(Calendar.MONTH, 1);
    Date firstDayInNextMonth = tempCal.getTime();
    //Cange it to the first day in the actual month
    tempCal.add(Calendar.MONTH, -1);

    // Walks one day at a time from the 1st until the first of the next month, so the loop fits any
    // month length without knowing it.
    for (Date day = tempCal.getTime(); day.before(firstDayInNextMonth);
         day = tempCal.getTime()) {
      SimpleDateFormat f = new SimpleDateFormat("dd", language);
      // Wraps to the next row after column 6; 6 × 7 cells hold the worst case of offset 6 plus 31
      // days (37 cells), and unfilled cells stay null. "dd" writes two digits, e.g. "05".
      if (col == 7) {
        col = 0;
        row++;
      }
      rowData[row][col] = f.format(day);
      col++;
      tempCal.add(Calendar.DATE, 1);

    }

    mod.setDataVector(rowData, colHeads);
    return mod;

  }

  /**
   * Generate the months for the given local
   *
   *@param language Locale
   *@return Vector with the month dataset
   */

  private Vector generateMonthDataset(Locale language) {
    Vector vec = new Vector();
    Calendar cal = new GregorianCalendar(language);
    DateFormatSymbols dfs = new DateFormatSymbols(language);
    String[] monthPat = dfs.getMonths();
    // Copies the full month names for indexes 0 to 11 in Calendar.MONTH order.
    for (int month = 0; month <= 11; month++) {
      cal.set(Calendar.MONTH, month);
      vec.add(monthPat[month]);
    }
    return vec;
  }

  /**
   * A new GregorianCalendar holds the current time, so this returns today's month, 0-based.
   */
  private int getActualMonth(Locale language) {
    Calendar cal = new GregorianCalendar(language);
    return cal.get(Calendar.MONTH);
  }

  /**
   * Returns the current year from a fresh calendar for the same locale.
   */
  private int getActualYear(Locale language) {
    Calendar cal = new GregorianCalendar(language);
    return cal.get(Calendar.YEAR);
  }

  /**
   * Steps wrap around within the year, 0 down to 11 and 11 up to 0, and change only actMonth, not
   * actYear.
   */
  private String getNewMonth(int upDown) {
    if (upDown == COUNT_DOWN) {
      actMonth--;
      if (actMonth < 0) {
        actMonth = 11;
      }
      return (String) months.get(actMonth);
    }
    else if (upDown == COUNT_UP) {
      actMonth++;
      if (actMonth > 11) {
        actMonth = 0;
      }
      return (String) months.get(actMonth);
    }
    return "Error!";
  }

  /**
   * The year has no bounds, and any other marker leaves actYear as it is.
   */
  private String getNewYear(int upDown) {
    if (upDown == COUNT_DOWN) {
      actYear--;
      return Integer.toString(actYear);
    }
    if (upDown == COUNT_UP) {
      actYear++;
      return Integer.toString(actYear);
    }
    return "Error!";
  }

  /**
   * Builds the grid for actYear and actMonth; setModel recreates the columns, so the header flags
   * and 40-pixel widths set in jbInit are applied again.
   */
  private void changeTabel() {
    Calendar kal = new GregorianCalendar(actLocal);
    kal.set(Calendar.YEAR, actYear);
    kal.set(Calendar.MONTH, actMonth);
    dateTable.setModel(setCalendar(kal, actLocal));

    dateTable.getTableHeader().setVisible(true);
    dateTable.getTableHeader().setReorderingAllowed(false);
    dateTable.getTableHeader().setResizingAllowed(false);
    dateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    for (int i = 0; i < dateTable.getColumnCount(); i++) {
      dateTable.getColumnModel().getColumn(i).setPreferredWidth(40);

    }
    dateTable.setDate(kal.getTime());
    dateTable.updateUI();
  }

  /**
   * Call the EventModel for selected Table Value
   */
  public void actionPreformedSelectTabel(int row, int col, String day) {
    try {
      // Parses the cell text, e.g. "05" to 5; an empty or non-numeric cell throws, and the catch
      // closes the dialog without reporting. The Date keeps the current time of day, since kal
      // starts from now.
      int intDay = Integer.parseInt(day);
      Calendar kal = new GregorianCalendar(actLocal);
      kal.set(Calendar.YEAR, actYear);
      kal.set(Calendar.MONTH, actMonth);
      kal.set(Calendar.DAY_OF_MONTH, intDay);
      if (this.selectedDateInterface != null) {
        selectedDateInterface.addSelectedDate(kal.getTime());
      }
      this.dispose();
    }
    catch (Exception ex) {

      this.dispose();

    }

  }

  /**
   * actionPerformed
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // One handler serves all four buttons by comparing the source identity; each branch updates
    // its label and then rebuilds the grid.
    if (e.getSource() == monthPlus) {
      String tmp = getNewMonth(COUNT_UP);
      monthLabel.setText(tmp);
      changeTabel();
    }
    if (e.getSource() == monthMinus) {
      String tmp = getNewMonth(COUNT_DOWN);
      monthLabel.setText(tmp);
      changeTabel();
    }

    if (e.getSource() == yearPlus) {
      String tmp = getNewYear(COUNT_UP);
      yearLabel.setText(tmp);
      changeTabel();
    }
    if (e.getSource() == yearMinus) {
      String tmp = getNewYear(COUNT_DOWN);
      yearLabel.setText(tmp);
      changeTabel();
    }
  }

  /**
   * @param selectedDateInterface the selectedDateInterface to set
   */
  public void setSelectedDateInterface(DateSelectorInterface selectedDateInterface) {
    // Replaces the receiver for later picks.
    this.selectedDateInterface = selectedDateInterface;
  }

}
