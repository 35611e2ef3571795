/*
 * Draws a riding route on the map. It builds one polyline from the start point through every
 * step's points to the end point, and puts a marker at the first point of each step. It then adds
 * the start and end markers and the line through the base class. All step markers share one icon
 * that is loaded once.
 */
package com.dorronor.waimaibiz.ride;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.dorronor.waimaibiz.utils.MapUtils;
import com.jusssh.waimai.R;

import java.util.List;

/**
 * 骑乘路线图层类。
 *
 */
public class RideRouteOverlay extends RouteOverlay {
  private PolylineOptions polylineOptions;
  /**
   * Loaded lazily in initOptions and reused by every step marker, so the resource is looked up
   * once per overlay.
   */
  private BitmapDescriptor startBit = null;
  private RidePath ridePath;

  /**
   * 骑乘路线图层构造函数。
   * @param context 当前activity。
   * @param amap 地图对象。
   * @param path 骑乘路线规划方案。
   * @param start 起点坐标
   * @param end 终点坐标
   */
  public RideRouteOverlay(Context context, AMap amap, RidePath path,
                          LatLonPoint start, LatLonPoint end) {
    // The base constructor does not keep the map, so it is assigned here before any drawing method
    // uses it.
    super(context);
    this.map = amap;
    this.ridePath = path;
    startPoint = MapUtils.toLatLng(start);
    endPoint = MapUtils.toLatLng(end);

  }

  /**
   * 添加骑行路线到地图中。
   */
  public void drawRoute() {
    // Each call starts a fresh options object, so points from an earlier drawRoute are not
    // appended again.
    initOptions();
    try {
      List<RideStep> busSteps = ridePath.getSteps();
      polylineOptions.add(startPoint);
      for (int i = 0; i < busSteps.size(); i++) {
        RideStep step = busSteps.get(i);
        // A step with an empty polyline throws here. The catch below then stops drawing, leaving
        // the markers already added on the map but adding no line.
        LatLng stepPoint = MapUtils.toLatLng(step.getPolyline().get(0));
        addStepMarker(step, stepPoint);
        addPolylinePoints(step);
      }
      polylineOptions.add(endPoint);
      addStartEndMarkers();
      addPolylineToMap();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }


  private void addPolylinePoints(RideStep step) {
    List<LatLonPoint> points = step.getPolyline();
    polylineOptions.addAll(MapUtils.toLatLngList(points));
  }

  private void addStepMarker(RideStep step, LatLng position) {

    addMarker(new MarkerOptions().position(position).
            title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
            .snippet(step.getInstruction()).visible(visible)
            .anchor(0.5f, 0.5f).icon(startBit));


  }

  private void initOptions() {
    if (startBit == null) {
      startBit = BitmapDescriptorFactory
              .fromResource(R.mipmap.amap_paotui);
    }
    polylineOptions = null;
    polylineOptions = new PolylineOptions();
    polylineOptions.color(getLineColor()).width(getLineWidth());
  }

  private void addPolylineToMap() {
    addPolyline(polylineOptions);
  }

}
