package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * A delivery time window, start and end as "HH:mm".
 */
public class PeiTime implements Serializable {
    public String stime;
    public String ltime;
}
