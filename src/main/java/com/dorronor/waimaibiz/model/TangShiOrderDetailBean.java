/*
 * A flat set of public fields for one dine-in order. All of them are strings except the product
 * list, the show_btn string map and yuji_info, which is a list of price-item rows grouped into
 * inner lists.
 */
package com.dorronor.waimaibiz.model;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.PriceItemModel;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A dine-in order as the detail screen and the receipt printer read it.
 */
public class TangShiOrderDetailBean implements Serializable {
    public String order_id;
    public String day_num;
    public String dateline;
    public String amount;
    public String yuji_price;
    public String intro;
    public String online_pay;
    public String pay_status;
    public String pei_type;
    public String desk;
    public String people_number;
    public String order_status_label;
    public String log_link;
    /**
     * The products use the shared BasketInfo model from the http library.
     */
    public List<BasketInfo> products;
    public HashMap<String, String> show_btn;
    public List<List<PriceItemModel>> yuji_info;
}
