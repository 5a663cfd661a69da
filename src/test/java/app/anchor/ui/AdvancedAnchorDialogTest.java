package app.anchor.ui;

import static app.anchor.ui.UiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavotix.anchor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import events.LocationEvent;
import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdvancedAnchorDialogTest {

    private AppCompatActivity activity;
    private Events events;

    @Before
    public void setUp() {
        TestPrefs.reset().edit().putString("useUnits", "2").commit();
        activity = activity().get();
        events = new Events();
    }

    @After
    public void tearDown() {
        events.close();
    }

    private AdvancedAnchorDialog open() {
        AdvancedAnchorDialog dialog = AdvancedAnchorDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "AdvancedAnchorDialog");
        idle();
        return dialog;
    }

    @Test
    public void bearingAndDistancePostTheOffset() {
        AdvancedAnchorDialog dialog = open();
        View root = dialog.requireView();
        EditText bearing = root.findViewById(R.id.bearingData);
        Button set = root.findViewById(R.id.setAnchorAdvanced);
        assertEquals(View.GONE, root.findViewById(R.id.setAutoAngle).getVisibility());
        assertEquals("ft", ((TextView) root.findViewById(R.id.unitsDistance)).getText().toString());

        bearing.setText("360");
        assertEquals(activity.getString(R.string.invalid_entry), bearing.getError().toString());
        assertFalse(set.isEnabled());
        bearing.setText("90");
        assertTrue(set.isEnabled());
        ((EditText) root.findViewById(R.id.anchorDistance)).setText("100");
        set.performClick();
        idle();
        LocationEvent event = events.of(LocationEvent.class).get(0);
        assertTrue(event.isOffset());
        assertEquals(30, event.getDistance());
        assertEquals(90, event.getBearing());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void compassBearingIsAveragedCorrectedAndHandedBack() {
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
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, known);

        AdvancedAnchorDialog dialog = open();
        View button = dialog.requireView().findViewById(R.id.setAutoAngle);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle();
        AutoAngleDialog compass = (AutoAngleDialog) activity.getSupportFragmentManager().findFragmentByTag("AutoAngleDialog");
        assertNotNull(compass);

        // Lying flat, top edge to magnetic north (0°), then to the west (-90°): the mean is -45°.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0f, 20f, -40f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{20f, 0f, -40f}).build());
        float declination = new GeomagneticField((float) LAT, (float) LON, 0f, known.getTime()).getDeclination();
        String expected = String.valueOf(Math.round(-45f + declination) + 360);
        TextView angle = compass.requireView().findViewById(R.id.autoAngle);
        assertEquals(expected, angle.getText().toString());

        compass.requireView().findViewById(R.id.setAngleAutoButton).performClick();
        idle();
        assertEquals(expected, ((EditText) dialog.requireView().findViewById(R.id.bearingData)).getText().toString());
        assertFalse(compass.isAdded());
    }
}
