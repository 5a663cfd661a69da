package events;

import android.app.Activity;

/** An activity of the app left the foreground. */
public final class ActivityPausedEvent {

    /** The activity whose lifecycle changed. */
    final Activity activity;

    /**
     * The event keeps a strong reference to the activity it was given.
     */
    public ActivityPausedEvent(Activity activity) {
        this.activity = activity;
    }
}
