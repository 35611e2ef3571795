// Stand-in for Google Maps' Marker (play-services-maps needs Google Play services on the phone).
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private float zIndex, anchorU = 0.5f, anchorV = 1f;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }
}
