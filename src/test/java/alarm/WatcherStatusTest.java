/*
 * Checks WatcherStatus.calculate around a fixed anchor near 54° N 10° E. Phone fixes are placed by
 * metres north and east of it, and anchors are built as a plain circle or as a zone with radii 20
 * and 50 m. The cases cover positions inside and outside, a sector that wraps past north, fix age
 * on Robolectric's controllable clock, and a missing fix or anchor. Each test starts from
 * preferences reset in setUp.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.EnumSet;

import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class WatcherStatusTest {

    private SharedPreferences settings;

    @Before
    public void setUp() {
        // The returned preferences are kept so a test can write settings such as the no-signal
        // threshold and switch.
        settings = TestPrefs.reset();
    }

    private static final double LAT = 54.0;
    private static final double LON = 10.0;
    /** Metres per degree of latitude, near enough for the distances below. */
    private static final double METRES_PER_DEGREE = 111_320.0;

    /**
     * Converts metre offsets to degrees. Latitude uses 111320 m per degree; longitude is scaled by
     * cos 54°, so one degree east is about 65432 m. The fix gets an accuracy of 5 and the clock's
     * current time.
     */
    private static Coordinate fixNow(double northMetres, double eastMetres) {
        double lat = LAT + northMetres / METRES_PER_DEGREE;
        double lon = LON + eastMetres / (METRES_PER_DEGREE * Math.cos(Math.toRadians(LAT)));
        return new Coordinate(lat, lon, 5f, SystemClock.elapsedRealtimeNanos());
    }

    /**
     * Only the phone fix goes into WatcherState; its other two values stay null.
     */
    private static WatcherStatus check(AnchorSector anchor, Coordinate phone) {
        return WatcherStatus.calculate(anchor, new WatcherState(phone, null, null));
    }

    private static AnchorSector circle(float radius) {
        return new AnchorSector(fixNow(0, 0), radius, null);
    }

    /**
     * Every zone here uses 20 m as the small radius and 50 m as the big one around the same
     * anchor.
     */
    private static AnchorSector zone(int start, int end) {
        return new AnchorSector(fixNow(0, 0), null, new RadiusZone(start, end, 20f, 50f));
    }

    @Test
    public void circleRadiusRaisesRadiusOnlyOutside() {
        // 25 m north is within the 30 m circle, and the distance comes back within half a metre.
        WatcherStatus inside = check(circle(30f), fixNow(25, 0));
        assertEquals(25f, inside.getAnchorDist(), 0.5f);
        assertTrue(inside.getAlarmReasons().isEmpty());

        // 35 m due west is beyond 30 m, and west is expected as bearing 270.
        WatcherStatus outside = check(circle(30f), fixNow(0, -35));
        assertEquals(EnumSet.of(LocationSource.RADIUS), outside.getAlarmReasons());
        assertEquals(270f, outside.getAnchorBearing(), 1f);
    }

    @Test
    public void zoneUsesBigRadiusBetweenTheAnglesAndSmallElsewhere() {
        // East (90°) lies between 45 and 180: the big radius of 50 m applies.
        assertTrue(check(zone(45, 180), fixNow(0, 40)).getAlarmReasons().isEmpty());
        // 55 m east exceeds even the big 50 m radius that applies at 90°.
        assertEquals(EnumSet.of(LocationSource.RADIUS), check(zone(45, 180), fixNow(0, 55)).getAlarmReasons());
        // North (0°) lies outside: the small radius of 20 m applies.
        assertEquals(EnumSet.of(LocationSource.RADIUS), check(zone(45, 180), fixNow(40, 0)).getAlarmReasons());
        // 15 m north is within the small 20 m radius that applies outside the sector.
        assertTrue(check(zone(45, 180), fixNow(15, 0)).getAlarmReasons().isEmpty());
    }

    @Test
    public void zoneWrappingPastNorthCoversBothSidesOfZero() {
        // 300 to 60 covers north: 40 m north and 40 m at 330° stay inside the big radius.
        assertTrue(check(zone(300, 60), fixNow(40, 0)).getAlarmReasons().isEmpty());
        // 34.6 m north and 20 m west is about 39.96 m away at atan2(-20, 34.6) ≈ -30°, which is
        // 330°.
        assertTrue(check(zone(300, 60), fixNow(34.6, -20)).getAlarmReasons().isEmpty());
        // South (180°) is outside the sector, so 40 m there is beyond the small radius.
        assertEquals(EnumSet.of(LocationSource.RADIUS), check(zone(300, 60), fixNow(-40, 0)).getAlarmReasons());
    }

    @Test
    public void gpsAlarmOnlyWhenRoundedFixAgeExceedsTheSetting() {
        // With a threshold of 10, a fix from time zero is silent at 10.4 s and alarms at 10.6 s.
        // That fits an age rounded to whole seconds before the comparison: 10 passes, 11 does not.
        settings.edit().putInt("noSignalAlarmTreshold", 10).commit();
        AnchorSector anchor = circle(30f);
        Coordinate phone = fixNow(5, 0);

        ShadowSystemClock.advanceBy(Duration.ofMillis(10_400));
        assertTrue(check(anchor, phone).getAlarmReasons().isEmpty());

        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertEquals(EnumSet.of(LocationSource.GPS), check(anchor, phone).getAlarmReasons());
        // Without an anchor the old fix raises nothing.
        assertEquals(Collections.emptySet(), check(new AnchorSector(null, 30f, null), phone).getAlarmReasons());

        // With the GPS-loss alarm turned off in the settings, the old fix raises nothing either.
        settings.edit().putBoolean("noSignalAlarm", false).commit();
        assertTrue(check(anchor, phone).getAlarmReasons().isEmpty());
    }

    @Test
    public void noFixGivesZeroValuesAndNoAlarm() {
        // Five minutes pass, yet with no fix at all the age check is expected to stay silent.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        WatcherStatus status = check(circle(1f), null);
        assertEquals(0L, status.getGpsPositionElapsedRealtime());
        assertEquals(0f, status.getAnchorDist(), 0f);
        assertTrue(status.getAlarmReasons().isEmpty());
    }

    @Test
    public void noAnchorNeverCountsAsOutside() {
        // An anchor sector with no position yields distance 0 and no alarm, even for a fix 500 m
        // away.
        WatcherStatus status = check(new AnchorSector(null, 1f, null), fixNow(500, 0));
        assertEquals(0f, status.getAnchorDist(), 0f);
        assertTrue(status.getAlarmReasons().isEmpty());
    }
}
