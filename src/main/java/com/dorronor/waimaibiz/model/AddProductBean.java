/*
 * Carries the form data for a product group and its list of product rows as public string fields,
 * serializable and usable with data binding through its base class.
 */
package com.dorronor.waimaibiz.model;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class  AddProductBean extends BaseObservable implements Serializable {

    /**
     * name="cate_id"
     * name="limit"
     * name="is_limit"
     * name="type"
     * name="cate_tmpl_id"
     * name="is_onsale"
     * name="title"
     * name="cate_temp_id"
     * name="package_id"
     * name="product_id"
     */
    public String cate_id = "0";
    /**
     * The flag and id fields here start as "0" rather than null, so an untouched form still has a
     * value for each; title and the ids below stay null until set.
     */
    public String limit = "0";
    public String is_limit = "0";
    public String type = "0";
    public String cate_tmpl_id = "0";
    public String is_onsale = "0";
    public String title;
    public String cate_temp_id;
    public String package_id;
    public String product_id;
    /**
     * Starts as an empty mutable list so rows can be appended without a null check.
     */
    public List<AddProduct> products = new ArrayList<>();

    /**
     * One product row inside the group; only cate_id and add_tmpl_id get a "0" default, and every
     * other field stays null until assigned.
     */
    public static class AddProduct extends BaseObservable implements Serializable {
        /**
         * name="cate_id"
         * name="add_tmpl_id"
         * name="is_spec"
         * name="add_id"
         * name="num"
         * name="max_sku"
         * name="limit"
         * name="sale_count"
         * name="photo"
         * name="price"
         * name="orderby"
         * name="add_price"
         * name="spec_id"
         * name="title"
         * name="sale_sku"
         * name="package_id"
         * name="package_price"
         * name="start_selling"
         * name="product_id"
         */
        public String cate_id = "0";
        public String add_tmpl_id = "0";
        public String is_spec;
        public String add_id;
        public String num;
        public String max_sku;
        public String limit;
        public String sale_count;
        public String photo;
        public String price;
        public String orderby;
        public String add_price;
        public String spec_id;
        public String title;
        public String sale_sku;
        public String package_id;
        public String package_price;
        public String start_selling;
        public String product_id;
    }
}
