package history;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * The history of what the watcher did: one log line per event, tagged with the class that
 * logged it.
 */
public class AnchorHistoryStore {
    private static final String TAG = "AnchorHistory";

    public AnchorHistoryStore(Context context) {
    }

    public void log(Class<?> source, String event, String... details) {
        // With details a and b the line reads "Watcher: set [a, b]". Without details no brackets
        // are added.
        Log.i(TAG, source.getSimpleName() + ": " + event
                + (details.length == 0 ? "" : " [" + TextUtils.join(", ", details) + "]"));
    }
}
