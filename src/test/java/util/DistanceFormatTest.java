/*
 * Checks DistanceFormat against the useUnits setting. "1" keeps metres as stored, and any other
 * value converts to feet at 3.28084 per metre, both when labelling and formatting and when
 * converting back.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class DistanceFormatTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = TestPrefs.reset();
    }

    @Test
    public void metresAreShownAsStored() {
        // In metres, 12.46 formatted to one decimal place rounds to 12.5.
        prefs.edit().putString("useUnits", "1").commit();
        assertEquals("m", DistanceFormat.getUnitLabel());
        assertEquals(12.5, DistanceFormat.toDisplayUnits(12.5), 0);
        assertEquals(12.5, DistanceFormat.fromDisplayUnits(12.5), 0);
        assertEquals("12.5 m", DistanceFormat.format(12.46f, 1));
    }

    @Test
    public void anyOtherUnitSettingShowsFeet() {
        prefs.edit().putString("useUnits", "2").commit();
        assertEquals("ft", DistanceFormat.getUnitLabel());
        // 10 m is 32.8084 ft, and the reverse conversion returns exactly 10.
        assertEquals(32.8084, DistanceFormat.toDisplayUnits(10), 1e-9);
        assertEquals(10, DistanceFormat.fromDisplayUnits(32.8084), 1e-9);
        // 100 m is 328.084 ft, which with 0 decimal places shows as 328.
        assertEquals("328 ft", DistanceFormat.format(100f, 0));
        // "0" is not metres either, so 1 m shows as 3.28 ft with 2 decimal places.
        prefs.edit().putString("useUnits", "0").commit();
        assertEquals("3.28 ft", DistanceFormat.format(1f, 2));
    }
}
