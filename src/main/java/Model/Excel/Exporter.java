/*
 * Writes tables to a CSV file that the user picks in a save dialog. A single shared instance keeps
 * one file chooser, which opens in the working directory and offers only the csv filter.
 * exportData shows the dialog, completes the file name, opens the stream and hands it to
 * printData. printData writes the optional info rows, a blank line, the header row and then the
 * data rows.
 */
package Model.Excel;

import com.Ostermiller.util.ExcelCSVPrinter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Diese Klasse hat die Aufgabe, Daten als CSV-Datei zu speichern, deren Ziel über einen FileDialog gewählt wird.
 */
public class Exporter
{
    /**
     * Created once together with the singleton, so the chooser remembers the last folder between
     * exports.
     */
    private JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
    // Datenstrom für Ausgabe
    private OutputStream outStream;
    // output-File
    private File outputFile;

    // Drucker für den Export als CSV
    private ExcelCSVPrinter excelPrinter;
    private static Exporter instance;

    private Exporter()
    {
        fc.setAcceptAllFileFilterUsed(false);
        ExtensionFileFilter fileFilter = new ExtensionFileFilter("csv", "Export File");
        fc.addChoosableFileFilter(fileFilter);
    }

    /**
     * Synchronized lazy creation, so threads that call at the same time get the same instance.
     */
    public static synchronized Exporter getInstance()
    {
        if (instance == null)
        {
            instance = new Exporter();
        }

        return instance;
    }

    /**
     * Exportiert die übergebenen Daten in eine vom Benutzer gewählte CSV-Datei
     */

    public void exportData(String[][] infoHeader, Vector header, String[][] data) throws FileNotFoundException, IOException
    {

        int returnVal = fc.showSaveDialog(new JPanel());
        // When the dialog is cancelled or closed, nothing is written and no exception is thrown.
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String path = fc.getSelectedFile().getPath();
            // noch das Extension
            if (!path.contains(".csv"))
            {
                path += ".csv";
            }
            outputFile = new File(path);
            try
            {
                outStream = new FileOutputStream(outputFile);
                excelPrinter = new ExcelCSVPrinter(outStream);
                printData(excelPrinter, infoHeader, header, data);
            }
            catch (java.io.FileNotFoundException ex1)
            {
                // The new exception keeps only the message of the caught one.
                throw new FileNotFoundException(ex1.getMessage());
            }
            catch (java.io.IOException ex)
            {
                throw new IOException(ex.getMessage());
            }
            finally
            {
                // Closed also when printData or the printer throws.
                if (outStream != null)
                {
                    outStream.close();
                }
            }
        }
    }

    /**
     * Info rows are optional; header entries are written with toString on one row, and the data
     * array follows one row per inner array.
     */
    private void printData(ExcelCSVPrinter printer, String[][] infoHeader, Vector header, String[][] data)
    {
        // Informationszeilen ausgeben
        if (infoHeader != null)
        {
            printer.println(infoHeader);
            printer.println("");
        }

        // Spaltenkopf ausgeben
        Iterator iter = header.iterator();
        while (iter.hasNext())
        {
            printer.print(iter.next().toString());
        }
        printer.println("");

        // Daten ausgeben
        printer.println(data);
    }
}
