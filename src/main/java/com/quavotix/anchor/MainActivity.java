/*
 * Hosts the app's main screen: on creation it sets the night mode, may launch onboarding, and
 * records first-launch data and analytics properties. It then loads the anchor screen, adds the
 * map beside it on non-phone layouts and forwards any coordinates from the launching intent over
 * the event bus. Location permission is requested through EasyPermissions, and the watcher service
 * starts only once fine location is granted. Bottom navigation and inactivity detection swap
 * fragments in the main container. Lifecycle hooks post pause and resume events, and a disabled
 * GPS provider is flagged on every resume.
 */
package com.quavotix.anchor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavotix.anchor.onboarding.OnboardingActivity;
import com.quavotix.anchor.service.WatcherService;

import org.greenrobot.eventbus.EventBus;

import events.ActivityPausedEvent;
import events.ActivityResumedEvent;
import events.ExternalAnchorSetEvent;

import app.anchor.ui.AnchorFragment;
import app.anchor.ui.FragmentFactory;
import app.anchor.ui.InactivityDetector;

import app.anchor.map.AnchorMapFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AppSettingsDialog;

import settings.ScreensaverFragment;
import settings.SettingsFragment;

import util.AnchorMath;
import util.AppVisibilityTracker;

import java.util.List;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Defaults to true until onCreate reads the is_phone resource; it selects the map's container
     * and the locked orientation.
     */
    private boolean isPhone = true;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InactivityDetector inactivityDetector = new InactivityDetector();

    /**
     * Sends settings to analytics as user properties; numeric settings go through toIntString, and
     * the GPS update time is passed as stored.
     */
    private void logUserProperties() {
        mFirebaseAnalytics.setUserProperty("app_deploy_type", "release");


        mFirebaseAnalytics.setUserProperty("remote_telegram", Boolean.toString(UserPrefs.INSTANCE.getRemoteControlEnabled()));
        mFirebaseAnalytics.setUserProperty("enable_remote_email", Boolean.toString(UserPrefs.INSTANCE.getEnableRemoteAlertEmail()));
        //advanced settings
        mFirebaseAnalytics.setUserProperty("app_advset_enabled", Boolean.toString(UserPrefs.INSTANCE.getEnableAdvanced2()));
        mFirebaseAnalytics.setUserProperty("app_advset_gpsupd_time", UserPrefs.INSTANCE.getGpsUpdateTime2());
        mFirebaseAnalytics.setUserProperty("app_advset_exp_acc", toIntString(UserPrefs.INSTANCE.getExpectedAcc2()));
        mFirebaseAnalytics.setUserProperty("app_advset_min_gps_acc", toIntString(UserPrefs.INSTANCE.getMinimumGPSAccuracy2()));
        mFirebaseAnalytics.setUserProperty("app_advset_delay_alarm", toIntString(UserPrefs.INSTANCE.getAnchorDelayAlarm2()));
        mFirebaseAnalytics.setUserProperty("app_advset_location_log", toIntString(UserPrefs.INSTANCE.getLocationLogDistance2()));


    }

    private String toIntString(Number value) {
        // Truncates toward zero, so 12.7 is sent as "12"; a null value throws here.
        return String.valueOf(value.intValue());
    }

    private void startWatcherService() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, WatcherService.class);
        // From Android O on, a service started this way must call startForeground soon after
        // starting, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void initDefaultPrefs() {
        // A stored version code of 0 marks a first launch, so the version code and install time
        // are written once and not overwritten later.
        if (UserPrefs.INSTANCE.getFirstAppVersionCode2() == 0) {
            //initialisation on first launch
            try {
                UserPrefs.INSTANCE.setFirstAppVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package is always installed.
                throw new IllegalStateException(e);
            }
            UserPrefs.INSTANCE.setInstallationTime(System.currentTimeMillis());
        }
    }

    /**
     * EasyPermissions calls this method again after every permission requested with code 5001 is
     * granted, so a grant from the dialog starts the service without other code.
     */
    @AfterPermissionGranted(5001)
    private void checkLocationPermissionAndStartService() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION; // always check finelocation instead of coarse
        if (EasyPermissions.hasPermissions(this, permission)) {
            // hasPermissions returns true when permission is already granted
            startWatcherService();

        } else {
            // Do not have permissions, request them using helper
            EasyPermissions.requestPermissions(this, getString(R.string.location_rationale),
                    5001, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.gps_disabled)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void applyNightMode() {
        // Only the stored value "2" turns night mode on; any other value, null included, forces
        // day mode.
        if ("2".equals(UserPrefs.INSTANCE.getDarkTheme2())) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void countLaunch() {
        int counter = UserPrefs.INSTANCE.getNumberOfRun2();
        counter++;
        UserPrefs.INSTANCE.setNumberOfRun(counter);
        //if app has just been installed, don't start history
        if ((!UserPrefs.INSTANCE.getAnchorIsSet2()) && (counter > 1)) {
            //if app isn't running automatic anchor alarm, show history activity
            openAnchorHistory();
        }
        // Clears the flag that onPermissionsDenied sets before finishing the activity.
        UserPrefs.INSTANCE.setShutdownAnchorApp(false);
    }

    private void handleLocationIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Missing extras become null rather than a default, so an anchor is posted only when both
        // coordinates are present.
        Double lat = intent.hasExtra("latitude") ? intent.getDoubleExtra("latitude", Double.MIN_VALUE) : null;
        Double lng = intent.hasExtra("longitude") ? intent.getDoubleExtra("longitude", Double.MIN_VALUE) : null;
        Integer radius = intent.hasExtra("radius") ? intent.getIntExtra("radius", Integer.MIN_VALUE) : null;

        // The bounds are strict, so a latitude of exactly 90 or a longitude of exactly 180 is
        // ignored.
        if (lat != null && lng != null && Math.abs(lat) < 90 && Math.abs(lng) < 180) {

            // Only a radius from 1 to 99999 is stored and sent; 0, a negative value or 100000
            // posts the anchor without a radius, leaving the stored radius unchanged.
            if (radius != null && radius > 0 && radius < 100000) {
                UserPrefs.INSTANCE.setNormalMaxRadius(radius);
                UserPrefs.INSTANCE.setAdvancedZoneSet(false);
                // Posted sticky, so a subscriber that registers later, such as a fragment created
                // afterwards, still receives the anchor.
                EventBus.getDefault().postSticky(new ExternalAnchorSetEvent(lat, lng, radius));
            } else {
                EventBus.getDefault().postSticky(new ExternalAnchorSetEvent(lat, lng));
            }
        }
    }

    private void switchMainFragment(int otherFragmentContainerId) {

        // True when the map goes to a container other than main, which is the non-phone case; on
        // phones this method does nothing.
        boolean placeMapIntoMainFragment = otherFragmentContainerId != R.id.main_fragment;

        // when the map goes elsewhere, make sure the main container shows the anchor screen
        if (placeMapIntoMainFragment) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);

            if (!(currentFragment instanceof AnchorFragment)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new AnchorFragment()).commit();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When the detector returns true, the back stack is cleared and the screensaver replaces
        // the main container; the touch is still dispatched normally.
        if (inactivityDetector.onTouchEvent(ev)) {
            clearBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new ScreensaverFragment()).commit();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Phones show the map in place of the main screen, while other layouts keep it in the
        // secondary container.
        int anchorMapFragmentId = isPhone ? R.id.main_fragment : R.id.secondary_fragment;
        switch (menuItem.getItemId()) {
            case R.id.menu_item_main:
                clearBackStack();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new AnchorFragment()).commit();
                return true;
            case R.id.menu_item_map:
                clearBackStack();
                switchMainFragment(anchorMapFragmentId);
                getSupportFragmentManager().beginTransaction().replace(anchorMapFragmentId, new AnchorMapFragment()).commit();
                return true;
            case R.id.menu_item_anchor_history:
                AnchorMath.showFragment(getSupportFragmentManager(), FragmentFactory.newInstance(), true, null);
                // Breaks to return false, so the bottom navigation does not mark the history item
                // as selected.
                break;
            case R.id.menu_item_settings:
                clearBackStack();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new SettingsFragment()).commit();
                return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5002 is the request code used to launch onboarding in onCreate.
        if (requestCode == 5002) {
            // leaving onboarding with back closes the app
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK) {
                // On a first start onCreate skips the permission check, so it happens here after
                // onboarding finishes successfully.
                checkLocationPermissionAndStartService();
            }
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the chosen night mode is in place before any views are
        // inflated.
        applyNightMode();
        super.onCreate(savedInstanceState);

        // Null state means a fresh start rather than a recreation, so onboarding, launch counting
        // and analytics properties run once per fresh start, not on rotation.
        boolean isFreshActivityCreated = savedInstanceState == null;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (isFreshActivityCreated && UserPrefs.INSTANCE.getFirstStart()) {
            mFirebaseAnalytics.logEvent("app_onboarding_started", null);
            Intent intent = new Intent(this, OnboardingActivity.class);
            startActivityForResult(intent, 5002);
        }

        initDefaultPrefs();

        setContentView(R.layout.activity_main);

        isPhone = getResources().getBoolean(R.bool.is_phone);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // The anchor screen is placed in the main container on every creation, recreation
        // included.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new AnchorFragment()).commit();

        // Display the map for big screens
        if (!isPhone) {
            getSupportFragmentManager().beginTransaction().replace(R.id.secondary_fragment, new AnchorMapFragment()).commit();
        }

        handleLocationIntent(getIntent());

        // Skipped on a first start; onActivityResult runs the check once onboarding returns OK.
        if (!UserPrefs.INSTANCE.getFirstStart()) {
            checkLocationPermissionAndStartService();
        }

        // Uses the same is_phone value as the fragment layout, so phones stay portrait and other
        // layouts landscape.
        if (isPhone) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }

        if (isFreshActivityCreated) {
            countLaunch();
            logUserProperties();
        }

        ImageView adImageView = findViewById(R.id.adImageView);

        adImageView.setOnClickListener(this::onAdClicked);

        String projectId = getString(R.string.project_id);
        Log.i("dev", "Firebase Project ID: " + projectId);

    }

    @Override
    public void onPause() {
        // Posted before super.onPause so subscribers hear of the pause while the activity is still
        // in its resumed state.
        EventBus.getDefault().post(new ActivityPausedEvent(this));
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets EasyPermissions dispatch the result to onPermissionsGranted or onPermissionsDenied
        // and to the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().post(new ActivityResumedEvent(this));

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Checked on every resume, so the dialog appears again each time the user returns with GPS
        // still off.
        if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            this.showGpsDisabledDialog();
        }

        AppVisibilityTracker.onActivityResumed(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 5001) {
            // After a permanent denial the system no longer shows a prompt, so the app settings
            // dialog is shown instead.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            }

            Bundle bunde = new Bundle();
            bunde.putString("status", "denied");
            mFirebaseAnalytics.logEvent("onboardingGpsSelected", bunde);

            Toast.makeText(this, R.string.gps_permission_denied, Toast.LENGTH_LONG).show();
            // The activity then finishes; the flag is cleared again by countLaunch on the next
            // fresh start.
            UserPrefs.INSTANCE.setShutdownAnchorApp(true);
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 5001) {
            Bundle bunde = new Bundle();
            bunde.putString("status", "authorized");
            mFirebaseAnalytics.logEvent("onboardingGpsSelected", bunde);
        }
    }

    // pops the back stack, at most 30 entries
    private void clearBackStack() {
        // Stops at the first pop that finds nothing to pop, or after 30 pops, whichever comes
        // first.
        int executed = 0;
        while (executed < 30) {
            executed += 1;
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                return;
            }
        }
    }

    private void onAdClicked(View v) {
        // Shows the same fragment as the history menu item, with the same true flag.
        AnchorMath.showFragment(getSupportFragmentManager(), FragmentFactory.newInstance(), true, null);
    }

    private void openAnchorHistory() {
        // Same fragment as the menu item, but with the flag set to false.
        AnchorMath.showFragment(getSupportFragmentManager(), FragmentFactory.newInstance(), false, null);
    }

}
