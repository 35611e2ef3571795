package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of biz/waimai/addr/items: the pick-up addresses sit at top level under items.
 */
public class AddressListResponse implements Serializable {
    public String error;
    public String message;
    public ArrayList<AddressInfoBean> items;
}
