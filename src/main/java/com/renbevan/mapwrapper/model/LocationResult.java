/*
 * Location result built from an AMap fix, together with a static table that maps AMap error codes
 * to hints shown to the user.
 */
package com.renbevan.mapwrapper.model;

import android.util.SparseArray;

import com.amap.api.location.AMapLocation;

public class LocationResult implements LocationInfo {

    // AMap location error code -> hint shown to the user
    private static SparseArray<String> errorMessages;

    static {
        // SparseArray keys the table by int without boxing. append is cheapest when keys come in
        // ascending order, as they do here, and looking up a code not in the list returns null.
        errorMessages = new SparseArray<>();
        errorMessages.append(2, "请重新尝试");
        errorMessages.append(3, "请对所连接网络进行全面检查，请求可能被篡改");
        errorMessages.append(4, "请检查设备网络是否通畅");
        errorMessages.append(5, "您可以稍后再试，或检查网络链路是否存在异常");
        errorMessages.append(9, "定位初始化时出现异常");
        errorMessages.append(11, "请检查是否安装SIM卡");
        errorMessages.append(12, "请在设备的设置中开启app的定位权限");
        errorMessages.append(13, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
        errorMessages.append(14, "GPS 定位失败，由于设备当前 GPS 状态差");
        errorMessages.append(18, "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式");
        errorMessages.append(19, "定位失败，由于手机没插sim卡且WIFI功能被关闭");
    }

    public LocationResult(AMapLocation result) {

    }

}
