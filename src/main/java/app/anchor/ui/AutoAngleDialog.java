/*
 * Dialog that reads a compass bearing from the accelerometer and magnetometer and hands it back to
 * its target fragment. Listeners are registered in onResume, only when both sensors exist, and
 * removed in onPause. Each sensor event stores the latest gravity or magnetic values. On magnetic
 * events, once both are present, the device azimuth is converted to degrees, corrected by the
 * magnetic declination, averaged over recent readings, made non-negative and shown in angleView.
 * The set button parses that text and delivers it through the target fragment's onActivityResult
 * with RESULT_OK.
 */
package app.anchor.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavotix.anchor.R;

import buffer.FixedSizeList;
import util.AnchorMath;

public class AutoAngleDialog extends DialogFragment implements SensorEventListener {

    SensorManager sensorManager;
    View rootView;
    Sensor accelerometer;
    Sensor magnetometer;
    TextView angleView;
    private Context context;
    /**
     * Declination in degrees, cached after the first successful lookup and null until then.
     */
    private Float declination;
    FixedSizeList<Float> recentAzimuths;

    /**
     * Latest accelerometer and magnetometer values. Both must be set before an azimuth can be
     * computed.
     */
    float[] gravity;
    float[] geomagnetic;

    /**
     * Returns 0 without caching when there is no location service, no fine-location permission or
     * no last GPS fix, so the lookup is tried again on later sensor events. The fix's time in
     * milliseconds is passed to GeomagneticField, which uses it as the date for its field model.
     */
    private float getMagneticDeclination() {
        if (declination == null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager == null) return 0f;

            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return 0f;
            }

            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (lastKnownLocation == null) return 0f;

            GeomagneticField geomagneticField = new GeomagneticField(
                    (float) lastKnownLocation.getLatitude(),
                    (float) lastKnownLocation.getLongitude(),
                    (float) lastKnownLocation.getAltitude(),
                    lastKnownLocation.getTime());

            declination = geomagneticField.getDeclination();
        }

        return declination;
    }

    static AutoAngleDialog newInstance() {
        final AutoAngleDialog dialog = new AutoAngleDialog();
        final Bundle args = new Bundle();
        args.putInt("num", 1);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.angle_from_compass);
        rootView = inflater.inflate(R.layout.fragment_auto_angle, container, false);

        context = getContext();
        recentAzimuths = new FixedSizeList<>(10);

        angleView = rootView.findViewById(R.id.autoAngle);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        Button angleButton = rootView.findViewById(R.id.setAngleAutoButton);
        angleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The displayed text is parsed as an int and sent to the target fragment under the
                // "angle" extra, with the request code the target set.
                intent.putExtra("angle", Integer.parseInt(angleView.getText().toString()));
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor updates while the dialog is not in the foreground; onResume registers them
        // again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (magnetometer != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event == null || event.sensor == null) return;

        float[] R = new float[9];
        float[] I = new float[9];

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values;

        }
        // Use accelerometer and compass sensor data only
        if (gravity != null && geomagnetic != null) {
            // The orientation is recomputed only on magnetic events, so accelerometer events just
            // refresh gravity.
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                boolean success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic);
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    Float azimuth = orientation[0]; // orientation contains: azimuth, pitch and roll
                    // Converts radians to degrees. getOrientation gives the azimuth from -π to π,
                    // so -1.5708 becomes about -90 and 3.1416 about 180.
                    final float degrees  = (azimuth * 360) / 6.28318f;
                    final Float compassAzimuth = degrees + getMagneticDeclination();
                    // recentAzimuths was created with size 10, so the average covers recent readings.
                    recentAzimuths.add(compassAzimuth);

                    Float smoothedAzimuth = recentAzimuths.isEmpty() ? compassAzimuth : Float.valueOf((float) AnchorMath.average(recentAzimuths));
                    int roundedAzimuth = Math.round(smoothedAzimuth);

                    // Negative bearings are shifted into the positive range: with zero
                    // declination, an azimuth of -90 is shown as 270.
                    if (roundedAzimuth < 0) {
                        roundedAzimuth += 360;
                    }
                    angleView.setText(String.valueOf(roundedAzimuth));

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
