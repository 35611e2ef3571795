/*
 * Base for route layers. It holds the map, the start and end points, and every marker and polyline
 * it adds, so clearOverlay can take them all off again. Subclasses set the map and points, then
 * draw through addMarker, addPolyline and addStartEndMarkers, which use the style, icons and zoom
 * from the overridable getters. zoomToBounds fits the camera around start and end.
 */
package com.dorronor.waimaibiz.ride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类。
 *
 */
public class RouteOverlay {
    protected AMap map;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Only markers added through addMarker are recorded here; the start and end markers live in
     * their own fields.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected boolean visible = true;
    private Bitmap recycledBitmap1;
    private Bitmap recycledBitmap2;
    private Bitmap recycledBitmap3;
    private Bitmap recycledBitmap4;
    private Bitmap recycledBitmap5;

    /**
     * The context is not stored. map, startPoint and endPoint must be set by the subclass before
     * any drawing call, because those methods dereference them.
     */
    public RouteOverlay(Context context) {
    }

    /**
     * Recycles each bitmap field that is set and nulls it, so a second clearOverlay does not
     * recycle the same bitmap twice.
     */
    private void recycleBitmaps() {
        if (recycledBitmap1 != null) {
            recycledBitmap1.recycle();
            recycledBitmap1 = null;
        }

        if (recycledBitmap2 != null) {
            recycledBitmap2.recycle();
            recycledBitmap2 = null;
        }

        if (recycledBitmap3 != null) {
            recycledBitmap3.recycle();
            recycledBitmap3 = null;
        }

        if (recycledBitmap4 != null) {
            recycledBitmap4.recycle();
            recycledBitmap4 = null;
        }

        if (recycledBitmap5 != null) {
            recycledBitmap5.recycle();
            recycledBitmap5 = null;
        }
    }

    /**
     * This width and the colour below apply to every line a subclass builds with these getters;
     * override them to restyle a route.
     */
    protected float getLineWidth() {
        return 18f;
    }

    protected int getLineColor() {
        return Color.parseColor("#00c1dc");
    }

    /**
     * 自定义起点图标
     */
    protected BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory
                .fromResource(R.mipmap.transparent);
    }

    /**
     * 自定义终点图标
     */
    protected BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory
                .fromResource(R.mipmap.transparent);
    }

    /**
     * 添加折线到地图里面
     */
    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // The polyline is recorded only when the map returns one, so clearOverlay removes exactly
        // what was added.
        Polyline polyline = map.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * 添加起点终点的marker
     */
    protected void addStartEndMarkers() {
        MarkerOptions options = new MarkerOptions();
        options.position(startPoint).icon(getStartIcon()).title("起点");
        startMarker = map.addMarker(options);

        options = new MarkerOptions();
        options.position(endPoint).icon(getEndIcon()).title("终点");
        endMarker = map.addMarker(options);

        // Drawing the endpoints also moves the camera, without animation, to the start point at
        // the getZoomLevel value, 15 by default.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, getZoomLevel()));

    }

    protected int getZoomLevel() {
        return 15;
    }

    protected void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = map.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * 从地图上删除所有的marker、折线。
     */

    public void clearOverlay() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

        for (Marker marker : markers) {
            marker.remove();
        }
        // The lists are cleared after removal so a later draw starts empty; startMarker and
        // endMarker keep their references.
        markers.clear();
        for (Polyline line : polylines) {
            line.remove();
        }
        polylines.clear();

        recycleBitmaps();
    }

    /**
     * 计算包含起点和终点的范围。
     */
    protected LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include((new LatLng(endPoint.latitude, endPoint.longitude)));
        return b.build();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内。
     */
    public void zoomToBounds() {
        // Without a start point or map there is nothing to fit. A null endPoint still fails inside
        // buildBounds and is caught below.
        if (startPoint == null || map == null) {
            return;
        }
        try {
            LatLngBounds bounds = buildBounds();
            // 50 is the padding in pixels around the bounds, so the start and end points are not
            // placed at the very edge of the view.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
