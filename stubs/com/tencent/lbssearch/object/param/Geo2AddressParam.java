// Stand-in for Tencent lbssearch's Geo2AddressParam (Tencent place search needs Tencent's servers): a
// reverse-geocode question.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    public final LatLng location;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }
}
