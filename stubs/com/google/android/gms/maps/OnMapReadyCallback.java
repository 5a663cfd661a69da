// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// the callback that MapView.getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
