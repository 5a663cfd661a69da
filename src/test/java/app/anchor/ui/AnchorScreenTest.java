/*
 * Drives the main anchor screen and its dialogs inside a plain AppCompatActivity under
 * Robolectric. It feeds the screen AnchorDataEvents built with WatcherStatus.calculate, then reads
 * back views, dialogs and the events the screen posts. The test registers itself on the default
 * EventBus, and its catch-all subscriber records everything posted. mainScreen clears that record
 * after attaching the fragment, so later counts cover only what the test's own steps caused. Every
 * interaction ends with idle, which runs the main looper so that transactions, dialogs and posted
 * events settle before the asserts.
 */
package app.anchor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.graphics.*;
import android.hardware.*;
import android.location.*;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewException;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alarm.*;
import app.binding.*;
import events.*;
import testsupport.TestPrefs;
import util.AnchorMath;
import util.DistanceFormat;

/** The main screen and its dialogs in an activity with the app's theme, fed by WatcherStatus.calculate. */
@RunWith(RobolectricTestRunner.class)
public class AnchorScreenTest {

    /**
     * The anchor place in degrees; fix offsets latitude from it in metres.
     */
    private static final double LAT = 54.0;
    private static final double LON = 10.0;
    /**
     * The platform id of an AlertDialog's message TextView, used to read the dialog's text.
     */
    private static final int MESSAGE = android.R.id.message;

    private SharedPreferences settings;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * Holds the test's own AnchorDataEvents as well as whatever the screen posts; posted filters
     * this list by type, so mixed contents are fine.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        settings = TestPrefs.reset();
        // An expectedAcc of 10 is what makes a 15 m accuracy show yellow below, and the 5 minutes
        // reappear in the silencing confirmation text.
        settings.edit().putFloat("expectedAcc", 10f).putInt("silent_alarm_minutes", 5).commit();
        // A phone is up for a while before the app runs; a missing fix then has a large age.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme has to be set between build and setup, so the activity and its dialogs inflate
        // with the app's styles.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        // The subscriber is registered after setup and unregistered in tearDown, because the
        // default bus outlives a single test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    static void idle() {
        // Runs the main-looper tasks that are due while advancing the clock by 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private FragmentMainBinding mainScreen() {
        AnchorFragment fragment = new AnchorFragment();
        // commitNow attaches the fragment synchronously, idle lets its startup work run, and the
        // record is then cleared so that anything posted on start does not count.
        fragments().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        events.clear();
        return FragmentMainBinding.bind(fragment.requireView());
    }

    /** A fix {@code north} metres north of the anchor place, {@code age} seconds old. */
    private static Coordinate fix(double north, float accuracy, long age) {
        // One degree of latitude is about 111 320 m, so fix(30, …) lies 30 / 111 320 ≈ 0.000269°
        // north of LAT. The timestamp is elapsedRealtimeNanos minus the age, so an age of 3 shows
        // as 3 s ago.
        return new Coordinate(LAT + north / 111_320.0, LON, accuracy, SystemClock.elapsedRealtimeNanos() - age * 1_000_000_000L);
    }

    private static WatcherStatus post(AnchorSector sector, Coordinate phone, Long silenceUntil) {
        // A null silenceUntil means no silence is in force.
        WatcherState state = new WatcherState(phone, 80, silenceUntil);
        WatcherStatus status = WatcherStatus.calculate(sector, state);
        // The screen receives the state, sector and calculated status in one event; the status is
        // returned so tests can compare derived values, such as the anchor distance.
        EventBus.getDefault().post(new AnchorDataEvent(state, sector, status));
        idle();
        return status;
    }

    private <T> List<T> posted(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                found.add(type.cast(event));
            }
        }
        return found;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // Robolectric remembers the last dialog shown, so after a click that opens one, this
        // returns that dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private FragmentManager fragments() {
        return activity.getSupportFragmentManager();
    }

    /**
     * The lookup by tag waits for idle first, because show and non-immediate commits run later; a
     * missing fragment fails the test with the tag as the message.
     */
    private Fragment shown(String tag) {
        idle();
        Fragment fragment = fragments().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    private void anchorOption(FragmentMainBinding main, int option) {
        click(main.setAnchor);
        // The list position picks the option: 0 anchors at the current position, 1 opens
        // AdvancedAnchorDialog and 2 opens ManualCoordinatesFragment, as the test below shows.
        dialog().getListView().performItemClick(null, option, option);
        idle();
    }

    @Test
    public void mainScreenShowsPositionAnchorAndAlarmState() {
        FragmentMainBinding main = mainScreen();
        View root = main.getRootView();
        // With no phone fix and no anchor place, the fix age shows as ∞ and the anchor button
        // stays disabled.
        post(new AnchorSector(null, 20f, null), null, null);
        assertEquals("∞", text(root, R.id.textLastGPSFix));
        assertEquals(activity.getString(R.string.waitForGPS), text(root, R.id.textPleaseWait));
        assertEquals(activity.getString(R.string.setAnchor), text(root, R.id.setAnchor));
        assertFalse(main.setAnchor.isEnabled());
        assertEquals("20 m", text(root, R.id.textMaxRadius));

        // 30 m from an anchor with a 20 m radius, a fix 3 s old and worse than expected.
        WatcherStatus status = post(new AnchorSector(fix(0, 3f, 0), 20f, null), fix(30, 15f, 3), null);
        assertEquals(activity.getString(R.string.GPSsignalFound), text(root, R.id.textPleaseWait));
        assertEquals(activity.getString(R.string.s_ago, 3), text(root, R.id.textLastGPSFix));
        assertEquals(AnchorMath.formatCoordinate(LAT + 30 / 111_320.0, true), text(root, R.id.textLatitude));
        assertEquals("15.0 m", text(root, R.id.textAccuracy));
        // A 15 m accuracy is worse than the expectedAcc of 10 stored in setUp.
        assertEquals(ContextCompat.getColor(activity, R.color.yellow), main.textAccuracy.getCurrentTextColor());
        assertEquals(AnchorMath.formatCoordinate(LAT, true), text(root, R.id.textLatitudeAnchor));
        assertEquals(DistanceFormat.format(status.getAnchorDist(), 1), text(root, R.id.textDistance));
        // 30 m lies outside the 20 m radius.
        assertEquals(Color.RED, main.textDistance.getCurrentTextColor());
        assertEquals(activity.getString(R.string.anchorSet), text(root, R.id.setAnchor));
        assertTrue(main.setAnchor.isEnabled());
        // Nothing is silenced yet, so the silence button shows and the warning stays hidden.
        assertEquals(View.VISIBLE, main.setTempSilenceAlarm.getVisibility());
        assertEquals(View.GONE, main.silenceAlarmWarning.getVisibility());

        // Inside a zone, accurate, silenced.
        AnchorSector zone = new AnchorSector(fix(0, 3f, 0), null, new RadiusZone(0, 180, 20f, 40f));
        // Silenced until one minute from now, so the silence button hides and the warning shows.
        post(zone, fix(10, 5f, 1), SystemClock.elapsedRealtime() + 60_000);
        // With a zone and no circle radius, the radius text lists the zone's two radii.
        assertEquals("20 m - 40 m", text(root, R.id.textMaxRadius));
        assertNotEquals(ContextCompat.getColor(activity, R.color.yellow), main.textAccuracy.getCurrentTextColor());
        assertNotEquals(Color.RED, main.textDistance.getCurrentTextColor());
        assertEquals(View.GONE, main.setTempSilenceAlarm.getVisibility());
        assertEquals(View.VISIBLE, main.silenceAlarmWarning.getVisibility());
    }

    @Test
    public void gpsBannerUntilDismissedThenInfoIcon() {
        FragmentMainBinding main = mainScreen();
        View banner = main.getRootView().findViewById(R.id.gps_notification_banner);
        // The GPS banner shows until its information dialog is confirmed.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.gpsInfoIcon.getVisibility());
        click(main.getRootView().findViewById(R.id.readInformationButton));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, banner.getVisibility());

        // A new screen remembers the dismissal: the banner stays hidden and the info icon takes
        // its place.
        FragmentMainBinding again = mainScreen();
        assertEquals(View.GONE, again.getRootView().findViewById(R.id.gps_notification_banner).getVisibility());
        assertEquals(View.VISIBLE, again.gpsInfoIcon.getVisibility());
    }

    @Test
    public void anchorButtonOffersTheOptionsOrUnsets() {
        FragmentMainBinding main = mainScreen();
        AnchorSector noAnchor = new AnchorSector(null, 20f, null);
        post(noAnchor, fix(0, 5f, 1), null);
        anchorOption(main, 0);
        // A 5 m fix posts a LocationEvent at the current position straight away.
        assertTrue(posted(LocationEvent.class).get(0).isAtCurrentPosition());

        // A poor fix is confirmed first.
        post(noAnchor, fix(0, 25f, 1), null);
        anchorOption(main, 0);
        // A 25 m fix posts nothing yet and shows the gps_acc_low message instead; confirming it
        // posts the second event.
        assertEquals(1, posted(LocationEvent.class).size());
        assertEquals(activity.getString(R.string.gps_acc_low), text(dialog().getWindow().getDecorView(), MESSAGE));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, posted(LocationEvent.class).size());

        anchorOption(main, 1);
        assertTrue(shown("AdvancedAnchorDialog") instanceof AdvancedAnchorDialog);
        anchorOption(main, 2);
        View manual = shown("ManualCoordinatesFragment").requireView();
        // The manual dialog is prefilled from the current fix; fix(0, …) is exactly LAT and LON,
        // so the first fields hold the whole degrees.
        assertEquals("54", text(manual, R.id.latitudeEdit1));
        assertEquals("10", text(manual, R.id.longitudeEdit1));

        // Once an anchor is set, the button asks to unset it instead of offering the options.
        post(new AnchorSector(fix(0, 5f, 0), 20f, null), fix(5, 5f, 1), null);
        click(main.setAnchor);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, posted(AnchorUnsetEvent.class).size());
    }

    @Test
    public void silenceButtonAsksThenSilences() {
        FragmentMainBinding main = mainScreen();
        post(new AnchorSector(fix(0, 3f, 0), 20f, null), fix(30, 5f, 1), null);
        click(main.setTempSilenceAlarm);
        // silencing_confirmation is filled with the 5 minutes stored in setUp.
        assertEquals(String.format(activity.getString(R.string.silencing_confirmation), 5),
                text(dialog().getWindow().getDecorView(), MESSAGE));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, posted(SilenceAlarmCommandEvent.class).size());
        // The warning shows right after confirming, before any new AnchorDataEvent arrives.
        assertEquals(View.VISIBLE, main.silenceAlarmWarning.getVisibility());
    }

    private FragmentRadiusDialogBinding radiusDialog() {
        click(mainScreen().setRadiusButton);
        return FragmentRadiusDialogBinding.bind(shown("RadiusDialogFragment").requireView());
    }

    @Test
    public void simpleRadiusInShownUnitIsStoredInMetres() {
        // In useUnits "2", 100 becomes 30.48 m, which is 0.3048 m, one foot, per unit.
        settings.edit().putString("useUnits", "2").commit();
        FragmentRadiusDialogBinding views = radiusDialog();
        views.maximumRadius.setText("");
        click(views.setRadius);
        // An empty radius is refused without posting anything.
        assertTrue(events.isEmpty());

        views.maximumRadius.setText("100");
        click(views.setRadius);
        // The typed value is stored and posted in metres.
        assertEquals(30.48f, UserPrefs.INSTANCE.getNormalMaxRadius2(), 0.01f);
        assertFalse(UserPrefs.INSTANCE.getAdvancedZoneSet2());
        assertEquals(30.48f, posted(CircleRadiusSetEvent.class).get(0).getRadius(), 0.01f);
        assertEquals(1, posted(PreferencesChangedEvent.class).size());
        // A valid radius also closes the dialog.
        assertNull(fragments().findFragmentByTag("RadiusDialogFragment"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void advancedZoneIsCheckedStoredAndPreviewed() {
        FragmentRadiusDialogBinding views = radiusDialog();
        // Refused: an empty field, equal angles, a small radius not below the big one.
        views.smallRadius.setText("");
        click(views.setZones);
        views.smallRadius.setText("20");
        views.startAngle.setText("90");
        views.endAngle.setText("90");
        click(views.setZones);
        views.endAngle.setText("180");
        views.bigRadius.setText("20");
        click(views.setZones);
        assertTrue(events.isEmpty());
        // The start angle is still 45, so none of the three refused attempts wrote the
        // preferences.
        assertEquals(45, UserPrefs.INSTANCE.getAdvancedZoneStartAngle2());

        // Typed digit by digit, 360 cannot be entered.
        views.startAngle.setText("");
        for (String digit : new String[]{"3", "6", "0"}) {
            views.startAngle.append(digit);
        }
        // The range filter rejects the keystroke that would make 360, so the text stays at 36.
        assertEquals("36", views.startAngle.getText().toString());

        int big = ContextCompat.getColor(activity, R.color.zonePreviewBig);
        views.startAngle.setText("90");
        // The range from 90 to 180 covers 135 but not 315.
        assertEquals(big, colourAt(views.exclusionZonesView, 135));
        assertNotEquals(big, colourAt(views.exclusionZonesView, 315));
        views.startAngle.setText("270");
        views.endAngle.setText("0");
        assertNotEquals(big, colourAt(views.exclusionZonesView, 135));
        // The range from 270 to 0 wraps past north, so it covers 315 and not 135.
        assertEquals(big, colourAt(views.exclusionZonesView, 315));

        views.bigRadius.setText("60");
        click(views.setZones);
        ZoneSetEvent zone = posted(ZoneSetEvent.class).get(0);
        // The angles are ints and the radii floats, hence "20.0 60.0".
        assertEquals("270 0 20.0 60.0", zone.getStartAngle() + " " + zone.getEndAngle() + " " + zone.getSmallRadius() + " " + zone.getBigRadius());
        assertTrue(UserPrefs.INSTANCE.getAdvancedZoneSet2());
        assertEquals(270, UserPrefs.INSTANCE.getAdvancedZoneStartAngle2());
        assertEquals(60f, UserPrefs.INSTANCE.getAdvancedZoneBigRadius2(), 0f);
    }

    /** The colour drawn at the given bearing, between the small and the big radius. */
    private static int colourAt(View view, int bearing) {
        // The view has no parent, so it needs an exact measure and layout before draw; NATIVE
        // graphics mode makes the draw produce real pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        double angle = Math.toRadians(bearing);
        // The bearing is measured clockwise from up: 135° samples (78, 78) and 315° samples (21,
        // 21), each 40 px from the centre.
        return bitmap.getPixel((int) (50 + 40 * Math.sin(angle)), (int) (50 - 40 * Math.cos(angle)));
    }

    private View advancedDialog() {
        settings.edit().putString("useUnits", "2").commit();
        AdvancedAnchorDialog.newInstance().show(fragments(), "AdvancedAnchorDialog");
        return shown("AdvancedAnchorDialog").requireView();
    }

    @Test
    public void advancedDialogPostsBearingAndDistance() {
        View root = advancedDialog();
        EditText bearing = root.findViewById(R.id.bearingData);
        View set = root.findViewById(R.id.setAnchorAdvanced);
        // The button is hidden here; the compass test adds an accelerometer and a magnetometer
        // before it clicks the button.
        assertEquals(View.GONE, root.findViewById(R.id.setAutoAngle).getVisibility());
        bearing.setText("360");
        // 360 lies outside 0 to 359, so the field shows an error and the set button is disabled.
        assertEquals(activity.getString(R.string.invalid_entry), bearing.getError().toString());
        assertFalse(set.isEnabled());
        bearing.setText("90");
        assertTrue(set.isEnabled());
        type(root, R.id.anchorDistance, "100");
        click(set);
        LocationEvent event = posted(LocationEvent.class).get(0);
        // 100 in the foot unit is posted as a distance of 30.
        assertEquals("30 m at 90°", event.getDistance() + " m at " + event.getBearing() + "°");
        assertNull(fragments().findFragmentByTag("AdvancedAnchorDialog"));
    }

    @Test
    public void compassBearingIsAveragedCorrectedAndHandedBack() {
        // Both sensors and a last known GPS location are provided; the location's place and time
        // are the inputs to the declination computed below.
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(LAT);
        known.setLongitude(LON);
        known.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);

        View root = advancedDialog();
        click(root.findViewById(R.id.setAutoAngle));
        AutoAngleDialog compass = (AutoAngleDialog) shown("AutoAngleDialog");
        // Lying flat, top edge to magnetic north (0°), then to the west (-90°): the mean is -45°.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0f, 20f, -40f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{20f, 0f, -40f}).build());
        float declination = new GeomagneticField((float) LAT, (float) LON, 0f, known.getTime()).getDeclination();
        // -45 plus the declination lies below zero, so 360 is added; for example, a declination of
        // 3.2 gives round(-41.8) + 360 = 318.
        String expected = String.valueOf(Math.round(-45f + declination) + 360);
        assertEquals(expected, text(compass.requireView(), R.id.autoAngle));
        // Then to the south-east (135°) and south-west (-135°), five times each: the mean is 180°, not 0°.
        for (int i = 0; i < 5; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-20f, -20f, -40f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{20f, -20f, -40f}).build());
        }
        // Adding the vectors for 135° and -135° points south, while a plain mean of the numbers
        // would give 0; % 360 maps a result of 360 to 0.
        expected = String.valueOf(Math.round(180f + declination) % 360);
        assertEquals(expected, text(compass.requireView(), R.id.autoAngle));
        click(compass.requireView().findViewById(R.id.setAngleAutoButton));
        // Confirming copies the angle shown by the compass into the bearing field.
        assertEquals(expected, text(root, R.id.bearingData));
    }

    private View manualDialog(double latitude, double longitude) {
        ManualCoordinatesFragment dialog = ManualCoordinatesFragment.newInstance();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        // The arguments prefill the dialog with the given position.
        AnchorMath.showFragment(fragments(), dialog, true, args);
        return shown("ManualCoordinatesFragment").requireView();
    }

    private static void format(View root, int position) {
        ((Spinner) root.findViewById(R.id.coordinateStyle)).setSelection(position);
        idle();
    }

    private static void type(View root, String latitude, String longitude) {
        // Each coordinate has up to four fields, filled in order from the space-separated parts;
        // the decimal format uses only the first two.
        int[] ids = {R.id.latitudeEdit1, R.id.latitudeEdit2, R.id.latitudeEdit3, R.id.latitudeEdit4,
                R.id.longitudeEdit1, R.id.longitudeEdit2, R.id.longitudeEdit3, R.id.longitudeEdit4};
        String[] lat = latitude.split(" ");
        String[] lon = longitude.split(" ");
        for (int i = 0; i < lat.length; i++) {
            type(root, ids[i], lat[i]);
            type(root, ids[4 + i], lon[i]);
        }
    }

    private Location setManual(View root) {
        click(root.findViewById(R.id.setAnchorManualButton));
        assertNull(fragments().findFragmentByTag("ManualCoordinatesFragment"));
        List<LocationEvent> posted = posted(LocationEvent.class);
        return posted.get(posted.size() - 1).getLocation();
    }

    @Test
    public void coordinatesAreReadInEachFormat() {
        View root = manualDialog(0, 0);
        // Decimal form: whole degrees, then the fraction digits, so "50 925926" means 50.925926.
        type(root, "50 925926", "5 05");
        Location decimal = setManual(root);
        assertEquals(50.925926, decimal.getLatitude(), 1e-9);
        assertEquals(5.05, decimal.getLongitude(), 1e-9);

        root = manualDialog(0, 0);
        format(root, 1);
        // Minutes form: degrees, whole minutes and the minute fraction, so 50° 55.5554′.
        type(root, "50 55 5554", "5 3 0");
        Location minutes = setManual(root);
        assertEquals(50 + 55.5554 / 60, minutes.getLatitude(), 1e-9);
        assertEquals(5 + 3 / 60.0, minutes.getLongitude(), 1e-9);

        root = manualDialog(0, 0);
        format(root, 2);
        // Seconds form: degrees, minutes, whole seconds and the second fraction, so 50° 55′
        // 33.325″.
        type(root, "50 55 33 325", "179 0 7 5");
        Location seconds = setManual(root);
        assertEquals(50 + (55 + 33.325 / 60) / 60, seconds.getLatitude(), 1e-9);
        assertEquals(179 + 7.5 / 3600, seconds.getLongitude(), 1e-9);
    }

    @Test
    public void coordinateFormatChangeKeepsThePositionAndSignsToggle() {
        // Negative values appear as south and west signs; the 1e-5 tolerance below covers rounding
        // through the format changes.
        View root = manualDialog(-50.925926, -5.05);
        assertEquals(activity.getString(R.string.southSign), text(root, R.id.latitudeSign));
        assertEquals(activity.getString(R.string.westSign), text(root, R.id.longitudeSign));
        format(root, 1);
        format(root, 2);
        format(root, 0);
        click(root.findViewById(R.id.latitudeSign));
        // One click turns the latitude north, and two clicks bring the longitude back to west.
        click(root.findViewById(R.id.longitudeSign));
        click(root.findViewById(R.id.longitudeSign));
        Location location = setManual(root);
        assertEquals(50.925926, location.getLatitude(), 1e-5);
        assertEquals(-5.05, location.getLongitude(), 1e-5);
    }

    @Test
    public void rangeFilterKeepsOnlyTextWithinTheBounds() {
        RangeInputFilter angle = new RangeInputFilter("0", "359");
        // null accepts the edit and "" rejects it; appending 9 to 35 gives 359, which is in range.
        assertNull(angle.filter("9", 0, 1, new SpannableString("35"), 2, 2));
        // The checked text is the edited one: "4" before "35" makes 435, "0" over "59" in "359" makes 30.
        assertEquals("", angle.filter("4", 0, 1, new SpannableString("35"), 0, 0));
        // Replacing "59", positions 1 to 3, with "0" leaves 30.
        assertNull(angle.filter("0", 0, 1, new SpannableString("359"), 1, 3));
        // The cases cover a value above the range, a negative one, a non-number and one too long
        // for an int.
        for (String typed : new String[]{"360", "-1", "1x", "99999999999"}) {
            assertEquals(typed, "", angle.filter(typed, 0, typed.length(), new SpannableString(""), 0, 0));
        }
    }

    @Test
    public void upgradeDialogBuyOpensTheStoreAndContinueCloses() {
        FragmentFactory.newInstance().show(fragments(), "upgrade");
        click(shown("upgrade").requireView().findViewById(R.id.buy));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Buy starts a view intent on a market: URI and closes the dialog; continue closes it
        // without starting anything.
        assertEquals("market", store.getData().getScheme());
        assertNull(fragments().findFragmentByTag("upgrade"));

        FragmentFactory.newInstance().show(fragments(), "upgrade");
        click(shown("upgrade").requireView().findViewById(R.id.contlnue));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(fragments().findFragmentByTag("upgrade"));
    }

    /** Without Play Store here a review request ends in a recorded ReviewException. */
    private static int reviewRequests() {
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            // Each review request is counted as one logged ReviewException under that tag.
            requests += item.throwable instanceof ReviewException ? 1 : 0;
        }
        return requests;
    }

    @Test
    public void reviewIsAskedOnDataOnlyWhenArmedAndEveryConditionHolds() {
        long now = System.currentTimeMillis();
        // Installed four days ago, at most 3 h per anchoring, and an anchor set 11 minutes ago;
        // the run count starts at 4 and is raised to 5 below.
        settings.edit().putBoolean("shutdownAnchorApp", false).putLong("installationTime", now - 4 * 86_400_000L)
                .putInt("numberOfRun", 4).putFloat("maxAnchorDurationSetHours", 3f)
                .putLong("currentAnchorSetTime", now - 11 * 60_000L).commit();
        mainScreen();
        AnchorSector anchor = new AnchorSector(fix(0, 3f, 0), 20f, null);
        // Four runs are too few; the evaluation disarms the prompt.
        post(anchor, fix(5, 3f, 0), null);
        settings.edit().putInt("numberOfRun", 5).commit();
        post(anchor, fix(5, 3f, 0), null);
        // Even with five runs there is no request, because the first evaluation disarmed the
        // prompt.
        assertEquals(0, reviewRequests());

        // An alarm reason blocks it, then a fresh resume and a quiet fix ask for the review once.
        controller.pause().resume();
        // A fix 50 m out lies beyond the 20 m radius and gives an alarm reason.
        post(anchor, fix(50, 3f, 0), null);
        controller.pause().resume();
        post(anchor, fix(5, 3f, 0), null);
        post(anchor, fix(5, 3f, 0), null);
        // After the next resume, the two quiet fixes lead to exactly one request.
        assertEquals(1, reviewRequests());
    }
}
