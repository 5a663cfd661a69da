package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.quavotix.anchor.R;

/**
 * The settings screen. Its preferences are written to the default preferences file under the
 * keys and in the types UserPrefs reads.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Keys and value types in this resource must match what UserPrefs reads.
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
