// Stand-in for Amap search's PoiSearch (Amap search SDK needs Amap's servers): searches the stand-in place
// data (standin.Places) by keyword, category, city and distance; answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Places;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        /**
         * search() always passes the query's city to Places.byKeyword, whatever this flag says. In
         * Amap's service, results from other cities are kept unless the limit is set.
         */
        private boolean cityLimit;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        /**
         * isDistanceSort is ignored here, so results come in whatever order Places.near returns.
         */
        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result = search();
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        List<String> types = query.category == null || query.category.isEmpty()
                ? null : Arrays.asList(query.category.split("\\|"));
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.byKeyword(query.keyword, query.city)) {
            if (types == null || types.contains(p.type)) {
                found.add(p);
            }
        }
        if (bound != null) {
            found = Places.near(found, bound.center.getLatitude(), bound.center.getLongitude(), bound.radius);
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (Places.Place p : Places.page(found, query.pageNum, query.pageSize)) {
            // The place's title doubles as its POI id here, where Amap's service gives each place
            // its own id.
            items.add(new PoiItem(p.title, new LatLonPoint(p.latitude, p.longitude), p.title, p.address));
        }
        return new PoiResult(query, items);
    }
}
