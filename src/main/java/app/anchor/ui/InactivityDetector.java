package app.anchor.ui;

import android.view.MotionEvent;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Detects a multi-touch gesture: after each down or pointer down/up event the
 * number of pointers held must match the next entry of a fixed sequence. Any
 * mismatch restarts the sequence; completing it reports a match once.
 */
public final class InactivityDetector {
    // One to five fingers down, back to two, then alternating three and two.
    private final List<Integer> expectedSequence = CollectionsKt.listOf(1, 2, 3, 4, 5, 4, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2);
    // IDs of the pointers currently down.
    private final Set<Integer> pointers = new LinkedHashSet<>();
    /**
     * Position in expectedSequence of the next pointer count to match.
     */
    private int index = 0;

    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // ACTION_DOWN is the first finger, so state from an unfinished gesture is dropped.
                pointers.clear();
                index = 0;
                pointers.add(ev.getPointerId(ev.getActionIndex()));
                return checkSequence();
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                pointers.add(ev.getPointerId(ev.getActionIndex()));
                return checkSequence();
            }
            case MotionEvent.ACTION_POINTER_UP: {
                pointers.remove(ev.getPointerId(ev.getActionIndex()));
                return checkSequence();
            }
            // ACTION_UP and moves are ignored, so the gesture completes with two fingers still
            // down.
            default:
                return false;
        }
    }

    private final boolean checkSequence() {
        // On a mismatch the failing event is not checked against the first entry. A later count of
        // 1 can still restart the sequence.
        if (expectedSequence.get(index).intValue() == pointers.size()) {
            index++;
            // After all 16 counts the sequence resets and reports true once.
            if (index == expectedSequence.size()) {
                index = 0;
                return true;
            }
        } else {
            index = 0;
        }
        return false;
    }
}
