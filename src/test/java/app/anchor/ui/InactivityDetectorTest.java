package app.anchor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InactivityDetectorTest {

    /**
     * Finger counts to step through, one touch event per entry; neighbouring entries differ by
     * one, so each step puts down or lifts exactly one finger.
     */
    private static final int[] SEQUENCE = {1, 2, 3, 4, 5, 4, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2};

    private final InactivityDetector detector = new InactivityDetector();
    private int fingers;

    /** Puts fingers down or lifts the last one until {@code count} are down; returns the detector's answer. */
    private boolean fingersTo(int count) {
        int action;
        int pointers;
        // With no finger down the first event must be ACTION_DOWN; after that pointers are added
        // or lifted at the last index.
        if (fingers == 0) {
            action = MotionEvent.ACTION_DOWN;
            pointers = 1;
        } else if (count > fingers) {
            action = MotionEvent.ACTION_POINTER_DOWN;
            pointers = count;
        } else {
            action = MotionEvent.ACTION_POINTER_UP;
            // An up event still carries the finger being lifted, so it has the old count.
            pointers = fingers;
        }
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        // The acting pointer is always the last one, index pointers - 1; ACTION_DOWN carries no
        // index.
        int index = (pointers - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        MotionEvent event = MotionEvent.obtain(0, 0, action | (action == MotionEvent.ACTION_DOWN ? 0 : index),
                pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        fingers = count;
        return detector.onTouchEvent(event);
    }

    private int matches(int... counts) {
        int found = 0;
        for (int count : counts) {
            found += fingersTo(count) ? 1 : 0;
        }
        return found;
    }

    @Test
    public void reportsTheSequenceOnceAndRestartsOnAMismatch() {
        assertEquals(1, matches(SEQUENCE));
        // The sequence reports at its last step only, and a move afterwards reports nothing.
        assertFalse(detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0)));

        // A wrong count (2 where 4 is due) restarts it: the rest of the sequence no longer matches.
        fingers = 0;
        assertEquals(0, matches(1, 2, 3, 2, 3, 4, 5, 4, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2));
        // The helper tracks fingers itself, so it is reset to make the next step an ACTION_DOWN
        // again.
        fingers = 0;
        assertEquals(1, matches(SEQUENCE));
    }
}
