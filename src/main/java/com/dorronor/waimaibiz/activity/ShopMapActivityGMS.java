/*
 * Shows one shop location on a Google map. onCreate binds the views and calls initView. initView
 * reads lat and lng strings from the launching intent, converts them through
 * CoordinateConvertUtils into mapLatitude and mapLongitude, and requests the map fragment's map
 * asynchronously. When onMapReady delivers the map, it places a marker at that point and animates
 * the camera there. Tapping the marker makes it bounce and lifts it above other markers, and the
 * back arrow finishes the activity.
 */
package com.dorronor.waimaibiz.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorronor.waimaibiz.utils.CoordinateConvertUtils;
import com.jusssh.waimai.R;

/**
 * 类描述：店铺地址
 */
public class ShopMapActivityGMS extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {


    double mapLatitude;
    double mapLongitude;
    private GoogleMap map;
    public static CameraPosition cameraPosition;
    String latitudeText, longitudeText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map_gms);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Uses the map field, so it must run only after onMapReady has assigned it.
     */
    private void animateCamera(CameraUpdate cameraUpdate) {
        animateCameraWithCallback(cameraUpdate, null);
    }

    private void animateCameraWithCallback(CameraUpdate cameraUpdate, GoogleMap.CancelableCallback cancelableCallback) {
        map.animateCamera(cameraUpdate, cancelableCallback);
    }

    private void initView() {
        Intent intent = getIntent();
        // The intent must carry both extras as numeric strings, or Double.parseDouble below
        // throws.
        latitudeText = intent.getExtras().getString("lat");
        longitudeText = intent.getExtras().getString("lng");
        // Each conversion takes both raw coordinates, so each converted value depends on the
        // latitude and the longitude together.
        mapLatitude = CoordinateConvertUtils.bdToGcjLatitude(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
        mapLongitude = CoordinateConvertUtils.bdToGcjLongitude(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
        titleName.setText(R.string.查看路线);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.google_map);
        // onMapReady is called later on this activity; until then map stays null.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng local = new LatLng(mapLatitude, mapLongitude);
        map.setOnMarkerClickListener(this); // 设置marker点击监听事件
        map.getUiSettings().setZoomControlsEnabled(false); // 关闭放大缩小按钮
        map.getUiSettings().setMyLocationButtonEnabled(true); // 开启定位按钮
        map.addMarker(new MarkerOptions()
                .position(local));
        // 将镜头移到店铺位置
        cameraPosition = new CameraPosition.Builder().target(local).zoom(15.5f).bearing(0).tilt(50).build();
        // The camera target is the marker's point at zoom 15.5, facing north (bearing 0) and
        // tilted 50 degrees. The position is also kept in the static field.
        animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    @Override
    public boolean onMarkerClick(Marker marker) {
        final Marker mMarker = marker;
        /**
         * Marker 动画效果
         */
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new BounceInterpolator();
        // The runnable reposts itself every 16 ms, roughly 60 frames per second, until the drop
        // has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t follows a bounce curve over 1500 ms. v = 1 - t shrinks from 1 towards 0, and
                // the clamp stops any overshoot from making it negative.
                float t = interpolator.getInterpolation(elapsed / 1500f);
                float v = Math.max(1 - t, 0);
                // The y anchor is 1 + 2v. At the start v = 1 gives 3, which draws the marker two
                // of its own heights above its point. At v = 0 it is 1, which rests the marker's
                // bottom on the point, so the marker seems to fall and bounce into place.
                mMarker.setAnchor(0.5f, 1 + 2 * v);
                // Once v reaches 0 the runnable stops reposting itself.
                if (v > 0.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
        /**
         * 点击 标记物，标记物切换到最前面
         */

        float ZindexDelta = 1;
        float Zindex = mMarker.getZIndex();
        // Each tap adds one more to the z-index, so the marker tapped last draws on top.
        mMarker.setZIndex(Zindex + ZindexDelta);
        // Returning false lets the map also run its default marker-tap behaviour.
        return false;
    }

    @OnClick(R.id.title_back)
    public void onViewClicked() {
        finish();
    }
}
