// Stand-in for Amap location's AMapLocationListener (Amap location SDK, a device).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
