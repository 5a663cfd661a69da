/*
 * Immutable carrier that bundles one computation's WatcherState, AnchorSector and WatcherStatus so
 * subscribers get them together. Each getter returns the same reference the constructor was given.
 */
package events;

import alarm.AnchorSector;
import alarm.WatcherState;
import alarm.WatcherStatus;

/** The watcher's latest fix, anchor settings and alarm check, posted after each computation. */
public final class AnchorDataEvent {

    private final WatcherState state;
    private final AnchorSector anchorSector;
    private final WatcherStatus status;

    /**
     * No argument is checked for null; the map test posts one with only an anchor sector and null
     * state and status.
     */
    public AnchorDataEvent(WatcherState state, AnchorSector anchorSector, WatcherStatus status) {
        this.state = state;
        this.anchorSector = anchorSector;
        this.status = status;
    }

    public WatcherState getState() {
        return state;
    }

    public AnchorSector getAnchorSector() {
        return anchorSector;
    }

    public WatcherStatus getStatus() {
        return status;
    }
}
