/*
 * Sector-shaped zone around the anchor: for bearings between startAngle and endAngle the position
 * may go out to bigRadius, and everywhere else only to smallRadius. WatcherStatus.create applies
 * this and treats a sector whose endAngle is not above startAngle as wrapping past 0, so 300 to 60
 * covers north. Angles are ints compared against a float bearing in 0..360 degrees, and radii
 * against a distance in meters.
 */
package alarm;


public final class RadiusZone {

  private final int startAngle;
  private final int endAngle;
  private final float smallRadius;
  private final float bigRadius;

  public RadiusZone(int startAngle, int endAngle, float smallRadius, float bigRadius) {
    this.startAngle = startAngle;
    this.endAngle = endAngle;
    this.smallRadius = smallRadius;
    this.bigRadius = bigRadius;
  }

  public final float getBigRadius() {
    return this.bigRadius;
  }

  public final int getEndAngle() {
    return this.endAngle;
  }

  public final float getSmallRadius() {
    return this.smallRadius;
  }

  public final int getStartAngle() {
    return this.startAngle;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof RadiusZone)) {
      return false;
    }
    RadiusZone zoneRadius = (RadiusZone) other;
    // Field-by-field check; the float radii use Float.compare so a NaN radius still equals itself.
    if (this.startAngle != zoneRadius.startAngle) {
      return false;
    }
    if (this.endAngle != zoneRadius.endAngle) {
      return false;
    }
    if (Float.compare(this.smallRadius, zoneRadius.smallRadius) != 0) {
      return false;
    }
    return Float.compare(this.bigRadius, zoneRadius.bigRadius) == 0;
  }

  @Override
  public int hashCode() {
    // Float.floatToIntBits matches Float.compare equality, keeping hashCode consistent with
    // equals.
    return (((((this.startAngle * 31) + this.endAngle) * 31) + Float.floatToIntBits(this.smallRadius)) * 31) + Float.floatToIntBits(this.bigRadius);
  }

  @Override
  public String toString() {
    return "RadiusZone(startAngle=" + this.startAngle + ", endAngle=" + this.endAngle + ", smallRadius=" + this.smallRadius + ", bigRadius=" + this.bigRadius + ")";
  }
}
