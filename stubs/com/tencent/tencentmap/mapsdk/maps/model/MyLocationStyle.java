// Stand-in for the Tencent map SDK's MyLocationStyle (Tencent vector map, renderer).
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    private int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
