// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// a plain view that shows no tiles; it owns one GoogleMap and hands it to getMapAsync callbacks on
// the main thread once onCreate has run, as the real view does when its map is ready.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap();
        deliverPending();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        deliverPending();
    }

    private void deliverPending() {
        if (map == null || pendingCallbacks.isEmpty()) {
            return;
        }
        final GoogleMap readyMap = map;
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        mainHandler.post(() -> {
            // A view destroyed before the post ran hands nothing.
            if (map != readyMap) {
                return;
            }
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(readyMap);
            }
        });
    }

    /** Nothing to start, restart, pause or stop: no tiles are loaded and no location is followed here. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** There are no tiles or caches to free here. */
    public void onLowMemory() {
    }

    public void onDestroy() {
        map = null;
        pendingCallbacks.clear();
    }
}
