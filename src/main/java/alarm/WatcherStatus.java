/*
 * Result of one alarm check: distance and bearing from anchor to phone, the fix time, the reasons
 * to sound the alarm and when the check ran. Callers pass an AnchorSector and a WatcherState to
 * calculate or factory.create, which measures with Coordinate, picks the circle or sector radius,
 * tests fix age against user preferences and packs the reasons into an unmodifiable set. All times
 * are elapsedRealtimeNanos values, comparable only with that clock and not with wall time.
 */
package alarm;

import android.os.SystemClock;

import com.quavotix.anchor.UserPrefs;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WatcherStatus {

  public static final Factory factory = new Factory(null);
  /**
   * Empty when nothing is wrong; when both reasons are present, GPS iterates before RADIUS.
   */
  private final Set<LocationSource> alarmReasons;
  private final long calculationTime;
  private final float anchorBearing;
  private final float anchorDist;
  /**
   * Holds nanoseconds copied from the coordinate's elapsedRealtimeNanos, or 0 when the state had
   * no location.
   */
  private final long gpsPositionElapsedRealtime;

  public WatcherStatus(
      long gpsPositionElapsedRealtime,
      float anchorBearing,
      float anchorDist,
      Set<? extends LocationSource> alarmReasons,
      long calculationTime) {
    Intrinsics.checkNotNullParameter(alarmReasons, "alarmReasons");
    this.gpsPositionElapsedRealtime = gpsPositionElapsedRealtime;
    this.anchorBearing = anchorBearing;
    this.anchorDist = anchorDist;
    this.alarmReasons = (Set<LocationSource>) alarmReasons;
    this.calculationTime = calculationTime;
  }

  public static final WatcherStatus calculate(AnchorSector anchorData, WatcherState phoneData) {
    return factory.create(anchorData, phoneData);
  }

  public final Set<LocationSource> getAlarmReasons() {
    return this.alarmReasons;
  }

  public final float getAnchorBearing() {
    return this.anchorBearing;
  }

  public final float getAnchorDist() {
    return this.anchorDist;
  }

  public final long getCalculationTime() {
    return this.calculationTime;
  }

  public final long getGpsPositionElapsedRealtime() {
    return this.gpsPositionElapsedRealtime;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof WatcherStatus)) {
      return false;
    }
    WatcherStatus calculatedData = (WatcherStatus) other;
    if (this.gpsPositionElapsedRealtime != calculatedData.gpsPositionElapsedRealtime) {
      return false;
    }
    if (Float.compare(this.anchorBearing, calculatedData.anchorBearing) != 0) {
      return false;
    }
    if (Float.compare(this.anchorDist, calculatedData.anchorDist) != 0) {
      return false;
    }
    if (!Intrinsics.areEqual(this.alarmReasons, calculatedData.alarmReasons)) {
      return false;
    }
    return this.calculationTime == calculatedData.calculationTime;
  }

  public final long getGpsAgeSeconds() {
    // Example: a fix 2.4e9 ns old gives 2.4 seconds, which rounds to 2.
    return MathKt.roundToLong((SystemClock.elapsedRealtimeNanos() - this.gpsPositionElapsedRealtime) / 1e9);
  }

  @Override
  public int hashCode() {
    return ((((((((Long.hashCode(this.gpsPositionElapsedRealtime) * 31) + Float.floatToIntBits(this.anchorBearing)) * 31) + Float.floatToIntBits(this.anchorDist)) * 31) + this.alarmReasons.hashCode()) * 31) + Long.hashCode(this.calculationTime));
  }

  @Override
  public String toString() {
    return "WatcherStatus(gpsPositionElapsedRealtime=" + this.gpsPositionElapsedRealtime + ", anchorBearing=" + this.anchorBearing + ", anchorDist=" + this.anchorDist + ", alarmReasons=" + this.alarmReasons + ", calculationTime=" + this.calculationTime + ")";
  }


  public static final class Factory {

    public final WatcherStatus create(AnchorSector anchorData, WatcherState phoneData) {
      float bearingTo;
      long elapsedRealtimeNanos;
      int outsideRadius;
      Intrinsics.checkNotNullParameter(anchorData, "anchorData");
      Intrinsics.checkNotNullParameter(phoneData, "phoneData");
      // Read before any work, so it marks the start of this check.
      long calculationTime = SystemClock.elapsedRealtimeNanos();
      float f = 0.0f;
      // Without a phone location nothing can be measured: distance, bearing and fix time stay zero
      // and no reason is added.
      if (phoneData.getLocation() != null) {
        elapsedRealtimeNanos = phoneData.getLocation().getElapsedRealtimeNanos();
        if (anchorData.getLocation() != null) {
          f = anchorData.getLocation().distanceTo(phoneData.getLocation());
          bearingTo = anchorData.getLocation().bearingTo(phoneData.getLocation());
          // distanceBetween returns -180..180; adding 360 maps, for example, -90 to 270, so the
          // value can be compared with zone angles in 0..360.
          if (bearingTo < 0.0f) {
            bearingTo += 360;
          }
        } else {
          // A phone fix without an anchor keeps distance and bearing at 0, and the radius test
          // below is skipped.
          bearingTo = 0.0f;
        }
        if (anchorData.getLocation() != null) {
          if (anchorData.getCircleRadius() != null) {
            // Strictly greater, so a distance exactly equal to the radius still counts as inside.
            outsideRadius = f > anchorData.getCircleRadius() ? 1 : 0;
          } else {
            RadiusZone zoneRadius = anchorData.getZoneRadius();
            // Throws NullPointerException when neither a circle radius nor a zone is set. In the
            // test below, with start 300 and end 60 a bearing of 350 or 30 uses bigRadius, and 180
            // (not above 300, not below 60) uses smallRadius; with start 60 and end 120, bearing
            // 90 uses bigRadius and 60 itself uses smallRadius.
            Intrinsics.checkNotNull(zoneRadius);
            // Between start and end angle the big radius applies, elsewhere the small one; the sector may wrap past 0.
            outsideRadius = (zoneRadius.getEndAngle() > anchorData.getZoneRadius().getStartAngle() ? (bearingTo > ((float) anchorData.getZoneRadius().getStartAngle()) && bearingTo < ((float) anchorData.getZoneRadius().getEndAngle())) ? f > anchorData.getZoneRadius().getBigRadius() : f > anchorData.getZoneRadius().getSmallRadius() : !(bearingTo > ((float) anchorData.getZoneRadius().getStartAngle())) && !(bearingTo < ((float) anchorData.getZoneRadius().getEndAngle())) ? f > anchorData.getZoneRadius().getSmallRadius() : f > anchorData.getZoneRadius().getBigRadius()) ? 1 : 0;
          }
        } else {
          outsideRadius = 0;
        }
      } else {
        elapsedRealtimeNanos = 0L;
        bearingTo = 0.0f;
        outsideRadius = 0;
        f = 0.0f;
      }
      // Signal-loss test: the preference must be on, an anchor set, a real fix time present, and
      // the fix age in rounded whole seconds above the threshold preference; for example 120.6 s
      // rounds to 121 and exceeds a threshold of 120, while 120.4 s rounds to 120 and does not.
      int i = UserPrefs.INSTANCE.getNoSignalAlarm2() && anchorData.getLocation() != null && elapsedRealtimeNanos > 0L && MathKt.roundToInt((SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1e9) > UserPrefs.INSTANCE.getNoSignalAlarmThreshold2() ? 1 : 0;
      // LinkedHashSet keeps insertion order, so GPS is listed before RADIUS.
      Set<LocationSource> linkedHashSet = new LinkedHashSet();
      if (i != 0) {
        linkedHashSet.add(LocationSource.GPS);
      }
      if (outsideRadius != 0) {
        linkedHashSet.add(LocationSource.RADIUS);
      }
      // The wrapper lets holders of this status read the reasons but not change them.
      Set unmodifiableReasons = Collections.unmodifiableSet(linkedHashSet);
      Intrinsics.checkNotNullExpressionValue(unmodifiableReasons, "unmodifiableSet(alarmReasons)");
      return new WatcherStatus(elapsedRealtimeNanos, bearingTo, f, unmodifiableReasons, calculationTime);
    }

    private Factory() {
    }

    public Factory(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
