package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * A display period of a category, start and end time.
 */
public class TimeInfoBean implements Serializable {
    public String stime;
    public String ltime;
}
