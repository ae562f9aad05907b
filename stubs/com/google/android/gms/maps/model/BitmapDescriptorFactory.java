// Stand-in for Play services maps: marker icons from drawable resources.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    /**
     * Only fromResource exists here.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
