package markers;

/**
 * A place on the map that the anchor can be set to, carried as a map marker's tag.
 */
public class LocationMarker {
    /**
     * Degrees. The map test expects these in the posted anchor location.
     */
    public double latitude;
    public double longitude;
}
