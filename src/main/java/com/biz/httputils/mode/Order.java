/*
 * Plain holder of order head fields as raw strings, plus freightInfo lines that reuse
 * DiscountInfoBean's title-and-amount shape.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Order head shown on the resume (verify-code) screen.
 */
public class Order implements Serializable {
    public String order_id;
    public String dateline;
    public String spend_number;
    public String contact;
    public String mobile;
    public String intro;
    public List<DiscountInfoBean> freightInfo;
    public String total_price;
    public String amount;
}
