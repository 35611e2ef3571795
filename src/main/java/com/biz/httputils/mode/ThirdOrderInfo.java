/*
 * Serializable order payload that pairs a fa_ group (shop address, name, phone, coordinates) with
 * a shou_ group (recipient address, name, phone, coordinates), together with order_id, an
 * estimated fee and a remark. All of these are Strings behind plain accessors. The type field
 * holds a fastjson JSONArray, so its elements are untyped and are read through JSONArray methods
 * rather than through a model class.
 */
package com.biz.httputils.mode;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

// 第三方配送订单，数据提交项

public class ThirdOrderInfo implements Serializable {
    private String order_id;  //订单号
    /**
     * Estimated fee kept as a String, so it must be parsed before arithmetic.
     */
    private String deliver_amount; //预计费用
    private String fa_addr;//店铺地址
    private String fa_username;//店铺名称
    private String fa_mobile;//商家电话
    private String remark;//订单备注
    /**
     * Latitude and longitude are text; convert them before use and expect null when unset.
     */
    private String fa_lat;//纬度
    private String fa_lng;//经度
    private String shou_addr;//用户地址
    private String shou_username;//用户名称
    private String shou_mobile;//用户电话
    private String shou_lat;//纬度
    private String shou_lng;//经度

    /**
     * Raw JSONArray; setType keeps the array reference it is given, so later changes to that array
     * show through getType.
     */
    private JSONArray type;


    public String getOrder_id() {
        return order_id;
    }

    /**
     * Setters store values exactly as given, with no trimming, null check or format check.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDeliver_amount() {
        return deliver_amount;
    }

    public void setDeliver_amount(String deliver_amount) {
        this.deliver_amount = deliver_amount;
    }

    public String getFa_addr() {
        return fa_addr;
    }

    public void setFa_addr(String fa_addr) {
        this.fa_addr = fa_addr;
    }

    public String getFa_username() {
        return fa_username;
    }

    public void setFa_username(String fa_username) {
        this.fa_username = fa_username;
    }

    public String getFa_mobile() {
        return fa_mobile;
    }

    public void setFa_mobile(String fa_mobile) {
        this.fa_mobile = fa_mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFa_lat() {
        return fa_lat;
    }

    public void setFa_lat(String fa_lat) {
        this.fa_lat = fa_lat;
    }

    public String getFa_lng() {
        return fa_lng;
    }

    public void setFa_lng(String fa_lng) {
        this.fa_lng = fa_lng;
    }

    public String getShou_addr() {
        return shou_addr;
    }

    public void setShou_addr(String shou_addr) {
        this.shou_addr = shou_addr;
    }

    public String getShou_username() {
        return shou_username;
    }

    public void setShou_username(String shou_username) {
        this.shou_username = shou_username;
    }

    public String getShou_mobile() {
        return shou_mobile;
    }

    public void setShou_mobile(String shou_mobile) {
        this.shou_mobile = shou_mobile;
    }

    public String getShou_lat() {
        return shou_lat;
    }

    public void setShou_lat(String shou_lat) {
        this.shou_lat = shou_lat;
    }

    public String getShou_lng() {
        return shou_lng;
    }

    public void setShou_lng(String shou_lng) {
        this.shou_lng = shou_lng;
    }

    public JSONArray getType() {
        return type;
    }

    /**
     * Assigns the caller's array itself rather than a copy, so the caller and this object share
     * the same instance.
     */
    public void setType(JSONArray type) {
        this.type = type;
    }
}
