package events;

import android.app.Activity;

/** An activity of the app came to the foreground. */
public final class ActivityResumedEvent {

    /** The activity whose lifecycle changed. */
    final Activity activity;

    /**
     * The event keeps a strong reference to the activity it was given.
     */
    public ActivityResumedEvent(Activity activity) {
        this.activity = activity;
    }
}
