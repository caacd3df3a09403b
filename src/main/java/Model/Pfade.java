/*
 * Singleton holding the paths used to back up and restore the database; each path is set through
 * its setter and stays empty until then.
 */
package Model;

/**
 * Pfade fuer Sicherung und Wiederherstellung der Datenbank.
 */
public class Pfade
{
    private static Pfade instance;
    /**
     * The fields start as empty strings, so the getters return "" rather than null until a setter
     * stores something else.
     */
    private String sqlServerPfad = "";
    private String dbScriptPfad = "";
    private String backupPfad = "";
    private String backupVerzeichniss = "";

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized Pfade getInstance()
    {
        if (instance == null)
        {
            instance = new Pfade();
        }
        return instance;
    }

    public String getsqlServerPfad()
    {
        return sqlServerPfad;
    }

    public void setsqlServerPfad(String sqlServerPfad)
    {
        this.sqlServerPfad = sqlServerPfad;
    }

    public void setdbScriptPfad(String dbScriptPfad)
    {
        this.dbScriptPfad = dbScriptPfad;
    }

    public void setbackupPfad(String backupPfad)
    {
        this.backupPfad = backupPfad;
    }

    public String getbackupVerzeichniss()
    {
        return backupVerzeichniss;
    }

    public void setbackupVerzeichniss(String backupVerzeichniss)
    {
        this.backupVerzeichniss = backupVerzeichniss;
    }
}
