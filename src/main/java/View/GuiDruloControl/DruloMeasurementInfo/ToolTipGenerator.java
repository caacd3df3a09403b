/*
 * Gives every chart item the same tooltip, "kein", whatever the dataset, series or item.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

public class ToolTipGenerator
    implements XYToolTipGenerator {
  public ToolTipGenerator() {
  }

  public String generateToolTip(XYDataset dataset, int series, int item) {
    return "kein";
  }
}
