/*
 * Shows a merchant's location, passed in as lat and lng string extras, on either an AMap view or a
 * Tencent map fragment, and hands navigation off to external map apps. On AMap, the first location
 * fix becomes currentPoint and starts an asynchronous ride route search, whose result
 * onRideRouteSearched draws. The navigation sheet opens the Gaode app with the destination only,
 * or the Baidu app with both points once currentPoint is known. If the chosen app is missing, it
 * tries to open that app's store page. The MapView lifecycle calls are forwarded whichever map is
 * shown.
 */
package com.dorronor.waimaibiz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorronor.waimaibiz.ride.RideRouteOverlay;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.MapUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.renbevan.mapwrapper.MapWrapper;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;

public class ShopMapActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    private TextView titleView;
    private ImageView backButton;
    private MapView mapView;
    private AMap aMap;
    /**
     * Raw coordinate strings from the starting intent. destLat and destLng hold their parsed
     * values, which the markers, routing and navigation use.
     */
    String latText;
    double destLat;
    double destLng;
    String lngText;
    /**
     * First location fix, null until one arrives; it triggers route planning and is required for
     * Baidu navigation.
     */
    private LatLonPoint currentPoint;


    public static final String TAG=ShopMapActivity.class.getSimpleName();
    /**
     * Index 0 is checked before Gaode navigation and index 1 before Baidu navigation.
     */
    public static String[] NAVI_PACKAGES = {"com.autonavi.minimap","com.baidu.BaiduMap"};
    /**
     * Created in initAmap; planRideRoute relies on it being set.
     */
    private RouteSearch routeSearch;

    /**
     * Places a draggable marker at the destination, then centers and zooms to level 15 as two
     * separate camera moves.
     */
    private void showDestinationOnAmap() {
        LatLng latLng = new LatLng(destLat, destLng);
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition))
                .draggable(true));
        //移动摄像头到标记位置比较容易看到标记
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }
    private TencentMap tencentMap;


    /**
     * Uses the Tencent model classes and animates the camera to the marker with duration 100 and
     * no callback.
     */
    private void showDestinationOnTencent() {
        com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng= new com.tencent.tencentmap.mapsdk.maps.model.LatLng(destLat, destLng);
        BitmapDescriptor descriptor = com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.icon_myposition2);
        tencentMap.addMarker(new com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions(latLng)
                .icon(descriptor)
                .flat(true)
                .clockwise(false));
        //移动摄像头到标记位置比较容易看到标记
        tencentMap.animateCamera(com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newLatLng(latLng),100,null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmap);
        Intent intent = getIntent();
        // Requires the starting intent to carry lat and lng string extras.
        latText = intent.getExtras().getString("lat");
        lngText = intent.getExtras().getString("lng");
        //商家位置坐标
        destLat = CommonUtils.parseDoubleSafe(latText);
        destLng = CommonUtils.parseDoubleSafe(lngText);
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before initAmap calls getMap.
        // This call runs even when the Tencent map is used.
        mapView.onCreate(savedInstanceState);
        backButton = findViewById(R.id.title_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(R.string.查看路线);
        backButton.setOnClickListener(this);
        // MapType.TENCENT_MAP selects Tencent. Only the AMap branch sets up location updates and route
        // search, so on Tencent no route is drawn and currentPoint stays null.
        if (MapWrapper.getMapType() == MapWrapper.MapType.TENCENT_MAP) {
            mapView.setVisibility(View.GONE);
            initTencentMap();
        } else {
            mapView.setVisibility(View.VISIBLE);
            initAmap();
        }

        // The go button opens the navigation sheet for either map type.
        findViewById(R.id.iv_go).setOnClickListener(this::onNavigationClick);
    }

    private void initAmap() {
        // The guard stops a second call from adding the marker and listener again, but route
        // search is still rebuilt each time.
        if (aMap == null) {
            aMap = mapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Location updates are requested every 20000 ms, and each one reaches
            // onLocationUpdate.
            myLocationStyle.interval(20000);
            myLocationStyle.myLocationType(1);
            myLocationStyle.showMyLocation(true);
            aMap.setMyLocationEnabled(true);
            aMap.setOnMyLocationChangeListener(this::onLocationUpdate);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            showDestinationOnAmap();
        }
        // 路径规划
        try {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            // A failure to create RouteSearch is rethrown unchecked, so onCreate ends with a crash
            // and not with a map that lacks routing.
            throw new RuntimeException(e);
        }
    }

    private void initTencentMap() {
        // The Tencent map comes from the fragment declared in the layout, not from mapView.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        if (mapFragment!=null) {
            tencentMap = mapFragment.getMap();
        }
        showDestinationOnTencent();
    }

    /**
     * 当定位更新时调用
     *
     * @param location
     */
    private void onLocationUpdate(Location location) {
        Log.e(TAG, "onMyLocationChange: "+location.toString() );
        // Only the first fix plans a route. Later updates are logged and ignored, so the route is
        // not redrawn as the user moves.
        if (currentPoint == null) {
            currentPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            planRideRoute(currentPoint, new LatLonPoint(destLat, destLng));
        }
    }

    private void onNavigationClick(View view) {
        showNavigationDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        // A non-success code, a null result or path list, or an empty path list shows the
        // no-result toast. Only the first path is drawn.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Each successful result builds a new overlay on aMap from the first path and
                    // the result's start and target positions.
                    RidePath ridePath = result.getPaths().get(0);
                    RideRouteOverlay routeOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    routeOverlay.clearOverlay();
                    routeOverlay.drawRoute();
                    routeOverlay.zoomToBounds();
                } else {
                    ToastUtils.showToastResId(this, R.string.route_no_result);
                }
            } else {
                ToastUtils.showToastResId(ShopMapActivity.this, R.string.route_no_result);
            }
        } else {
            ToastUtils.showToastResId(ShopMapActivity.this, R.string.route_no_result);
        }
    }

    /**
     * Returns at once; the result arrives through onRideRouteSearched because initAmap registered
     * this activity as the listener.
     */
    private void planRideRoute(LatLonPoint start, LatLonPoint to) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, to);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        routeSearch.calculateRideRouteAsyn(query);
    }

    /**
     * Builds a bottom sheet with Gaode, Baidu and cancel entries; each entry dismisses the sheet
     * once it has been handled.
     */
    public void showNavigationDialog() {
        final BottomSheetDialog navigationDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottomsheet_navigation_dialog, null);
        TextView gaodeTextView = view.findViewById(R.id.tv_gaode);
        TextView baiduTextView = view.findViewById(R.id.tv_baidu);
        TextView cancelTextView = view.findViewById(R.id.tv_cancle);
        gaodeTextView.setOnClickListener(v -> openGaodeNavigation(navigationDialog, v));
        baiduTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Baidu needs a start point, so until the first AMap location fix this entry only
                // shows a toast.
                if (MapUtils.isAppInstalled(ShopMapActivity.this, NAVI_PACKAGES[1])) {
                    try {
                        if (currentPoint == null) {
                            Toast.makeText(ShopMapActivity.this, "暂未获取到当前位置", Toast.LENGTH_LONG).show();
                        } else {
                        // Both points go through MapUtils.convertToBd09 first. Elements 0 and 1 of
                        // each result are passed as strings, with an empty final argument.
                        double[] currentDouble = MapUtils.convertToBd09(currentPoint.getLatitude(), currentPoint.getLongitude());
                        double[] destDouble = MapUtils.convertToBd09(destLat, destLng);
                        MapUtils.navigateWithBaidu(ShopMapActivity.this, currentDouble[0] + "", currentDouble[1] + "", destDouble[0] + "", destDouble[1] + "", "");
                        }
                    } catch (Exception exception) {
                        // Any exception from the hand-off is printed and swallowed, and the sheet
                        // is still dismissed.
                        exception.printStackTrace();
                    }
                } else {
                    Toast.makeText(ShopMapActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    // When the app is missing, the store page is tried. If nothing handles the
                    // market link, the exception is caught and nothing more happens.
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Dismissal runs on every path, including the missing-location toast.
                navigationDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDialog.dismiss();
            }
        });
        navigationDialog.setContentView(view);
        navigationDialog.show();
    }

    /**
     * Gaode gets only the destination coordinates as strings, so it works without currentPoint and
     * on either map type.
     */
    private void openGaodeNavigation(BottomSheetDialog navigationDialog, View v) {
        if (MapUtils.isAppInstalled(ShopMapActivity.this, NAVI_PACKAGES[0])) {
            try {
                MapUtils.navigateWithAmap(this, destLat + "", destLng + "", "");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            Toast.makeText(ShopMapActivity.this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // As with the Baidu entry, the sheet closes whether navigation started, failed or fell
        // back to the store.
        navigationDialog.dismiss();
    }


}
