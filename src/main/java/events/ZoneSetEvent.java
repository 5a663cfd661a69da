/*
 * Immutable value that carries a new zone's two bearings and two radii from whoever sets them to
 * the subscribers. It only stores and returns them, leaving any range or order checks to the
 * receiver.
 */
package events;

/** A new zone: the big radius applies between the two angles, the small one elsewhere. */
public final class ZoneSetEvent {

    private final int startAngle;
    private final int endAngle;
    private final float smallRadius;
    private final float bigRadius;

    /**
     * Nothing is checked here: start may exceed end, as with 300 and 60, and small may exceed big.
     */
    public ZoneSetEvent(int startAngle, int endAngle, float smallRadius, float bigRadius) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.smallRadius = smallRadius;
        this.bigRadius = bigRadius;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }

    public float getSmallRadius() {
        return smallRadius;
    }

    public float getBigRadius() {
        return bigRadius;
    }

    @Override
    public String toString() {
        return "ZoneSetEvent(startAngle=" + startAngle + ", endAngle=" + endAngle + ", smallRadius=" + smallRadius + ", bigRadius=" + bigRadius + ")";
    }
}
