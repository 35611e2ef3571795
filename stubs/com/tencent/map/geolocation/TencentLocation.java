// Stand-in for the Tencent location SDK's TencentLocation (Tencent location SDK, a device): a position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getCity();
}
