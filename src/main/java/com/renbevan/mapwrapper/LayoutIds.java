/*
 * Exposes three layout resource ids from the app's R class as constants of this package.
 */
package com.renbevan.mapwrapper;

import com.jusssh.waimai.R;

/**
 * Description: Layout ids, constant
 */
public final class LayoutIds {
   public static final int activity_address_choose = R.layout.activity_address_choose;
   public static final int activity_address_choose_tm = R.layout.activity_address_choose_tm;
   public static final int list_item_poi_layout = R.layout.list_item_poi_layout;
}
