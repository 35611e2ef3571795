package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * An add-on of an ordered product; num is per product unit.
 */
public class ProductAddInfo implements Serializable {
    public String title;
    public String num;
    public String price;
    public String amount;
}
