/*
 * Shows a Google map that draws the current anchor position and its alarm zone, redrawn from
 * anchor data events received through EventBus. onCreateView inflates the layout and requests the
 * map asynchronously. onMapReady stores the map, applies padding, style, UI settings and the saved
 * map type, then wires the buttons and map listeners, so those setup methods rely on the map being
 * set. Each AnchorDataEvent whose sector differs from the last one seen replaces the drawn
 * overlays: an anchor marker plus either a circle or a bitmap ground overlay showing a sector.
 * Tapping a marker tagged with a LocationMarker asks for confirmation and then posts a
 * LocationEvent.
 */
package app.anchor.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import app.anchor.ui.FragmentFactory;

import util.AnchorMath;

import history.AnchorHistoryStore;

import events.AnchorDataEvent;
import events.LocationEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import markers.LocationMarker;

import alarm.AnchorSector;
import alarm.Coordinate;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both camera listeners so the scale bar follows zoom and latitude while the camera
 * moves and again when it settles.
 */
public class AnchorMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener {
    /**
     * The last sector drawn, compared with each incoming event so unchanged data is not redrawn;
     * onResume resets it to null, so the first event after resuming is treated as new.
     */
    private AnchorSector anchorSector = null;
    private View rootView;
    /**
     * Taken from the inflater on the first view creation only and kept for later ones; used for
     * dialogs, loading the night style and the permission check.
     */
    private Context context = null;
    /**
     * Null until onMapReady runs; the event handler and drawAnchor check it before drawing.
     */
    private GoogleMap map;
    private MapView mapView;
    private MapScaleView scaleView;
    private AnchorHistoryStore historyStore;

    /**
     * The overlays currently on the map; after drawAnchor, only one of coverageCircle and
     * coverageOverlay is set, and clearOverlays removes all three.
     */
    private Marker anchorMarker = null;
    private GroundOverlay coverageOverlay = null;

	private boolean pendingAnchor = false;
	
	private Marker previousMarker = null;
	private Circle coverageCircle = null;
	
	private MapHolder mapHolder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_google_map, parent, false);

        if (context == null) context = inflater.getContext();
        scaleView = rootView.findViewById(R.id.scaleView);
        mapView = rootView.findViewById(R.id.mapView);
        // MapView needs its lifecycle forwarded by hand, starting with onCreate and the saved
        // state before the map is requested.
        mapView.onCreate(savedInstanceState);
        // The map arrives later through onMapReady, so nothing that touches the map can run yet.
        mapView.getMapAsync(this);

        historyStore = new AnchorHistoryStore(getContext());

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Location display is switched off before the map is released.
        if (map != null) {
            map.setMyLocationEnabled(false);
			map.clear();
        }
    }

    /**
     * Forwards resume to the MapView and clears the remembered sector so the next anchor event
     * redraws the overlays.
     */
    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
        anchorSector = null;
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
        // Subscribed only between onStart and onStop, so events in the background are never delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here balances the register call in onStart; EventBus rejects registering
        // the same subscriber twice, so a second onStart would fail without it.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    /**
     * Delivered on the main thread because map objects may only be changed there. Example: two
     * events carrying equal sectors draw once; a changed sector removes the old overlays and draws
     * the new ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWatcherLatestDataEvent(AnchorDataEvent event) {
        // ignore the event while the fragment is not in the required state
        if (!this.isAdded()) {
            return;
        }

        // the map may not be ready yet
        if (map == null) {
            return;
        }
		
		// After onResume anchorSector is null, and equals with null is false, so the first event
		// always counts as a change.
		if (!event.getAnchorSector().equals(anchorSector)) {
			anchorSector = event.getAnchorSector();
			// Old overlays are removed before the new ones are drawn; if the new sector has no
			// location the map is left without anchor overlays.
			clearOverlays();
			if (event.getAnchorSector().getLocation() != null) {
				drawAnchor(getContext(), event.getAnchorSector().getLocation());
			}
		}
    }

    /**
     * Wired in onMapReady because the chosen type is applied to the map straight away.
     */
    protected void setupMapTypeButton() {
        ImageButton mapTypeButton = rootView.findViewById(R.id.btn_mapType);

        mapTypeButton.setOnClickListener(this::showMapTypeDialog);
    }

    /**
     * Both arguments passed to onHistoryClicked are ignored there.
     */
    protected void setupHistoryButton() {
        ImageButton historyButton = rootView.findViewById(R.id.btn_history);

        historyButton.setOnClickListener((View view) -> onHistoryClicked(historyButton, view));
    }

    /**
     * The scale depends on latitude as well as zoom because metres per pixel shrink away from the
     * equator on this projection.
     */
    @Override
    public void onCameraIdle() {
        CameraPosition cameraPosition = map.getCameraPosition();
        scaleView.update(cameraPosition.zoom, cameraPosition.target.latitude);
    }

    /**
     * Listeners are registered first so camera events after this point update the scale bar.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        this.map.setOnCameraIdleListener(this);
        this.map.setOnCameraMoveListener(this);
        mapHolder = new MapHolder(this.map);
		
        if (this.map != null) {
		    // On phone layouts the map gets 50 dp of bottom padding, which moves the map's own
		    // controls and its camera centre up by that amount.
		    if (getResources().getBoolean(R.bool.is_phone)) {
                // phone layout offset
                int logoWidth = 0;
                int logoHeight = 0;
                int sideMargin = 0;
                int bottomMargin = AnchorMath.dpToPx(getContext(), 50);
                this.map.setPadding(logoWidth, logoHeight, sideMargin, bottomMargin);
            }
            // The night style is a JSON style resource, applied only when the night-mode flag is
            // set.
            if (getResources().getBoolean(R.bool.is_night_mode)) {
                this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_night));
            }

            this.map.getUiSettings().setZoomControlsEnabled(true);
            this.map.getUiSettings().setCompassEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(true);
            // enable location
			if (ContextCompat.checkSelfPermission(context.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.map.setMyLocationEnabled(true);
            }

            MapsInitializer.initialize(getContext());

            // Restores the type saved through UserPrefs; onMapTypeChosen writes the setting that a
            // later map start reads.
            this.map.setMapType(UserPrefs.INSTANCE.getMapType2());

            // setupAnchorHistoryButton and setupMapControls register listeners on the map, so
            // these calls have to come after the map is assigned.
            setupMapTypeButton();
            setupHistoryButton();
            setupAnchorHistoryButton();
            setupMapControls();
		}
    }

    /**
     * Called repeatedly during gestures and animations, so the scale bar tracks zoom while the
     * camera moves.
     */
    @Override
    public void onCameraMove() {
        CameraPosition cameraPosition = map.getCameraPosition();
        scaleView.update(cameraPosition.zoom, cameraPosition.target.latitude);
    }

    private void setupMapControls() {
             // configure map button
        ImageButton setAnchorButton = rootView.findViewById(R.id.set_anchor_map);
        // Opens the same new FragmentFactory fragment as the history buttons; neither lambda
        // argument is used.
        setAnchorButton.setOnClickListener((View btn) -> onSetAnchorClicked(null, btn));

              // Set a marker listener.
        map.setOnMarkerDragListener(
                new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker m) {
                    }

                    @Override
                    public void onMarkerDrag(Marker m) {
                        m.getTag();
                    }

                    @Override
                    public void onMarkerDragEnd(Marker m) {
                    }
                });
    }

    /**
     * Pushes a new FragmentFactory instance through the parent fragment manager using
     * AnchorMath.showFragment; both parameters are ignored.
     */
    private void onSetAnchorClicked(Button current, View v) {
          AnchorMath.showFragment(getParentFragmentManager(), FragmentFactory.newInstance(), true, null);
    }

    private void setupAnchorHistoryButton() {
        // configure anchor history button
        ImageButton anchorHistoryBtn = rootView.findViewById(R.id.btn_anchor_history);
        anchorHistoryBtn.setOnClickListener((View btn) -> onAnchorHistoryClicked(anchorHistoryBtn, btn));

        // Marker taps go to onMarkerClicked, which always returns true and so consumes the tap.
        map.setOnMarkerClickListener(this::onMarkerClicked);
    }

    private void onAnchorHistoryClicked(ImageButton current, View v) {
          AnchorMath.showFragment(getParentFragmentManager(), FragmentFactory.newInstance(), true, null);
    }

    private void onHistoryClicked(ImageButton current, View v) {
          AnchorMath.showFragment(getParentFragmentManager(), FragmentFactory.newInstance(), true, null);
    }

    /**
     * Forwarded so the MapView can release its caches when the system is low on memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }
	
	/**
	 * Each overlay is removed from the map and its field nulled, so calling this again is harmless
	 * and drawAnchor starts with empty fields.
	 */
	private void clearOverlays() {
		if (anchorMarker != null) {
			anchorMarker.remove();
			anchorMarker = null;
		}
		if (coverageCircle != null) {
			coverageCircle.remove();
			coverageCircle = null;
		}
		if (coverageOverlay != null) {	
			coverageOverlay.remove();
			coverageOverlay = null;
		}
	}
	
	/**
	 * Depends on the caller having set anchorSector first. Moves the camera to zoom 18 on the
	 * anchor, adds a centred anchor icon at 80% opacity, then draws a circle when a circle radius
	 * is set, otherwise a ground overlay 2 × the big radius wide. Example: a big radius of 40 m
	 * gives an 80 m overlay, about 12.8 bitmap pixels per metre.
	 */
	private void drawAnchor(Context context, Coordinate anchor) {
        if (map == null) return;

        LatLng anchorPlace = new LatLng(anchor.getLatitude(), anchor.getLongitude());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(anchorPlace, 18));
        anchorMarker = map.addMarker(new MarkerOptions().position(anchorPlace).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_anchor_map)).anchor(0.5f, 0.5f).alpha(0.8f));

        if (anchorSector.getCircleRadius() != null) {
			// Fill alpha 17 of 255 is about 7% opaque green; the stroke uses the green colour
			// resource at 3 px.
			CircleOptions marker = new CircleOptions().center(anchorPlace).radius(
                            anchorSector.getCircleRadius()).fillColor(
                            Color.argb(17, 0, 255, 0)).strokeColor(
                            context.getResources().getColor(R.color.green)).strokeWidth(3);
			coverageCircle = map.addCircle(marker);
        } else {
			// Sector zones cannot be drawn as a map circle, so a bitmap is drawn and stretched
			// over the outer circle's diameter.
			BitmapDescriptor bitmapDescriptor = createSectorIcon(context);
			coverageOverlay = map.addGroundOverlay(
							 new GroundOverlayOptions()
              .image(bitmapDescriptor)
              .position(anchorPlace, anchorSector.getZoneRadius().getBigRadius() * 2, anchorSector.getZoneRadius().getBigRadius() * 2)
						);
		}
    }

    /**
     * Draws a 1024 px square whose full width equals the outer diameter, so the big radius is 512
     * px. It draws the zone sector from the start angle to the end angle on the outer circle and
     * the complementary sector on the inner circle, then two radial lines at both angles from the
     * inner circle out to the edge.
     */
    private BitmapDescriptor createSectorIcon(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint fillPaint = new Paint();
        fillPaint.setColor(0xFF00FF00);
        fillPaint.setAlpha(25);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = new Paint();
        strokePaint.setColor(context.getResources().getColor(R.color.green));
        strokePaint.setAlpha(255);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);

        // Inset 4 px so the outer stroke is not cut off at the bitmap edge.
        RectF boundingBox = new RectF(4, 4, 1020, 1020);

        int from = anchorSector.getZoneRadius().getStartAngle();
        int to = anchorSector.getZoneRadius().getEndAngle();
        float boatDistance = anchorSector.getZoneRadius().getSmallRadius();
        float maxDistanceMeters = anchorSector.getZoneRadius().getBigRadius();
        // Gives the inner circle's diameter in pixels. Example: small radius 20 m and big radius
        // 40 m give 512 px, padding 256, and an inner box from 256 to 768, whose 256 px radius
        // matches 20 m.
        float boatDistancePx = (boatDistance * 1024) / maxDistanceMeters;
        float padding = (1024 - boatDistancePx) / 2;
        RectF innerBoundingBox = new RectF(padding, padding, 1024 - padding, 1024 - padding);

        // The sweep wraps through 0 when the end angle is smaller. Example: from 300 to 60 gives
        // 360 − 300 + 60 = 120; equal angles give a full 360.
        float sweepAngle = (to > from) ? (to - from) : (360 - from + to);
        // Canvas arcs start at 3 o'clock and run clockwise; adding 270 moves angle 0 to 12
        // o'clock, so the angles read as compass bearings.
        float startAngle = from + 270;

        // Fills as a pie slice through the centre, then strokes only the arc; the radial edges are
        // drawn separately so they start at the inner circle.
        canvas.drawArc(boundingBox, startAngle, sweepAngle, true, fillPaint);
        canvas.drawArc(boundingBox, startAngle, sweepAngle, false, strokePaint);

        // The complementary sweep. Example: from 300 to 60 gives 300 − 60 = 240, and 120 + 240 =
        // 360, so the two sectors together cover the full circle.
        float secondSweepAngle = (from > to) ? (from - to) : (360 - to + from);
        float secondStartAngle = to + 270;

        // The remaining bearings are filled only up to the small radius.
        canvas.drawArc(innerBoundingBox, secondStartAngle, secondSweepAngle, true, fillPaint);
        canvas.drawArc(innerBoundingBox, secondStartAngle, secondSweepAngle, false, strokePaint);

        // Converts degrees to radians. x uses sin and y uses cos and is subtracted, because
        // bearings run clockwise from north and canvas y grows downward. Example: 90° puts the
        // point to the right of the centre.
        double radFrom = from / (180 / Math.PI);
        double x1OffsetFrom = (boatDistancePx / 2) * Math.sin(radFrom);
        double y1OffsetFrom = (boatDistancePx / 2) * Math.cos(radFrom);
        double radTo = to / (180 / Math.PI);
        double x1OffsetTo = (boatDistancePx / 2) * Math.sin(radTo);
        double y1OffsetTo = (boatDistancePx / 2) * Math.cos(radTo);

        // sector edges, from the inner circle to the outer edge of the bitmap
        canvas.drawLine((float) ((1024 / 2) + x1OffsetFrom), (float) ((1024 / 2) - y1OffsetFrom),
                (float) ((1024 / 2) + ((1024 / 2) - 3) * Math.sin(radFrom)), (float) ((1024 / 2) - ((1024 / 2) - 3) * Math.cos(radFrom)),
                strokePaint);
        // Same edge for the end angle; both lines stop 3 px short of the bitmap edge.
        canvas.drawLine((float) ((1024 / 2) + x1OffsetTo), (float) ((1024 / 2) - y1OffsetTo),
            (float) ((1024 / 2) + ((1024 / 2) - 3) * Math.sin(radTo)), (float) ((1024 / 2) - ((1024 / 2) - 3) * Math.cos(radTo)),
                strokePaint);

         return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Only markers tagged with a LocationMarker open the dialog. Returning true in every case
     * consumes the tap, so the map shows no info window and does not move the camera.
     */
    private boolean onMarkerClicked(Marker m) {
        Object tag = m.getTag();

        if (tag == null) {
            return true;
        }

        if (tag instanceof LocationMarker) {
            final LocationMarker marker = (LocationMarker) tag;
            confirmAnchorLocation(marker);
        }

        return true;
    }

    /**
     * Formats latitude and longitude with AnchorMath, choosing between them with the boolean flag,
     * and inserts the pair into the confirmation message through String.format.
     */
    private void confirmAnchorLocation(final LocationMarker marker) {
        // show dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AppThemeDialog));

        String latString = AnchorMath.formatCoordinate(marker.latitude, true);
        String lonString = AnchorMath.formatCoordinate(marker.longitude, false);
        String ls = latString + ", " + lonString;

        builder
                .setMessage(String.format(getString(R.string.set_location_to_marker), ls))
                .setPositiveButton(R.string.setAnchor, (dialog, which) -> saveAnchorLocation(marker, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onAnchorCancelClicked(dialog, which));
        builder.create().show();
    }

    /**
     * Cancels the dialog without posting anything, so the anchor stays as it was.
     */
    private static void onAnchorCancelClicked(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Sets only latitude and longitude on the Location, then posts it as a LocationEvent for any
     * subscribers of that event.
     */
    private static void saveAnchorLocation(LocationMarker marker, DialogInterface dialog, int which) {
        Location location = new Location("");
        location.setLatitude(marker.latitude);
        location.setLongitude(marker.longitude);
	
        EventBus.getDefault().post(new LocationEvent(location));
    }

    /**
     * The order of the items matters: onMapTypeChosen maps the chosen index 0, 1 or 2 to a map
     * type by position.
     */
    private void showMapTypeDialog(View view) {
        final CharSequence[] items = {
                getResources().getText(R.string.map_normal),
                getResources().getText(R.string.map_satellite),
                getResources().getText(R.string.map_terrain)};
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AppThemeDialog));
        dialogBuilder.setTitle(R.string.mapType);
        dialogBuilder.setItems(items, this::onMapTypeChosen);
        dialogBuilder.create().show();
    }

    /**
     * Unexpected indexes fall back to the normal type. The choice is saved to UserPrefs before it
     * is applied; the map is already set, because the button is wired only in onMapReady.
     */
    private void onMapTypeChosen(DialogInterface dialog, int which) {
        int mapType;

        // map type values: 1 normal, 2 satellite, 3 terrain
        switch (which) {
            case 0:
            default:
                mapType = 1;
                break;
            case 1:
                mapType = 2;
                break;
            case 2:
                mapType = 3;
                break;
        }

        // update user settings
        UserPrefs.INSTANCE.setMapType(mapType);

        // set new map type
        map.setMapType(mapType);
    }
}
