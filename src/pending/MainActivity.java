package com.quavotix.anchor;

import android.app.Activity;

/**
 * Placeholder only while the real MainActivity (src/main/java, issue 7) is excluded from the
 * build: WatcherService names it in its notification's content intent. Kept outside its package
 * folder so MainActivity's exclude in pom.xml does not drop it. Delete this file and its source
 * line in pom.xml when issue 7 lands.
 */
public class MainActivity extends Activity {
}
