/*
 * Reads and sets the path kept for a file chooser.
 */
package interfaces;

public interface ChangeFilePathInterface
{
    public void setFileChooserPath(String path);

    public String getFileChooserPath();
}
