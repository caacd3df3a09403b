/*
 * Ant task that reports a fixed program version: execute prints it to standard output and stores
 * it in the project property proVersion, and the property setter ignores its argument.
 */
package Model.AntTask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class AntTaskProgrammVersion extends Task
{

    /**
     * Erzeugt einen neuen AntTaskProgrammVersion.
     */
    public AntTaskProgrammVersion()
    {
    }

    public void setProperty(String s)
    {
    }

    public String getProperty()
    {
        return "2.0.4.41";
    }

    @Override
    public void execute()
            throws BuildException
    {
        System.out.println("Programmversion: 2.0.4.41");
        getProject().setProperty("proVersion", "2.0.4.41");
    }
}
