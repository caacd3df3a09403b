/*
 * Callbacks through which ChangeDatabase reports each kind of failure and the successful end of
 * its conversion, called on whichever thread hit the event.
 */
package Model.Utilitie.ChangeDb;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Meldungen der Umstellung der Datenbank von latin1 auf UTF-8.
 */
public interface ChangeDbErrorInterface
{
    public void fireInterruptedException(InterruptedException ex);

    public void fireIOException(IOException ex);

    public void fireConnectionSettingsException(Exception ex);

    public void fireSQLException(SQLException ex);

    public void fireClassNotFoundException(ClassNotFoundException ex);

    public void fireChangeDbCompleted(boolean isUpdated);
}
