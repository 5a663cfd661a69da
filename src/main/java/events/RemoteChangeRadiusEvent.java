package events;

/** The radius was changed remotely and stored in UserPrefs; the watcher reads it again. */
public final class RemoteChangeRadiusEvent {
}
