// Stand-in for Play services maps: a marker icon, by its drawable resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    /**
     * Exposes resourceId, which Play services hides.
     */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
