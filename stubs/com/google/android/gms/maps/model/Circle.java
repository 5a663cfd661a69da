// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// a circle on the map, made by GoogleMap.addCircle; remove takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {

    private final CircleOptions options;
    private final Collection<Circle> owner;

    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public CircleOptions getOptions() {
        return options;
    }
}
