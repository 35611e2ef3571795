/*
 * Frame layout that waits for Google Maps to report the map ready. It then wraps the GoogleMap in
 * a GoogleMapWrapper and passes it to the registered MapReadyListener.
 */
package com.renbevan.mapwrapper.map;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class WWMapView extends FrameLayout implements OnMapReadyCallback {

    private MapReadyListener readyListener;

    public void setMapReadyListener(MapReadyListener listener) {
        readyListener = listener;
    }

    protected WWMapView(Context context) {
        super(context);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A new wrapper is made on each ready call, and if no listener is set it is dropped.
        MapTarget mapTarget = new GoogleMapWrapper(googleMap);
        if (readyListener != null) {
            readyListener.onMapReady2(mapTarget);
        }
    }

    public interface MapReadyListener {
        void onMapReady2(MapTarget target);
    }

}
