/*
 * Serializable key/value display pair whose colour string starts as "#333333" on each new instance
 * until setColorStr replaces it.
 */
package com.biz.httputils.mode;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PriceItemModel implements Serializable {
    private String key;
    private String val;
    private String colorStr = "#333333";//显示的颜色值

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(@NonNull String colorStr) {
        this.colorStr = colorStr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    /**
     * Prints key and val only, so two items that differ just in colour produce the same text.
     */
    @Override
    public String toString() {
        return "PriceItemModel{" +
                "key='" + key + '\'' +
                ", val='" + val + '\'' +
                '}';
    }
}
