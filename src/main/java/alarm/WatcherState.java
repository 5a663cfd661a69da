/*
 * Snapshot of the phone side: last location fix, battery level and an optional time until which
 * the alarm is muted. WatcherStatus.create reads only the location, using its position and fix
 * time; a null location yields zero distance and no alarm reason. Equality and hashing are
 * null-tolerant field by field.
 */
package alarm;

import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

public final class WatcherState {

  private final Coordinate location;
  private final Integer batteryPercentage;
  /**
   * Deadline on the SystemClock.elapsedRealtime millisecond clock; null means the alarm is not
   * silenced.
   */
  private final Long silenceAlarmUntil;

  public WatcherState(Coordinate location, Integer batteryPercentage, Long silenceAlarmUntil) {
    this.location = location;
    this.batteryPercentage = batteryPercentage;
    this.silenceAlarmUntil = silenceAlarmUntil;
  }

  public final Integer getBatteryPercentage() {
    return this.batteryPercentage;
  }

  public final Coordinate getLocation() {
    return this.location;
  }

  public final Long getSilenceAlarmUntil() {
    return this.silenceAlarmUntil;
  }

  public final boolean isSilenced() {
    Long l = this.silenceAlarmUntil;
    // Strict comparison: with a deadline of 10000 and a clock of 9000 the alarm is silenced, at
    // 10000 it is not. The elapsedRealtime clock counts through deep sleep and ignores wall-clock
    // changes.
    return l != null && l.longValue() > SystemClock.elapsedRealtime();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof WatcherState)) {
      return false;
    }
    WatcherState phoneData = (WatcherState) other;
    if (!Intrinsics.areEqual(this.location, phoneData.location)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.batteryPercentage, phoneData.batteryPercentage)) {
      return false;
    }
    return Intrinsics.areEqual(this.silenceAlarmUntil, phoneData.silenceAlarmUntil);
  }

  @Override
  public int hashCode() {
    Coordinate coordinateData = this.location;
    int i = 0;
    // Same 31-multiplier scheme as AnchorSector; null fields add 0.
    int locationHash = (coordinateData == null ? 0 : coordinateData.hashCode()) * 31;
    Integer num = this.batteryPercentage;
    int batteryHash = (locationHash + (num == null ? 0 : num.hashCode())) * 31;
    Long l = this.silenceAlarmUntil;
    if (l != null) {
      i = l.hashCode();
    }
    return batteryHash + i;
  }

  @Override
  public String toString() {
    return "WatcherState(location=" + this.location + ", batteryPercentage=" + this.batteryPercentage + ", silenceAlarmUntil=" + this.silenceAlarmUntil + ")";
  }
}
