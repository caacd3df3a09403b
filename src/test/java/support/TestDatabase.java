/*
 * Gives tests JDBC connections to a local MariaDB under an administrator account, and builds the
 * drulo database by running the program's SQL scripts in a fixed order through CreateDatabase.
 */
package support;

import Model.Properties.ProgramProperties;

import View.GuiCreateDB.CreateDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The machine's MariaDB with the administrator account of .ci/run.
 */
public final class TestDatabase
{
    /**
     * Each credential comes from its environment variable when that variable is set, and falls
     * back to the given default otherwise.
     */
    public static final String ADMIN = System.getenv().getOrDefault("DRULO_DB_ADMIN", "druloadmin");
    public static final String ADMIN_PASSWORD = System.getenv().getOrDefault("DRULO_DB_ADMIN_PASSWORD", "druloadmin");

    private TestDatabase()
    {
    }

    /**
     * The schema name is appended to the URL on localhost with the driver's default port.
     */
    public static Connection admin(String schema) throws SQLException
    {
        return DriverManager.getConnection("jdbc:mariadb://localhost/" + schema, ADMIN, ADMIN_PASSWORD);
    }

    /** Sets up drulo with the program's scripts, as the init does. */
    public static void setUpDrulo() throws Exception
    {
        // The script paths are relative to the working directory, so the tests must run from the
        // project root. Each call runs one file against the schema named last.
        CreateDatabase create = new CreateDatabase();
        create.setupDB(new File("dbscript/createDb.sql"), ADMIN, ADMIN_PASSWORD, "mysql");
        create.setupDB(new File("dbscript/createTables.sql"), ADMIN, ADMIN_PASSWORD, "drulo");
        create.setupDB(new File("dbscript/setKeys.sql"), ADMIN, ADMIN_PASSWORD, "mysql");
        create.setupDB(new File("dbscript/update/update_2_0_4.sql"), "exampleuser", "DB_PASSWORD_PLACEHOLDER", "drulo");
        // The flag is only set once every script has run; a failing script throws first and leaves
        // it unset.
        ProgramProperties.getInstance().setProperty("Utf8DatabaseInitalization", "true");
    }
}
