/*
 * Lets the user pick an address on a Tencent map and returns it to the calling activity as an
 * AddressModel in the "address" extra with RESULT_OK. onCreate runs initViews, which sets up both
 * lists and then the map; if coarse location is granted, a location fix records the city and
 * animates the camera there. Each time the camera settles, the target is reverse geocoded to
 * update the city and the nearby POI list, while the search button runs a keyword search limited
 * to that city into the tip list. Tapping an item in either list ends the activity with that POI,
 * and the city field is shared between the location, geocode and search paths.
 */
package com.renbevan.mapwrapper;

import static com.renbevan.mapwrapper.LayoutIds.activity_address_choose_tm;
import static com.renbevan.mapwrapper.StringIds.address_choose;
import static com.renbevan.mapwrapper.ViewIds.et_search;
import static com.renbevan.mapwrapper.ViewIds.fragment_map;
import static com.renbevan.mapwrapper.ViewIds.ib_back;
import static com.renbevan.mapwrapper.ViewIds.iv_clear;
import static com.renbevan.mapwrapper.ViewIds.rv_poi;
import static com.renbevan.mapwrapper.ViewIds.rv_tip;
import static com.renbevan.mapwrapper.ViewIds.tv_search;
import static com.renbevan.mapwrapper.ViewIds.tv_title;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevan.mapwrapper.model.AddressModel;
import com.renbevan.mapwrapper.poi.TencentPoiAdapter;
import com.renbevan.mapwrapper.utils.tencent.ReverseGeocoder;
import com.renbevan.mapwrapper.utils.tencent.TencentLocationHelper;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseActivity_TM extends AppCompatActivity implements TencentMap.OnCameraChangeListener {

    /**
     * Taken from the map fragment in initMap, and every later map call depends on it.
     */
    private TencentMap tencentMap;
    private TencentLocationHelper locationHelper;
    private ReverseGeocoder geocoder;

    /**
     * Written by the location fix and by each successful reverse geocode, so it follows the
     * camera; searchPoi uses it as the search region, or "" while it is still null.
     */
    private String city;//城市
    private String region;
    /**
     * Gate so that startLocating starts only one location request at a time: it is cleared when a
     * request starts and set again by moveCameraTo.
     */
    private boolean locateAllowed = true;

    private ImageButton backButton;//返回
    private TextView titleView;//标题
    private RecyclerView poiRecycler;
    private RecyclerView tipRecycler;

    private TextView searchButton;//搜索
    /**
     * Holds POIs near the camera centre from reverse geocoding, while tipAdapter holds keyword
     * search results; both use the same adapter class, so both feed returnPoi.
     */
    private TencentPoiAdapter poiAdapter;
    private TencentPoiAdapter tipAdapter;
    private EditText searchEdit;//搜索框
    private ImageView clearButton;//删除搜索

    /**
     * Replaced by a newly added marker each time a camera animation from moveCameraTo finishes.
     */
    private Marker marker;
    /**
     * Last camera target, written both by moveCameraTo and by onCameraChangeFinished.
     */
    private LatLng location;


    /**
     * poi列表
     */
    private void initLists() {
        poiRecycler.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new TencentPoiAdapter(this);
        poiRecycler.setAdapter(poiAdapter);

        tipRecycler.setLayoutManager(new LinearLayoutManager(this));
        tipAdapter = new TencentPoiAdapter(this);
        tipRecycler.setAdapter(tipAdapter);

        // Both lists end in returnPoi with the tapped Poi, and the position argument is ignored.
        tipAdapter.setItemClickListener((pos, item) -> onTipSelected(pos, item));
        poiAdapter.setItemClickListener((pos, item) -> onPoiSelected(pos, item));

        // Every watcher callback is empty, so typing alone never triggers a search; only the
        // search button does.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus controls whether the search button and tip list are shown; see
        // onSearchFocusChanged.
        searchEdit.setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(view, hasFocus));
        searchButton.setOnClickListener(v -> onSearchClick(v));
        clearButton.setOnClickListener(v -> onClearClick(v));
    }

    /**
     * 地图
     */
    private void initMap() {

        final Activity ctx = this;
        Fragment fragment = getSupportFragmentManager().findFragmentById(fragment_map);
        if (fragment != null) {
            // The cast requires the fragment_map view to host a SupportMapFragment, and the map
            // calls below require that fragment to exist in the layout.
            tencentMap = ((SupportMapFragment) fragment).getMap();
        }
        // Camera events drive reverse geocoding in onCameraChangeFinished, which fills the POI
        // list.
        tencentMap.setOnCameraChangeListener(this);
        locationHelper = new TencentLocationHelper(ctx);
        geocoder = new ReverseGeocoder(ctx);
        // The location helper feeds position data to the map's my-location layer as well as to
        // startLocating.
        tencentMap.setLocationSource(locationHelper);//设置定位数据来源
        tencentMap.setMyLocationEnabled(true);//定位图层可见
        tencentMap.getUiSettings().setLogoPosition(0, new int[]{20, 20});//logo位置
        // Locating starts only if coarse location is already granted. No permission request is
        // made here, so without the grant the map stays at its default view until the user moves
        // it; onCreate only shows a reminder toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查当前权限
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            }
        } else if (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocating();
        }
    }

    private void initViews(Bundle savedInstanceState) {

        backButton = (ImageButton) findViewById(ib_back);
        backButton.setOnClickListener(view -> onBackClick(view));

        titleView = (TextView) findViewById(tv_title);
        searchButton = (TextView) findViewById(tv_search);
        poiRecycler = (RecyclerView) findViewById(rv_poi);

        searchEdit = (EditText) findViewById(et_search);
        tipRecycler = (RecyclerView) findViewById(rv_tip);
        clearButton = (ImageView) findViewById(iv_clear);

        // The views must be looked up before initLists runs, because it attaches adapters and
        // listeners to them.
        initLists();

        // 创建地图
        initMap();
    }


    private void onTipSelected(int pos, Poi item) {
        returnPoi(item);
    }

    private void onPoiSelected(int pos, Poi item) {
        returnPoi(item);
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        // The search button and tip list are visible only while the search box has focus.
        searchButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        tipRecycler.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick(View v) {
        searchPoi(searchEdit.getText().toString().trim());
    }

    private void onClearClick(View v) {
        // Clearing focus first hides the button and tip list through the focus listener; the text
        // and any old tips are then dropped.
        searchEdit.clearFocus();
        searchEdit.setText("");
        tipAdapter.clear();
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Turns a tapped Poi into an AddressModel for the caller. It needs item.latLng to be set,
     * which holds for search tips because searchPoi copies it.
     */
    private void returnPoi(Poi item) {
        AddressModel addr = new AddressModel();
        addr.setAddress(item.address);
        addr.setLatitude(item.latLng.latitude);
        addr.setLongitude(item.latLng.longitude);

        Intent intent = new Intent();
        // The caller reads the result from the "address" extra; finish() returns this intent with
        // RESULT_OK.
        intent.putExtra("address", addr);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 定位
     */
    private void startLocating() {
        // Returns at once while an earlier request is still waiting for moveCameraTo to set the
        // gate again.
        if (!locateAllowed) {
            return;
        }
        locateAllowed = false;
        locationHelper.startLocation(new TencentLocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(TencentLocation poi) {
                // A fix records the city for later searches and animates the camera to the
                // position; that animation later triggers reverse geocoding through
                // onCameraChangeFinished.
                if (poi != null) {
                    city = poi.getCity();
                    AddressChooseActivity_TM.this.moveCameraTo(new LatLng(poi.getLatitude(), poi.getLongitude()));
                }
            }

            @Override
            public void onStatusChanged(boolean status, String msg) {
                // When the status is true, the location layer is switched on with the style type
                // the code passes.
                if (status) {
                    tencentMap.setMyLocationEnabled(true);                // 开启定位蓝点
                    tencentMap.setMyLocationStyle(new MyLocationStyle()
                            .myLocationType(2));    // 设置定位蓝点的Style
                }
            }
        });
    }

    /**
     * 搜索
     *
     * @param keyword 关键字
     */
    private void searchPoi(String keyword) {
        // The keyword arrives trimmed from onSearchClick, so blank or whitespace-only input makes
        // no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (!TextUtils.isEmpty(region)) {
        }
        TencentSearch tencentSearch = new TencentSearch(this);
        // The region is the current city, or "" while no city is known yet, and autoExtend(false)
        // asks the search not to widen beyond that region.
        SearchParam.Region searchRegion = new SearchParam.Region(TextUtils.isEmpty(city) ? "" : city)
                .autoExtend(false);
        SearchParam searchParam = new SearchParam(keyword, searchRegion);
        // At most 20 results are requested, so the tip list holds up to 20 entries per search.
        searchParam.pageSize(20);
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // Each result is copied into a fresh Poi with title, address and latLng, the three
                // fields the adapter and returnPoi use. A null response or null data yields an
                // empty list.
                ArrayList<Poi> list = new ArrayList<Poi>();
                if (baseObject != null) {
                    // The cast assumes the search response is a SearchResultObject.
                    SearchResultObject object = (SearchResultObject) baseObject;
                    if (object.data != null) {
                        for (int z = 0; z < object.data.size(); z++) {
                            Poi poi = new Poi();
                            poi.title = object.data.get(z).title;
                            poi.address = object.data.get(z).address;
                            poi.latLng = object.data.get(z).latLng;
                            list.add(poi);
                        }
                    }
                }

                // The list replaces the previous tips instead of appending, so a search with no
                // results empties the tip list.
                tipAdapter.clear();
                tipAdapter.addItems(list);
                tipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // On failure the server message is shown and the existing tips are kept.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showPois(Geo2AddressResultObject result, boolean cameraChanged) {
        List<Poi> pois = result.result.pois;
        // The list is replaced only for a non-empty POI result with cameraChanged false, and the
        // only caller passes false. An empty result therefore leaves the previous POIs visible.
        if (pois != null && pois.size() > 0 && !cameraChanged) {
            poiAdapter.clear();
            // The cast requires the SDK to return the POI list as an ArrayList.
            poiAdapter.addItems((ArrayList<Poi>) result.result.pois);
            poiAdapter.notifyDataSetChanged();
        }
    }


    private void moveCameraTo(LatLng target) {
        location = target;
        // Animates to the target at zoom level 17. When the animation finishes, a marker is added
        // and pinned to the target's current screen point, so it stays at that screen position
        // while the map is dragged.
        tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 17.0F), new TencentMap.CancelableCallback() {
            @Override
            public void onFinish() {
                marker = tencentMap.addMarker(new MarkerOptions(target).icon(BitmapDescriptorFactory.defaultMarker(0.0F)));
                Projection projection = tencentMap.getProjection();
                Point point = projection.toScreenLocation(target);
                marker.setFixingPoint(point.x,point.y);
                marker.setFixingPointEnable(true);
            }

            @Override
            public void onCancel() {
            }
        });
        // The gate reopens right after the animation starts, not when it finishes, so another
        // location fix can start a new camera move at once.
        locateAllowed = true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // This runs whenever the camera settles, both after moveCameraTo and after the user drags.
        // For example, a drag to a new spot reverse geocodes that centre, sets city from its
        // ad_info, and refills the POI list; tapping an entry then returns that POI, not the
        // camera centre.
        LatLng target = cameraPosition.target;
        location = target;
        geocoder.reverseGeocode(target, new ReverseGeocoder.Callback() {
            @Override
            public void onFailure(int statusCode, String message) {
                Toast.makeText(AddressChooseActivity_TM.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Geo2AddressResultObject result) {
                city = result.result.ad_info.city;
                System.out.println("onCameraChangeFinished = " + city);
                showPois(result, false);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(activity_address_choose_tm);
        this.initViews(savedInstanceState);

        // MapWrapper.createIntent puts "title" only when it is non-empty; a missing or empty extra
        // falls back to the address_choose string.
        String title = this.getIntent().getStringExtra("title");
        title = TextUtils.isEmpty(title) ? getString(address_choose) : title;
        titleView.setText(title);

        Toast.makeText(this,"请注意开启定位权限",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
