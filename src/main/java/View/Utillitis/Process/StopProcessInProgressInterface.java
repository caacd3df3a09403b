/*
 * Callback asked to stop the process shown by the given dialog.
 */
package View.Utillitis.Process;

public interface StopProcessInProgressInterface
{
    public void stopProcessInProgress(ProcessInProgressDialog dialog);
}
