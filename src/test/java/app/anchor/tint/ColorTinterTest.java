/*
 * Checks ColorTinter built both from explicit values and from a theme. computeWeight turns a level
 * into a blend weight, tint mixes the overlay into a colour by that weight while keeping its
 * alpha, and tintIfEnabled changes only the target colour and only while the tinter is enabled.
 * The theme test runs under the night qualifier, so the dark theme's attributes are the ones read.
 */
package app.anchor.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.quavotix.anchor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ColorTinterTest {

    @Test
    public void weightAndTint() {
        ColorTinter tinter = new ColorTinter(true, Color.WHITE, 0, Color.BLACK, 2f);
        // At level zero there is no weight.
        assertEquals(0f, tinter.computeWeight(0f), 0f);
        // A zero last constructor argument gives no weight at any level; level 4 is used here.
        assertEquals(0f, new ColorTinter(true, Color.WHITE, 0, Color.BLACK, 0f).computeWeight(4f), 0f);
        // The weight grows with the level.
        assertTrue(tinter.computeWeight(2f) > tinter.computeWeight(1f));

        // Weight at level == reference is about 0.051: 5% white into black is about 13 a channel.
        int plain = new ColorTinter(true, Color.WHITE, 0, Color.BLACK, 1f).tint(0x80000000, 1f);
        // The input alpha passes through; only the RGB channels are mixed.
        assertEquals(0x80, Color.alpha(plain));
        // 255 × 0.051 ≈ 13.0, and the delta of 1 allows for rounding.
        assertEquals(13, Color.red(plain), 1);
        // White mixed into black moves every channel by the same amount, so the result is grey.
        assertEquals(Color.red(plain), Color.blue(plain));

        int tinted = new ColorTinter(true, Color.WHITE, Color.RED, Color.BLACK, 1f).tint(0x80000000, 1f);
        assertEquals(0x80, Color.alpha(tinted));
        // A red tint colour pulls the overlay toward red; the margin of 3 keeps rounding from
        // passing the test by accident.
        assertTrue(Color.red(tinted) > Color.blue(tinted) + 3);
        // No weight: the colour comes back as it was, tint colour or not.
        assertEquals(0x80102030, new ColorTinter(true, Color.WHITE, Color.RED, Color.BLACK, 1f).tint(0x80102030, 0f));
    }

    @Test
    public void tintIfEnabledChangesOnlyTheTargetColourWhenEnabled() {
        ColorTinter on = new ColorTinter(true, Color.WHITE, 0, Color.BLACK, 1f);
        // 0x80000000 is black RGB under alpha 0x80, which matches the black target and changes,
        // while blue comes back untouched.
        assertTrue(on.tintIfEnabled(0x80000000, 1f) != 0x80000000);
        assertEquals(Color.BLUE, on.tintIfEnabled(Color.BLUE, 1f));
        ColorTinter off = new ColorTinter(false, Color.WHITE, 0, Color.BLACK, 1f);
        // When disabled, even the target colour is returned as it was.
        assertEquals(0x80000000, off.tintIfEnabled(0x80000000, 1f));
    }

    @Test
    @Config(qualifiers = "night-xhdpi")
    public void contextConstructorReadsTheThemeAttributes() {
        // The dark Material theme turns the overlay on, with a light overlay over its #121212 surface.
        ColorTinter tinter = new ColorTinter(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertTrue(tinter.isEnabled());
        int surface = 0xFF121212;
        int tinted = tinter.tintIfEnabled(surface, 2f);
        assertTrue(Color.red(tinted) > Color.red(surface));
        // Green is not the target colour, so it passes through unchanged.
        assertEquals(Color.GREEN, tinter.tintIfEnabled(Color.GREEN, 2f));
        // The weight read from the theme's values at level 2 must be 0.051, within 0.001.
        assertEquals(0.051f, tinter.computeWeight(2f), 0.001f);
    }
}
