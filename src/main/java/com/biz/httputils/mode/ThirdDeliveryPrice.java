/*
 * Serializable quote for one delivery option, attached to ThirdDelivery through price_data. Every
 * value, fees and distance included, is a String read and written by plain accessors with no
 * parsing.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

public class ThirdDeliveryPrice implements Serializable {

    private   String amount;     //  运费
    private  String  coupon_fee;  // 优惠券抵扣
    private  String distance;    //   配送距离
    private String  orderNumber; // 订单编号
    private  String price;      //   配送方式价格
    private  String  promise_delivery_time;  //  预计配送时间
    private  String desc;
    /**
     * Text, not a boolean, so callers test its value as a string.
     */
    private String can_use;

    public String getAmount() {
        return amount;
    }

    /**
     * Stores the value as given, null included, with no parsing or validation.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(String coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * orderNumber is camelCase while its siblings are snake_case, so a mapper that matches names
     * expects the key orderNumber.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromise_delivery_time() {
        return promise_delivery_time;
    }

    public void setPromise_delivery_time(String promise_delivery_time) {
        this.promise_delivery_time = promise_delivery_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCan_use() {
        return can_use;
    }

    public void setCan_use(String can_use) {
        this.can_use = can_use;
    }
}
