package Model.com.GSM.IO;

public class MobilePhoneWriter extends Thread
{
    public void setActionCommand(int command) {}
    public void setTransferObject(Object object) {}
}
