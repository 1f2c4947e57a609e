// Stand-in for AMap's MarkerOptions: a chainable description of a marker; the stand-in map keeps only its position.
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng p) { position = p; return this; }

    public MarkerOptions icon(BitmapDescriptor i) { return this; }

    public MarkerOptions draggable(boolean d) { return this; }

    public MarkerOptions setFlat(boolean f) { return this; }

    public LatLng getPosition() { return position; }
}
