/*
 * Checks AnchorMath.offset by measuring the result back with Location.distanceBetween, including a
 * wrap across the antimeridian. It also checks that formatCoordinate carries rounded-up minutes
 * into the degrees.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alarm.Coordinate;

@RunWith(RobolectricTestRunner.class)
public class AnchorMathTest {

    /**
     * The distance must match within 0.5%. Bearings above 180 are compared as negative values,
     * because distanceBetween gives its initial bearing in -180 to 180, so 225 becomes -135.
     */
    private static void assertOffset(Coordinate from, int metres, int bearing) {
        Location to = AnchorMath.offset(from, metres, bearing);
        float[] result = new float[2];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), result);
        assertEquals(metres, result[0], metres * 0.005f);
        assertEquals(bearing > 180 ? bearing - 360 : bearing, result[1], 0.5f);
    }

    @Test
    public void offsetLiesAtTheDistanceAndBearing() {
        Coordinate anchor = new Coordinate(54.0, 10.0, 4f, 123L);
        assertOffset(anchor, 100, 0);
        assertOffset(anchor, 250, 90);
        assertOffset(anchor, 1000, 225);
        // Across the antimeridian the longitude wraps into -180..180.
        Coordinate east = new Coordinate(-33.0, 179.999, 4f, 0L);
        // At -33 degrees, 500 m east is about 0.0054 degree of longitude. 179.999 plus that is
        // about 180.004, which wraps to about -179.996.
        Location wrapped = AnchorMath.offset(east, 500, 90);
        assertEquals(-179.996, wrapped.getLongitude(), 0.001);
        assertOffset(east, 500, 90);
        // The offset place keeps the fix's accuracy and time.
        Location to = AnchorMath.offset(anchor, 10, 45);
        assertEquals(4f, to.getAccuracy(), 0f);
        assertEquals(123L, to.getElapsedRealtimeNanos());
    }

    @Test
    public void formatCoordinateCarriesRoundedMinutesIntoDegrees() {
        // 0.9999999 degree is 59.999994 minutes, which rounds to 60.000. The carry gives 11
        // degrees and 00.000 minutes. A true second argument picks N or S, and the negative value
        // gives S.
        assertEquals("11° 00.000' E", AnchorMath.formatCoordinate(10.9999999, false));
        assertEquals("1° 00.000' S", AnchorMath.formatCoordinate(-0.99999999, true));
    }
}
