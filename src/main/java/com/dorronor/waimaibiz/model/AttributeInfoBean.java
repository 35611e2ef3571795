/*
 * Holds one product attribute as a key with its list of values, read and written through plain
 * getters and setters; both stay null until set.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product attribute: its name and its values.
 */
public class AttributeInfoBean implements Serializable {
    private String key;
    private ArrayList<String> val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<String> getVal() {
        return val;
    }

    public void setVal(ArrayList<String> val) {
        this.val = val;
    }
}
