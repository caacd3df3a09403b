/*
 * Checks that the language singleton uses German texts, returns the key itself or a given default
 * for unknown keys, and relabels a component it has registered.
 */
package Model.Language;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class LocationTransformTest
{
    @Test
    void textsComeFromTheGermanFileAndMissingKeysFallBack()
    {
        LocationTransform lang = LocationTransform.getInstance();
        assertEquals(Locale.GERMAN, lang.getCurrentLocal());
        assertEquals("Übertragen", lang.getLangKey("GuiCalendarCommitButton"));
        assertEquals("NoSuchKey", lang.getLangKey("NoSuchKey"));
        assertEquals("Vorgabe", lang.getLangValue("NoSuchKey", "Vorgabe"));
        JLabel label = new JLabel("alt");
        // updateLastObject is expected to set the text of the component just added from its key.
        lang.addItem(label, "GuiDruloInfoSerialLabel");
        lang.updateLastObject();
        assertEquals("Seriennummer: ", label.getText());
    }
}
