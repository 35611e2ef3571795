package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply whose list sits at top level under items (biz/other/order/intro, biz/shop/addr/items).
 */
public class ItemsData<T> implements Serializable {
    public String error;
    public String message;
    public ArrayList<T> items;
}
