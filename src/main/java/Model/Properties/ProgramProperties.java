/*
 * Singleton settings store that reads Drulo.properties from a folder under the user's home on
 * first use and writes it back on saveProperties. It also lazily builds the shared file logger and
 * the single JDO PersistenceManager, whose connection URL is assembled from the DatabaseHost
 * setting. The getters are synchronized on the instance, so concurrent first calls create each
 * resource only once.
 */
package Model.Properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;

/**
 * Programmeinstellungen (Drulo.properties im Arbeitsverzeichnis), Logger und die
 * gemeinsame JDO-Verbindung zur Datenbank.
 */
public class ProgramProperties extends Properties
{
    private static final String PROPERTIES_FILE = "Drulo.properties";
    private static ProgramProperties instance;
    private File workingDirectory;
    private Logger logger;
    private PersistenceManager persistenceManager;

    private ProgramProperties()
    {
        // The folder is created if needed before the file is read, so the log file and later saves
        // have a place to go.
        workingDirectory = new File(System.getProperty("user.home"), "ExampleCorp");
        workingDirectory.mkdirs();
        File file = new File(workingDirectory, PROPERTIES_FILE);
        // Without a file the settings start empty, and every getProperty call falls back to its
        // default.
        if (file.exists())
        {
            try (InputStream in = new FileInputStream(file))
            {
                load(in);
            }
            catch (IOException ex)
            {
                // getLogger can be called here because it builds the logger on demand from
                // workingDirectory, which is already set.
                getLogger().log(Level.ALL, "ProgramProperties ProgramProperties Methode", ex);
            }
        }
    }

    public static synchronized ProgramProperties getInstance()
    {
        if (instance == null)
        {
            instance = new ProgramProperties();
        }
        return instance;
    }

    public String getWorkingDirectory()
    {
        return workingDirectory.getPath();
    }

    public synchronized void saveProperties() throws IOException
    {
        try (OutputStream out = new FileOutputStream(new File(workingDirectory, PROPERTIES_FILE)))
        {
            // Overwrites the file with every current entry; Properties.store adds the comment line
            // and a timestamp.
            store(out, "Drulo");
        }
    }

    public synchronized Logger getLogger()
    {
        if (logger == null)
        {
            // The named logger is shared across the JVM; caching it in the field means the file
            // handler is added only once.
            logger = Logger.getLogger("Drulo");
            logger.setLevel(Level.ALL);
            try
            {
                // The handler appends to Drulo.log in the working directory instead of truncating
                // it.
                FileHandler handler = new FileHandler(new File(workingDirectory, "Drulo.log").getPath(), true);
                handler.setFormatter(new SimpleFormatter());
                handler.setLevel(Level.ALL);
                logger.addHandler(handler);
            }
            catch (IOException ex)
            {
                // If the file cannot be opened, the warning still reaches the logger's parent
                // handlers.
                logger.log(Level.WARNING, "Drulo.log", ex);
            }
        }
        return logger;
    }

    /**
     * Die Datenbank liegt auf dem Rechner der Einstellung "DatabaseHost" (Vorgabe localhost).
     */
    public synchronized PersistenceManager getPersistenceManager()
    {
        if (persistenceManager == null)
        {
            Properties jdo = new Properties();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("datanucleus.properties"))
            {
                jdo.load(in);
            }
            catch (IOException ex)
            {
                getLogger().log(Level.ALL, "ProgramProperties getPersistenceManager Methode", ex);
            }
            jdo.setProperty("javax.jdo.option.ConnectionURL",
                    "jdbc:mariadb://" + getProperty("DatabaseHost", "localhost") + "/drulo");
            // Created once and returned to every later caller, so all database work shares this
            // one manager.
            persistenceManager = JDOHelper.getPersistenceManagerFactory(jdo).getPersistenceManager();
        }
        return persistenceManager;
    }
}
