/*
 * Opens the settings screen in a bare AppCompat activity, changes each kind of preference through
 * the fragment, and reads every value back through UserPrefs. This shows that the screen writes to
 * the same keys and file UserPrefs reads. It then starts MainActivity to check that the chosen
 * night theme takes effect. tearDown restores the process-wide night mode, so later tests are
 * unaffected.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.quavotix.anchor.MainActivity;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Before
    public void setUp() {
        // Points UserPrefs at the default preferences of this test's application, the file the
        // fragment writes.
        TestPrefs.reset();
    }

    @Test
    public void picksAreStoredWhereUserPrefsReadsThem() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is applied before setup, so the activity's views are created with the app
        // theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        SettingsFragment fragment = new SettingsFragment();
        // commitNow attaches the fragment synchronously. Idling the looper then runs any work it
        // posted, before its preferences are looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ((ListPreference) fragment.findPreference("nightModeTheme")).setValue("2");
        ((ListPreference) fragment.findPreference("useUnits")).setValue("2");
        ((SwitchPreferenceCompat) fragment.findPreference("noSignalAlarm")).setChecked(false);
        ((SeekBarPreference) fragment.findPreference("noSignalAlarmTreshold")).setValue(45);
        ((SeekBarPreference) fragment.findPreference("silent_alarm_minutes")).setValue(5);
        ((ListPreference) fragment.findPreference("gpsUpdateTime")).setValue("10000");

        // Each value set through the fragment comes back through UserPrefs, with "2" standing for
        // both the night theme and feet.
        assertEquals("2", UserPrefs.INSTANCE.getDarkTheme2());
        assertEquals("2", UserPrefs.INSTANCE.getUnits2());
        assertFalse(UserPrefs.INSTANCE.getNoSignalAlarm2());
        assertEquals(45, UserPrefs.INSTANCE.getNoSignalAlarmThreshold2());
        assertEquals(5, UserPrefs.INSTANCE.getSilentAlarmMinutes());
        assertEquals("10000", UserPrefs.INSTANCE.getGpsUpdateTime2());

        // the night theme applies at the next start
        UserPrefs.INSTANCE.setFirstStart(false);
        // Marking the app as not on its first start lets MainActivity apply the stored theme. The
        // theme "2" is expected to give MODE_NIGHT_YES and night-qualified resources.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(next.getResources().getBoolean(R.bool.is_night_mode));
    }

    @After
    public void tearDown() {
        // The default night mode is static for the whole process, so it is put back to follow the
        // system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
