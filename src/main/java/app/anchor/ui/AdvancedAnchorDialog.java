/*
 * Dialog for placing the anchor by typed distance and bearing. The bearing field is checked on
 * each change, and values of 360 or more disable the set button. The compass button is hidden when
 * the device lacks an accelerometer or magnetometer; otherwise it opens AutoAngleDialog with this
 * fragment as target and request code 24. The angle that dialog returns arrives in
 * onActivityResult, is held in pendingAngle and is written into the bearing field once that field
 * exists. The set button converts the distance, logs an analytics event, posts a LocationEvent on
 * the default EventBus and dismisses.
 */
package app.anchor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.quavotix.anchor.R;

import org.greenrobot.eventbus.EventBus;
import events.LocationEvent;
import util.AnchorMath;
import util.DistanceFormat;
import util.ValidatingTextWatcher;

public class AdvancedAnchorDialog extends DialogFragment {

    private FirebaseAnalytics analytics;
    View view;

    /**
     * Set in onCreateView and null before that, which is why writing a pending angle checks it.
     */
    private EditText bearingInput;
    /**
     * Angle returned by the compass dialog but not yet shown; null means nothing is waiting.
     */
    private Integer pendingAngle = null;

    static AdvancedAnchorDialog newInstance() {
        AdvancedAnchorDialog dialog = new AdvancedAnchorDialog();


        Bundle args = new Bundle();
        args.putInt("num", 1);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppThemeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.advanced_anchor_set, container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());

        TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        dialogTitle.setText(R.string.advancedGPSset);

        if(getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        TextView unitsDistanceView = view.findViewById(R.id.unitsDistance);
        unitsDistanceView.setText(DistanceFormat.getUnitLabel());


        final Button setAnchorButton = view.findViewById(R.id.setAnchorAdvanced);
        final Button setAutoAngleButton = view.findViewById(R.id.setAutoAngle);


        SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (magnetometer == null || accelerometer == null) {
            setAutoAngleButton.setVisibility(View.GONE);
        }

        //max entry 359
        bearingInput = view.findViewById(R.id.bearingData);
        bearingInput.addTextChangedListener(new ValidatingTextWatcher(bearingInput) {
            @Override
            public void validate(TextView textView, String text) {
                // Example: "359" enables the set button, while "360" shows the error and disables
                // it. An empty field also enables it, but the set button then does nothing until
                // both fields are filled.
                if(!text.isEmpty() && Integer.parseInt(text) >= 360)
                {
                    textView.setError(getString(R.string.invalid_entry));
                    setAnchorButton.setEnabled(false);
                }
                else setAnchorButton.setEnabled(true);
            }
        });

        setAutoAngleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoAngleDialog dialog = AutoAngleDialog.newInstance();
                // Request code 24 must match the check in onActivityResult, where the compass
                // dialog's result comes back.
                dialog.setTargetFragment(AdvancedAnchorDialog.this, 24);
                AnchorMath.showFragment(getParentFragmentManager(), dialog, true, null);
            }
        });

        setAnchorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final EditText distanceInput = AdvancedAnchorDialog.this.view.findViewById(R.id.anchorDistance);


                // Both fields must be non-empty; otherwise the click is ignored and the dialog
                // stays open.
                if (bearingInput.getText().length() > 0 && distanceInput.getText().length() > 0) {

                    final int angle = Integer.parseInt(bearingInput.getText().toString());
                    int distance = Integer.parseInt(distanceInput.getText().toString());
                    // The value from DistanceFormat.fromDisplayUnits is truncated toward zero by
                    // the int cast before it is logged and posted.
                    int convertedDistance = (int) DistanceFormat.fromDisplayUnits(distance);

                    Bundle bundle = new Bundle();
                    bundle.putInt("distance", convertedDistance);
                    bundle.putInt("bearing", angle);
                    getAnalytics(AdvancedAnchorDialog.this).logEvent("app_set_anchor_advanced", bundle);

                    EventBus.getDefault().post(new LocationEvent(convertedDistance, angle));
                    dismiss();
                }
            }
        });

        EditText distanceInput = view.findViewById(R.id.anchorDistance);
        distanceInput.requestFocus();
        // Asks for the soft keyboard to be shown so the focused distance field can be typed into
        // right away.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applies an angle that arrived while the bearing field did not yet exist.
        writePendingAngle();
    }

    private void writePendingAngle() {
        if (pendingAngle != null && bearingInput != null) {
            bearingInput.setText(String.valueOf(pendingAngle));
            pendingAngle = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            int angle = data.getIntExtra("angle", -1);
            // A missing extra yields -1, which is treated as no angle, so nothing is written.
            pendingAngle = (angle == -1) ? null : angle;
            // The compass dialog is shown over this one, which stays resumed, so the angle is
            // written at once when the view exists.
            writePendingAngle();
        }
    }

    /**
     * Static accessor used by the set button's listener to reach the analytics instance created in
     * onCreateView.
     */
    static FirebaseAnalytics getAnalytics(AdvancedAnchorDialog advancedAnchorDialog) { return advancedAnchorDialog.analytics; }
}
