// Stand-in for the Tencent location SDK's TencentLocationListener (Tencent location SDK, a device).
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
