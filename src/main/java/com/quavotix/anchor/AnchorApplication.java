package com.quavotix.anchor;

import android.app.Application;

import com.chibatching.kotpref.Kotpref;

/**
 * Starts Kotpref before anything reads UserPrefs, whose static initializer needs its context.
 */
public final class AnchorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any UserPrefs access, since its initializer needs this context.
        Kotpref.INSTANCE.init(this);
    }
}
