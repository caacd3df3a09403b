/*
 * Read-only snapshot of a GSM modem's data: producer, model, producer information, version, serial
 * number, signal quality, network state, PIN state and smsc. All values are fixed at construction,
 * and there are no setters.
 */
package View.GuiDruloControl.DruloInfo.ModemInfo;

/**
 * Die aus dem GSM-Modem gelesenen Kenndaten.
 */
public class GSMModem
{
    private String producer;
    private String model;
    private String producerInformation;
    private String version;
    private String serialNumber;
    /**
     * signalQuality and networkState are stored as given, without range checks; pinState is kept
     * as text.
     */
    private int signalQuality;
    private int networkState;
    private String pinState;
    private String smsc;

    /**
     * Argument order matters: most parameters are Strings, so swapped arguments are not caught by
     * the compiler.
     */
    public GSMModem(String producer, String model, String producerInformation, String version, String serialNumber,
                    int signalQuality, int networkState, String pinState, String smsc)
    {
        this.producer = producer;
        this.model = model;
        this.producerInformation = producerInformation;
        this.version = version;
        this.serialNumber = serialNumber;
        this.signalQuality = signalQuality;
        this.networkState = networkState;
        this.pinState = pinState;
        this.smsc = smsc;
    }

    public String getProducer()
    {
        return producer;
    }

    public String getModel()
    {
        return model;
    }

    public String getProducerInformation()
    {
        return producerInformation;
    }

    public String getVersion()
    {
        return version;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public int getSignalQuality()
    {
        return signalQuality;
    }

    public int getNetworkState()
    {
        return networkState;
    }

    public String getPinState()
    {
        return pinState;
    }

    public String getSmsc()
    {
        return smsc;
    }
}
