// Stand-in for the Google Maps SDK (which needs Google Play services and Google's tile servers):
// keeps the application context that BitmapDescriptorFactory loads resources with.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private static Context applicationContext;

    private MapsInitializer() {
    }

    /** Returns 0 (success): the stand-in needs no Play services. */
    public static synchronized int initialize(Context context) {
        applicationContext = context.getApplicationContext();
        return 0;
    }

    /** The context given to initialize, or null before it. */
    public static synchronized Context getContext() {
        return applicationContext;
    }
}
