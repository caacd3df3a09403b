package Model.Language;

/**
 * Haelt einen Text, der ueber LocationTransform uebersetzt werden kann.
 */
public class StringHolder
{
    private String text;

    public StringHolder(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
