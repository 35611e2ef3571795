/*
 * Serializable description of one delivery option: identity and display strings, a nested
 * ThirdDeliveryPrice quote, and a selection flag held on the object itself. toString returns name,
 * so any list widget that renders items through toString shows the option's name.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

// 第三方配送渠道

public class ThirdDelivery implements Serializable {
    private String code;
    private String name;
    /**
     * A String, not a boolean, so its value is compared as text.
     */
    private String is_bind;
    private String logo;
    private String link;
    private String cancel_desc;
    private String price_desc;
    /**
     * Quote for this option; null until setPrice_data is called.
     */
    private ThirdDeliveryPrice price_data;
    /**
     * Starts false; bean-style tools pair isSelected() with setSelected(), which exposes it as a
     * property named selected.
     */
    private boolean isSelected;//是否当前选择
    private String py;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCancel_desc() {
        return cancel_desc;
    }

    public void setCancel_desc(String cancel_desc) {
        this.cancel_desc = cancel_desc;
    }

    public String getPrice_desc() {
        return price_desc;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    public ThirdDeliveryPrice getPrice_data() {
        return price_data;
    }

    public void setPrice_data(ThirdDeliveryPrice price_data) {
        this.price_data = price_data;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, but it is written to the isSelected field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns name unchanged, so an option without a name yields null here.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
