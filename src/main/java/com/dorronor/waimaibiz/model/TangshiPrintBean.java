package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * Push payload asking to print a dine-in order.
 */
public class TangshiPrintBean implements Serializable {
    public TangShiOrderDetailBean data;
}
