/*
 * Holds one package listing as strings and lets data binding observe four of its properties.
 * is_serving, photo_img, sale_sku and serving_time have @Bindable accessors whose setters call
 * notifyPropertyChanged, so bound views refresh when these change. Every other setter stores the
 * value silently. Prices, counts and flags are all strings, so callers parse or compare text.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class PackageInfoBean extends BaseObservable implements Serializable{

    private String is_hot;
    private String is_nopei;
    private String is_onsale;
    private String is_reset;
    private String is_serving;
    private String is_tuijian;
    private String max_package;
    private String max_sku;
    private String month_sale_count;
    private String orderby;
    private String package_id;
    private String package_price;
    private String photo;
    private String photo_img;
    private String price;
    private String sale_count;
    private String sale_sku;
    private String sales;
    private String serving_time;
    private String start_selling;
    private String title;
    private String unit;
    /**
     * A real boolean, unlike the string flags. setSelected raises no change event, so a bound view
     * will not refresh from a selection change alone.
     */
    private boolean isSelected;

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_onsale() {
        return is_onsale;
    }

    public String getIs_reset() {
        return is_reset;
    }

    @Bindable
    public String getIs_serving() {
        return is_serving;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public String getMax_sku() {
        return max_sku;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPhoto() {
        return photo;
    }

    @Bindable
    public String getPhoto_img() {
        return photo_img;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_count() {
        return sale_count;
    }

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    public String getSales() {
        return sales;
    }

    @Bindable
    public String getServing_time() {
        return serving_time;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_onsale(String is_onsale) {
        this.is_onsale = is_onsale;
    }

    public void setIs_reset(String is_reset) {
        this.is_reset = is_reset;
    }

    @Bindable
    public void setIs_serving(String is_serving) {
        this.is_serving = is_serving;
        // Passes property id 6 so observers re-read this value. The id must match the binding id
        // for getIs_serving, or observers are told about a different property.
        notifyPropertyChanged(6);
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Bindable
    public void setPhoto_img(String photo_img) {
        this.photo_img = photo_img;
        // The value is stored before id 9 is sent, because observers read through the getter when
        // notified and would otherwise see the old photo_img.
        notifyPropertyChanged(9);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    @Bindable
    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
        // Uses id 10, the same id SpecificationInfoBean.setSale_sku passes, so both beans signal
        // sale_sku under one property id.
        notifyPropertyChanged(10);
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Bindable
    public void setServing_time(String serving_time) {
        this.serving_time = serving_time;
        // Stores first, then notifies id 11 for serving_time.
        notifyPropertyChanged(11);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
