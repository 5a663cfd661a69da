/*
 * Checks that the app's launcher entry runs under AnchorApplication and opens MainActivity. It
 * then renders that activity's window into a PNG. The launch intent comes from the package manager
 * rather than naming MainActivity, so the manifest's launcher entry decides which class is built.
 * Native graphics mode draws real pixels. At w360dp-h640dp and xhdpi (2x) the screen is 720x1280
 * px.
 */
package com.quavotix.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import testsupport.TestPrefs;

/**
 * Starts the app as a phone does, from the launcher entry of the manifest (Robolectric builds the
 * manifest's Application first), with the first start already done and location allowed, and
 * writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenTest {

    @Test
    public void startAndDrawScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AnchorApplication);
        // Clearing firstStart and granting fine location make the activity go straight to its main
        // screen, with no onboarding and no permission request.
        TestPrefs.reset().edit().putBoolean("firstStart", false).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class, activity.getClass());

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes its size from the laid-out decor view, so setup and idle must come
        // first or the size would be zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream throws if
        // target does not exist.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. compress returns false when
            // writing fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen picture: " + file.getAbsolutePath());
    }
}
