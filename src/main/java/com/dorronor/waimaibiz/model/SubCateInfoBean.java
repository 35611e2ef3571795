package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * A second-level category; isSelected is the pick state in the category chooser.
 */
public class SubCateInfoBean implements Serializable {
    public String cate_id;
    public String parent_id;
    public String title;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
