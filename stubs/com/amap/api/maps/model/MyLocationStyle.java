// Stand-in for Amap 3D map's MyLocationStyle (Amap map SDK, renderer): how the own position is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int type = 1;
    private long interval = 1000;
    private boolean show = true;
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
