package util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Locale;

import alarm.Coordinate;

/** Small helpers for positions, numbers and dialogs shared by the screens and the watcher. */
public final class AnchorMath {

    private static final double EARTH_RADIUS_METRES = 6371000.0;

    private AnchorMath() {
    }

    /** Shows the dialog, with {@code args} added to its arguments when given. */
    public static void showFragment(FragmentManager fragmentManager, DialogFragment dialog, boolean addToBackStack, Bundle args) {
        if (args != null) {
            // Merges into the existing arguments instead of replacing them; args wins on shared
            // keys.
            Bundle arguments = dialog.getArguments() == null ? new Bundle() : dialog.getArguments();
            arguments.putAll(args);
            dialog.setArguments(arguments);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // The tag is the dialog's simple class name.
        dialog.show(transaction, dialog.getClass().getSimpleName());
    }

    /** Degrees and decimal minutes with the hemisphere, e.g. 52° 22.500' N. */
    public static String formatCoordinate(double value, boolean isLatitude) {
        // Zero counts as N or E.
        String hemisphere = isLatitude ? (value >= 0 ? "N" : "S") : (value >= 0 ? "E" : "W");
        // Rounds once to thousandths of a minute, so the minutes never show 60.000. For 52.375
        // this gives 3142500, that is 52° 22.500'.
        long thousandthsOfMinutes = Math.round(Math.abs(value) * 60000.0);
        long degrees = thousandthsOfMinutes / 60000;
        double minutes = (thousandthsOfMinutes % 60000) / 1000.0;
        // %06.3f pads the minutes to two whole digits, as in 05.250. Locale.US keeps the decimal
        // dot.
        return String.format(Locale.US, "%d° %06.3f' %s", degrees, minutes, hemisphere);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The place {@code metres} away from {@code from} towards {@code bearingDegrees}, on a sphere. */
    public static Location offset(Coordinate from, int metres, int bearingDegrees) {
        // Great-circle destination on a sphere of mean earth radius; 1000 m is about 0.000157 rad.
        double angularDistance = metres / EARTH_RADIUS_METRES;
        double bearing = Math.toRadians(bearingDegrees);
        double lat1 = Math.toRadians(from.getLatitude());
        double lon1 = Math.toRadians(from.getLongitude());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angularDistance)
                + Math.cos(lat1) * Math.sin(angularDistance) * Math.cos(bearing));
        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(lat1),
                Math.cos(angularDistance) - Math.sin(lat1) * Math.sin(lat2));
        Location location = new Location("offset");
        location.setLatitude(Math.toDegrees(lat2));
        // Brings the longitude back into -180..180: 190 becomes (730 % 360) - 180 = -170.
        location.setLongitude((Math.toDegrees(lon2) + 540.0) % 360.0 - 180.0);
        // Keeps the source fix's accuracy and time, so the offset counts as exactly as fresh as
        // that fix.
        location.setAccuracy(from.getAccuracy());
        location.setElapsedRealtimeNanos(from.getElapsedRealtimeNanos());
        return location;
    }

    /** The mean of bearings in degrees, taken on the circle: 170 and -170 give 180, not 0. */
    public static double average(List<? extends Number> values) {
        double north = 0;
        double east = 0;
        for (Number value : values) {
            north += Math.cos(Math.toRadians(value.doubleValue()));
            east += Math.sin(Math.toRadians(value.doubleValue()));
        }
        // Sums unit vectors, so for 170 and -170 the east parts cancel and the result is 180. The
        // result lies in -180..180. An empty list gives atan2(0, 0) = 0.
        return Math.toDegrees(Math.atan2(east, north));
    }

    public static int valueOrDefault(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** The whole number in the text, or null when it holds none. */
    public static Integer parseInt(String text) {
        try {
            // Surrounding spaces are ignored. Null text or text that is not a whole number gives
            // null.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
