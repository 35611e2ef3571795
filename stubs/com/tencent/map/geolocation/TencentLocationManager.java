// Stand-in for the Tencent location SDK's TencentLocationManager (Tencent location SDK, a device): answers
// the position of the location setting (standin.Places.here) once, on the given looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import standin.Places;

public class TencentLocationManager {
    public static final int ERROR_OK = 0;
    private static boolean userAgreePrivacy;
    private static TencentLocationManager instance;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * Ignores the request and always answers once with the configured position and ERROR_OK; the
     * SDK takes a real fix and can report errors.
     */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Properties here = Places.here();
        double lat = Double.parseDouble(here.getProperty("latitude"));
        double lng = Double.parseDouble(here.getProperty("longitude"));
        String city = here.getProperty("city");
        TencentLocation location = new TencentLocation() {
            public double getLatitude() {
                return lat;
            }

            public double getLongitude() {
                return lng;
            }

            public String getCity() {
                return city;
            }
        };
        new Handler(looper).post(() -> listener.onLocationChanged(location, ERROR_OK, "OK"));
        return ERROR_OK;
    }
}
