package events;

import android.location.Location;

/**
 * Asks the watcher to set the anchor: at the current fix, at a given place, or at a distance and
 * bearing from the current fix.
 */
public final class LocationEvent {

    private final Location location;
    private final Integer distance;
    private final Integer bearing;

    /** The anchor goes to the current position. */
    public LocationEvent() {
        this(null, null, null);
    }

    /**
     * A null location behaves like the no-argument, current-position form.
     */
    public LocationEvent(Location location) {
        this(location, null, null);
    }

    /** The anchor goes {@code distance} metres from the current position, towards {@code bearing} degrees. */
    public LocationEvent(int distance, int bearing) {
        this(null, distance, bearing);
    }

    private LocationEvent(Location location, Integer distance, Integer bearing) {
        this.location = location;
        this.distance = distance;
        this.bearing = bearing;
    }

    /**
     * True only without a location and without an offset.
     */
    public boolean isAtCurrentPosition() {
        return location == null && distance == null;
    }

    public boolean hasLocation() {
        return location != null;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isOffset() {
        return distance != null;
    }

    /**
     * Valid only when isOffset() is true; otherwise unboxing null throws.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Always set together with distance, so isOffset() guards this as well.
     */
    public int getBearing() {
        return bearing;
    }

    @Override
    public String toString() {
        return "LocationEvent(location=" + location + ", distance=" + distance + ", bearing=" + bearing + ")";
    }
}
