/*
 * File chooser filter that accepts directories, so the user can navigate, and files named like
 * fileName, ignoring case.
 */
package View.GuiCreateDatabase;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter nach Dateinamen, auch ohne Endung (mysqldump.exe findet mysqldump); Verzeichnisse
 * werden immer angezeigt.
 */
public class FilenameFileFilter extends FileFilter
{
    private String fileName;
    private String description;

    public FilenameFileFilter(String fileName, String description)
    {
        this.fileName = fileName;
        this.description = description;
    }

    public boolean accept(File f)
    {
        // replaceFirst strips only the final dot part, so a.b.exe also matches a.b; a name without
        // a dot is simply compared twice unchanged.
        return f.isDirectory() || f.getName().equalsIgnoreCase(fileName)
                || f.getName().equalsIgnoreCase(fileName.replaceFirst("\\.[^.]*$", ""));
    }

    public String getDescription()
    {
        return description;
    }
}
