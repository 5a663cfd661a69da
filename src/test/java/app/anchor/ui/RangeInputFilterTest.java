package app.anchor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RangeInputFilterTest {

    private static CharSequence type(RangeInputFilter filter, String current, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannableString(current), current.length(), current.length());
    }

    @Test
    public void keepsOnlyTextWithinTheBounds() {
        RangeInputFilter angle = new RangeInputFilter("0", "359");
        assertNull(type(angle, "", "0"));
        assertNull(type(angle, "35", "9"));
        assertEquals("", type(angle, "36", "0"));
        assertEquals("", type(angle, "", "-1"));
        assertEquals("", type(angle, "1", "x"));
        assertEquals("", type(angle, "", "99999999999"));

        RangeInputFilter reversed = new RangeInputFilter("359", "0");
        assertNull(type(reversed, "35", "9"));
        assertEquals("", type(reversed, "36", "0"));
    }
}
