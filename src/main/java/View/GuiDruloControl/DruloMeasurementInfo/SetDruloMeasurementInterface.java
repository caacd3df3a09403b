/*
 * Interface for a receiver that draws one logger measurement in its chart.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.com.Drulo.DruloMesurement;

public interface SetDruloMeasurementInterface
{
    public void setChart(DruloMesurement measurement);
}
