package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reasons a third-party delivery can be cancelled with; code is sent back, desc shown.
 */
public class ThirdOrderCancelReason implements Serializable {
    public ArrayList<Reason> reason_list;

    public static class Reason implements Serializable {
        public String code;
        public String desc;
    }
}
