/*
 * Callback that reports a selected table cell by row, column and day string.
 */
package View.Calendar;

public interface SelectTableValueInterface
{
    public void actionPreformedSelectTabel(int row, int col, String day);
}
