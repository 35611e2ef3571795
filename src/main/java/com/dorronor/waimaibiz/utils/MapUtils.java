/*
 * Map helpers that convert a coordinate to the BD-09 system, check whether a package is installed,
 * and open an external map app for riding directions through a VIEW intent. They also turn seconds
 * or meters into short display text and copy search-result points into map model points.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.jusssh.waimai.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapUtils {//地图工具类
    /**
     * 高德坐标转百度坐标
     *
     * @param oriLongitude 经度
     * @param oriLatitude  纬度
     * @return {百度经度, 百度纬度}
     */
    public static double[] convertToBd09(double oriLongitude, double oriLatitude) {
        double x_pi = 52.35987755982988;
        double x = oriLongitude, y = oriLatitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lon, bd_lat};
    }

    public static boolean isAppInstalled(Context context, String uri) {
        // Up to API 29 the check only asks whether the directory /data/data/<uri> exists. On newer
        // levels PackageManager is asked instead, and a NameNotFoundException leaves info null, so
        // the method returns false.
        if (Build.VERSION.SDK_INT <= 29) {
            return new File("/data/data/" + uri).exists();
        }
        try {
            if (uri == null || uri.isEmpty()) {
                return false;
            }
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(uri, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            //判断是否安装过app
            return info != null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    //调用高德地图骑行导航
    public static void navigateWithAmap(Context context, String place_lat, String place_lot, String place_name) {
        // Each value is appended exactly as given, with no URL encoding, and dev=0 and t=3 are
        // fixed. Because the intent is pinned to one package, startActivity throws
        // ActivityNotFoundException if no activity in that package handles the URI.
        StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?");
        stringBuffer.append("&dlat=").append(place_lat);//终点纬度
        stringBuffer.append("&dlon=").append(place_lot);//终点经度
        stringBuffer.append("&dev=").append(0);//坐标系类型
        stringBuffer.append("&dname=").append(place_name);
        stringBuffer.append("&t=").append(3);
        Log.e("getGaoDeMapUri", "getGaoDeMapUri: " + stringBuffer.toString());
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void navigateWithBaidu(
            Context context,
            String from_lat,
            String from_lot,
            String latitude,
            String longitude,
            String name) {
        // The origin is labelled 我的位置 at from_lat,from_lot and the destination uses the given
        // name. Each latlng is written latitude first, and the travel mode is fixed to riding.
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                .append("origin=")
                .append("name:")
                .append("我的位置")
                .append("|latlng:")
                .append(from_lat)
                .append(",")
                .append(from_lot);
        stringBuffer.append("&destination=")
                .append("name:")
                .append(name)
                .append("|latlng:")
                .append(latitude)
                .append(",")
                .append(longitude)
                .append("&mode=")
                .append("riding");
        Log.e("getGaoDeMapUri", "getBaiduMapUri: " + stringBuffer.toString());
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    /**
     * Gives whole units only. Above 3600 s it shows hours plus leftover minutes, so 3725 becomes 1
     * plus the hour text plus 2 plus the minute text. From 60 to 3600 s it shows minutes with the
     * seconds dropped, so 3600 gives 60 minutes and 90 gives 1. Below 60 it shows seconds.
     */
    public static String formatDuration(Context context, int duration) {
        if (duration > 60 * 60) {
            int d = duration / 3600;
            int m = (duration % 3600) / 60;
            return d + context.getString(R.string.小时) + m + context.getString(R.string.分钟);
        } else if (duration >= 60) {
            int m = duration / 60;
            return m + context.getString(R.string.分钟);
        } else {
            return duration + context.getString(R.string.秒);
        }
    }

    /**
     * Examples: 12345 gives 12公里, truncated. Exactly 10000 falls to the one-decimal branch as
     * 10.0公里, and 2500 gives 2.5公里. 1000 gives 1000米, and 234 rounds down to a multiple of 50,
     * giving 200米. 47 gives 40米, while 7 rounds down to 0 and is shown as 10米.
     */
    public static String formatDistance(int distance) {
        if (distance > 10000) { // 10000m(10km)以上显示：1公里
            return (distance / 1000) + "公里";
        } else if (distance > 1000) { // 1000(1km) - 10000显示：1.1公里
            DecimalFormat format = new DecimalFormat("##0.0");
            return format.format(distance / 1000f) + "公里";
        } else if (distance > 100) { // 100 - 1000按50米取整
            return (distance / 50 * 50) + "米";
        } else { // 100以内按10米取整，不足10米显示10米
            distance = distance / 10 * 10;
            if (distance == 0) {
                distance = 10;
            }
            return distance + "米";
        }
    }

    /**
     * LatLng takes latitude first, the same order read here.
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Keeps the input order; a null list throws NullPointerException when the loop starts.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> shape) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint latLonPoint : shape) {
            latLngs.add(toLatLng(latLonPoint));
        }
        return latLngs;
    }
}
