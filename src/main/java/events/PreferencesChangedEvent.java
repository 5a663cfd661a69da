package events;

/** The settings in UserPrefs changed; listeners read them again. */
public final class PreferencesChangedEvent {
}
