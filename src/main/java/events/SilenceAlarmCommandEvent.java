package events;

/** Asks the watcher to silence the alarm for the silence setting's minutes. */
public final class SilenceAlarmCommandEvent {
}
