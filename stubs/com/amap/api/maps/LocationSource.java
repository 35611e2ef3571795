// Stand-in for Amap 3D map's LocationSource (Amap map SDK, renderer): the app feeds the map its position.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
