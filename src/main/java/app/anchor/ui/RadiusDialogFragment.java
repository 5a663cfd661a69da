/*
 * Builds the anchor-zone dialog and sends the user's choice back to the rest of the app.
 * onCreateView inflates the binding and gets the analytics instance, then calls setupViews.
 * setupViews fills both tabs from UserPrefs, keeps the angle preview in step with the angle
 * fields, and routes each save button through a static helper to saveSimpleRadius or
 * saveAdvancedRadius. Each save method converts the entered values from display units, writes them
 * to UserPrefs, logs an analytics event, posts on the EventBus and closes the dialog. Every helper
 * reads this.binding, so nothing here may run before onCreateView assigns it.
 */
package app.anchor.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;
import app.binding.FragmentRadiusDialogBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import events.CircleRadiusSetEvent;
import events.PreferencesChangedEvent;
import events.ZoneSetEvent;
import kotlin.math.MathKt;
import util.DistanceFormat;

/**
 * Dialog for choosing the anchor alarm zone: a single maximum radius on the first tab, or an
 * advanced zone on the second with an inner and an outer radius and a start and end angle. Saving
 * either tab stores it in UserPrefs, posts events on the EventBus and closes the
 * dialog.
 */
public final class RadiusDialogFragment extends DialogFragment {
    /**
     * Null until onCreateView inflates it. Every other method reads it, so it must be assigned
     * before setupViews or a save handler runs.
     */
    private FragmentRadiusDialogBinding binding;
    /**
     * Stays null when the inflater has no context, so both save paths check it before logging.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Must run after binding is set. A TabHost obtained from a layout rather than a TabActivity
     * needs setup() before addTab, so that call comes first.
     */
    private void setupViews() {
        FragmentRadiusDialogBinding binding = this.binding;
        binding.tabHost.setup();
        FragmentRadiusDialogBinding binding3 = this.binding;
        final TabHost tabHost = binding3.tabHost;
        FragmentRadiusDialogBinding binding4 = this.binding;
        // The radius tab is added first, so it gets index 0 and the advanced tab gets index 1; the
        // setCurrentTab calls below depend on that order.
        tabHost.addTab(binding4.tabHost.newTabSpec("normalRadius")
                .setIndicator(getString(R.string.normalRadius))
                .setContent(R.id.layoutTab1));
        FragmentRadiusDialogBinding binding5 = this.binding;
        final TabHost tabHost2 = binding5.tabHost;
        FragmentRadiusDialogBinding binding6 = this.binding;
        tabHost2.addTab(binding6.tabHost.newTabSpec("advancedRadius")
                .setIndicator(getString(R.string.advancedRadius))
                .setContent(R.id.layoutTab2));

        // page 1
        FragmentRadiusDialogBinding binding7 = this.binding;
        final EditText normalRadius = binding7.maximumRadius;
        final UserPrefs userPrefs = UserPrefs.INSTANCE;
        // Stored radii are in internal units; setRadiusText converts them to the user's display
        // units and rounds them for editing.
        setRadiusText(normalRadius, userPrefs.getNormalMaxRadius2());

        // page 2
        FragmentRadiusDialogBinding binding8 = this.binding;
        final EditText smallRadius = binding8.smallRadius;
        setRadiusText(smallRadius, userPrefs.getAdvancedZoneSmallRadius2());
        FragmentRadiusDialogBinding binding9 = this.binding;
        final EditText bigRadius = binding9.bigRadius;
        setRadiusText(bigRadius, userPrefs.getAdvancedZoneBigRadius2());
        FragmentRadiusDialogBinding binding10 = this.binding;
        final EditText startAngle = binding10.startAngle;
        setIntText(startAngle, userPrefs.getAdvancedZoneStartAngle2());
        FragmentRadiusDialogBinding binding11 = this.binding;
        final EditText endAngle = binding11.endAngle;
        setIntText(endAngle, userPrefs.getAdvancedZoneEndAngle2());
        // Opens the tab that was saved last. saveSimpleRadius clears this flag and
        // saveAdvancedRadius sets it.
        if (userPrefs.getAdvancedZoneSet2()) {
            FragmentRadiusDialogBinding binding12 = this.binding;
            binding12.tabHost.setCurrentTab(1);
        } else {
            FragmentRadiusDialogBinding binding13 = this.binding;
            binding13.tabHost.setCurrentTab(0);
        }
        // The text watchers are attached further down, so filling the angle fields above does not
        // redraw the preview; this call draws it once from the stored angles.
        applyAngleRange(String.valueOf(userPrefs.getAdvancedZoneStartAngle2()),
                String.valueOf(userPrefs.getAdvancedZoneEndAngle2()));

        // distance units
        FragmentRadiusDialogBinding binding14 = this.binding;
        binding14.unitsDistance1.setText(DistanceFormat.getUnitLabel());
        FragmentRadiusDialogBinding binding15 = this.binding;
        binding15.unitsDistance2.setText(DistanceFormat.getUnitLabel());
        FragmentRadiusDialogBinding binding16 = this.binding;
        binding16.unitsDistance5.setText(DistanceFormat.getUnitLabel());

        // angle limits
        FragmentRadiusDialogBinding binding17 = this.binding;
        // The filters are installed after the initial text is set, so they only act on later
        // edits.
        binding17.startAngle.setFilters(new InputFilter[]{ new RangeInputFilter("0", "359") });
        FragmentRadiusDialogBinding binding18 = this.binding;
        binding18.endAngle.setFilters(new InputFilter[]{ new RangeInputFilter("0", "359") });
        FragmentRadiusDialogBinding binding19 = this.binding;
        binding19.startAngle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // applyAngleRange calls Integer.parseInt, which throws on an empty string, so
                // redrawing waits until both fields hold text. For example, clearing the start
                // angle to retype it leaves the preview on the old angles.
                if (s.toString().length() > 0 &&
                        RadiusDialogFragment.this.binding.endAngle.getText().toString().length() > 0) {
                    applyAngleRange(s.toString(), RadiusDialogFragment.this.binding.endAngle.getText().toString());
                }
            }
        });
        FragmentRadiusDialogBinding binding20 = this.binding;
        binding20.endAngle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 &&
                        RadiusDialogFragment.this.binding.startAngle.getText().toString().length() > 0) {
                    applyAngleRange(RadiusDialogFragment.this.binding.startAngle.getText().toString(), s.toString());
                }
            }
        });
        FragmentRadiusDialogBinding binding21 = this.binding;
        // The lambdas pass the fragment explicitly to static helpers, which forward to the
        // instance save methods; the View argument is ignored.
        binding21.setZones.setOnClickListener(view -> onAdvancedSaveClick(RadiusDialogFragment.this, view));
        FragmentRadiusDialogBinding binding22 = this.binding;
        binding22.setRadius.setOnClickListener(view -> onSimpleSaveClick(RadiusDialogFragment.this, view));
    }

    /**
     * When the two angles are equal, the preview is not updated and keeps its previous angles. For
     * example, start 90 and end 90 change nothing. saveAdvancedRadius rejects the same case.
     */
    private void applyAngleRange(String startAngle, String endAngle) {
        int start = Integer.parseInt(startAngle);
        int end = Integer.parseInt(endAngle);
        if (start != end) {
            FragmentRadiusDialogBinding binding = this.binding;
            binding.exclusionZonesView.setAngles(start, end);
        }
    }

    /**
     * With an empty field this does nothing and the dialog stays open. parseFloat accepts decimals
     * here, unlike the integer parsing on the advanced tab.
     */
    private void saveSimpleRadius() {
        FragmentRadiusDialogBinding binding = this.binding;
        if (binding.maximumRadius.getText().toString().length() > 0) {
            FragmentRadiusDialogBinding binding2 = this.binding;
            // Converts the typed display-unit value back to internal units, which is what
            // UserPrefs, the analytics event and CircleRadiusSetEvent all receive.
            final float radius = (float) DistanceFormat.fromDisplayUnits(Float.parseFloat(
                    binding2.maximumRadius.getText().toString()));
            final UserPrefs userPrefs = UserPrefs.INSTANCE;
            userPrefs.setNormalMaxRadius(radius);
            // Clearing the flag makes the next opening start on the radius tab.
            userPrefs.setAdvancedZoneSet(false);
            final Bundle parameters = new Bundle();
            parameters.putFloat("distance", radius);
            if (this.firebaseAnalytics != null) {
                this.firebaseAnalytics.logEvent("app_set_radius_simple", parameters);
            }
            // Posts the circle event first, then a general preferences-changed event. dismiss()
            // comes last, so it is only reached after both posts.
            EventBus.getDefault().post(new CircleRadiusSetEvent(radius));
            EventBus.getDefault().post(new PreferencesChangedEvent());
            dismiss();
        }
    }

    /**
     * Saves only when all four fields are non-empty and the angle texts differ. The inner radius
     * must also be smaller than the outer radius, compared in display units. For example, inner 20
     * and outer 50 are saved, while 50 and 20 are ignored and the dialog stays open.
     */
    private void saveAdvancedRadius() {
        FragmentRadiusDialogBinding binding = this.binding;
        if (binding.startAngle.getText().toString().length() > 0 &&
                binding.endAngle.getText().toString().length() > 0 &&
                binding.smallRadius.getText().toString().length() > 0 &&
                binding.bigRadius.getText().toString().length() > 0 &&
                !binding.startAngle.getText().toString().equals(binding.endAngle.getText().toString())) {

            if (Integer.parseInt(binding.smallRadius.getText().toString()) <
                    Integer.parseInt(binding.bigRadius.getText().toString())) {
                final int startAngle = Integer.parseInt(binding.startAngle.getText().toString());
                final int endAngle = Integer.parseInt(binding.endAngle.getText().toString());
                // Both radii are parsed as integers in display units and then converted to
                // internal units before storing.
                final float smallRadius = (float) DistanceFormat.fromDisplayUnits(Integer.parseInt(
                        binding.smallRadius.getText().toString()));
                final float bigRadius = (float) DistanceFormat.fromDisplayUnits(Integer.parseInt(
                        binding.bigRadius.getText().toString()));
                final UserPrefs userPrefs = UserPrefs.INSTANCE;
                // The flag is set first together with the four zone values. Unlike the simple
                // path, only ZoneSetEvent is posted afterwards.
                userPrefs.setAdvancedZoneSet(true);
                userPrefs.setAdvancedZoneStartAngle(startAngle);
                userPrefs.setAdvancedZoneEndAngle(endAngle);
                userPrefs.setAdvancedZoneSmallRadius(smallRadius);
                userPrefs.setAdvancedZoneBigRadius(bigRadius);

                final Bundle parameters = new Bundle();
                parameters.putFloat("smallRadius", smallRadius);
                parameters.putFloat("bigRadius", bigRadius);
                parameters.putInt("startAngle", startAngle);
                parameters.putInt("endAngle", endAngle);
                if (this.firebaseAnalytics != null) {
                    this.firebaseAnalytics.logEvent("app_set_radius_advanced", parameters);
                }
                EventBus.getDefault().post(new ZoneSetEvent(startAngle, endAngle, smallRadius, bigRadius));
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built. It drops the title bar
        // and applies the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.AppThemeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without the container; the view returned below becomes the dialog's content.
        this.binding = FragmentRadiusDialogBinding.inflate(inflater);
        if (inflater.getContext() != null) {
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(inflater.getContext());
        }
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // A tap outside the dialog closes it without saving anything.
            dialog.setCanceledOnTouchOutside(true);
        }
        // Runs only after the binding and analytics fields are assigned, because setupViews and
        // the click handlers it registers use them.
        setupViews();
        FragmentRadiusDialogBinding localBinding = this.binding;
        return localBinding.getRootView();
    }

    private void setIntText(EditText editText, int value) {
        editText.setText(String.valueOf(value));
    }

    private static void onAdvancedSaveClick(RadiusDialogFragment fragment, View view) {
        fragment.saveAdvancedRadius();
    }

    private static void onSimpleSaveClick(RadiusDialogFragment fragment, View view) {
        fragment.saveSimpleRadius();
    }

    /**
     * Rounds the converted value to the nearest whole number. For example, 12.6 display units
     * shows as "13", so reopening the dialog and saving stores the rounded value.
     */
    private void setRadiusText(EditText editText, float value) {
        editText.setText(String.valueOf(
                MathKt.roundToInt(DistanceFormat.toDisplayUnits(value))));
    }
}
