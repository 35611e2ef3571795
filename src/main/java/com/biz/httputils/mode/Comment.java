package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Review attached to an order, or the courier of an order (Item.staff).
 */
public class Comment implements Serializable {
    public String comment_id;
    public String staff_id;
    public String mobile;
}
