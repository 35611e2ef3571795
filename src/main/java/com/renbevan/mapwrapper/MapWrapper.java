/*
 * Static registry of the chosen map provider and a Context, filled by init and read back through
 * the getters. createIntent maps the stored type to the address-picking activity for that
 * provider, so init must run before createIntent. Until init runs, mapType is 0, which matches no
 * MapType constant, so createIntent returns null.
 */
package com.renbevan.mapwrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 管理地图类
 */
public class MapWrapper {

    /**
     * Description: 地图类型注解
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface MapType {

        /**
         * 高德
         */
        int GAODE_MAP = 561;

        /**
         * 谷歌
         */
        int GOOGLE_MAP = 562;

        /**
         * 腾讯
         */
        int TENCENT_MAP = 563;
    }


    /**
     * Holds whatever Context was passed to init for as long as the class is loaded; the parameter
     * name in init expects the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Compared only against the GAODE_MAP and TENCENT_MAP constants in createIntent.
     */
    private static int mapType;

    /**
     * 根据不同的地图类型创建不同的Intent跳转详情
     *
     * @param context Context
     * @param title   用于打开地图页面显示的标题; 可以为空
     * @return Intent or null
     */
    public static Intent createIntent(Context context, @Nullable String title) {
        // For example, after init(ctx, MapType.TENCENT_MAP), createIntent(ctx, "Pick") returns an
        // intent for AddressChooseActivity_TM with "title" set to "Pick". With a null title the
        // extra is omitted, and the activity shows its default title.
        if (mapType == MapType.GAODE_MAP) {
            Intent intent = new Intent(context, AddressChooseActivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            return intent;
        }

        if (mapType == MapType.TENCENT_MAP) {
            Intent intent = new Intent(context, AddressChooseActivity_TM.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            return intent;
        }
        // Reached for GOOGLE_MAP, for any other value, and before init, so callers must handle
        // null.
        return null;
    }

    /**
     * @return Context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * @return int 地图类型
     */
    public static int getMapType() {
        return mapType;
    }

    /**
     * @param application Application
     */
    public static void init(@NonNull Context application, @MapType int mapType) {
        // Each call overwrites both fields, so the last init call wins.
        MapWrapper.mapType = mapType;
        MapWrapper.appContext = application;
    }
}
