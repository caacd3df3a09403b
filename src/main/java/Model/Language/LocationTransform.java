/*
 * Singleton that loads the UI texts for the language named in the program settings from a UTF-8
 * properties resource beside this class, falling back to German when that resource is missing.
 * Lookups return the key, or a given default, when a text is absent. addItem and updateLastObject
 * work as a pair: addItem remembers one component with its key, and updateLastObject later writes
 * the translated text into it.
 */
package Model.Language;

import Model.Properties.ProgramProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Liefert die Texte der Oberflaeche in der eingestellten Sprache (Vorgabe Deutsch).
 */
public class LocationTransform
{
    private static LocationTransform instance;
    private Properties texts = new Properties();
    private Locale currentLocal = Locale.GERMAN;
    /**
     * Only one component is remembered; each addItem call replaces the previous one.
     */
    private Object lastObject;
    private String lastKey;

    private LocationTransform()
    {
        String language = ProgramProperties.getInstance().getProperty("Language", "de");
        // A language without its resource, e.g. Language=xx with no Drulo_xx.properties, falls
        // back to "de". If that is missing too, texts stays empty and every lookup returns its
        // fallback.
        if (!load(language))
        {
            load("de");
        }
    }

    private boolean load(String language)
    {
        // The name has no leading slash, so it is resolved inside this class's package.
        InputStream in = getClass().getResourceAsStream("Drulo_" + language + ".properties");
        if (in == null)
        {
            return false;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
        {
            texts.load(reader);
            // The locale changes only after a successful load, so it stays German when every load
            // fails.
            currentLocal = new Locale(language);
            return true;
        }
        catch (IOException ex)
        {
            ProgramProperties.getInstance().getLogger().log(Level.ALL, "LocationTransform load Methode", ex);
            return false;
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the constructor reads
     * ProgramProperties, so that singleton is created first.
     */
    public static synchronized LocationTransform getInstance()
    {
        if (instance == null)
        {
            instance = new LocationTransform();
        }
        return instance;
    }

    public Locale getCurrentLocal()
    {
        return currentLocal;
    }

    /**
     * Text zum Schluessel, oder der Schluessel selbst, wenn er fehlt.
     */
    public String getLangKey(String key)
    {
        return texts.getProperty(key, key);
    }

    public String getLangValue(String key, String defaultValue)
    {
        return texts.getProperty(key, defaultValue);
    }

    public void addItem(Object component, String key)
    {
        lastObject = component;
        lastKey = key;
    }

    /**
     * Setzt den Text des zuletzt mit addItem angemeldeten Elements.
     */
    public void updateLastObject()
    {
        // The component's current text is passed as the default, so it is kept when the key has no
        // text. A remembered object of another type, or none at all, is ignored.
        if (lastObject instanceof JLabel)
        {
            ((JLabel) lastObject).setText(getLangValue(lastKey, ((JLabel) lastObject).getText()));
        }
        else if (lastObject instanceof AbstractButton)
        {
            ((AbstractButton) lastObject).setText(getLangValue(lastKey, ((AbstractButton) lastObject).getText()));
        }
        else if (lastObject instanceof StringHolder)
        {
            ((StringHolder) lastObject).setText(getLangValue(lastKey, ((StringHolder) lastObject).getText()));
        }
    }
}
