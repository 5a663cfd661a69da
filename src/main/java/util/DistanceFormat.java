package util;

import com.quavotix.anchor.UserPrefs;

import java.util.Locale;

/**
 * Distances are kept in metres; the useUnits setting chooses how they are shown: "1" metres, any
 * other value feet.
 */
public final class DistanceFormat {

    private static final double FEET_PER_METRE = 3.28084;

    private DistanceFormat() {
    }

    private static boolean metres() {
        // Read on every call, so a changed setting shows at once. A null setting counts as feet.
        return "1".equals(UserPrefs.INSTANCE.getUnits2());
    }

    public static String getUnitLabel() {
        return metres() ? "m" : "ft";
    }

    public static double toDisplayUnits(double metres) {
        return metres() ? metres : metres * FEET_PER_METRE;
    }

    public static double fromDisplayUnits(double shown) {
        return metres() ? shown : shown / FEET_PER_METRE;
    }

    /** The distance in the shown unit with {@code decimals} decimals and the unit label. */
    public static String format(float metres, int decimals) {
        // For example, 10 m with 1 decimal in feet gives "32.8 ft".
        return String.format(Locale.US, "%." + decimals + "f %s", toDisplayUnits(metres), getUnitLabel());
    }
}
