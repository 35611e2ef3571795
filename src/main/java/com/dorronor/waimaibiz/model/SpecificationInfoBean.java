/*
 * Holds one product spec as strings, with sale_sku as its only observable property. setSale_sku
 * stores the value and calls notifyPropertyChanged so bound views re-read it, while every other
 * setter stores silently. Prices, counts and ids are text, so callers parse them.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class SpecificationInfoBean extends BaseObservable implements Serializable{

    private String max_sku;
    private String package_price;
    private String price;
    private String product_id;
    private String sale_count;
    private String sale_sku;
    private String sale_type;
    private String spec_id;
    private String spec_name;
    private String spec_photo;

    /**
     * Public with no accessors, unlike the private fields, and it raises no change event.
     */
    public String start_selling;

    public String getMax_sku() {
        return max_sku;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSale_count() {
        return sale_count;
    }

    @Bindable
    public String getSale_sku() {
        return sale_sku;
    }

    public String getSale_type() {
        return sale_type;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_photo() {
        return spec_photo;
    }

    public void setMax_sku(String max_sku) {
        this.max_sku = max_sku;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    @Bindable
    public void setSale_sku(String sale_sku) {
        this.sale_sku = sale_sku;
        // Uses property id 10, the same id PackageInfoBean passes for its sale_sku. The value is
        // stored before notifying so that observers reading getSale_sku see the new value.
        notifyPropertyChanged(10);
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setSpec_photo(String spec_photo) {
        this.spec_photo = spec_photo;
    }
}
