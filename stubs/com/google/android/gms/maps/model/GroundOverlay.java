// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// an image laid on the map, made by GoogleMap.addGroundOverlay; remove takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay {

    private final GroundOverlayOptions options;
    private final Collection<GroundOverlay> owner;

    public GroundOverlay(GroundOverlayOptions options, Collection<GroundOverlay> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public GroundOverlayOptions getOptions() {
        return options;
    }
}
