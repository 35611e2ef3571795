/*
 * Fixed int constants used as drawable resource ids. As compile-time constants they are copied
 * into calling code, so each value must equal the id of the matching drawable in the built app.
 */
package com.renbevan.mapwrapper;

/**
 * Description: Drawable ids, constant values
 */
public final class DrawableIds {

    public static final int amap_paotui = 2131623938;

    public static final int icon_fw_2x = 2131624068;

    public static final int icon_location_point = 2131624073;

    public static final int icon_point = 2131624091;
    public static final int icon_round = 2131624113;


    public static final int icon_search = 2131624115;

    public static final int nav_btn_back = 2131624153;

    public static final int nav_btn_close = 2131624154;

    public static final int transparent = 2131624200;
}
