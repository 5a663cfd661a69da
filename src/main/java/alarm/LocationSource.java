/*
 * Reasons an alarm can fire; WatcherStatus.create adds GPS and RADIUS.
 */
package alarm;

public enum LocationSource {
  RADIUS,
  GPS,
  BATTERY
}
