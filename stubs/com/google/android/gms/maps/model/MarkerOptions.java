// Stand-in for Play services maps: what a new marker shows.
package com.google.android.gms.maps.model;

/**
 * Keeps only position and icon.
 */
public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    // the map stand-in has no dragging
    public MarkerOptions draggable(boolean isDraggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }
}
