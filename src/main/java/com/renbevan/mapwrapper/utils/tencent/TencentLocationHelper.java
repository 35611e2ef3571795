/*
 * Requests one fresh position fix from Tencent's location manager. It also acts as the map's
 * LocationSource. While the map has activated it, each successful fix is also sent to the map's
 * own-position listener as an android Location. Results go to the LocationCallback; a failed fix
 * is reported through onStatusChanged instead.
 */
package com.renbevan.mapwrapper.utils.tencent;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

/**
 * Gets the phone's position once from Tencent's location service. It is also the map's location
 * source, so each fix moves the map's own-position dot as well.
 */
public class TencentLocationHelper implements LocationSource {

    private final TencentLocationManager manager;
    /**
     * Set by the map through activate and cleared by deactivate; null while the map is not using
     * this source.
     */
    private OnLocationChangedListener mapListener;

    public TencentLocationHelper(Activity activity) {
        manager = TencentLocationManager.getInstance(activity);
    }

    public void startLocation(final LocationCallback callback) {
        // A single fix. Passing the main looper makes the listener run on the UI thread.
        int error = manager.requestSingleFreshLocation(TencentLocationRequest.create(), new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // A failed fix reaches neither the map nor onLocationChanged.
                if (error != TencentLocationManager.ERROR_OK) {
                    callback.onStatusChanged(false, reason);
                    return;
                }
                if (mapListener != null) {
                    // Only latitude and longitude are copied; the other Location fields stay
                    // unset.
                    Location fix = new Location("tencent");
                    fix.setLatitude(location.getLatitude());
                    fix.setLongitude(location.getLongitude());
                    mapListener.onLocationChanged(fix);
                }
                callback.onLocationChanged(location);
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        }, Looper.getMainLooper());
        // Runs right after the request is made, before any fix arrives. It tells whether the
        // request was accepted, with the numeric code as text. A caller can therefore get
        // onStatusChanged twice: once here and once more if the fix fails.
        callback.onStatusChanged(error == TencentLocationManager.ERROR_OK, "" + error);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mapListener = listener;
    }

    @Override
    public void deactivate() {
        mapListener = null;
    }

    public interface LocationCallback {
        void onLocationChanged(TencentLocation location);

        void onStatusChanged(boolean status, String msg);
    }
}
