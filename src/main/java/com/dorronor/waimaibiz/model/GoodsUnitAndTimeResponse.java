package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of biz/common/get_unit_and_stetime: the unit, reset-time and serving-time choices under top-level items.
 */
public class GoodsUnitAndTimeResponse implements Serializable {
    public String error;
    public String message;
    public ItemBean items;

    public static class ItemBean implements Serializable {
        public ArrayList<String> unit;
        public ArrayList<String> settime;
        public ArrayList<TimeInfo> chucan_time;
    }

    public static class TimeInfo implements Serializable {
        public String label;
        public String time;

        /** The wheel shows an item's text: the label. */
        @Override
        public String toString() {
            return label;
        }
    }
}
