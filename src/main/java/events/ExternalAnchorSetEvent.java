/*
 * Holds an anchor position and an optional whole-metre radius supplied from outside. On request it
 * converts them to the Location and nullable Float forms the rest of the app uses.
 */
package events;

import android.location.Location;

/** An anchor, and optionally a radius in metres, handed to the app from outside. */
public final class ExternalAnchorSetEvent {

    private final Double lat;
    private final Double lng;
    private final Integer radius;

    public ExternalAnchorSetEvent(Double lat, Double lng) {
        this(lat, lng, null);
    }

    public ExternalAnchorSetEvent(Double lat, Double lng, Integer radius) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    /**
     * Widens the whole-metre radius to a Float and keeps null when none was given, so 25 becomes
     * 25.0f.
     */
    public Float getRadius() {
        return radius == null ? null : radius.floatValue();
    }

    /**
     * Builds a new Location on each call; lat and lng are unboxed into the setters, so both must
     * be non-null here.
     */
    public Location getLocation() {
        Location location = new Location("external");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Override
    public String toString() {
        return "ExternalAnchorSetEvent(lat=" + lat + ", lng=" + lng + ", radius=" + radius + ")";
    }
}
