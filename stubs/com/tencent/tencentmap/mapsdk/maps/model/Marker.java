// Stand-in for the Tencent map SDK's Marker (Tencent vector map, renderer): a marker on the stand-in map.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private int fixingX, fixingY;
    private boolean fixingPointEnabled;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setFixingPoint(int x, int y) {
        fixingX = x;
        fixingY = y;
    }

    public void setFixingPointEnable(boolean enabled) {
        fixingPointEnabled = enabled;
    }
}
