/*
 * Callback through which MobilePhoneWriter reports each finished command.
 */
package Model.com.GSM.IO;

public interface MobilePhoneEventsInterface
{
    public void mobilePhoneAction(MobilePhoneEvent event);
}
