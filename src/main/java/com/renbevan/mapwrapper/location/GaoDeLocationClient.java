/*
 * Wraps the AMap location client so that its fixes reach one listener of this package. The
 * constructor builds and configures a single client on the app context, and startLocation and
 * stopLocation drive it. Each fix the SDK reports arrives in onLocationChanged, which turns it
 * into a LocationResult for the registered LocationChangeListener. Set the listener before
 * startLocation, because fixes that arrive with no listener are only logged.
 */
package com.renbevan.mapwrapper.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renbevan.mapwrapper.MapWrapper;
import com.renbevan.mapwrapper.model.LocationResult;

public class GaoDeLocationClient implements AMapLocationListener {

    public static final String TAG = "GaoDeLocationClient";
    /**
     * Created once in the constructor with this object as its location listener, so every SDK fix
     * comes back through onLocationChanged.
     */
    private final AMapLocationClient client;
    private LocationChangeListener listener;

    protected GaoDeLocationClient() {
        try {
            client = new AMapLocationClient(MapWrapper.getAppContext());
            client.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setMockEnable(true);
            // Network request timeout in milliseconds: 20 * 1000 = 20000.
            option.setHttpTimeOut(20 * 1000);
            option.setLocationCacheEnable(false);
            client.setLocationOption(option);
        } catch (Exception e) {
            // Any failure while creating or configuring the client is rethrown unchecked, so
            // construction either gives a configured client or throws.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e(TAG, "onLocationChanged: " + aMapLocation.getErrorCode());
        if (listener != null) {
            LocationResult result = new LocationResult(aMapLocation);
            listener.onLocationResult(result);
        }
    }

    public void setOnLocationChangeListener(LocationChangeListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

}
