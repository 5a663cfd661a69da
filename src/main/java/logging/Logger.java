package logging;

import android.util.Log;

/**
 * The app's logger: one shared instance that writes to the Android log under one tag.
 */
public final class Logger {

    private static final String TAG = "AnchorWatch";
    /**
     * Built when the class loads. The private constructor keeps this the only instance.
     */
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getLogger() {
        return INSTANCE;
    }

    public void i(String message) {
        Log.i(TAG, message);
    }
}
