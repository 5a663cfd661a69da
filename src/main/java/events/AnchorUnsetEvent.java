package events;

/** Asks the watcher to clear the anchor. */
public final class AnchorUnsetEvent {
}
