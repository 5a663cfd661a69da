/*
 * Immutable description of where the anchor is and how far the watched position may drift: a
 * location plus either a circle radius or a sector zone. WatcherStatus.create reads the circle
 * radius first and uses the zone only when the radius is null, so one of the two must be set
 * whenever location is. Any field may be null, and equality and hashing treat null as an ordinary
 * value.
 */
package alarm;

import kotlin.jvm.internal.Intrinsics;

public final class AnchorSector {

  /**
   * Null means the zone applies instead; create compares it with a distance in meters from
   * Coordinate.distanceTo.
   */
  private final Float circleRadius;
  private final Coordinate location;
  private final RadiusZone zoneRadius;

  public AnchorSector(
      Coordinate location,
      Float circleRadius,
      RadiusZone zoneRadius) {
    this.location = location;
    this.circleRadius = circleRadius;
    this.zoneRadius = zoneRadius;
  }

  public final Float getCircleRadius() {
    return this.circleRadius;
  }

  public final Coordinate getLocation() {
    return this.location;
  }

  public final RadiusZone getZoneRadius() {
    return this.zoneRadius;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AnchorSector)) {
      return false;
    }
    AnchorSector anchorData = (AnchorSector) other;
    // Intrinsics.areEqual is null-safe, so two sectors with null locations compare equal here.
    if (!Intrinsics.areEqual(this.location, anchorData.location)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.circleRadius, anchorData.circleRadius)) {
      return false;
    }
    return Intrinsics.areEqual(this.zoneRadius, anchorData.zoneRadius);
  }

  @Override
  public int hashCode() {
    Coordinate coordinateData = this.location;
    int i = 0;
    // Null fields contribute 0, so a sector with every field null hashes to 0.
    int locationHash = (coordinateData == null ? 0 : coordinateData.hashCode()) * 31;
    Float f = this.circleRadius;
    int radiusHash = (locationHash + (f == null ? 0 : f.hashCode())) * 31;
    RadiusZone zoneRadius = this.zoneRadius;
    if (zoneRadius != null) {
      i = zoneRadius.hashCode();
    }
    return radiusHash + i;
  }

  @Override
  public String toString() {
    return "AnchorSector(location=" + this.location + ", circleRadius=" + this.circleRadius + ", zoneRadius=" + this.zoneRadius + ")";
  }
}
