/*
 * Number model that wraps around at its bounds and carries the step into a linked spinner, the way
 * a day field rolling past its maximum moves the next field on. Stepping up past the maximum steps
 * the linked spinner up and returns the minimum; stepping down past the minimum does the reverse.
 */
package View.Calendar;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SpinnerDateNumberModel extends SpinnerNumberModel {

    private JSpinner nextSpinner;

    public SpinnerDateNumberModel(Number value, Comparable minimum, Comparable maximum, Number stepSize, JSpinner nextSpinner) {
        super(value, minimum, maximum, stepSize);
        this.nextSpinner = nextSpinner;
    }

    public SpinnerDateNumberModel(int value, int minimum, int maximum, int stepSize, JSpinner nextSpinner) {
        super(value, minimum, maximum, stepSize);
        this.nextSpinner = nextSpinner;
    }

    public SpinnerDateNumberModel(double value, double minimum, double maximum, double stepSize,
            final JSpinner nextSpinner) {
        super(value, minimum, maximum, stepSize);
        this.nextSpinner = nextSpinner;
    }

    public SpinnerDateNumberModel(JSpinner nextSpinner) {
        super();
        this.nextSpinner = nextSpinner;
    }

    @Override
    public Object getNextValue() {
        // Null means the step would leave the range. For example, with a range of 1 to 12 and a
        // value of 12, the next value becomes 1 and the linked spinner moves up one.
        Object ob = super.getNextValue();
        if (ob == null) {
            if (nextSpinner != null) {
                // Asked once, since a linked model of this kind steps its own linked spinner.
                Object linked = nextSpinner.getNextValue();
                if (linked != null) {
                    nextSpinner.setValue(linked);
                }
            }
            // Only returned here; the spinner sets it. The wrap happens even when the linked
            // spinner is already at its own bound.
            return getMinimum();
        }
        return ob;
    }

    @Override
    public Object getPreviousValue() {
        Object ob = super.getPreviousValue();
        if (ob == null) {
            if (nextSpinner != null) {
                // Asked once, since a linked model of this kind steps its own linked spinner.
                Object linked = nextSpinner.getPreviousValue();
                if (linked != null) {
                    nextSpinner.setValue(linked);
                }
            }
            return getMaximum();
        }
        return ob;
    }
}
