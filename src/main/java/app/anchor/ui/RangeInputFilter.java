/*
 * Input filter that accepts an edit only when the resulting text parses to an integer within the
 * two bounds, which may be given in either order. Returning null keeps the edit; returning an
 * empty string drops it.
 */
package app.anchor.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RangeInputFilter implements InputFilter {
    private int minValue;
    private int maxValue;

    public RangeInputFilter(String minValue, String maxValue) {
        this.minValue = Integer.parseInt(minValue);
        this.maxValue = Integer.parseInt(maxValue);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The new text is checked as the current text with dest[dstart, dend) replaced by the input
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(minValue, maxValue, input))
                return null;
        } catch (NumberFormatException nfe) {
            // An empty or non-numeric result, such as one left by deleting the last digit, is
            // recorded and the edit is rejected.
            FirebaseCrashlytics.getInstance().recordException(nfe);
        }
        return "";
    }

    private boolean isInRange(int first, int second, int value) {
        // Example with bounds 1 and 100: "100" is accepted and "105" rejected. Bounds given as 100
        // and 1 behave the same.
        return second > first ? value >= first && value <= second : value >= second && value <= first;
    }
}
