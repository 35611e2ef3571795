package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of take-out orders with the per-status order counts.
 */
public class WaiMaiOrderListBean implements Serializable {
    public ArrayList<Item> items;
    public HashMap<String, String> count_obj;
}
