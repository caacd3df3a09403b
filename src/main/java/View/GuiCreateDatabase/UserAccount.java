/*
 * Immutable name and password pair for a database account, compared by value.
 */
package View.GuiCreateDatabase;

/**
 * Benutzername und Passwort eines Datenbankkontos.
 */
public class UserAccount
{
    private String databaseUser;
    private String databaseUserPassword;

    public UserAccount(String databaseUser, String databaseUserPassword)
    {
        this.databaseUser = databaseUser;
        this.databaseUserPassword = databaseUserPassword;
    }

    public String getDatabaseUser()
    {
        return databaseUser;
    }

    public String getDatabaseUserPassword()
    {
        return databaseUserPassword;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof UserAccount))
        {
            return false;
        }
        UserAccount other = (UserAccount) obj;
        // Two accounts are equal only when both name and password match, and hashCode combines the
        // same two fields; for example, name a with password b gives 97 * 31 + 98 = 3105.
        return databaseUser.equals(other.databaseUser) && databaseUserPassword.equals(other.databaseUserPassword);
    }

    public int hashCode()
    {
        return databaseUser.hashCode() * 31 + databaseUserPassword.hashCode();
    }
}
