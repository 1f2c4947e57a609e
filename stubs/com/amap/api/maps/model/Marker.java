// Stand-in for AMap's Marker: a marker placed on the stand-in map, fixed at what its options said when added.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
