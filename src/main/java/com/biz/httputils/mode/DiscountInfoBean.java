/*
 * Plain holder of one discount line; title and amount are raw server strings, read through getters
 * only.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One discount line of an order.
 */
public class DiscountInfoBean implements Serializable {
    private String title;
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
