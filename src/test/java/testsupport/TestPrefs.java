package testsupport;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.chibatching.kotpref.KotprefModel;
import com.chibatching.kotpref.KotprefPreferences;
import com.quavotix.anchor.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import kotlin.LazyKt;

/**
 * Robolectric makes a new application, with empty preferences, for each test, while UserPrefs is
 * one static instance that keeps the preferences of the first. This points it at the current
 * test's default preferences, the file the settings screen writes, and returns them.
 */
public final class TestPrefs {

    private TestPrefs() {
    }

    public static SharedPreferences reset() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        try {
            // This is the backing field of KotprefModel's lazy preferences property. Swapping in
            // an already-built lazy makes UserPrefs read and write this test's file.
            Field delegate = KotprefModel.class.getDeclaredField("kotprefPreference$delegate");
            delegate.setAccessible(true);
            delegate.set(UserPrefs.INSTANCE, LazyKt.lazyOf(new KotprefPreferences(preferences)));
        } catch (ReflectiveOperationException e) {
            // Fails the test if the field is not there in this kotpref.
            throw new AssertionError(e);
        }
        return preferences;
    }
}
