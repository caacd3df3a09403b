/*
 * Checks through JDBC whether the drulo schema and the exampleuser account exist, and runs SQL
 * script files statement by statement. Every connection goes through getConnection, which builds a
 * MariaDB URL from the DatabaseHost property. setupDB prints each statement it runs to System.out,
 * so CaptureOutputStream can show them in a text area.
 */
package View.GuiCreateDB;

import Model.Properties.ProgramProperties;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Legt die Datenbank des Programms an: prueft Schema und Programmkonto und fuehrt SQL-Skripte aus.
 */
public class CreateDatabase
{
    public static final String DRIVER = "org.mariadb.jdbc.Driver";

    static Connection getConnection(String user, String password, String schema)
            throws SQLException, ClassNotFoundException
    {
        // Loads the driver class by name; if it is not on the classpath, this throws
        // ClassNotFoundException.
        Class.forName(DRIVER);
        String host = ProgramProperties.getInstance().getProperty("DatabaseHost", "localhost");
        // An empty schema gives a URL ending in a slash, which means a connection with no default
        // schema; testIfDatabaseExist uses this.
        return DriverManager.getConnection("jdbc:mariadb://" + host + "/" + schema, user, password);
    }

    /**
     * Ob das Schema drulo besteht (mit dem angegebenen Konto gesehen).
     */
    public boolean testIfDatabaseExist(String user, String password) throws SQLException, ClassNotFoundException
    {
        try (Connection con = getConnection(user, password, "");
             PreparedStatement st = con.prepareStatement(
                     "SELECT COUNT(*) FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = ?"))
        {
            st.setString(1, "drulo");
            try (ResultSet rs = st.executeQuery())
            {
                // COUNT(*) returns one row, so the result is true exactly when at least one
                // matching name is counted.
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }

    /**
     * Ob das Programmkonto exampleuser besteht (mit dem Administratorkonto gesehen).
     */
    public boolean testIfDatabaseUserExist(String user, String password) throws SQLException, ClassNotFoundException
    {
        try (Connection con = getConnection(user, password, "mysql");
             PreparedStatement st = con.prepareStatement("SELECT COUNT(*) FROM mysql.user WHERE User = ?"))
        {
            st.setString(1, "exampleuser");
            try (ResultSet rs = st.executeQuery())
            {
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }

    /**
     * Fuehrt jede mit ";" abgeschlossene Anweisung des Skripts im Schema aus und gibt sie aus.
     */
    public void setupDB(File script, String user, String password, String schema)
            throws SQLException, IOException, ClassNotFoundException
    {
        String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
        System.out.println("#### " + script.getName());
        try (Connection con = getConnection(user, password, schema); Statement st = con.createStatement())
        {
            // Whole-line comments starting with -- are removed first. The text is then split at
            // each ; that ends a line or the text. For example, CREATE TABLE t (x INT); newline
            // INSERT INTO t VALUES (1); yields two statements, while a ; followed by more text on
            // the same line does not split.
            for (String statement : text.replaceAll("(?m)^\\s*--.*$", "").split(";\\s*(\\r?\\n|$)"))
            {
                // Blank pieces, such as what follows the last ;, are skipped; an SQL error stops
                // the script, and the statements already run stay applied under JDBC's default
                // auto-commit.
                if (!statement.trim().equals(""))
                {
                    System.out.println(statement.trim() + ";");
                    st.execute(statement);
                }
            }
        }
    }
}
