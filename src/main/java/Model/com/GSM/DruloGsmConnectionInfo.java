/*
 * JDO entity for one GSM site, stored in table drulogsmconnectioninfo, one of the tables
 * ChangeDatabase checks for. It refers to one SIM parameter row and one alert parameter row
 * through foreign key columns. Making a site persistent through the shared PersistenceManager also
 * stores any parameter objects reachable from it.
 */
package Model.com.GSM;

import java.util.Date;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

/**
 * Ein GSM-Standort: Rufnummer und Standort des Modems, seine SIM-Karte, die letzte Verbindung und
 * seine SMS-Alarmparameter.
 */
@PersistenceCapable(table = "drulogsmconnectioninfo", detachable = "true")
public class DruloGsmConnectionInfo
{
    /**
     * The database assigns the key on insert, so it stays 0 for objects that have not been
     * persisted.
     */
    @PrimaryKey
    @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
    private long id;
    private String mobileNumber = "";
    private String locationName = "";
    private Date lastConnectedDate;
    /**
     * With dependent set to "true", deleting this site also deletes its SIM parameter row; the
     * named column holds that row's key.
     */
    @Persistent(dependent = "true")
    @Column(name = "gsmsimparameter_id")
    private GsmSimParameter gsmSimParameter;
    /**
     * The same ownership holds for the alert parameters, which live in table gsmalertparameter.
     */
    @Persistent(dependent = "true")
    @Column(name = "gsmalertparameter_id")
    private GsmAlertParameter gsmAlertParameter;

    /**
     * Only the number is set; the location name stays "" and the other fields stay null until
     * their setters run.
     */
    public DruloGsmConnectionInfo(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public String getLocationName()
    {
        return locationName;
    }

    public void setLocationName(String locationName)
    {
        this.locationName = locationName;
    }

    public Date getLastConnectedDate()
    {
        return lastConnectedDate;
    }

    public void setLastConnectedDate(Date lastConnectedDate)
    {
        this.lastConnectedDate = lastConnectedDate;
    }

    public GsmSimParameter getGsmSimParameter()
    {
        return gsmSimParameter;
    }

    public void setGsmSimParameter(GsmSimParameter gsmSimParameter)
    {
        this.gsmSimParameter = gsmSimParameter;
    }

    public GsmAlertParameter getGsmAlertParameter()
    {
        return gsmAlertParameter;
    }

    public void setGsmAlertParameter(GsmAlertParameter gsmAlertParameter)
    {
        this.gsmAlertParameter = gsmAlertParameter;
    }
}
