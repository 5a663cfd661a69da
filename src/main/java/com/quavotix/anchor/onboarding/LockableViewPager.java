package com.quavotix.anchor.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager which we can programatically lock to prevent swiping between pages.
 */
public final class LockableViewPager extends ViewPager {
    /**
     * Defaults to false, so a freshly inflated pager swipes normally until setLocked(true) is
     * called.
     */
    private boolean locked;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return if this pager is currently locked
     */
    public boolean getLocked() {
        return locked;
    }

    /**
     * Sets if this pager is currently locked or not
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Call this on interceptTouchEvent to execute normal behavior or not
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits when locked, so the base pager never sees the gesture and cannot begin a
        // page drag.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    // Call this on touch event to execute normal behavior or not
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while locked also leaves the event unconsumed, so it travels back up to
        // the parent views.
        return !locked && super.onTouchEvent(ev);
    }
}
