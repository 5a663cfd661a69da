/*
 * Drives OnboardingActivity's four pages through its next button, checking after each step which
 * indicator dot is selected. The permission page keeps next disabled until fine location is
 * granted, and a granted result moves the pager on by itself. The final next clears firstStart and
 * finishes with RESULT_OK, while back finishes with RESULT_CANCELED. Each test starts from reset
 * preferences, in which firstStart reads true.
 */
package com.quavotix.anchor.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Before
    public void setUp() {
        TestPrefs.reset();
    }

    @Test
    public void pagesLockOnPermissionAndLastNextFinishesOk() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View next = activity.findViewById(R.id.intro_btn_next);
        assertEquals(4, pager.getAdapter().getCount());
        assertIndicator(activity, 0);

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertIndicator(activity, 1);
        // Page 1 asks for fine location, and next stays disabled until it is granted.
        assertFalse("next is locked until fine location is granted", next.isEnabled());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 3241 is the request code passed back as the activity's own. A granted result enables
        // next and advances from page 1 to page 2 with no click.
        activity.onRequestPermissionsResult(3241, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());
        assertEquals(2, pager.getCurrentItem());

        // One click from page 2 reaches page 3, the last. firstStart is still true until next is
        // pressed there.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertIndicator(activity, 3);
        assertTrue(UserPrefs.INSTANCE.getFirstStart());
        // No idle is needed: this click clears firstStart, sets the result and finishes before it
        // returns.
        next.performClick();
        assertFalse(UserPrefs.INSTANCE.getFirstStart());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCancels() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Going back leaves firstStart true, so onboarding is not marked done.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(UserPrefs.INSTANCE.getFirstStart());
    }

    /**
     * getCreatedFromResId tells which drawable each indicator background was loaded from. Only the
     * selected index may use indicator_selected; every other index must use indicator_unselected.
     */
    private static void assertIndicator(Activity activity, int selected) {
        int[] ids = {R.id.intro_indicator_0, R.id.intro_indicator_1, R.id.intro_indicator_2, R.id.intro_indicator_3};
        for (int i = 0; i < ids.length; i++) {
            int expected = i == selected ? R.drawable.indicator_selected : R.drawable.indicator_unselected;
            assertEquals(expected, shadowOf(activity.findViewById(ids[i]).getBackground()).getCreatedFromResId());
        }
    }
}
