package events;

/** A new circle radius in metres, which replaces any zone. */
public final class CircleRadiusSetEvent {

    private final float radius;

    public CircleRadiusSetEvent(float radius) {
        this.radius = radius;
    }

    /**
     * Boxes the stored float. It is never null, because the field is primitive.
     */
    public Float getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return "CircleRadiusSetEvent(radius=" + radius + ")";
    }
}
