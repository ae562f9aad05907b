// Stand-in for Play services maps: a marker on the map stand-in.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {

    private final GoogleMap map;
    /**
     * Final; Play services' Marker has setPosition.
     */
    public final LatLng position;
    public final BitmapDescriptor icon;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
    }

    public void remove() {
        map.markers.remove(this);
    }
}
