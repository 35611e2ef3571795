/*
 * Callback that receives each location result as a LocationInfo.
 */
package com.renbevan.mapwrapper.location;

import com.renbevan.mapwrapper.model.LocationInfo;

public interface LocationChangeListener {

    void onLocationResult(LocationInfo locationInfo);

}
