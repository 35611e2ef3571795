// Stand-in for Tencent lbssearch's Poi (Tencent place search needs Tencent's servers): a found place.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String title;
    public String address;
    public LatLng latLng;
    public float _distance;
}
