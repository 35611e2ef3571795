/*
 * Holds one saved address for a shop, with contact, phone, house details and coordinates kept as
 * strings, plus an edit flag; the accessors read and write the fields directly.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class AddressInfoBean extends BaseObservable implements Serializable {
    private String addr;
    private String addr_id;
    private String contact;
    private String dateline;
    private String house;
    /**
     * Latitude and longitude are stored as text, so any map use has to parse them into numbers
     * first.
     */
    private String lat;
    private String lng;
    private String mobile;
    private String shop_id;
    /**
     * Starts false for every new instance, is kept apart from the address data, and is left out of
     * toString.
     */
    private boolean isEdit=false;

    public String getAddr() {
        return addr;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public String getContact() {
        return contact;
    }

    public String getDateline() {
        return dateline;
    }

    public String getHouse() {
        return house;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShop_id() {
        return shop_id;
    }

    /**
     * The setters only assign the field; although the class extends BaseObservable, none of them
     * raises a change notification.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public String toString() {
        // Lists only contact, mobile, addr and house; ids, coordinates, dateline and the edit flag
        // are left out of the text.
        return "AddressInfoBean{" +
                "contact='" + contact + '\'' +
                ", mobile='" + mobile + '\'' +
                ", addr='" + addr + '\'' +
                ", house='" + house + '\'' +
                '}';
    }
}
