/*
 * Presents the GoogleMap handed over on map readiness as a MapTarget.
 */
package com.renbevan.mapwrapper.map;

import com.google.android.gms.maps.GoogleMap;

public class GoogleMapWrapper implements MapTarget {

    protected GoogleMapWrapper(GoogleMap googleMap) {

    }

}
