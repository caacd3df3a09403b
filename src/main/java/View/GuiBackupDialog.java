package View;

import interfaces.ChangeFilePathInterface;

import java.awt.Dialog;

import javax.swing.JDialog;

public class GuiBackupDialog extends JDialog
{
    public GuiBackupDialog(Dialog owner, boolean modal, String schema, String user, String password, String programVersion)
    {
        super(owner, modal);
    }
    public void setAbbrechenButton(String s) {}
    public void setbackuptext(String s) {}
    public void setBackupButton(String s) {}
    public void setStartBackupButton(String s) {}
    public void setBackupZurueckButton(String s) {}
    public void setRestoretext(String s) {}
    public void setRestoreButton(String s) {}
    public void setStartRestoreButton(String s) {}
    public void setRestoreZurueckButton(String s) {}
    public void setmsgOverwriteFiles(String s) {}
    public void setmsgSetBackupName(String s) {}
    public void setmsgBackupErstellt(String s) {}
    public void setmsgChooseBackupname(String s) {}
    public void setInfoLabel(String s) {}
    public void setinfo(String s) {}
    public void setattention(String s) {}
    public void setChoosenPath(ChangeFilePathInterface p) {}
    public void showDialog() {}
}
