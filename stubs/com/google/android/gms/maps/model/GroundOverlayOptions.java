// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// what a new ground overlay is made with: an image laid on the map, centred on a point.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float height;

    public GroundOverlayOptions image(BitmapDescriptor imageDescriptor) {
        image = imageDescriptor;
        return this;
    }

    /** Centred on the location; width and height in metres. */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
