/*
 * Drives MainActivity under Robolectric, with tests for each startup path and main-screen
 * behaviour. A first start hands off to onboarding. A later start shows the main screen and starts
 * WatcherService when fine location is granted. Other tests cover a denied permission, disabled
 * GPS, bottom navigation and the upgrade dialog, anchor intent extras, the multi-finger gesture
 * and resume/pause events. Most tests call laterStart before start, because the "firstStart" flag
 * and the granted permission choose between onboarding, the permission request and the main
 * screen. setUp resets preferences before each test. tearDown clears sticky EventBus events and
 * the night mode, which are process-wide and would otherwise carry into the next test.
 */
package com.quavotix.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavotix.anchor.onboarding.OnboardingActivity;
import com.quavotix.anchor.service.WatcherService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.anchor.map.AnchorMapFragment;
import app.anchor.ui.AnchorFragment;
import app.anchor.ui.FragmentFactory;
import events.ActivityPausedEvent;
import events.ActivityResumedEvent;
import events.ExternalAnchorSetEvent;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import settings.ScreensaverFragment;
import settings.SettingsFragment;
import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The only permission these tests grant or deny.
     */
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private SharedPreferences prefs;
    private Application app;

    @Before
    public void setUp() {
        prefs = TestPrefs.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sticky events from intentExtrasSetTheAnchor would otherwise still be on the default bus for
     * the next test.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * commit writes synchronously, so the activity built next reads firstStart as false. Without a
     * grant, the shadow leaves fine location ungranted.
     */
    private void laterStart(boolean granted) {
        prefs.edit().putBoolean("firstStart", false).commit();
        if (granted) {
            shadowOf(app).grantPermissions(FINE);
        }
    }

    /**
     * setup takes the activity through create, start, resume and visible. Idling the main looper
     * afterwards runs work posted during startup, such as fragment transactions, before the test
     * looks.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getNextStartedActivity removes each intent it returns, so looping until null empties the
     * queue. Later checks then see only what the permission result started.
     */
    private static void drainStartedActivities(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the system's permission request screen
        }
    }

    /**
     * The upgrade dialog is recognised by both its "FragmentFactory" tag and its FragmentFactory
     * type.
     */
    private static boolean upgradeShown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("FragmentFactory") instanceof FragmentFactory;
    }

    /**
     * Returns the fragment currently in the given container, or null when it holds none.
     */
    private static Fragment in(MainActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void firstStartOpensOnboardingAndBackThereFinishes() {
        // Reset preferences make this a first start: onboarding is started for a result, and no
        // permission is requested yet.
        MainActivity activity = start(null);
        Intent onboarding = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertNull("no permission request before onboarding", shadowOf(activity).getLastRequestedPermission());
        // Cancelling onboarding finishes the main activity as well.
        shadowOf(activity).receiveResult(onboarding, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedOnboardingStartsServiceWhenGranted() {
        MainActivity activity = start(null);
        Intent onboarding = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The service must not start before onboarding returns.
        assertNull(shadowOf(app).getNextStartedService());
        // allowed on onboarding's second page; its last page clears firstStart
        shadowOf(app).grantPermissions(FINE);
        prefs.edit().putBoolean("firstStart", false).commit();
        // RESULT_OK with the permission granted and firstStart cleared starts the service and
        // keeps the activity open.
        shadowOf(activity).receiveResult(onboarding, Activity.RESULT_OK, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WatcherService.class.getName(), service.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void laterStartShowsMainScreenAndStartsServiceWhenGranted() {
        laterStart(true);
        MainActivity activity = start(null);
        assertTrue(in(activity, R.id.main_fragment) instanceof AnchorFragment);
        // The default-size layout has no secondary container, so findViewById returns null.
        assertNull(activity.findViewById(R.id.secondary_fragment));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WatcherService.class.getName(), service.getComponent().getClassName());
        // With the permission already granted, nothing else is started, not even a permission
        // request screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void largeScreenShowsMapBesideMainScreen() {
        laterStart(true);
        MainActivity activity = start(null);
        assertTrue(in(activity, R.id.main_fragment) instanceof AnchorFragment);
        assertTrue(in(activity, R.id.secondary_fragment) instanceof AnchorMapFragment);
    }

    @Test
    public void deniedLocationToastsAndFinishes() {
        laterStart(false);
        MainActivity activity = start(null);
        // 5001 is the request code the activity used; the result calls below pass the same code
        // back.
        assertEquals(5001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(app).getNextStartedService());
        drainStartedActivities(activity);
        // The shutdown flag stays false until a denial arrives.
        assertFalse(UserPrefs.INSTANCE.getShutdownAnchorApp2());

        // denied once: the system may still ask again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        // Calling onRequestPermissionsResult directly delivers the result as the system would.
        // With a rationale still allowed, the activity shows the gps_permission_denied toast, sets
        // the shutdown flag and finishes without opening any settings screen.
        activity.onRequestPermissionsResult(5001, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.gps_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(UserPrefs.INSTANCE.getShutdownAnchorApp2());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // denied for good: the app settings dialog
        MainActivity again = start(null);
        drainStartedActivities(again);
        // Without a rationale, the denial leads to EasyPermissions'
        // AppSettingsDialogHolderActivity, and the activity still finishes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, false);
        again.onRequestPermissionsResult(5001, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void gpsOffShowsDialogLeadingToLocationSettings() {
        laterStart(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Disabling only the GPS provider is enough for the activity to show its gps_disabled
        // dialog at start.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.gps_disabled), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted before the started activity is checked; its action
        // is the location source settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void bottomNavigationAndUpgradeDialog() {
        laterStart(true);
        MainActivity activity = start(null);
        // The first counted launch shows no upgrade dialog; the second launch at the end of this
        // test does.
        assertFalse("first counted launch: no upgrade dialog", upgradeShown(activity));
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);

        // Each selection is followed by idling so the fragment replacement has run before the
        // container is checked.
        nav.setSelectedItemId(R.id.menu_item_map);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(in(activity, R.id.main_fragment) instanceof AnchorMapFragment);
        nav.setSelectedItemId(R.id.menu_item_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(in(activity, R.id.main_fragment) instanceof SettingsFragment);
        nav.setSelectedItemId(R.id.menu_item_main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(in(activity, R.id.main_fragment) instanceof AnchorFragment);

        // The anchor history item does not become selected. It opens the upgrade dialog instead,
        // and the selection falls back to the main item.
        nav.setSelectedItemId(R.id.menu_item_anchor_history);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(upgradeShown(activity));
        assertEquals(R.id.menu_item_main, nav.getSelectedItemId());
        // Popping the back stack removes the dialog, so the dialog was added with a back stack
        // entry.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertFalse(upgradeShown(activity));

        // Tapping the ad image opens the same upgrade dialog.
        activity.findViewById(R.id.adImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(upgradeShown(activity));

        // second launch, no anchor set: the upgrade dialog opens at start
        MainActivity second = start(null);
        assertTrue(upgradeShown(second));
    }

    @Test
    public void intentExtrasSetTheAnchor() {
        laterStart(true);
        // Latitude 91 lies outside -90..90, so no sticky event is posted.
        start(new Intent().putExtra("latitude", 91.0).putExtra("longitude", 10.0).putExtra("radius", 30));
        assertNull(EventBus.getDefault().getStickyEvent(ExternalAnchorSetEvent.class));
        // Radius 0 gives an event whose radius is null, and the stored normal max radius stays at
        // 20.
        start(new Intent().putExtra("latitude", 54.0).putExtra("longitude", 10.0).putExtra("radius", 0));
        assertNull(EventBus.getDefault().getStickyEvent(ExternalAnchorSetEvent.class).getRadius());
        assertEquals(20f, UserPrefs.INSTANCE.getNormalMaxRadius2(), 0f);

        // A valid radius of 35 travels on the event and is also stored as the normal max radius,
        // while the advanced zone stays off.
        start(new Intent().putExtra("latitude", 54.5).putExtra("longitude", 10.25).putExtra("radius", 35));
        ExternalAnchorSetEvent event = EventBus.getDefault().getStickyEvent(ExternalAnchorSetEvent.class);
        assertEquals(35f, event.getRadius(), 0f);
        assertEquals(54.5, event.getLocation().getLatitude(), 0);
        assertEquals(35f, UserPrefs.INSTANCE.getNormalMaxRadius2(), 0f);
        assertFalse(UserPrefs.INSTANCE.getAdvancedZoneSet2());

        // the service, started after the post, meets the sticky event while it registers
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Creating the service registers it on the bus, where the sticky event is delivered. The
        // service stores the anchor as floats, hence the 1e-4 tolerance, and the sticky event is
        // gone afterwards.
        ServiceController<WatcherService> service = Robolectric.buildService(WatcherService.class).create();
        try {
            assertTrue(UserPrefs.INSTANCE.getAnchorIsSet2());
            assertEquals(54.5f, UserPrefs.INSTANCE.getAnchorLat2(), 1e-4f);
            assertEquals(10.25f, UserPrefs.INSTANCE.getAnchorLon2(), 1e-4f);
            assertNull(EventBus.getDefault().getStickyEvent(ExternalAnchorSetEvent.class));
        } finally {
            // Destroying in finally keeps a failed assertion from leaving the service alive for
            // later tests.
            service.destroy();
        }
    }

    @Test
    public void screensaverGestureReplacesMainScreen() {
        laterStart(true);
        MainActivity activity = start(null);
        // Fingers go down one by one to five, back to two, then alternate between three and two;
        // the same counts as SEQUENCE in InactivityDetectorTest.
        int[] counts = {1, 2, 3, 4, 5, 4, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2};
        int held = 0;
        for (int count : counts) {
            int action;
            // The first finger uses ACTION_DOWN. A new finger goes down at index held, the next
            // free slot. A lift takes the last pointer, at index held - 1.
            if (held == 0) {
                action = MotionEvent.ACTION_DOWN;
            } else if (count > held) {
                action = MotionEvent.ACTION_POINTER_DOWN | (held << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else {
                action = MotionEvent.ACTION_POINTER_UP | ((held - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            }
            // An event lists every pointer present during it. A lifting pointer is still included,
            // so for held 5 and count 4 the event is POINTER_UP at index 4 with 5 pointers.
            int pointers = Math.max(count, held);
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
            for (int i = 0; i < pointers; i++) {
                props[i] = new MotionEvent.PointerProperties();
                props[i].id = i;
                coords[i] = new MotionEvent.PointerCoords();
            }
            long now = SystemClock.uptimeMillis();
            // Dispatching through the activity rather than a view lets the activity see every
            // event of the gesture.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            held = count;
        }
        // After the last step and an idle, the screensaver fragment has replaced the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(in(activity, R.id.main_fragment) instanceof ScreensaverFragment);
    }

    @Test
    public void resumeAndPausePostEvents() {
        laterStart(true);
        // Writing false first shows that the activity itself sets appInForeground.
        prefs.edit().putBoolean("appInForeground", false).commit();
        Recorder subscriber = new Recorder();
        List<Object> seen = subscriber.seen;
        EventBus.getDefault().register(subscriber);
        try {
            // setup ends resumed, so exactly one ActivityResumedEvent has arrived by now; pause
            // adds one ActivityPausedEvent.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(1, seen.size());
            assertTrue(seen.get(0) instanceof ActivityResumedEvent);
            controller.pause();
            assertEquals(2, seen.size());
            assertTrue(seen.get(1) instanceof ActivityPausedEvent);
            // Pausing leaves appInForeground true.
            assertTrue(UserPrefs.INSTANCE.getAppInForeground2());
        } finally {
            // Unregistering in finally keeps the recorder off the default bus in later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class Recorder {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onResumed(ActivityResumedEvent e) {
            seen.add(e);
        }

        @Subscribe
        public void onPaused(ActivityPausedEvent e) {
            seen.add(e);
        }
    }
}
