/*
 * Labels each XY chart item with its x value read as epoch milliseconds. The value is formatted as
 * a short date with a medium time in the default locale, and the label is "Kein Wert" when x is
 * null.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import java.text.DateFormat;
import java.util.Date;

import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.data.xy.XYDataset;

public class LabelGenerator
    implements XYItemLabelGenerator {

  public LabelGenerator() {
  }

  public String generateLabel(XYDataset dataset, int series, int item) {

    Number value = null;
    value = dataset.getX(series, item);
    if (value != null) {
      Date d = new Date(value.longValue());
      DateFormat form = DateFormat.getDateTimeInstance(DateFormat.SHORT,
          DateFormat.MEDIUM);
      return form.format(d);
    }
    return "Kein Wert";
  }

}
