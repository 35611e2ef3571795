package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Sub-object of a reply that the app keeps but reads no field of.
 */
public class OrderLogs implements Serializable {
    public String log;
    public String dateline;
}
