/*
 * Name checks and the rename request that tree editing relies on.
 */
package View.GuiDruloControl;

public interface FireTreeValueChangedInterface
{
    public boolean existedMeasurementName(String name);

    public boolean hasDruloMesurementValues(String name);

    public void processMeasurementRenaming(String oldName, String newName);
}
