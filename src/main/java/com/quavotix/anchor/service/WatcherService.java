/*
 * Runs as a foreground service that tracks the phone's GPS position against an anchor position and
 * either a circle radius or an angular zone. GPS fixes from the location listener and EventBus
 * commands each replace the watchState or anchorSettings object and then call recompute(). That
 * method derives a WatcherStatus, posts it as an AnchorDataEvent, refreshes the ongoing
 * notification and passes it to the Notifier. A 5-second handler poll also recomputes, so status
 * values such as GPS age advance without new fixes. The anchor is persisted in UserPrefs and
 * restored in onCreate, whose call order prepares the notification, settings and listener before
 * the first recompute.
 */
package com.quavotix.anchor.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quavotix.anchor.MainActivity;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import util.AnchorMath;
import util.DistanceFormat;

import history.AnchorHistoryStore;

import events.AnchorDataEvent;
import events.LocationEvent;
import events.AnchorUnsetEvent;
import events.CircleRadiusSetEvent;
import events.ExternalAnchorSetEvent;
import events.PreferencesChangedEvent;
import events.RemoteChangeRadiusEvent;
import events.SilenceAlarmCommandEvent;
import events.ActivityResumedEvent;
import events.ActivityPausedEvent;
import events.ZoneSetEvent;

import notifier.Notifier;

import alarm.AnchorSector;
import alarm.Coordinate;
import alarm.LocationSource;
import alarm.RadiusZone;
import alarm.WatcherState;
import alarm.WatcherStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatcherService extends Service {
    private static final int NOTIFICATION_ID = 1;

    AnchorHistoryStore historyStore;
    NotificationManager notificationManager;
    PendingIntent contentIntent;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Holds position, battery and silence deadline; this class replaces it as a whole object on
     * each change, and it is volatile so other threads see the newest reference.
     */
    volatile WatcherState watchState;
    /**
     * Anchor coordinate plus either a circle radius or a zone; this class replaces it as a whole
     * rather than changing it.
     */
    volatile AnchorSector anchorSettings;
    Notifier notifier;

    /**
     * Interval of the last request that passed the permission check; the listener returns to it
     * after a burst of continuous updates.
     */
    int updateIntervalMs;
    LocationListener locationListener;
    LocationManager locationManager;

    Coordinate coordinate = Coordinate.fromLocation(new Location(""));
    private Handler handler;
    private Runnable pollRunnable;
    private PowerManager.WakeLock wakeLock;
    private volatile WatcherStatus watcherStatus;
    /**
     * True when the last granted request asked for more than 1000 ms between fixes, e.g. after an
     * activity pause with a 5000 ms setting.
     */
    boolean backgroundMode = false;
    /**
     * Set first in onDestroy; the poll, the listener and the activity handlers check it so they
     * stop acting after teardown.
     */
    private boolean destroyed = false;
    /**
     * Serializes recompute(), since EventBus handlers run on the posting thread and can overlap
     * with the main-thread poll and fixes.
     */
    private final Object lock = new Object();

    /**
     * A partial wake lock keeps the CPU running with the screen off, so polling and fix handling
     * continue until onDestroy releases it. If the PowerManager is unavailable, no lock is taken
     * and releaseWakeLock does nothing.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "anchor:WatcherServiceWakeLock");
            wakeLock.acquire();
            logEvent("wakeLock Acquired");
        }
    }

    /**
     * Writes the device make, model, release and API level to the history store once per service
     * start.
     */
    private void logPhoneData() {
        String apiLevelString = String.valueOf(Build.VERSION.SDK_INT);
        String release = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        historyStore.log(getClass(), "Phone data",
                manufacturer, model, release, apiLevelString);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null location, such as anchor-at-current-position before any fix, is logged and otherwise
     * ignored; a real one keeps the current radius or zone.
     */
    private void setAnchor(Coordinate location) {
        logEvent("doSetAnchor", String.valueOf(location));

        if (location == null) return;
        // The set time is stamped with the current time here; restoreSavedAnchor writes the stored
        // value back afterward.
        UserPrefs.INSTANCE.setCurrentAnchorSetTime(System.currentTimeMillis());
        saveAnchor(location, getApplicationContext());
        AnchorSector tmpSettings = anchorSettings;
        anchorSettings = new AnchorSector(location, tmpSettings.getCircleRadius(), tmpSettings.getZoneRadius());
        // Passing null clears any silence deadline, so a newly set anchor can alarm again at once.
        watchState = new WatcherState(watchState.getLocation(), watchState.getBatteryPercentage(), null);
        recompute();
    }

    /**
     * Exactly one of circle radius and zone is filled, depending on the advanced-zone preference,
     * and the anchor location is carried over.
     */
    private void loadPrefs() {
        logEvent("getPrefs");
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        if (userPrefs.getAdvancedZoneSet2()) {
            RadiusZone zone = new RadiusZone(userPrefs.getAdvancedZoneStartAngle2(), userPrefs.getAdvancedZoneEndAngle2(),
                    userPrefs.getAdvancedZoneSmallRadius2(), userPrefs.getAdvancedZoneBigRadius2());
            anchorSettings = new AnchorSector(anchorSettings.getLocation(), null, zone);
        } else {
            anchorSettings = new AnchorSector(anchorSettings.getLocation(), userPrefs.getNormalMaxRadius2(), null);
        }
    }

    private void requestLocationUpdates(int intervalMs) {
        logEvent("locationManagerRequestUpdates", String.valueOf(intervalMs));
        // Without fine-location permission this returns early, and backgroundMode and
        // updateIntervalMs keep their previous values.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!UserPrefs.INSTANCE.getPermissionToastDisabled2()) {
                Toast.makeText(getApplicationContext(), "Permission to use precise location was not available!",
                        Toast.LENGTH_LONG).show();
            }
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, 0, locationListener);
        // For example, 0 or 1000 ms counts as foreground mode and 5000 ms as background mode.
        backgroundMode = !(intervalMs <= 1000);
        updateIntervalMs = intervalMs;
    }

    private void updateLocation(Location location) {
        logEvent("locationUpdate", location.toString());

        // Only the location changes; the battery level and silence deadline carry over.
        watchState = new WatcherState(Coordinate.fromLocation(location), watchState.getBatteryPercentage(), watchState.getSilenceAlarmUntil());
        recompute();
    }

    private void recompute() {
        synchronized (lock) {
            // The status, the event, the notification and the Notifier all see the same computed
            // status, because the four steps run inside one lock.
            watcherStatus = WatcherStatus.calculate(anchorSettings, watchState);
            EventBus.getDefault().post(new AnchorDataEvent(watchState, anchorSettings, watcherStatus));
            updateNotification();
            notifier.update(watchState, anchorSettings, watcherStatus);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper; since onCreate calls this, the poll runs
     * on the main thread.
     */
    private void schedulePoll() {
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                recompute();
                // Re-posts itself every 5000 ms until destroyed is set or onDestroy removes the
                // callback.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(pollRunnable, 5000);
    }

    private void setupLocationListener() {
        // Define a listener that responds to location updates
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Only fixes reported by the GPS provider are used; null fixes and fixes from
                // other providers are dropped.
                if (location != null && location.getProvider() != null
                        && location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                    if (destroyed) return;
                    // In background mode, a fix worse than the minimum accuracy switches to
                    // continuous 0 ms updates to get a good fix soon, and an accurate fix restores
                    // the slow interval. Re-requesting with the same listener replaces the earlier
                    // request. For example, with a 20 m minimum, a 35 m fix triggers 0 ms, and a
                    // later 8 m fix returns to updateIntervalMs; backgroundMode itself is not
                    // changed here.
                    if (backgroundMode && location.hasAccuracy()) {
                        if (location.getAccuracy() > UserPrefs.INSTANCE.getMinimumGPSAccuracy2()) {
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                if (!UserPrefs.INSTANCE.getPermissionToastDisabled2()) {
                                    Toast.makeText(getApplicationContext(), "Permission to use precise location was not available!",
                                            Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        } else {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateIntervalMs, 0, locationListener);
                        }
                    }
                    // Fixes less accurate than the minimum are discarded, so watchState keeps the
                    // older position and its age keeps growing; a fix without accuracy reports 0.0
                    // and passes.
                    if (location.getAccuracy() <= UserPrefs.INSTANCE.getMinimumGPSAccuracy2()) {
                        updateLocation(location);
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Called when the provider status changes. This method is called when a
                // provider is unable to fetch a location or if the provider has
                // recently become available after a period of unavailability.
            }

            @Override
            public void onProviderEnabled(String provider) {
                // Called when the provider is enabled by the user.
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Called when the provider is disabled by the user.
            }
        };
        // Starts in foreground mode with continuous updates.
        requestLocationUpdates(0);
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // isHeld is checked first because releasing a lock that is not held throws.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
            logEvent("wakeLock Released");
        }
    }

    private void restoreSavedAnchor() {
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        if (userPrefs.getAnchorIsSet2()) {
            // The coordinates are stored as floats, so the restored anchor has float precision
            // rather than the double precision of the original fix.
            float lat = userPrefs.getAnchorLat2();
            float lng = userPrefs.getAnchorLon2();
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lng);
            // The anchor was set before the restart: its set time stays.
            long setTime = userPrefs.getCurrentAnchorSetTime2();
            setAnchorFromLocation(location);
            userPrefs.setCurrentAnchorSetTime(setTime);
        }
    }

    private void saveAnchor(Coordinate c, Context context) {
        // Unsetting only clears the flag; the old coordinates stay in prefs, but
        // restoreSavedAnchor ignores them while the flag is false.
        if (c == null) {
            UserPrefs.INSTANCE.setAnchorIsSet(false);
        } else {
            UserPrefs userPrefs = UserPrefs.INSTANCE;
            userPrefs.setAnchorLat((float) c.getLatitude());
            userPrefs.setAnchorLon((float) c.getLongitude());
            userPrefs.setAnchorIsSet(true);
        }
    }

    private void startForegroundNotification() {
        // The channel ID of the notification.
        String id = "main_channel";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel object.
            CharSequence name = getString(R.string.main_channel_name);
            String description = getString(R.string.main_channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Set whether a badge is allowed to be shown for this notification channel.
            channel.setShowBadge(false);
            // Set the notification channel for the notification manager.
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        // Tapping the notification opens MainActivity in a new task, clearing any existing task.
        Intent contentIntent = new Intent(this, MainActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.contentIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder = new NotificationCompat.Builder(this, id)
                .setContentText(getText(R.string.service_started))
                .setContentTitle(getText(R.string.app_name))
                .setSmallIcon(R.drawable.ic_stat)
                .setContentIntent(this.contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // updateNotification() uses the same id, so it replaces this notification instead of
        // adding a second one.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void updateNotification() {
        logEvent("updateAndroidNotification");
        boolean anchorIsSet = (anchorSettings.getLocation() != null);
        String title = "";
        // Distance is shown only when an anchor is set, a status exists, the GPS fix is under 10 s
        // old and GPS is not among the alarm reasons; for example, a 12 s old fix shows the
        // not-accurate text instead.
        if (anchorIsSet && watcherStatus != null && watcherStatus.getGpsAgeSeconds() < 10 && !watcherStatus.getAlarmReasons().contains(LocationSource.GPS)) {
            title += "DIST " + DistanceFormat.format(watcherStatus.getAnchorDist(), 0);
        } else {
            if (anchorIsSet) {
                title += getResources().getText(R.string.notif_not_accurate);
            } else {
                title += getResources().getText(R.string.notif_not_set);
            }
        }
        title += " | " + getText(R.string.app_name);
        String text = getText(R.string.service_started).toString();
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        // A failure to post is recorded to Crashlytics rather than thrown, because this runs
        // inside every recompute from fixes, events and the poll.
        try {
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } catch (RuntimeException re) {
            FirebaseCrashlytics.getInstance().recordException(re);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.historyStore = new AnchorHistoryStore(this);
        // Empty initial objects let later code copy fields from them without null checks on the
        // objects themselves.
        watchState = new WatcherState(null, null, null);
        anchorSettings = new AnchorSector(null, null, null);
        notifier = new Notifier(getApplicationContext());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        startForegroundNotification();
        loadPrefs();
        setupLocationListener();
        // Runs after the notification builder, the Notifier and loadPrefs are in place, because
        // setAnchor recomputes and updates the notification, and the restored anchor keeps the
        // radius or zone just loaded.
        restoreSavedAnchor();
        // Registered once the notification and settings exist: a sticky ExternalAnchorSetEvent is
        // handled inside register() and recomputes at once.
        EventBus.getDefault().register(this);
        schedulePoll();
        acquireWakeLock();
        logEvent("onCreate");
        logPhoneData();
    }

    @Override
    public void onDestroy() {
        logEvent("onDestroy");
        // Set before anything else, so a poll or fix already queued returns without doing work.
        destroyed = true;
        handler.removeCallbacks(pollRunnable);
        EventBus.getDefault().unregister(this);
        try {
            // removeUpdates can throw SecurityException, for example if the location permission
            // was revoked; the exception is recorded and teardown continues.
            locationManager.removeUpdates(locationListener);
        } catch (SecurityException se) {
            FirebaseCrashlytics.getInstance().recordException(se);
        }
        locationManager = null;
        notificationManager.cancelAll();
        notifier.stop();
        releaseWakeLock();
        stopForeground(true);
        super.onDestroy();
    }

    private void logEvent(String eventType, String... details) {
        historyStore.log(getClass(), eventType, details);
    }

    /**
     * Resolves the anchor from the event in this order: current position, then an explicit
     * location, then an offset by distance and bearing from the current position. If no branch
     * yields a coordinate, because there is no fix yet or no mode is set, setAnchor receives null
     * and nothing changes.
     */
    @Subscribe
    public void handleAnchorSetEvent(LocationEvent event) {
        logEvent("handleAnchorSetEvent", event.toString());
        Coordinate anchorLocation = null;
        if (event.isAtCurrentPosition()) {
            anchorLocation = watchState.getLocation();
        } else if (event.hasLocation()) {
            anchorLocation = Coordinate.fromLocation(event.getLocation());
        } else if (event.isOffset()) {
            anchorLocation = watchState.getLocation();
            if (anchorLocation != null) {
                int distance = event.getDistance();
                int bearing = event.getBearing();
                anchorLocation = Coordinate.fromLocation(AnchorMath.offset(anchorLocation, distance, bearing));
            }
        }
        setAnchor(anchorLocation);
    }

    @Subscribe
    public void handleAnchorUnsetEvent(AnchorUnsetEvent event) {
        logEvent("handleAnchorUnsetEvent", event.toString());
        saveAnchor(null, getApplicationContext());
        long currTime = System.currentTimeMillis();
        // Anchored duration in hours from the stored set time; for example, an anchor set
        // 12,600,000 ms ago gives 3.5 h, which replaces a stored maximum of 2.0.
        float timeHours = (currTime - UserPrefs.INSTANCE.getCurrentAnchorSetTime2()) / 1000.0F / 3600.0F;
        if (UserPrefs.INSTANCE.getMaxAnchorDurationSetHours2() < timeHours) UserPrefs.INSTANCE.setMaxAnchorDurationSetHours(timeHours);
        AnchorSector tmpSettings = anchorSettings;
        // Radius and zone survive the unset so the next anchor reuses them, and the null silence
        // deadline on the next line ends any silenced period.
        anchorSettings = new AnchorSector(null, tmpSettings.getCircleRadius(), tmpSettings.getZoneRadius());
        watchState = new WatcherState(watchState.getLocation(), watchState.getBatteryPercentage(), null);
        recompute();
    }

    @Subscribe
    public void handleCircleRadiusSetEvent(CircleRadiusSetEvent event) {
        logEvent("handleCircleRadiusSetEvent", event.toString());
        // A circle radius replaces any zone.
        anchorSettings = new AnchorSector(anchorSettings.getLocation(), event.getRadius(), null);
        recompute();
    }

    /**
     * Sticky, so an anchor request posted before this service registered is still delivered during
     * register().
     */
    @Subscribe(sticky = true)
    public void handleExternalAnchorSetEvent(ExternalAnchorSetEvent event) {
        logEvent("handleExternalAnchorSetEvent", event.toString());
        // Removed at once, so a later register() does not deliver the same anchor again.
        EventBus.getDefault().removeStickyEvent(ExternalAnchorSetEvent.class);
        // An anchor already in place wins, and the external request is dropped, radius included.
        if (anchorSettings.getLocation() != null) return;

        // A supplied radius replaces any zone; without one, the current radius or zone is kept.
        if (event.getRadius() != null) {
            anchorSettings = new AnchorSector(anchorSettings.getLocation(), event.getRadius(), null);
        }

        Location location = event.getLocation();
        setAnchorFromLocation(location);
    }

    private void setAnchorFromLocation(Location location) {
        Coordinate pointObj = Coordinate.fromLocation(location);
        setAnchor(pointObj);
    }

    @Subscribe
    public void handlePreferencesChangedEvent(PreferencesChangedEvent e) {
        logEvent("handlePreferencesChangedEvent", e.toString());
        // The radius or zone is re-read from prefs, replacing any value set earlier by an event.
        loadPrefs();
        recompute();
    }

    @Subscribe
    public void handleRemoteChangeRadiusEvent(RemoteChangeRadiusEvent e) {
        throw null;
    }

    @Subscribe
    public void handleSilenceAlarmCommandEvent(SilenceAlarmCommandEvent e) {
        logEvent("handleSilenceAlarmCommandEvent", e.toString());
        int silencedMinutes = UserPrefs.INSTANCE.getSilentAlarmMinutes();
        // The deadline is on the elapsedRealtime clock in ms, so wall-clock changes do not move
        // it; for example, 15 minutes gives now + 900,000.
        watchState = new WatcherState(watchState.getLocation(), watchState.getBatteryPercentage(), SystemClock.elapsedRealtime() + (silencedMinutes * 60000));
        recompute();
    }

    @Subscribe
    public void handleActivityResumedEvent(ActivityResumedEvent e) {
        logEvent("handleActivityResumedEvent", e.toString());
        if (destroyed) {
            return;
        }
        // A resumed activity switches back to continuous updates.
        requestLocationUpdates(0);
    }

    @Subscribe
    public void handleActivityPausedEvent(ActivityPausedEvent e) {
        logEvent("handleActivityPausedEvent", e.toString());
        if (destroyed) {
            return;
        }
        // For a paused activity, the GPS update-time preference is parsed as milliseconds; any
        // value above 1000 puts the listener into background mode.
        requestLocationUpdates(Integer.parseInt(UserPrefs.INSTANCE.getGpsUpdateTime2()));
    }

    @Subscribe
    public void handleZoneSetEvent(ZoneSetEvent e) {
        logEvent("handleZoneSetEvent", e.toString());
        // A zone replaces any circle radius.
        RadiusZone zone = new RadiusZone(e.getStartAngle(), e.getEndAngle(), e.getSmallRadius(), e.getBigRadius());
        anchorSettings = new AnchorSector(anchorSettings.getLocation(), null, zone);
        recompute();
    }

}
