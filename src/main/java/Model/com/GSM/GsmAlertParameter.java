/*
 * JDO entity for the SMS alarm settings of one GSM site, stored in table gsmalertparameter and
 * deleted together with the DruloGsmConnectionInfo that holds it as dependent. Every field is set
 * through a plain setter with no validation. Text fields start as "", the two interval counts as 0
 * and the two dates as null.
 */
package Model.com.GSM;

import java.util.Date;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * SMS-Alarmparameter eines GSM-Standorts.
 */
@PersistenceCapable(table = "gsmalertparameter", detachable = "true")
public class GsmAlertParameter
{
    /**
     * Assigned by the database on insert; it stays 0 until the object has been persisted.
     */
    @PrimaryKey
    @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
    private long id;
    /**
     * The three e-mail fields start empty and are stored as entered; nothing checks their format.
     */
    private String emailAdresse = "";
    private String emailTelNumber = "";
    private String emailText = "";
    /**
     * Both intervals are plain ints whose unit is not fixed here; they stay 0 until a setter runs.
     */
    private int intervallTime;
    private int ioErrorItervall;
    /**
     * The limits are text here, unlike the float limits in AlertParameter, so a caller must parse
     * them before comparing them with a pressure.
     */
    private String limitMax = "";
    private String limitMin = "";
    /**
     * Phone numbers are kept as strings, which preserves leading zeros and a plus sign.
     */
    private String pcTelNumber = "";
    /**
     * Start and stop stay null until set, and nothing requires the stop to come after the start.
     */
    private Date startTime;
    private Date stopTime;
    /**
     * The user text fields are independent strings, each empty until its own setter runs.
     */
    private String userTelNumber = "";
    private String userTextAlarm = "";
    private String userTextAlarmEnde = "";
    private String userTextAlarmNumber = "";
    private String userTextDatum = "";
    private String userTextDruck = "";
    private String userTextIoError = "";
    private String userTextZeit = "";

    public String getEmailAdresse()
    {
        return emailAdresse;
    }

    public void setEmailAdresse(String emailAdresse)
    {
        this.emailAdresse = emailAdresse;
    }

    public String getEmailTelNumber()
    {
        return emailTelNumber;
    }

    public void setEmailTelNumber(String emailTelNumber)
    {
        this.emailTelNumber = emailTelNumber;
    }

    public String getEmailText()
    {
        return emailText;
    }

    public void setEmailText(String emailText)
    {
        this.emailText = emailText;
    }

    public int getIntervallTime()
    {
        return intervallTime;
    }

    public void setIntervallTime(int intervallTime)
    {
        this.intervallTime = intervallTime;
    }

    public int getIoErrorItervall()
    {
        return ioErrorItervall;
    }

    public void setIoErrorItervall(int ioErrorItervall)
    {
        this.ioErrorItervall = ioErrorItervall;
    }

    public String getLimitMax()
    {
        return limitMax;
    }

    public void setLimitMax(String limitMax)
    {
        // Stored exactly as given, e.g. "2.5"; no check that it parses as a number or that it lies
        // above the minimum.
        this.limitMax = limitMax;
    }

    public String getLimitMin()
    {
        return limitMin;
    }

    public void setLimitMin(String limitMin)
    {
        this.limitMin = limitMin;
    }

    public String getPcTelNumber()
    {
        return pcTelNumber;
    }

    public void setPcTelNumber(String pcTelNumber)
    {
        this.pcTelNumber = pcTelNumber;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        // The Date is stored as passed, not copied, so later changes to it by the caller also
        // change this parameter.
        this.startTime = startTime;
    }

    public Date getStopTime()
    {
        return stopTime;
    }

    public void setStopTime(Date stopTime)
    {
        this.stopTime = stopTime;
    }

    public String getUserTelNumber()
    {
        return userTelNumber;
    }

    public void setUserTelNumber(String userTelNumber)
    {
        this.userTelNumber = userTelNumber;
    }

    public String getUserTextAlarm()
    {
        return userTextAlarm;
    }

    public void setUserTextAlarm(String userTextAlarm)
    {
        this.userTextAlarm = userTextAlarm;
    }

    public String getUserTextAlarmEnde()
    {
        return userTextAlarmEnde;
    }

    public void setUserTextAlarmEnde(String userTextAlarmEnde)
    {
        this.userTextAlarmEnde = userTextAlarmEnde;
    }

    public String getUserTextAlarmNumber()
    {
        return userTextAlarmNumber;
    }

    public void setUserTextAlarmNumber(String userTextAlarmNumber)
    {
        this.userTextAlarmNumber = userTextAlarmNumber;
    }

    public String getUserTextDatum()
    {
        return userTextDatum;
    }

    public void setUserTextDatum(String userTextDatum)
    {
        this.userTextDatum = userTextDatum;
    }

    public String getUserTextDruck()
    {
        return userTextDruck;
    }

    public void setUserTextDruck(String userTextDruck)
    {
        this.userTextDruck = userTextDruck;
    }

    public String getUserTextIoError()
    {
        return userTextIoError;
    }

    public void setUserTextIoError(String userTextIoError)
    {
        this.userTextIoError = userTextIoError;
    }

    public String getUserTextZeit()
    {
        return userTextZeit;
    }

    public void setUserTextZeit(String userTextZeit)
    {
        this.userTextZeit = userTextZeit;
    }
}
