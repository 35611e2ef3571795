// Stand-in for Tencent lbssearch's Geo2AddressResultObject (Tencent place search needs Tencent's servers):
// the address at a position and the places near it.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info;
        public List<Poi> pois;
    }

    public static class AdInfo {
        public String city;
    }
}
