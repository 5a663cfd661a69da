/*
 * Immutable position fix holding latitude, longitude, accuracy and the fix time on the
 * elapsed-realtime nanosecond clock, usually built from an Android Location through the factory or
 * fromLocation. Distance and bearing both delegate to Location.distanceBetween, which writes the
 * distance in meters into results[0] and the initial bearing in degrees into results[1].
 * WatcherStatus compares these values with anchor radii and zone angles, and reads the fix time to
 * judge signal age.
 */
package alarm;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Coordinate {

  public static final Factory factory = new Factory(null);
  private final double latitude;
  private final double longitude;
  private final float accuracy;
  private final long elapsedRealtimeNanos;

  public Coordinate(double latitude, double longitude, float accuracy, long elapsedRealtimeNanos) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    this.elapsedRealtimeNanos = elapsedRealtimeNanos;
  }

  public final float bearingTo(Coordinate coordinateData) {
    Intrinsics.checkNotNullParameter(coordinateData, "second");
    // Two slots are needed because distanceBetween fills the bearing only when the array has
    // length at least 2.
    float[] results = new float[2];
    Location.distanceBetween(this.latitude, this.longitude, coordinateData.latitude, coordinateData.longitude, results);
    // Ranges from -180 to 180 degrees; WatcherStatus.create shifts negative values into 0..360.
    return results[1];
  }

  public final float distanceTo(Coordinate coordinateData) {
    Intrinsics.checkNotNullParameter(coordinateData, "second");
    float[] results = new float[1];
    Location.distanceBetween(this.latitude, this.longitude, coordinateData.latitude, coordinateData.longitude, results);
    // Meters on the WGS84 ellipsoid; a one-element array is enough when only distance is wanted.
    return results[0];
  }

  public final float getAccuracy() {
    return this.accuracy;
  }

  public final long getElapsedRealtimeNanos() {
    return this.elapsedRealtimeNanos;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Coordinate)) {
      return false;
    }
    Coordinate coordinateData = (Coordinate) other;
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
    if (Double.compare(this.latitude, coordinateData.latitude) != 0) {
      return false;
    }
    if (Double.compare(this.longitude, coordinateData.longitude) != 0) {
      return false;
    }
    if (Float.compare(this.accuracy, coordinateData.accuracy) != 0) {
      return false;
    }
    return this.elapsedRealtimeNanos == coordinateData.elapsedRealtimeNanos;
  }

  public final double getLatitude() {
    return this.latitude;
  }

  public final double getLongitude() {
    return this.longitude;
  }

  @Override
  public int hashCode() {
    // Combines the four fields with the multiplier 31; floatToIntBits and Double.hashCode match
    // the compare-based equality above.
    return (((((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + Float.floatToIntBits(this.accuracy)) * 31) + Long.hashCode(this.elapsedRealtimeNanos);
  }

  @Override
  public String toString() {
    return "Coordinate(latitude=" + this.latitude + ", longitude=" + this.longitude + ", accuracy=" + this.accuracy + ", elapsedRealtimeNanos=" + this.elapsedRealtimeNanos + ")";
  }


  public static final class Factory {

    public final Coordinate create(Location location) {
      Intrinsics.checkNotNullParameter(location, "location");
      // Copies the four primitive values at call time, so later changes to the Location are not
      // seen.
      return new Coordinate(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getElapsedRealtimeNanos());
    }

    private Factory() {
    }

    public Factory(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  /**
   * Static shortcut to factory.create; a null location fails the not-null check there.
   */
  public static final Coordinate fromLocation(Location location) {
    return factory.create(location);
  }
}
