/*
 * Shows the anchor-watch screen. It renders the device position, anchor coordinates, drift
 * distance, alarm radius and GPS freshness from each AnchorDataEvent received over EventBus, and
 * turns button taps into commands posted back on the bus. onCreateView inflates the binding and
 * wires the silence, radius, anchor and GPS-banner controls, and onStart/onStop register and
 * unregister the fragment so events arrive only in between. The last position, accuracy, anchor
 * state and radii are copied into fields so click handlers such as the low-accuracy check and
 * manual coordinate entry can use them between events. Setting or cancelling the anchor always
 * ends in updateAnchor, which posts a LocationEvent or AnchorUnsetEvent, relabels the anchor
 * button and clears the status text.
 */
package app.anchor.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.FragmentMainBinding;

import events.AnchorDataEvent;
import events.AnchorUnsetEvent;
import events.LocationEvent;
import events.PreferencesChangedEvent;
import events.SilenceAlarmCommandEvent;

import alarm.Coordinate;
import alarm.LocationSource;

import util.AnchorMath;
import util.DistanceFormat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AnchorFragment extends Fragment {
    public static final Companion companion = new Companion(null);
    /**
     * Assigned in onCreateView; every read checks it and throws if it is still unset, so the setup
     * methods and the event handler depend on onCreateView having run first.
     */
    private FragmentMainBinding binding;
    /**
     * Taken from the inflater; used as the base for the themed dialogs and as the condition for
     * posting PreferencesChangedEvent in onResume.
     */
    private Context context;
    /**
     * Last device position, copied only from events that carry a location, so it keeps its
     * previous value otherwise; it also seeds the manual coordinate entry screen.
     */
    private double latitude;
    private double longitude;
    /**
     * Accuracy of that fix, compared with the expected-accuracy preference both for the yellow
     * highlight and before anchoring at the current spot.
     */
    private float accuracy;
    /**
     * Null until the first data event arrives; anchor button taps are ignored while it is null,
     * and each event sets it from whether the anchor sector has a location.
     */
    private Boolean anchorSet;
    private double anchorLatitude;
    private double anchorLongitude;
    /**
     * Circle radius, used when the sector has no zone radius; minDistance and maxDistance hold the
     * inner and outer radii of a zone otherwise.
     */
    private float anchorDistance;
    private float minDistance;
    private float maxDistance;
    /**
     * Stays null when the inflater has no context, so every logEvent call checks it first.
     */
    private FirebaseAnalytics analytics;
    /**
     * Shared instance; armed on each resume and consulted at the end of each data event.
     */
    private final ReviewPrompter reviewPrompter = ReviewPrompter.INSTANCE;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Builds the binding, stores the context and analytics handle, then wires the controls;
        // the setup calls must come after binding is assigned because each of them reads it.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentMainBinding inflate = FragmentMainBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        this.binding = inflate;
        this.context = layoutInflater.getContext();
        if (layoutInflater.getContext() != null) {
            this.analytics = FirebaseAnalytics.getInstance(layoutInflater.getContext());
        }
        // Where is_phone is false the scroll view gets a bordered background; phone layouts keep
        // the default.
        if (!getResources().getBoolean(R.bool.is_phone)) {
            FragmentMainBinding fragmentMainBinding = this.binding;
            if (fragmentMainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentMainBinding = null;
            }
            fragmentMainBinding.scrollView.setBackground(getResources().getDrawable(R.drawable.fragment_border));
        }
        setupSilenceButton();
        setupRadiusButton();
        setupAnchorButton();
        setupGpsBanner();
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        return fragmentMainBinding.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts PreferencesChangedEvent on every resume, provided onCreateView has already stored
        // a context.
        if (this.context != null) {
            EventBus.getDefault().post(new PreferencesChangedEvent());
        }
        // The review prompt is armed on every resume; the next data event may then ask for a review.
        this.reviewPrompter.arm();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means data events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleWatcherLatestDataEvent(AnchorDataEvent watcherLatestDataEvent) {
        // Runs on the main thread for each data event. It first copies position, anchor and radius
        // values into fields, then redraws every text, colour, button state and visibility from
        // those fields and the event's status.
        Intrinsics.checkNotNullParameter(watcherLatestDataEvent, "event");
        // Events can arrive while the fragment is detached; resource and string lookups below need
        // a host, so such events are dropped.
        if (!isAdded()) {
            return;
        }
        boolean showSilenceButton = true;
        // A fix counts as current when it is under 5 seconds old: an age of 4 shows coordinates
        // and the found message, an age of 5 clears them and shows the wait message.
        boolean isGpsSignalFound = watcherLatestDataEvent.getStatus().getGpsAgeSeconds() < 5;
        boolean isRangeSet = false;
        if (watcherLatestDataEvent.getState().getLocation() != null) {
            this.latitude = watcherLatestDataEvent.getState().getLocation().getLatitude();
            this.longitude = watcherLatestDataEvent.getState().getLocation().getLongitude();
            this.accuracy = watcherLatestDataEvent.getState().getLocation().getAccuracy();
        }
        this.anchorSet = watcherLatestDataEvent.getAnchorSector().getLocation() != null;
        if (watcherLatestDataEvent.getAnchorSector().getLocation() != null) {
            Coordinate anchorCoordinate = watcherLatestDataEvent.getAnchorSector().getLocation();
            this.anchorLatitude = anchorCoordinate.getLatitude();
            this.anchorLongitude = anchorCoordinate.getLongitude();
        }
        // A zone radius switches the radius text to a range; without one the circle radius must be
        // present, and checkNotNull throws if both are missing.
        if (watcherLatestDataEvent.getAnchorSector().getZoneRadius() != null) {
            this.minDistance = watcherLatestDataEvent.getAnchorSector().getZoneRadius().getSmallRadius();
            this.maxDistance = watcherLatestDataEvent.getAnchorSector().getZoneRadius().getBigRadius();
            isRangeSet = true;
        } else {
            Float radius = watcherLatestDataEvent.getAnchorSector().getCircleRadius();
            Intrinsics.checkNotNull(radius);
            this.anchorDistance = radius.floatValue();
        }
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        // An elapsed-realtime of zero means no fix has ever been received, so infinity is shown
        // instead of an age.
        if (watcherLatestDataEvent.getStatus().getGpsPositionElapsedRealtime() != 0) {
            fragmentMainBinding.textLastGPSFix.setText(getString(R.string.s_ago, Long.valueOf(watcherLatestDataEvent.getStatus().getGpsAgeSeconds())));
        } else {
            fragmentMainBinding.textLastGPSFix.setText("∞");
        }
        Boolean anchorSetValue = this.anchorSet;
        Intrinsics.checkNotNull(anchorSetValue);
        // The fix age turns red only when an anchor is set and GPS is one of the alarm reasons.
        if (anchorSetValue.booleanValue() && watcherLatestDataEvent.getStatus().getAlarmReasons().contains(LocationSource.GPS)) {
            fragmentMainBinding.textLastGPSFix.setTextColor(Color.RED);
        } else {
            fragmentMainBinding.textLastGPSFix.setTextColor(getResources().getColor(R.color.textPrimary));
        }
        anchorSetValue = this.anchorSet;
        Intrinsics.checkNotNull(anchorSetValue);
        updateAnchorButton(anchorSetValue.booleanValue());
        float distance = watcherLatestDataEvent.getStatus().getAnchorDist();
        anchorSetValue = this.anchorSet;
        Intrinsics.checkNotNull(anchorSetValue);
        if (anchorSetValue.booleanValue()) {
            fragmentMainBinding.textLatitudeAnchor.setText(AnchorMath.formatCoordinate(this.anchorLatitude, true));
            fragmentMainBinding.textLongitudeAnchor.setText(AnchorMath.formatCoordinate(this.anchorLongitude, false));
            fragmentMainBinding.textDistance.setText(DistanceFormat.format(distance, 1));
        } else {
            fragmentMainBinding.textLatitudeAnchor.setText("");
            fragmentMainBinding.textLongitudeAnchor.setText("");
            fragmentMainBinding.textDistance.setText("");
        }
        Button button = fragmentMainBinding.setAnchor;
        anchorSetValue = this.anchorSet;
        Intrinsics.checkNotNull(anchorSetValue);
        // Setting an anchor needs a current fix, but cancelling does not: with an anchor set the
        // button stays enabled even while waiting for GPS.
        button.setEnabled(anchorSetValue.booleanValue() ? true : isGpsSignalFound);
        if (isGpsSignalFound) {
            fragmentMainBinding.textLatitude.setText(AnchorMath.formatCoordinate(this.latitude, true));
            fragmentMainBinding.textLongitude.setText(AnchorMath.formatCoordinate(this.longitude, false));
            fragmentMainBinding.textAccuracy.setText(DistanceFormat.format(this.accuracy, 1));
            fragmentMainBinding.textPleaseWait.setTextColor(getResources().getColor(R.color.green));
            fragmentMainBinding.textPleaseWait.setText(getResources().getText(R.string.GPSsignalFound));
        } else {
            fragmentMainBinding.textLatitude.setText("");
            fragmentMainBinding.textLongitude.setText("");
            fragmentMainBinding.textAccuracy.setText("");
            fragmentMainBinding.textPleaseWait.setTextColor(getResources().getColor(R.color.red));
            fragmentMainBinding.textPleaseWait.setText(getResources().getText(R.string.waitForGPS));
        }
        if (isRangeSet) {
            TextView maxRadiusView = fragmentMainBinding.textMaxRadius;
            // Both radii are formatted with zero decimals and joined by " - ", replacing the
            // single circle radius shown in the other branch.
            String format = String.format("%s - %s", Arrays.copyOf(new Object[]{DistanceFormat.format(this.minDistance, 0), DistanceFormat.format(this.maxDistance, 0)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            maxRadiusView.setText(format);
        } else {
            fragmentMainBinding.textMaxRadius.setText(DistanceFormat.format(this.anchorDistance, 0));
        }
        // Accuracy turns yellow only when it exceeds the expected value by more than 1e-5, so an
        // accuracy equal to the expected value (say 10 and 10) stays plain while 12 against 10 is
        // flagged.
        if (UserPrefs.INSTANCE.getExpectedAcc2() < this.accuracy - 1.0E-5d) {
            fragmentMainBinding.textAccuracy.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            fragmentMainBinding.textAccuracy.setTextColor(getResources().getColor(R.color.textPrimary));
        }
        // The drift distance turns red while RADIUS is among the alarm reasons.
        fragmentMainBinding.textDistance.setTextColor(watcherLatestDataEvent.getStatus().getAlarmReasons().contains(LocationSource.RADIUS) ? Color.RED : getResources().getColor(R.color.textPrimary));
        // The silence button is offered only while an alarm is active and not yet silenced
        if (watcherLatestDataEvent.getStatus().getAlarmReasons().isEmpty() || watcherLatestDataEvent.getState().isSilenced()) {
            showSilenceButton = false;
        }
        fragmentMainBinding.setTempSilenceAlarm.setVisibility(showSilenceButton ? View.VISIBLE : View.GONE);
        // The silenced warning follows the state on every event, undoing or confirming what
        // silenceAlarm set locally.
        fragmentMainBinding.silenceAlarmWarning.setVisibility(watcherLatestDataEvent.getState().isSilenced() ? View.VISIBLE : View.GONE);
        // The keep-screen-on alert needs the app in the foreground, no active unsilenced alarm,
        // and the preference flag; showBackgroundAlert clears the flag, so it appears once until
        // the flag is set again.
        if (UserPrefs.INSTANCE.getAppInForeground2() && !showSilenceButton && UserPrefs.INSTANCE.getShouldShowKeepScreenOnAlert2()) {
            showBackgroundAlert();
        }
        // The review prompt needs an activity, so it is skipped while none is attached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.reviewPrompter.maybePromptReview(activity, watcherLatestDataEvent);
        }
    }

    /**
     * Positive-button callback for the background alert; it does nothing, and the dialog closes on
     * the button press as AlertDialog buttons do by default.
     */
    private static final void onBackgroundAlertConfirmed(DialogInterface dialogInterface, int which) {
    }

    private final void showBackgroundAlert() {
        // Without a host context nothing happens, not even the analytics log or the preference
        // change.
        Context hostContext = getContext();
        if (hostContext != null) {
            Bundle eventBackgroundAlert = new Bundle();
            eventBackgroundAlert.putString("reason", "suspended");
            FirebaseAnalytics firebaseAnalytics = this.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("background_transition_alert", eventBackgroundAlert);
            }
            // The flag is cleared before the dialog is shown, so data events arriving while it is
            // open do not open another.
            UserPrefs.INSTANCE.setShouldShowKeepScreenOnAlert(false);
            new AlertDialog.Builder(hostContext, R.style.AppThemeDialog).setTitle(R.string.gps_signal_warning_title).setMessage(R.string.gps_signal_screen_off_warning_text).setPositiveButton(R.string.gps_signal_warning_cta, (dialogInterface, which) -> onBackgroundAlertConfirmed(dialogInterface, which)).show();
        }
    }

    /**
     * Relabels the anchor button from the given state; called both per data event and right after
     * a local set or cancel so the label changes before the next event.
     */
    private final void updateAnchorButton(boolean anchorSet) {
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.setAnchor.setText(getResources().getString(anchorSet ? R.string.anchorSet : R.string.setAnchor));
    }

    private final void confirmCancelAnchor() {
        // The negative button has no listener and only closes the dialog; the positive one cancels
        // the anchor.
        new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppThemeDialog)).setMessage(R.string.cance_anchor_message).setNegativeButton(R.string.no, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.yes, (dialogInterface, which) -> onCancelAnchorConfirmed(this, dialogInterface, which)).show();
    }

    /**
     * Mask 6 sets both coordinates to null, so this becomes updateAnchor(false, null, null), which
     * posts AnchorUnsetEvent.
     */
    private static final void onCancelAnchorConfirmed(AnchorFragment this$0, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        updateAnchor$default(this$0, false, null, null, 6, null);
    }

    private static final void onRadiusButtonClicked(AnchorFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Opens the radius dialog through the parent fragment manager with no arguments.
        AnchorMath.showFragment(this$0.getParentFragmentManager(), new RadiusDialogFragment(), true, null);
    }

    private static final void onSilenceButtonClicked(AnchorFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showSilenceConfirmation();
    }

    private final void showSilenceConfirmation() {
        // The confirmation text embeds the configured silence duration in minutes through the
        // string resource's format placeholder.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppThemeDialog));
        String message = String.format(getText(R.string.silencing_confirmation).toString(), Arrays.copyOf(new Object[]{Integer.valueOf(UserPrefs.INSTANCE.getSilentAlarmMinutes())}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        builder.setMessage(message).setPositiveButton(R.string.yes, (dialogInterface, which) -> onSilenceConfirmed(this, dialogInterface, which)).setNegativeButton(R.string.no, (DialogInterface.OnClickListener) null).show();
    }

    private static final void onSilenceConfirmed(AnchorFragment this$0, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Silences only for the positive button; the negative button has no listener, so this
        // check is a second guard.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this$0.silenceAlarm();
        }
    }

    /**
     * Option indices follow the order of the settingAnchorOption array: 0 anchors at the current
     * position via trySetAnchor, 1 opens the advanced dialog, 2 opens manual entry seeded with the
     * last device position; any other index is ignored.
     */
    private static final void onAnchorOptionSelected(AnchorFragment this$0, DialogInterface dialog, int option) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (option != 0) {
            if (option != 1) {
                if (option == 2) {
                    Bundle args = new Bundle();
                    args.putDouble("latitude", this$0.latitude);
                    args.putDouble("longitude", this$0.longitude);
                    AnchorMath.showFragment(this$0.getParentFragmentManager(), ManualCoordinatesFragment.newInstance(), true, args);
                    return;
                }
                return;
            }
            AnchorMath.showFragment(this$0.getParentFragmentManager(), AdvancedAnchorDialog.newInstance(), true, null);
            return;
        }
        this$0.trySetAnchor();
    }

    /**
     * Pressing the call-to-action hides the banner and stores the hide preference, so on the next
     * setupGpsBanner the small info icon is shown instead.
     */
    private static final void onReadInformationClicked(LinearLayout gpsBanner, View view) {
        new AlertDialog.Builder(view.getContext(), R.style.AppThemeDialog).setTitle(R.string.gps_signal_warning_title).setMessage(R.string.gps_signal_warning_text).setPositiveButton(R.string.gps_signal_warning_cta, (dialogInterface, which) -> onGpsBannerDismissed(gpsBanner, dialogInterface, which)).show();
    }

    private static final void onGpsBannerDismissed(LinearLayout gpsBanner, DialogInterface dialogInterface, int which) {
        gpsBanner.setVisibility(View.GONE);
        UserPrefs.INSTANCE.setHideGpsSignalNotification(true);
    }

    /**
     * Attaches the silence button handler, which asks for confirmation before silencing.
     */
    protected final void setupSilenceButton() {
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.setTempSilenceAlarm.setOnClickListener(view -> onSilenceButtonClicked(this, view));
    }

    private final void setupRadiusButton() {
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.setRadiusButton.setOnClickListener(view -> onRadiusButtonClicked(this, view));
    }

    private final void setupAnchorButton() {
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.setAnchor.setOnClickListener(view -> onAnchorButtonClicked(this, view));
    }

    /**
     * Taps before the first data event do nothing because anchorSet is still null; with an anchor
     * set the tap asks to cancel it, otherwise it offers the ways to set one.
     */
    private static final void onAnchorButtonClicked(AnchorFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Boolean anchorSetValue = this$0.anchorSet;
        if (anchorSetValue != null) {
            Intrinsics.checkNotNull(anchorSetValue);
            if (anchorSetValue.booleanValue()) {
                this$0.confirmCancelAnchor();
            } else {
                this$0.showAnchorOptions();
            }
        }
    }

    /**
     * Hides the silence button and shows the warning at once, before any data event reports the
     * silenced state, then posts the silence command.
     */
    private final void silenceAlarm() {
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.setTempSilenceAlarm.setVisibility(View.GONE);
        fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.silenceAlarmWarning.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new SilenceAlarmCommandEvent());
    }

    /**
     * Empties the SMS alert text; updateAnchor calls it after each set or cancel.
     */
    private final void clearStatusText() {
        FragmentMainBinding fragmentMainBinding = this.binding;
        if (fragmentMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentMainBinding = null;
        }
        fragmentMainBinding.textSmsAlert.setText("");
    }

    /**
     * Lists the anchor-setting options; the chosen index is handled by onAnchorOptionSelected.
     */
    private final void showAnchorOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppThemeDialog));
        builder.setTitle(R.string.setAnchor).setItems(R.array.settingAnchorOption, (dialogInterface, which) -> onAnchorOptionSelected(this, dialogInterface, which));
        Dialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.show();
    }

    private final void trySetAnchor() {
        // A fix worse than the expected accuracy (strictly greater, without the display tolerance)
        // needs confirmation: expected 10 and accuracy 15 shows the dialog, whose yes button logs
        // and anchors exactly as the direct path below does.
        if (UserPrefs.INSTANCE.getExpectedAcc2() < this.accuracy) {
            new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppThemeDialog)).setMessage(R.string.gps_acc_low).setNegativeButton(R.string.no, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.yes, (dialogInterface, which) -> onLowAccuracyConfirmed(this, dialogInterface, which)).show();
            return;
        }
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("app_set_anchor_current", null);
        }
        // Null coordinates make postLocationEvent send a LocationEvent without a location,
        // anchoring at the current position.
        updateAnchor(true, null, null);
    }

    private static final void onLowAccuracyConfirmed(AnchorFragment this$0, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FirebaseAnalytics firebaseAnalytics = this$0.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("app_set_anchor_current", null);
        }
        this$0.updateAnchor(true, null, null);
    }

    // Bits 2 and 4 of the mask reset latitude and longitude to null
    static void updateAnchor$default(AnchorFragment anchorFragment, boolean set, Double latitude, Double longitude, int mask, Object obj) {
        if ((mask & 2) != 0) {
            latitude = null;
        }
        if ((mask & 4) != 0) {
            longitude = null;
        }
        anchorFragment.updateAnchor(set, latitude, longitude);
    }

    /**
     * Posts the command first, then updates the button label and status text locally without
     * waiting for the next data event.
     */
    private final void updateAnchor(boolean set, Double latitude, Double longitude) {
        postLocationEvent(set, latitude, longitude);
        updateAnchorButton(set);
        clearStatusText();
    }

    /**
     * A set command with both coordinates posts a LocationEvent carrying a Location with an empty
     * provider name; if either coordinate is null it posts one without a location. A cancel posts
     * AnchorUnsetEvent and ignores the coordinates.
     */
    private final void postLocationEvent(boolean command, Double latitude, Double longitude) {
        if (command) {
            if (latitude != null && longitude != null) {
                Location location = new Location("");
                location.setLatitude(latitude.doubleValue());
                location.setLongitude(longitude.doubleValue());
                EventBus.getDefault().post(new LocationEvent(location));
            } else {
                EventBus.getDefault().post(new LocationEvent());
            }
        } else {
            EventBus.getDefault().post(new AnchorUnsetEvent());
        }
    }

    private static final void onGpsInfoIconClicked(View view) {
        // Shows the same GPS warning text as the banner, but its button only closes the dialog and
        // changes no preference.
        new AlertDialog.Builder(view.getContext(), R.style.AppThemeDialog).setTitle(R.string.gps_signal_warning_title).setMessage(R.string.gps_signal_warning_text).setPositiveButton(R.string.gps_signal_warning_cta, (dialogInterface, which) -> onGpsInfoDismissed(dialogInterface, which)).show();
    }

    private static final void onGpsInfoDismissed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private final void setupGpsBanner() {
        // Below API 23 neither the banner nor the info icon is set up, so both keep their layout
        // visibility.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hideBanner = UserPrefs.INSTANCE.getHideGpsSignalNotification2();
            FragmentMainBinding fragmentMainBinding;
            // Once the banner has been dismissed, only the info icon is shown and the method
            // returns before touching the banner.
            if (hideBanner) {
                fragmentMainBinding = this.binding;
                if (fragmentMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    fragmentMainBinding = null;
                }
                fragmentMainBinding.gpsInfoIcon.setVisibility(View.VISIBLE);
                fragmentMainBinding = this.binding;
                if (fragmentMainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    fragmentMainBinding = null;
                }
                fragmentMainBinding.gpsInfoIcon.setOnClickListener(view -> onGpsInfoIconClicked(view));
                return;
            }
            fragmentMainBinding = this.binding;
            if (fragmentMainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentMainBinding = null;
            }
            // The banner and its button are looked up by id in the root view and captured by the
            // click handler, which hides this same banner.
            LinearLayout gpsBanner = fragmentMainBinding.getRootView().findViewById(R.id.gps_notification_banner);
            gpsBanner.setVisibility(View.VISIBLE);
            fragmentMainBinding = this.binding;
            if (fragmentMainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentMainBinding = null;
            }
            fragmentMainBinding.getRootView().findViewById(R.id.readInformationButton).setOnClickListener(view -> onReadInformationClicked(gpsBanner, view));
        }
    }

    /**
     * Holds no state; the public constructor only delegates to the private one and is used for the
     * static companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
