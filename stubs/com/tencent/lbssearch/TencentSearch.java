// Stand-in for Tencent lbssearch's TencentSearch (Tencent place search needs Tencent's servers): searches the
// stand-in place data (standin.Places) by keyword and city; reverse geocode answers the nearest place's
// address and the places within 1000 m. Replies on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

/**
 * Answers from local place data with no network request.
 */
public class TencentSearch {
    private static final int NEARBY_RADIUS = 1000;

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener<BaseObject> listener) {
        List<Places.Place> found = Places.byKeyword(param.keyword, param.region.city);
        if (found.isEmpty() && param.region.autoExtend) {
            found = Places.byKeyword(param.keyword, null);
        }
        SearchResultObject result = new SearchResultObject();
        result.data = toPois(Places.page(found, 1, param.pageSize), null);
        reply(listener, result);
    }

    public void reverseGeo(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        LatLng at = param.location;
        List<Places.Place> nearest = Places.near(Places.all(), at.latitude, at.longitude, 0);
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = new Geo2AddressResultObject.ReverseAddressResult();
        result.result.ad_info = new Geo2AddressResultObject.AdInfo();
        if (!nearest.isEmpty()) {
            result.result.address = nearest.get(0).address;
            result.result.ad_info.city = nearest.get(0).city;
        }
        result.result.pois = toPois(Places.near(nearest, at.latitude, at.longitude, NEARBY_RADIUS), at);
        reply(listener, result);
    }

    private static ArrayList<Poi> toPois(List<Places.Place> places, LatLng from) {
        ArrayList<Poi> pois = new ArrayList<>();
        for (Places.Place p : places) {
            Poi poi = new Poi();
            poi.title = p.title;
            poi.address = p.address;
            poi.latLng = new LatLng(p.latitude, p.longitude);
            if (from != null) {
                poi._distance = (float) Places.distance(from.latitude, from.longitude, p.latitude, p.longitude);
            }
            pois.add(poi);
        }
        return pois;
    }

    /**
     * Every reply goes to onSuccess with status code 0 after a post to the main looper; onFailure
     * is never called here, while the library reports failed requests through it.
     */
    private static void reply(HttpResponseListener<BaseObject> listener, BaseObject result) {
        result.message = "query ok";
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(0, result));
    }
}
