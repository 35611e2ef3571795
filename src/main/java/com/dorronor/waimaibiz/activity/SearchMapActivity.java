/*
 * Lets the user pick a place on an AMap map and return it to the calling screen. After the first
 * good location fix, the camera zooms in and a nearby search fills listView1. Each later camera
 * stop repeats that search, within 2000 m of the new map centre. Typing in the search box, or
 * tapping the search label, runs a keyword search whose hits fill listView2. Tapping a row in
 * either list puts its latitude, longitude, title and snippet into the result intent and finishes
 * the activity. Focus on the search box swaps the map panel for the search label, and the location
 * client runs only between activate and deactivate.
 */
package com.dorronor.waimaibiz.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorronor.waimaibiz.adapter.PointAdapter;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

import java.util.List;

public class SearchMapActivity extends BaseActivity implements LocationSource,
        AMap.OnCameraChangeListener, AMapLocationListener, View.OnFocusChangeListener, TextWatcher {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.search_view)
    ClearEditText mSearchEt;
    @BindView(R.id.title_search_tv)
    TextView mSearchTv;
    @BindView(R.id.listView1)
    ListView listView1;
    @BindView(R.id.listView2)
    ListView listView2;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.maplinear)
    LinearLayout maplinear;
    /**
     * Fetched once from mapView in initView; every later map call depends on it.
     */
    private AMap map;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Supplied by AMap in activate and nulled in deactivate; while it is null, onLocationChanged
     * ignores incoming fixes.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * nearbyAdapter feeds listView1 and searchResultAdapter feeds listView2; each shows the
     * matching items list below.
     */
    PointAdapter nearbyAdapter;
    PointAdapter searchResultAdapter;
    /**
     * The latest query of each kind is kept so the async callbacks can discard responses that
     * belong to an older request.
     */
    private PoiSearch.Query nearbyQuery;
    private PoiSearch.Query searchQuery;
    /**
     * Row positions index directly into these lists, so they must stay the same lists the adapters
     * were given; both are null until the first non-empty result.
     */
    private List<PoiItem> nearbyItems;
    private List<PoiItem> searchItems;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 before every search, so only the first page of at most 10 results is ever
     * requested.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        // The bind must come before mapView.onCreate, because mapView is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The marker is pinned to a screen pixel rather than to a coordinate, so it stays fixed while
     * the map pans beneath it. On a 1080×1920 display it sits at x = 540 and y = (1920 − 48) / 4 =
     * 468, using integer division.
     */
    private void showCenterMarker() {
        Marker marker = map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition))
                .draggable(true));
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        marker.setPositionByPixels(displayWidth / 2, (displayHeight - 48) / 4);
    }


    /**
     * A click on the search label with an empty box does nothing; otherwise the current text is
     * sent to searchKeyword unchanged.
     */
    @OnClick({R.id.title_back, R.id.title_search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_search_tv:
                String string = mSearchEt.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    searchKeyword(string);
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(3)
    private void initView() {
        nearbyAdapter = new PointAdapter(this);
        listView1.setAdapter(nearbyAdapter);
        searchResultAdapter = new PointAdapter(this);
        listView2.setAdapter(searchResultAdapter);
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

        // The map is read from the view only once, so a repeated initView would reuse the existing
        // instance.
        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings();
        }

        // Registering as LocationSource makes AMap call activate and deactivate. The camera
        // listener drives the nearby search on every finished pan or zoom.
        map.setLocationSource(this);
        map.setOnCameraChangeListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mSearchEt.setOnFocusChangeListener(this);
        mSearchEt.addTextChangedListener(this);
        // Returning false leaves the keyboard action to its default handling.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                return false;
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into nearbyItems, which is the list last passed to
                // nearbyAdapter.
                PoiItem item = nearbyItems.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", item.getLatLonPoint().getLatitude());
                bundle.putDouble("lng", item.getLatLonPoint().getLongitude());
                bundle.putString("Title", item.getTitle());
                bundle.putString("Snippet", item.getSnippet());
                intent.putExtras(bundle);
                // The calling activity reads these extras under the keys lat, lng, Title and
                // Snippet.
                setResult(RESULT_OK, intent);
                SearchMapActivity.this.finish();
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = searchItems.get(position);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", item.getLatLonPoint().getLatitude());
                bundle.putDouble("lng", item.getLatLonPoint().getLongitude());
                bundle.putString("Title", item.getTitle());
                bundle.putString("Snippet", item.getSnippet());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                SearchMapActivity.this.finish();
            }
        });
    }

    /**
     * Runs a query with an empty keyword inside a 2000 m circle around point. With a null point,
     * the page and query fields are still reset but no request is sent.
     */
    protected void searchNearby(LatLonPoint point) {
        map.setOnMapClickListener(null);
        pageNum = 0;
        // 第一个参数表示搜索字符串，
        // 第二个参数表示poi搜索类型
        // 第三个参数表示poi搜索区域（空字符串代表全国）
        nearbyQuery = new PoiSearch.Query("", "",
                "");
        nearbyQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        nearbyQuery.setPageNum(pageNum);// 设置查第一页
        if (point != null) {
            try {
                poiSearch = new PoiSearch(this, nearbyQuery);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int resultCode) {
                        Log.e("+++++++++++++", "rCode=" + resultCode);

                        // Any code other than CODE_AMAP_SUCCESS is dropped silently and the old list stays.
                        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                                // A fast run of camera moves can leave several requests in flight;
                                // this check keeps only the answer to the current nearbyQuery.
                                if (result.getQuery().equals(nearbyQuery)) {// 是否是同一条
                                    poiResult = result;
                                    List<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                    List<SuggestionCity> suggestionCities = poiResult
                                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                                    // An empty or null list leaves the previous rows on screen.
                                    if (pois != null && pois.size() > 0) {
                                        nearbyItems = pois;
                                        nearbyAdapter.setPoiItems(nearbyItems);
                                        nearbyAdapter.notifyDataSetChanged();
                                    } else if (suggestionCities != null
                                            && suggestionCities.size() > 0) {
                                        // 只有建议城市时不做处理
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                // The true argument asks AMap to sort the results by distance from point.
                poiSearch.setBound(new PoiSearch.SearchBound(point, 2000, true));
                // 设置搜索区域为以point为圆心，其周围2000米范围
                poiSearch.searchPOIAsyn();// 异步搜索
            } catch (AMapException e) {
                // The checked AMapException from the PoiSearch constructor is rethrown unchecked,
                // so it ends the calling callback with a crash.
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * Reached on every text change, so each keystroke starts a new request. The equality check
     * below keeps only responses that match the latest searchQuery.
     */
    protected void searchKeyword(String keyword) {
        pageNum = 0;
        // 第一个参数表示搜索字符串，
        // 第二个参数表示poi搜索类型
        // 第三个参数表示poi搜索区域（空字符串代表全国）
        searchQuery = new PoiSearch.Query(keyword, "",
                "");
        searchQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        searchQuery.setPageNum(pageNum);// 设置查第一页

        try {
            PoiSearch poiSearch = new PoiSearch(this, searchQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int resultCode) {
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            if (result.getQuery().equals(searchQuery)) {// 是否是同一条
                                poiResult = result;
                                List<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                List<SuggestionCity> suggestionCities = poiResult
                                        .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                                if (pois != null && pois.size() > 0) {
                                    searchItems = pois;
                                    // listView2 is shown only once a search returns hits, and it
                                    // stays visible after that.
                                    listView2.setVisibility(View.VISIBLE);
                                    listView2.setAdapter(searchResultAdapter);
                                    searchResultAdapter.setPoiItems(searchItems);
                                    searchResultAdapter.notifyDataSetChanged();
                                } else if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                    // 只有建议城市时不做处理
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }


    }

    /**
     * AMap calls this once the location layer is enabled. The client is built only when none
     * exists, and it then reports fixes to onLocationChanged in high-accuracy mode.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.e("+++++++++++++", "hasFocus=" + "33333333");
        String str = editable.toString().trim();

        if (!str.equals("")) {
            searchKeyword(str);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.e("+++++++++++++", "hasFocus=" + "111111111");
    }

    /**
     * Stops and destroys the client, then nulls it so the next activate builds a fresh one. It
     * runs after the first good fix and in onPause.
     */
    @Override
    public void deactivate() {

        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LatLng latLng = position.target;
        searchNearby(new LatLonPoint(latLng.latitude, latLng.longitude));
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationListener == null || aMapLocation == null) {
            return;
        }
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            // Clearing first keeps exactly one centre marker on the map.
            map.clear();
            // 设置中心图标
            showCenterMarker();
            LatLonPoint personPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            searchNearby(personPoint);
            map.moveCamera(CameraUpdateFactory.zoomTo(16));
            deactivate();
        } else {
            // A failed fix is only logged; the client keeps running and reports its next attempt
            // here.
            Log.e("AmapErr", getString(R.string.定位失败) + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Log.e("+++++++++++++", "hasFocus=" + hasFocus);
            mSearchTv.setVisibility(View.VISIBLE);
            maplinear.setVisibility(View.GONE);
        } else {
            Log.e("+++++++++++++", "hasFocus=" + hasFocus);
            maplinear.setVisibility(View.VISIBLE);
            mSearchTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Normally already null, because onPause has called deactivate; this covers a client still
        // alive at this point.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here means no fixes arrive while the activity is in the background.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("+++++++++++++", "hasFocus=" + "22222222222");

    }
}
