/*
 * A plain mutable holder for eleven string fields, each read and written through a getter and
 * setter that store and return the value as given, with no checks, parsing or defaults.
 */
package com.biz.httputils.mode;

public class ThirdPlatformCouponLog {

    /**
     * Kept as text, so no date format is enforced here; dateline_label is a separate field and is
     * never derived from this one.
     */
    private String dateline;
    private String dateline_label;
    /**
     * Field names are kept in their underscored form; Gson matches fields to JSON keys by exact
     * name by default, so renaming a field would change which key fills it.
     */
    private String hexiao_from;
    private String hexiao_from_label;
    private String log_id;
    /**
     * Both num and price are strings, so a caller needing arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    private String num;
    private String price;
    private String shop_id;
    private String title;
    private String type;
    private String type_label;

    public String getDateline() {
        return dateline;
    }

    public String getDateline_label() {
        return dateline_label;
    }

    public String getHexiao_from() {
        return hexiao_from;
    }

    public String getHexiao_from_label() {
        return hexiao_from_label;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_label() {
        return type_label;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDateline_label(String dateline_label) {
        this.dateline_label = dateline_label;
    }

    public void setHexiao_from(String hexiao_from) {
        this.hexiao_from = hexiao_from;
    }

    public void setHexiao_from_label(String hexiao_from_label) {
        this.hexiao_from_label = hexiao_from_label;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }
}
