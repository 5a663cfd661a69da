package app.anchor.ui;

import static app.anchor.ui.UiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import alarm.AnchorSector;
import alarm.RadiusZone;
import alarm.WatcherStatus;
import app.binding.FragmentMainBinding;
import events.AnchorUnsetEvent;
import events.LocationEvent;
import events.SilenceAlarmCommandEvent;
import testsupport.TestPrefs;
import util.AnchorMath;
import util.DistanceFormat;

@RunWith(RobolectricTestRunner.class)
public class AnchorFragmentTest {

    private SharedPreferences settings;
    private AppCompatActivity activity;
    private FragmentMainBinding views;
    private Events events;

    @Before
    public void setUp() {
        settings = TestPrefs.reset();
        settings.edit().putFloat("expectedAcc", 10f).putInt("silent_alarm_minutes", 5).commit();
        // A phone is up for a while before the app runs; a missing fix then has a large age.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        activity = activity().get();
        views = FragmentMainBinding.bind(add(activity, new AnchorFragment()).requireView());
        events = new Events();
    }

    @After
    public void tearDown() {
        events.close();
    }

    private int colour(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void showsPositionAnchorAndAlarmState() {
        post(new AnchorSector(null, 20f, null), null, null);
        assertEquals("∞", views.textLastGPSFix.getText().toString());
        assertEquals(activity.getString(R.string.waitForGPS), views.textPleaseWait.getText().toString());
        assertEquals(activity.getString(R.string.setAnchor), views.setAnchor.getText().toString());
        assertFalse(views.setAnchor.isEnabled());
        assertEquals("", views.textLatitude.getText().toString());
        assertEquals("20 m", views.textMaxRadius.getText().toString());

        // 30 m from an anchor with a 20 m radius, a fix 3 s old and worse than expected.
        AnchorSector circle = new AnchorSector(fix(0, 3f, 0), 20f, null);
        WatcherStatus status = post(circle, fix(30, 15f, 3), null);
        assertEquals(activity.getString(R.string.GPSsignalFound), views.textPleaseWait.getText().toString());
        assertEquals(activity.getString(R.string.s_ago, 3), views.textLastGPSFix.getText().toString());
        assertEquals(AnchorMath.formatCoordinate(LAT + 30 / 111_320.0, true), views.textLatitude.getText().toString());
        assertEquals(AnchorMath.formatCoordinate(LON, false), views.textLongitude.getText().toString());
        assertEquals("15.0 m", views.textAccuracy.getText().toString());
        assertEquals(colour(R.color.yellow), views.textAccuracy.getCurrentTextColor());
        assertEquals(AnchorMath.formatCoordinate(LAT, true), views.textLatitudeAnchor.getText().toString());
        assertEquals(DistanceFormat.format(status.getAnchorDist(), 1), views.textDistance.getText().toString());
        assertEquals(Color.RED, views.textDistance.getCurrentTextColor());
        assertEquals(activity.getString(R.string.anchorSet), views.setAnchor.getText().toString());
        assertTrue(views.setAnchor.isEnabled());
        assertEquals(View.VISIBLE, views.setTempSilenceAlarm.getVisibility());
        assertEquals(View.GONE, views.silenceAlarmWarning.getVisibility());

        // Inside a zone, accurate, silenced.
        AnchorSector zone = new AnchorSector(fix(0, 3f, 0), null, new RadiusZone(0, 180, 20f, 40f));
        post(zone, fix(10, 5f, 1), SystemClock.elapsedRealtime() + 60_000);
        assertEquals("20 m - 40 m", views.textMaxRadius.getText().toString());
        assertEquals(colour(R.color.textPrimary), views.textAccuracy.getCurrentTextColor());
        assertEquals(colour(R.color.textPrimary), views.textDistance.getCurrentTextColor());
        assertEquals(View.GONE, views.setTempSilenceAlarm.getVisibility());
        assertEquals(View.VISIBLE, views.silenceAlarmWarning.getVisibility());
    }

    @Test
    public void gpsBannerUntilDismissedThenInfoIcon() {
        View banner = views.getRootView().findViewById(R.id.gps_notification_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, views.gpsInfoIcon.getVisibility());
        views.getRootView().findViewById(R.id.readInformationButton).performClick();
        idle();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(UserPrefs.INSTANCE.getHideGpsSignalNotification2());

        FragmentMainBinding again = FragmentMainBinding.bind(add(activity, new AnchorFragment()).requireView());
        assertEquals(View.GONE, again.getRootView().findViewById(R.id.gps_notification_banner).getVisibility());
        assertEquals(View.VISIBLE, again.gpsInfoIcon.getVisibility());
    }

    @Test
    public void anchorButtonOffersTheOptionsOrUnsets() {
        AnchorSector noAnchor = new AnchorSector(null, 20f, null);
        post(noAnchor, fix(0, 5f, 1), null);
        views.setAnchor.performClick();
        idle();
        clickItem(0);
        assertTrue(events.of(LocationEvent.class).get(0).isAtCurrentPosition());

        // A poor fix is confirmed first.
        post(noAnchor, fix(0, 25f, 1), null);
        views.setAnchor.performClick();
        idle();
        clickItem(0);
        assertEquals(1, events.of(LocationEvent.class).size());
        assertEquals(activity.getString(R.string.gps_acc_low),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, events.of(LocationEvent.class).size());

        views.setAnchor.performClick();
        idle();
        clickItem(1);
        assertTrue(shown("AdvancedAnchorDialog") instanceof AdvancedAnchorDialog);

        views.setAnchor.performClick();
        idle();
        clickItem(2);
        Fragment manual = shown("ManualCoordinatesFragment");
        assertEquals(String.valueOf((int) LAT), ((EditText) manual.requireView().findViewById(R.id.latitudeEdit1)).getText().toString());
        assertEquals(String.valueOf((int) LON), ((EditText) manual.requireView().findViewById(R.id.longitudeEdit1)).getText().toString());

        post(new AnchorSector(fix(0, 5f, 0), 20f, null), fix(5, 5f, 1), null);
        views.setAnchor.performClick();
        idle();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, events.of(AnchorUnsetEvent.class).size());
    }

    private Fragment shown(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    @Test
    public void silenceButtonAsksThenSilences() {
        post(new AnchorSector(fix(0, 3f, 0), 20f, null), fix(30, 5f, 1), null);
        views.setTempSilenceAlarm.performClick();
        idle();
        assertEquals(String.format(activity.getString(R.string.silencing_confirmation), 5),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, events.of(SilenceAlarmCommandEvent.class).size());
        assertEquals(View.GONE, views.setTempSilenceAlarm.getVisibility());
        assertEquals(View.VISIBLE, views.silenceAlarmWarning.getVisibility());
    }
}
