// Stand-in for the Tencent location SDK's TencentLocationRequest (Tencent location SDK, a device).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
