/*
 * Serializable record tied to an order_id and a shop_id, holding only String fields behind plain
 * getter/setter pairs. No method validates or converts anything: each getter returns the stored
 * reference and each setter overwrites it, accepting null. Three coordinate pairs are kept apart,
 * o_lat/o_lng, lat/lng and staff_lat/staff_lng, and two parallel groups of address and contact
 * fields sit beside them. Numeric-looking values such as pei_amount and the timestamps stay as
 * text, so callers parse them before doing arithmetic or ordering.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

public class SendOrderHistory implements Serializable {
    /**
     * Record identifier, separate from order_id, so one order can appear under several ids.
     */
    private String id;
    private String order_id;
    private String shop_id;
    private String dateline;
    /**
     * Stored independently of order_id; the two identifiers can differ for the same record.
     */
    private String tcpei_order_id;
    /**
     * Has a companion text field, tcpei_code_label; setting one does not update the other.
     */
    private String tcpei_code;
    private String staff_name;
    private String staff_mobile;
    /**
     * Start of the o_-prefixed group (lat, lng, addr, mobile, contact), which mirrors the
     * unprefixed group below field for field.
     */
    private String o_lat;
    private String o_lng;
    private String o_addr;
    private String o_mobile;
    private String o_contact;
    /**
     * Unprefixed counterpart of the o_ group above; the two groups are stored and changed
     * independently.
     */
    private String lat;
    private String lng;
    private String addr;
    private String mobile;
    private String contact;
    /**
     * Amount kept as text; parse it before summing or comparing, since "10" sorts before "9" as a
     * string.
     */
    private String pei_amount;
    /**
     * status and status_label are independent strings, so updating status leaves the label as it
     * was.
     */
    private String status;
    private String status_label;
    /**
     * Text like dateline, so no time parsing or ordering happens in this class.
     */
    private String lasttime;
    private String tcpei_code_label;

    /**
     * Third coordinate pair; like the others it is text, so parse it before computing distances.
     */
    private String staff_lat;
    private String staff_lng;


    /**
     * Returns the stored reference as is, which is null when the field was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getTcpei_order_id() {
        return tcpei_order_id;
    }

    public void setTcpei_order_id(String tcpei_order_id) {
        this.tcpei_order_id = tcpei_order_id;
    }

    public String getTcpei_code() {
        return tcpei_code;
    }

    public void setTcpei_code(String tcpei_code) {
        this.tcpei_code = tcpei_code;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_mobile() {
        return staff_mobile;
    }

    public void setStaff_mobile(String staff_mobile) {
        this.staff_mobile = staff_mobile;
    }

    public String getO_lat() {
        return o_lat;
    }

    public void setO_lat(String o_lat) {
        this.o_lat = o_lat;
    }

    public String getO_lng() {
        return o_lng;
    }

    public void setO_lng(String o_lng) {
        this.o_lng = o_lng;
    }

    public String getO_addr() {
        return o_addr;
    }

    public void setO_addr(String o_addr) {
        this.o_addr = o_addr;
    }

    public String getO_mobile() {
        return o_mobile;
    }

    public void setO_mobile(String o_mobile) {
        this.o_mobile = o_mobile;
    }

    public String getO_contact() {
        return o_contact;
    }

    public void setO_contact(String o_contact) {
        this.o_contact = o_contact;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPei_amount() {
        return pei_amount;
    }

    public void setPei_amount(String pei_amount) {
        this.pei_amount = pei_amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getTcpei_code_label() {
        return tcpei_code_label;
    }

    /**
     * No check is made, so passing null clears the label.
     */
    public void setTcpei_code_label(String tcpei_code_label) {
        this.tcpei_code_label = tcpei_code_label;
    }

    public String getStaff_lat() {
        return staff_lat;
    }

    public void setStaff_lat(String staff_lat) {
        this.staff_lat = staff_lat;
    }

    public String getStaff_lng() {
        return staff_lng;
    }

    public void setStaff_lng(String staff_lng) {
        this.staff_lng = staff_lng;
    }
}
