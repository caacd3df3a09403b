/*
 * File chooser filter that accepts directories, so the user can still navigate, and files whose
 * name ends with a dot plus the given extension, ignoring case.
 */
package Model.Excel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter nach Endung; Verzeichnisse werden immer angezeigt.
 */
public class ExtensionFileFilter extends FileFilter
{
    private String extension;
    private String description;

    public ExtensionFileFilter(String extension, String description)
    {
        // The extension is stored in lower case and compared with the lower-cased name, so "XLS"
        // accepts both "Report.xls" and "REPORT.XLS"; it is expected without its dot.
        this.extension = extension.toLowerCase();
        this.description = description;
    }

    public boolean accept(File f)
    {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
    }

    public String getDescription()
    {
        return description;
    }
}
