/*
 * Tests that LockableViewPager ignores touches while locked and pages normally once unlocked. A
 * three-page adapter of plain views fills a 360x640 pager inside a bare Activity. swipeLeft sends
 * a synthetic drag to the left, and the current item shows whether the drag turned a page.
 */
package com.quavotix.anchor.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class LockableViewPagerTest {

    /**
     * Drags from x 300 to 50 in five 50 px steps, 10 ms apart. That is 250 px in 60 ms, far past
     * the touch slop, so an unlocked pager moves from item 0 to item 1.
     */
    private static void swipeLeft(LockableViewPager pager) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 300 - 50 * i, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void ignoresTouchesWhileLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockableViewPager pager = new LockableViewPager(activity, null);
        // instantiateItem must add the page to the container and return a key that
        // isViewFromObject matches; each view serves as its own key.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // A fixed size gives the pager a width to page across. Idling lets the first layout run
        // before any touches.
        activity.setContentView(pager, new ViewGroup.LayoutParams(360, 640));
        shadowOf(Looper.getMainLooper()).idle();

        pager.setLocked(true);
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        // While locked, onTouchEvent returns false even for ACTION_DOWN, so the pager consumes
        // nothing.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0)));

        pager.setLocked(false);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
