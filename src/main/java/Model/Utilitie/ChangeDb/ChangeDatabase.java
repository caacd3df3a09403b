/*
 * Database helper that runs as a thread. isDatabaseInit and getSchemataCharset answer on the
 * caller's thread. run, started after all four setters were called, first dumps the schema with
 * mysqldump and then converts the schema and all of its tables to utf8mb4. Every outcome of run,
 * and any failure of getSchemataCharset, reaches the caller through ChangeDbErrorInterface.
 * Connections use the DatabaseHost setting, the same one ProgramProperties uses for JDO.
 */
package Model.Utilitie.ChangeDb;

import Model.Properties.ProgramProperties;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Prueft den Zustand der Datenbank und stellt Schema und Tabellen von latin1 auf UTF-8 um, nachdem
 * mit mysqldump eine Sicherung ins Arbeitsverzeichnis geschrieben wurde.
 */
public class ChangeDatabase extends Thread
{
    /**
     * Table names the program needs; isDatabaseInit compares them with the lower-cased names found
     * in the schema.
     */
    private static final String[] TABLES = {"drulogsmconnectioninfo", "gsmalertparameter", "gsmsimparameter"};
    private ChangeDbErrorInterface errorInterface;
    private String mySqlServerPath;
    private String databaseSchema;
    private String databaseUser;
    private String databaseUserPassword;

    public ChangeDatabase(ChangeDbErrorInterface errorInterface)
    {
        this.errorInterface = errorInterface;
    }

    private static Connection getConnection(String user, String password, String schema)
            throws SQLException, ClassNotFoundException
    {
        // Loading the driver class by name registers it with DriverManager; if the MariaDB driver
        // is not on the classpath, ClassNotFoundException reaches the caller.
        Class.forName("org.mariadb.jdbc.Driver");
        String host = ProgramProperties.getInstance().getProperty("DatabaseHost", "localhost");
        // An empty schema gives a URL ending in "/", which connects without selecting a database.
        return DriverManager.getConnection("jdbc:mariadb://" + host + "/" + schema, user, password);
    }

    private static List getTables(Connection con, String schema) throws SQLException
    {
        List tables = new ArrayList();
        try (PreparedStatement st = con.prepareStatement(
                "SELECT TABLE_NAME FROM information_schema.TABLES WHERE TABLE_SCHEMA = ?"))
        {
            st.setString(1, schema);
            try (ResultSet rs = st.executeQuery())
            {
                while (rs.next())
                {
                    // Names are lower-cased so that the check against TABLES ignores the server's
                    // spelling, e.g. "GsmSimParameter" matches "gsmsimparameter".
                    tables.add(rs.getString(1).toLowerCase());
                }
            }
        }
        return tables;
    }

    /**
     * Ob das Schema mit dem Konto erreichbar ist und die Tabellen des Programms enthaelt.
     */
    public boolean isDatabaseInit(String user, String password, String schema)
    {
        // Any failure, such as a wrong login, an unreachable host or a missing driver, yields
        // false, the same answer as a missing table.
        try (Connection con = getConnection(user, password, schema))
        {
            List tables = getTables(con, schema);
            for (String table : TABLES)
            {
                if (!tables.contains(table))
                {
                    return false;
                }
            }
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Zeichensatz des Schemas; kann er nicht gelesen werden, wird der Fehler gemeldet und "" geliefert.
     */
    public String getSchemataCharset(String user, String password, String schema)
    {
        // Connects without a schema so the query also works when the schema does not exist yet; in
        // that case no row comes back and "" is returned without any error report.
        try (Connection con = getConnection(user, password, "");
             PreparedStatement st = con.prepareStatement(
                     "SELECT DEFAULT_CHARACTER_SET_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = ?"))
        {
            st.setString(1, schema);
            try (ResultSet rs = st.executeQuery())
            {
                return rs.next() ? rs.getString(1) : "";
            }
        }
        catch (SQLException ex)
        {
            ProgramProperties.getInstance().getLogger().log(Level.ALL, "ChangeDatabase getSchemataCharset Methode", ex);
            // The caller is told about the failure as well, so an empty result that follows it can
            // be told apart from a schema that does not exist.
            errorInterface.fireSQLException(ex);
            return "";
        }
        catch (ClassNotFoundException ex)
        {
            errorInterface.fireClassNotFoundException(ex);
            return "";
        }
    }

    public void setMySqlServerPath(String mySqlServerPath)
    {
        this.mySqlServerPath = mySqlServerPath;
    }

    public void setDatabaseSchema(String databaseSchema)
    {
        this.databaseSchema = databaseSchema;
    }

    public void setDatabaseUser(String databaseUser)
    {
        this.databaseUser = databaseUser;
    }

    public void setDatabaseUserPassword(String databaseUserPassword)
    {
        this.databaseUserPassword = databaseUserPassword;
    }

    public void run()
    {
        // All four setters must have run before start; otherwise only the settings error is
        // reported, and nothing is dumped or changed.
        if (mySqlServerPath == null || databaseSchema == null || databaseUser == null || databaseUserPassword == null)
        {
            errorInterface.fireConnectionSettingsException(new Exception("Connection settings are missing"));
            return;
        }
        try
        {
            // For schema "drulo" the dump goes to drulo_latin1.sql in the working directory,
            // replacing any earlier file of that name.
            File dump = new File(ProgramProperties.getInstance().getWorkingDirectory(), databaseSchema + "_latin1.sql");
            // mysqldump is looked up in the given server folder; with --databases the dump also
            // contains the CREATE DATABASE and USE statements for the schema.
            ProcessBuilder builder = new ProcessBuilder(new File(mySqlServerPath, "mysqldump").getPath(),
                    "--host=" + ProgramProperties.getInstance().getProperty("DatabaseHost", "localhost"),
                    "--user=" + databaseUser, "--password=" + databaseUserPassword, "--databases", databaseSchema);
            // Standard output goes into the dump file and error output to this program's console,
            // so neither pipe can fill up and block waitFor.
            builder.redirectOutput(dump);
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            // A non-zero exit code aborts the run before any ALTER, so the schema is converted
            // only after a backup has been written.
            if (builder.start().waitFor() != 0)
            {
                throw new IOException("mysqldump failed");
            }
            try (Connection con = getConnection(databaseUser, databaseUserPassword, databaseSchema);
                 Statement st = con.createStatement())
            {
                // Changes the schema default, which later CREATE TABLE statements inherit; the
                // existing tables are converted one by one below.
                st.execute("ALTER DATABASE `" + databaseSchema + "` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci");
                // Every table in the schema is converted, not only the ones listed in TABLES.
                for (Object table : getTables(con, databaseSchema))
                {
                    st.execute("ALTER TABLE `" + table + "` CONVERT TO CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci");
                }
            }
            // Reached only when the dump and every ALTER succeeded; after a failure the matching
            // exception is reported instead, and no completion call follows.
            errorInterface.fireChangeDbCompleted(true);
        }
        catch (InterruptedException ex)
        {
            errorInterface.fireInterruptedException(ex);
        }
        catch (IOException ex)
        {
            errorInterface.fireIOException(ex);
        }
        catch (SQLException ex)
        {
            errorInterface.fireSQLException(ex);
        }
        catch (ClassNotFoundException ex)
        {
            errorInterface.fireClassNotFoundException(ex);
        }
    }
}
