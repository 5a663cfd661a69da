// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// a marker on the map, made by GoogleMap.addMarker; remove takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private Object tag;

    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
