package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A first-level product category with its display periods and sub-categories.
 */
public class CateInfoBean implements Serializable {
    public String cate_id;
    public String title;
    public String orderby;
    public String show_type;
    public ArrayList<TimeInfoBean> settime;
    public ArrayList<SubCateInfoBean> childrens;
}
