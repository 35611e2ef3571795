package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category of the goods manager with its sub-categories and products.
 */
public class GoodsManagerItemsBean implements Serializable {
    public String cate_id;
    public String title;
    public ArrayList<SubCateGoodsBean> childrens;
    public ArrayList<GoodsInfoBean> product;

    public static class SubCateGoodsBean implements Serializable {
        public String cate_id;
        public String parent_id;
        public String title;
        public ArrayList<GoodsInfoBean> product;
    }
}
