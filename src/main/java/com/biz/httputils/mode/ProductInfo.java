/*
 * Serializable order-line model in which prices, counts and refund values are all Strings,
 * alongside two ArrayList fields for attribute pairs and added products; every field is public and
 * null until assigned.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfo implements Serializable {
    public String part_refund;
    public String amount;
    public String product_id;  //商品id

    public String product_name; //商品名字
    public String product_number; //商品数量
    public String edit_refund_price;
    public String refund_amount;
    public String refund_status;

    public String huodong_id;
    public String huangou_id;
    public String spec_id;
    public String product_price;
    public String product_prices;
    public String product_oldprice;// 原价
    public String product_oldprices;// 原价
    public String max_refund_price;//最大退货金额
    public String pid;
    public String package_price;

    public String order_id;
    public ArrayList<AttrInfoBean> specification;
    public ArrayList<ProductAddInfo> add_product;

    /**
     * Minimal key/val pair made of two plain Strings with no accessors.
     */
    public static class AttrInfoBean implements Serializable {
        public String key;   //属性名
        public String val;  //属性值
    }
}
