/*
 * Drives WatcherService through Robolectric: starting it, feeding simulated GPS fixes and bus
 * events, and advancing the main looper clock. Each test observes the AnchorDataEvents the service
 * posts, the preferences it writes, the notification title, the GPS request interval and whether
 * the alarm sounds. The helpers idle or advance the main looper after every action, because the
 * service's responses run there. Preferences are reset and set before start(), because the service
 * reads them when it is created. The EventBus registration and sticky events are cleared after
 * each test, so that nothing carries into the next one.
 */
package com.quavotix.anchor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.EnumSet;

import alarm.AnchorSector;
import alarm.LocationSource;
import alarm.RadiusZone;
import events.ActivityPausedEvent;
import events.ActivityResumedEvent;
import events.AnchorDataEvent;
import events.AnchorUnsetEvent;
import events.CircleRadiusSetEvent;
import events.ExternalAnchorSetEvent;
import events.LocationEvent;
import events.PreferencesChangedEvent;
import events.SilenceAlarmCommandEvent;
import events.ZoneSetEvent;
import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class WatcherServiceTest {

    /**
     * The reference spot: fix() places GPS fixes relative to it, and the expected anchor latitudes
     * are compared against it.
     */
    private static final double LAT = 54.0;
    private static final double LON = 10.0;
    /** Metres per degree of latitude, near enough here. */
    private static final double M_PER_DEG = 111_320.0;

    /**
     * These fields are filled by onData and by the media player create listener, and the
     * assertions read them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private ServiceController<WatcherService> controller;
    private LocationManager locationManager;
    private AnchorDataEvent last;
    private int posted;
    private MediaPlayer player;

    /**
     * Receives every AnchorDataEvent the service posts. It keeps the latest in last and counts
     * them in posted, so a test can zero posted and then check how many posts a stretch of time
     * produced.
     */
    @Subscribe
    public void onData(AnchorDataEvent event) {
        last = event;
        posted++;
    }

    @Before
    public void setUp() {
        prefs = TestPrefs.reset();
        // Every test starts with a plain 30 m circle. A fix 40 m from the anchor therefore trips
        // the radius alarm, and one 10 m away does not.
        prefs.edit().putBoolean("advancedZoneSet", false).putFloat("normalMaxRadius", 30f).commit();
        // Fine location permission lets the service register for GPS updates; the permission test
        // revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Gives every media source a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start the alarm sound at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Keeps the most recently created MediaPlayer, which alarmSounding inspects.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Tears down a service that is still running, so its listeners and alarm do not carry into
        // the next test. The destroy test sets controller to null, so this step is skipped there.
        if (controller != null) controller.destroy();
        EventBus.getDefault().unregister(this);
        // The default bus keeps sticky events across tests; clearing them stops an
        // ExternalAnchorSetEvent from reaching the next service.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private WatcherService start() {
        // create() and then startCommand() run the normal start path. idle() runs the main looper
        // work those queue, so the initial state is in place before any assertion.
        controller = Robolectric.buildService(WatcherService.class).create().startCommand(0, 0);
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs only the tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pass(int seconds) {
        // Moves the main looper clock forward and runs each task that falls due, which drives the
        // service's periodic posts and age checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A GPS fix taken now, {@code north}/{@code east} metres from LAT, LON. */
    private void fix(double north, double east, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // North metres become degrees of latitude directly. East metres are scaled by
        // cos(latitude), because a degree of longitude shrinks toward the poles: at 54 degrees it
        // is about 65,400 m.
        location.setLatitude(LAT + north / M_PER_DEG);
        location.setLongitude(LON + east / (M_PER_DEG * Math.cos(Math.toRadians(LAT))));
        location.setAccuracy(accuracy);
        // Both the wall time and the elapsed-realtime stamp are set to now, so the service sees
        // the fix as fresh.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
        idle();
    }

    private String title() {
        // Reads the notification with id 1, the id the first test shows the foreground
        // notification uses.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private long gpsInterval() {
        // The interval of the first GPS request; 0 means continuous updates.
        return shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis();
    }

    private boolean alarmSounding() {
        // The vibrator and the player must agree, so a single boolean can stand for the whole
        // alarm.
        boolean vibrating = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
        boolean playing = player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
        assertEquals(vibrating, playing);
        return playing;
    }

    private AnchorSector sector() {
        // Takes the sector from the last posted event, so a post must already have happened.
        return last.getAnchorSector();
    }

    @Test
    public void startShowsNotificationHoldsWakeLockAndRequestsContinuousGps() {
        WatcherService service = start();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // A freshly started service asks for continuous GPS.
        assertEquals(0L, gpsInterval());

        posted = 0;
        // One post after 5 s and two after 10 s show the service posting every 5 seconds even with
        // no fixes. Before that, the notification title reports no anchor.
        pass(5);
        assertEquals(1, posted);
        assertEquals("Anchor not set | Anchor Watch", title());
        pass(5);
        assertEquals(2, posted);
    }

    @Test
    public void startRestoresSavedAnchorWithZoneFromSettings() {
        // The anchor is saved as floats, which is why its coordinates are compared to within 1e-5.
        prefs.edit().putBoolean("anchorIsSet", true).putFloat("anchorLat", 54.5f).putFloat("anchorLon", 10.5f)
                .putBoolean("advancedZoneSet", true).putInt("advancedZoneStartAngle", 10).putInt("advancedZoneEndAngle", 90)
                .putFloat("advancedZoneSmallRadius", 15f).putFloat("advancedZoneBigRadius", 45f).commit();
        start();
        assertEquals(54.5, sector().getLocation().getLatitude(), 1e-5);
        assertEquals(10.5, sector().getLocation().getLongitude(), 1e-5);
        assertNull(sector().getCircleRadius());
        assertEquals(new RadiusZone(10, 90, 15f, 45f), sector().getZoneRadius());
    }

    @Test
    public void onlyFixesWithinMinimumAccuracyAreUsed() {
        // With a limit of 20 m, a fix of accuracy 20 is used and one of 21 is dropped. The dropped
        // fix, though 100 m away, neither posts an event nor moves the stored position.
        prefs.edit().putFloat("minimumGPSAccuracy", 20f).commit();
        start();
        fix(0, 0, 20f);
        assertEquals(LAT, last.getState().getLocation().getLatitude(), 1e-9);
        posted = 0;
        fix(100, 0, 21f);
        assertEquals(0, posted);
        assertEquals(LAT, last.getState().getLocation().getLatitude(), 1e-9);
    }

    @Test
    public void setAnchorAtCurrentFixAtPlaceAndAtOffset() {
        start();
        // A plain LocationEvent anchors at the current fix. With no fix yet it does nothing, so
        // nothing is posted and nothing is saved.
        post(new LocationEvent());
        assertNull(last);
        assertFalse(prefs.getBoolean("anchorIsSet", false));

        fix(0, 0, 5f);
        post(new LocationEvent());
        assertEquals(LAT, sector().getLocation().getLatitude(), 1e-9);
        assertTrue(prefs.getBoolean("anchorIsSet", false));
        assertEquals(LAT, prefs.getFloat("anchorLat", 0f), 1e-5);
        // The set time is stored in wall-clock milliseconds; being within a minute of now is
        // enough.
        assertTrue(Math.abs(System.currentTimeMillis() - prefs.getLong("currentAnchorSetTime", 0L)) < 60_000);

        Location place = new Location("");
        place.setLatitude(55.0);
        place.setLongitude(11.0);
        // A LocationEvent carrying a Location anchors at that place and saves it.
        post(new LocationEvent(place));
        assertEquals(11.0, sector().getLocation().getLongitude(), 1e-9);
        assertEquals(11.0, prefs.getFloat("anchorLon", 0f), 1e-5);

        // 100 m east of the fix: the boat lies 100 m west of the anchor, and outside the 30 m circle.
        post(new LocationEvent(100, 90));
        // Distance and bearing are read from the status, which is measured from the boat to the
        // anchor.
        assertEquals(100f, last.getStatus().getAnchorDist(), 0.5f);
        assertEquals(270f, last.getStatus().getAnchorBearing(), 0.5f);
        assertEquals(EnumSet.of(LocationSource.RADIUS), last.getStatus().getAlarmReasons());
    }

    @Test
    public void unsetClearsAnchorAndKeepsLongestAnchoringTime() {
        start();
        fix(0, 0, 5f);
        post(new LocationEvent());
        // Backdates the anchoring to 2 hours ago against a stored longest time of 1 hour, so
        // unsetting should raise the longest time to 2.
        prefs.edit().putLong("currentAnchorSetTime", System.currentTimeMillis() - 2 * 3600_000L)
                .putFloat("maxAnchorDurationSetHours", 1f).commit();
        post(new AnchorUnsetEvent());
        assertNull(sector().getLocation());
        // After unsetting, the sector has no anchor and returns to the 30 m circle from
        // normalMaxRadius.
        assertEquals(30f, sector().getCircleRadius(), 0f);
        assertFalse(prefs.getBoolean("anchorIsSet", true));
        assertEquals(2f, prefs.getFloat("maxAnchorDurationSetHours", 0f), 0.01f);

        // A shorter anchoring leaves the longest one in place.
        post(new LocationEvent());
        // This anchoring lasted 1 hour, less than the stored 2, so the stored value must stay at
        // 2.
        prefs.edit().putLong("currentAnchorSetTime", System.currentTimeMillis() - 3600_000L).commit();
        post(new AnchorUnsetEvent());
        assertEquals(2f, prefs.getFloat("maxAnchorDurationSetHours", 0f), 0.01f);
    }

    @Test
    public void radiusZoneAndPreferencesChangeTheSector() {
        start();
        // ZoneSetEvent takes the start angle, end angle, small radius and big radius. The zone it
        // sets replaces the circle, and a later circle radius replaces the zone again.
        post(new ZoneSetEvent(20, 120, 12f, 50f));
        assertNull(sector().getCircleRadius());
        assertEquals(new RadiusZone(20, 120, 12f, 50f), sector().getZoneRadius());
        post(new CircleRadiusSetEvent(42f));
        assertEquals(42f, sector().getCircleRadius(), 0f);
        assertNull(sector().getZoneRadius());
        prefs.edit().putFloat("normalMaxRadius", 25f).commit();
        // With a circle active, a settings change re-reads normalMaxRadius, so the 42 m circle
        // becomes 25 m.
        post(new PreferencesChangedEvent());
        assertEquals(25f, sector().getCircleRadius(), 0f);
    }

    @Test
    public void stickyExternalAnchorSetsAnchorAndRadiusOnlyWithoutAnchor() {
        // Posted before the service starts, so the service receives it when it registers.
        // Afterwards it is consumed and removed from the bus.
        EventBus.getDefault().postSticky(new ExternalAnchorSetEvent(54.2, 10.2, 60));
        start();
        assertEquals(54.2, sector().getLocation().getLatitude(), 1e-9);
        assertEquals(60f, sector().getCircleRadius(), 0f);
        assertNull(EventBus.getDefault().getStickyEvent(ExternalAnchorSetEvent.class));

        // A second external anchor arrives while an anchor is already set, so the anchor and the
        // 60 m radius stay as they were.
        EventBus.getDefault().postSticky(new ExternalAnchorSetEvent(55.0, 11.0, 80));
        idle();
        assertEquals(54.2, sector().getLocation().getLatitude(), 1e-9);
        assertEquals(60f, sector().getCircleRadius(), 0f);
    }

    @Test
    public void alarmSoundsOutsideRadiusAndStopsWhenBackInside() {
        start();
        fix(0, 0, 5f);
        post(new LocationEvent());
        assertFalse(alarmSounding());
        // 40 m north is outside the 30 m circle; 10 m north is back inside it.
        fix(40, 0, 5f);
        assertEquals(EnumSet.of(LocationSource.RADIUS), last.getStatus().getAlarmReasons());
        assertTrue(alarmSounding());
        assertTrue(player.isLooping());
        // The alarm loops on the alarm audio usage.
        assertEquals(AudioAttributes.USAGE_ALARM, shadowOf(player).getAudioAttributes().getUsage());
        fix(10, 0, 5f);
        assertFalse(alarmSounding());
    }

    @Test
    public void oldFixRaisesGpsAlarm() {
        // A no-signal limit of 10 seconds. At 10 s the alarm is not yet raised, and by 15 s it
        // reports GPS as the only reason.
        prefs.edit().putInt("noSignalAlarmTreshold", 10).commit();
        start();
        fix(0, 0, 5f);
        post(new LocationEvent());
        pass(10);
        assertFalse(alarmSounding());
        pass(5);
        assertEquals(EnumSet.of(LocationSource.GPS), last.getStatus().getAlarmReasons());
        assertTrue(alarmSounding());
    }

    @Test
    public void silenceLastsTheSetMinutesAndNewAnchorClearsIt() {
        // Silence lasts 2 minutes, 120 s. It still holds at 115 s and has ended by 125 s, when the
        // radius alarm sounds again.
        prefs.edit().putInt("silent_alarm_minutes", 2).commit();
        start();
        fix(0, 0, 5f);
        post(new LocationEvent());
        fix(40, 0, 5f);
        post(new SilenceAlarmCommandEvent());
        assertFalse(alarmSounding());
        pass(115);
        assertFalse(alarmSounding());
        pass(10);
        assertTrue(alarmSounding());

        post(new SilenceAlarmCommandEvent());
        assertFalse(alarmSounding());
        // Setting a new anchor 100 m off cancels the silence, and the alarm sounds at once.
        post(new LocationEvent(100, 0));
        assertTrue(alarmSounding());
    }

    @Test
    public void titleShowsDistanceInChosenUnitWhileFixIsFresh() {
        // Feet: the fix 7.62 m east below is exactly 25 ft. After 15 s with no new fix, the title
        // reports that the GPS is not accurate instead of a distance.
        prefs.edit().putString("useUnits", "2").commit();
        start();
        fix(0, 0, 5f);
        post(new LocationEvent());
        fix(0, 7.62, 5f);
        assertEquals("DIST 25 ft | Anchor Watch", title());
        pass(15);
        assertEquals("GPS not accurate | Anchor Watch", title());
    }

    @Test
    public void activityForegroundAsksContinuousAndBackgroundTheSetInterval() {
        // Sets a 4000 ms background interval. Pausing the activity applies it, and resuming
        // switches back to continuous updates.
        prefs.edit().putString("gpsUpdateTime", "4000").commit();
        start();
        post(new ActivityPausedEvent(null));
        assertEquals(4000L, gpsInterval());
        post(new ActivityResumedEvent(null));
        assertEquals(0L, gpsInterval());
    }

    @Test
    public void inBackgroundPoorFixSwitchesToContinuousUntilAGoodOne() {
        // In the background, a 50 m fix is worse than the 20 m limit and switches GPS to
        // continuous. A later 5 m fix restores the 4000 ms interval.
        prefs.edit().putString("gpsUpdateTime", "4000").putFloat("minimumGPSAccuracy", 20f).commit();
        start();
        post(new ActivityPausedEvent(null));
        fix(0, 0, 50f);
        assertEquals(0L, gpsInterval());
        pass(5);
        fix(0, 0, 5f);
        assertEquals(4000L, gpsInterval());
    }

    @Test
    public void withoutLocationPermissionNoUpdatesAndAToast() {
        // Without fine location, the service registers no GPS request and shows a toast instead.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals("Permission to use precise location was not available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyStopsUpdatesNotificationAlarmAndWakeLock() {
        start();
        fix(0, 0, 5f);
        post(new LocationEvent(100, 0));
        assertTrue(alarmSounding());
        // The service is destroyed here, and controller is set to null so tearDown does not
        // destroy it a second time.
        controller.destroy();
        controller = null;
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertFalse(alarmSounding());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
