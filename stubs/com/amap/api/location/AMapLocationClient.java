// Stand-in for Amap location's AMapLocationClient (Amap location SDK, a device): answers the position of
// the location setting (standin.Places.here) on the main thread, once per startLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import standin.Places;

public class AMapLocationClient {
    private static boolean privacyShown, privacyContains, privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * The context is ignored and the constructor never throws, even when updatePrivacyShow and
     * updatePrivacyAgree were never called; the Amap SDK requires both before a client is made.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts a single fix per call; the Amap client keeps locating at intervals unless the option
     * asks for one fix.
     */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The current position from the location setting. */
    public static AMapLocation currentLocation(boolean withAddress) {
        Properties here = Places.here();
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(here.getProperty("latitude")));
        location.setLongitude(Double.parseDouble(here.getProperty("longitude")));
        location.setTime(System.currentTimeMillis());
        if (withAddress) {
            location.setCity(here.getProperty("city"));
            location.setCityCode(here.getProperty("citycode"));
        }
        return location;
    }

    private void deliver() {
        if (listener != null) {
            listener.onLocationChanged(currentLocation(option.isNeedAddress()));
        }
    }
}
