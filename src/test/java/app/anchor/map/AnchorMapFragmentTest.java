/*
 * Runs AnchorMapFragment in a plain AppCompatActivity under Robolectric and checks it through the
 * GoogleMap it hands out. The tests cover map setup on phone and tablet, with night style and
 * location permission, and drawing of the anchor circle or zone from AnchorDataEvent posts on the
 * default EventBus. They also cover the map-type chooser that writes UserPrefs, buttons opening
 * FragmentFactory dialogs, and a marker click that posts a LocationEvent. Each test sets
 * permissions first, then calls start(); tearDown winds the activity down.
 */
package app.anchor.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import alarm.AnchorSector;
import alarm.Coordinate;
import alarm.RadiusZone;
import app.anchor.ui.FragmentFactory;
import events.AnchorDataEvent;
import events.LocationEvent;
import markers.LocationMarker;
import testsupport.TestPrefs;
import util.AnchorMath;

@RunWith(RobolectricTestRunner.class)
public class AnchorMapFragmentTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private AnchorMapFragment fragment;
    /**
     * Filled by the getMapAsync callback in start(); every assertion about drawing goes through
     * it.
     */
    private GoogleMap map;

    @Before
    public void setUp() {
        // Every test begins with stored map type 3, which the phone test expects the map to take
        // on when it is ready.
        TestPrefs.reset().edit().putInt("settings_map_type", 3).commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order; the controller exists only once
            // start() has begun.
            controller.pause().stop().destroy();
        }
    }

    /** The fragment in an activity with the app's theme, and the map it was handed. */
    private void start() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme is set before setup() so the activity is created with the app's theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        fragment = new AnchorMapFragment();
        // commitNow attaches the fragment at once; the idle that follows runs any work it posted
        // to the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        MapView mapView = fragment.requireView().findViewById(R.id.mapView);
        // The map arrives through a callback on the main looper, hence the second idle before
        // asserting that it came.
        mapView.getMapAsync(ready -> map = ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map);
    }

    /**
     * The fragment is handed only an anchor sector; state and status stay null in every event
     * posted here.
     */
    private static AnchorDataEvent event(Coordinate anchor, Float radius, RadiusZone zone) {
        return new AnchorDataEvent(null, new AnchorSector(anchor, radius, zone), null);
    }

    @Test
    public void mapReadyOnPhoneWithPermission() {
        // Permission is granted before start() so the fragment finds it while setting up the map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();

        // Only the bottom gets padding: 50 dp converted with the test device's density. The tablet
        // test expects no padding.
        assertArrayEquals(new int[] {0, 0, 0, AnchorMath.dpToPx(activity, 50)}, map.getPadding());
        // No style in day mode; the night test expects a JSON style instead.
        assertNull(map.getMapStyle());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertTrue(map.getUiSettings().isCompassEnabled());
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled());
        assertTrue(map.isMyLocationEnabled());
        assertEquals(3, map.getMapType());

        MapScaleView scaleView = fragment.requireView().findViewById(R.id.scaleView);
        // Zoom 18 should give a scale in metres and zoom 8 one in kilometres, so the scale view
        // must follow camera moves.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50, 0), 18));
        String near = scaleView.getText();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50, 0), 8));
        assertTrue(near.endsWith(" m"));
        assertTrue(scaleView.getText().endsWith(" km"));
    }

    @Test
    @Config(qualifiers = "sw600dp-night")
    public void mapReadyAtNightOnTabletWithoutPermission() {
        // Denied before start(), so the my-location layer is expected to stay off.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();

        assertNotNull(map.getMapStyle());
        assertTrue(map.getMapStyle().getJson().contains("stylers"));
        assertFalse(map.isMyLocationEnabled());
        assertArrayEquals(new int[] {0, 0, 0, 0}, map.getPadding());
    }

    @Test
    public void anchorEventDrawsCircleOrZoneAndClears() {
        start();
        Coordinate anchor = new Coordinate(54.5, 10.25, 3f, 1L);

        // EventBus delivers to subscribers on the posting thread at once, so the map is checked
        // right after the post.
        EventBus.getDefault().post(event(anchor, 30f, null));
        assertEquals(new LatLng(54.5, 10.25), map.getCameraPosition().target);
        assertEquals(18f, map.getCameraPosition().zoom, 0f);
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(54.5, 10.25), map.getMarkers().get(0).getOptions().getPosition());
        assertEquals(1, map.getCircles().size());
        assertEquals(30.0, map.getCircles().get(0).getOptions().getRadius(), 0.0);
        assertTrue(map.getGroundOverlays().isEmpty());

        // An equal event neither moves the camera back nor draws again.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 5));
        // A new but equal Coordinate is used, so the fragment is expected to compare anchors by
        // value, not by identity.
        EventBus.getDefault().post(event(new Coordinate(54.5, 10.25, 3f, 1L), 30f, null));
        assertEquals(new LatLng(1, 1), map.getCameraPosition().target);
        assertEquals(1, map.getMarkers().size());
        assertEquals(1, map.getCircles().size());

        // Switching to a zone swaps the circle for a ground overlay. Its 80 m width and height are
        // twice the big radius of 40, drawn from a bitmap 1024 pixels wide, and the marker stays.
        EventBus.getDefault().post(event(anchor, null, new RadiusZone(300, 60, 20f, 40f)));
        assertEquals(1, map.getMarkers().size());
        assertTrue(map.getCircles().isEmpty());
        assertEquals(1, map.getGroundOverlays().size());
        GroundOverlayOptions overlay = map.getGroundOverlays().get(0).getOptions();
        assertEquals(80f, overlay.getWidth(), 0f);
        assertEquals(80f, overlay.getHeight(), 0f);
        assertEquals(1024, overlay.getImage().getBitmap().getWidth());

        // A null anchor clears marker, circle and overlay together.
        EventBus.getDefault().post(event(null, 30f, null));
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getCircles().isEmpty());
        assertTrue(map.getGroundOverlays().isEmpty());
    }

    @Test
    public void mapTypeButtonStoresAndSetsChoice() {
        start();
        fragment.requireView().findViewById(R.id.btn_mapType).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadowDialog = shadowOf(dialog);
        // Item i stores map type i + 1, so Satellite at index 1 stores 2 and Normal at index 0
        // stores 1. These match GoogleMap's normal, satellite and terrain constants, and the map
        // takes the same value.
        assertArrayEquals(new CharSequence[] {"Normal", "Satellite", "Terrain"}, shadowDialog.getItems());

        shadowDialog.clickOnItem(1);
        assertEquals(2, UserPrefs.INSTANCE.getMapType2());
        assertEquals(2, map.getMapType());
        shadowDialog.clickOnItem(0);
        assertEquals(1, UserPrefs.INSTANCE.getMapType2());
        assertEquals(1, map.getMapType());
    }

    @Test
    public void historyAndSetAnchorButtonsOpenUpgradeDialog() {
        start();
        // Each click should add one more FragmentFactory fragment, so after button i the count is
        // i + 1 with earlier dialogs still held.
        int[] buttons = {R.id.btn_history, R.id.btn_anchor_history, R.id.set_anchor_map};
        for (int i = 0; i < buttons.length; i++) {
            fragment.requireView().findViewById(buttons[i]).performClick();
            // Idling lets the dialog's fragment transaction commit before the fragments are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentFactory) {
                    shown++;
                }
            }
            assertEquals(i + 1, shown);
        }
    }

    /**
     * Records every LocationEvent it receives; its subscriber method is public, as EventBus
     * requires.
     */
    public static class LocationEvents {
        final List<LocationEvent> received = new ArrayList<>();

        @Subscribe
        public void on(LocationEvent event) {
            received.add(event);
        }
    }

    @Test
    public void locationMarkerClickAsksAndPostsLocation() {
        start();
        LocationEvents events = new LocationEvents();
        EventBus.getDefault().register(events);
        try {
            Marker plain = map.addMarker(new MarkerOptions().position(new LatLng(1, 2)));
            // A marker without a LocationMarker tag counts as handled, returning true, yet opens
            // no dialog.
            assertTrue(map.getOnMarkerClickListener().onMarkerClick(plain));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            LocationMarker place = new LocationMarker();
            place.latitude = 54.25;
            place.longitude = -10.5;
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(54.25, -10.5)));
            // The tag makes it a settable place; the dialog message shows the latitude in
            // AnchorMath's degrees-and-minutes form.
            marker.setTag(place);
            assertTrue(map.getOnMarkerClickListener().onMarkerClick(marker));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains(AnchorMath.formatCoordinate(54.25, true)));

            // Confirming should post one LocationEvent carrying exactly the tagged coordinates.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.received.size());
            assertTrue(events.received.get(0).hasLocation());
            assertEquals(54.25, events.received.get(0).getLocation().getLatitude(), 0.0);
            assertEquals(-10.5, events.received.get(0).getLocation().getLongitude(), 0.0);
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }
}
