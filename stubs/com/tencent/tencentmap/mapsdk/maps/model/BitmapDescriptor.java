// Stand-in for the Tencent map SDK's BitmapDescriptor (Tencent vector map, renderer): a marker image.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptor {
    private final int resId;
    private final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }

    public int getResId() {
        return resId;
    }
}
