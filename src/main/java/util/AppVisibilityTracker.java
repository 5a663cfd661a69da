package util;

import android.app.Activity;

import com.quavotix.anchor.UserPrefs;

/** Records in UserPrefs that the app is in the foreground. */
public final class AppVisibilityTracker {

    private AppVisibilityTracker() {
    }

    /**
     * Sets the flag to true whichever activity resumed.
     */
    public static void onActivityResumed(Activity activity) {
        UserPrefs.INSTANCE.setAppInForeground(true);
    }
}
