// Stand-in for the Tencent map SDK's MarkerOptions (Tencent vector map, renderer).
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Nothing here draws icon, flat or clockwise; they are only kept.
 */
public final class MarkerOptions {
    private final LatLng position;
    private BitmapDescriptor icon;
    private boolean flat;
    private boolean clockwise = true;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions clockwise(boolean clockwise) {
        this.clockwise = clockwise;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
