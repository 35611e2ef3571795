/*
 * Parses a payment JSON string into an object with amount, card_id, code, from, order_id and
 * rebackurl, which are read back through getters.
 */
package com.dorronor.waimaibiz.model;

import com.google.gson.Gson;

public class WebPaymentJson {

    private double amount;
    private String card_id;
    private String code;
    private String from;
    private String order_id;
    private String rebackurl;

    /**
     * Builds a new Gson on each call and maps JSON keys to field names exactly. For example,
     * {"amount":12.5,"order_id":"A1"} gives amount 12.5, order_id "A1" and the other strings null.
     * A missing amount stays 0.0.
     */
    public static WebPaymentJson objectFromData(String str) {

        return new Gson().fromJson(str, WebPaymentJson.class);
    }

    public double getAmount() {
        return amount;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCode() {
        return code;
    }

    public String getFrom() {
        return from;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRebackurl() {
        return rebackurl;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRebackurl(String rebackurl) {
        this.rebackurl = rebackurl;
    }
}
