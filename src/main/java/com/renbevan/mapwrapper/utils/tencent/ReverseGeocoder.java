/*
 * Asks Tencent's search service for the address of a map position and passes the answer on through
 * a small callback interface. Each call sends one request.
 */
package com.renbevan.mapwrapper.utils.tencent;

import android.app.Activity;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Turns a map position into its address and nearby places with Tencent's place search.
 */
public class ReverseGeocoder {

    /**
     * One search client per geocoder, created with the activity given to the constructor.
     */
    private final TencentSearch search;

    public ReverseGeocoder(Activity activity) {
        search = new TencentSearch(activity);
    }

    public void reverseGeocode(LatLng latLng, final Callback callback) {
        search.reverseGeo(new Geo2AddressParam(latLng), new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                // The listener is typed to BaseObject; the result is cast to the reverse-geocode
                // result type before being handed on.
                callback.onSuccess((Geo2AddressResultObject) object);
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                // Only the status code and message are passed on; the throwable is dropped.
                callback.onFailure(statusCode, message);
            }
        });
    }

    public interface Callback {
        void onSuccess(Geo2AddressResultObject result);

        void onFailure(int statusCode, String message);
    }
}
