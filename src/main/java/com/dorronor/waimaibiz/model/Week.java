package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * A weekday row of WeekAdapter with its checked flag.
 */
public class Week implements Serializable {
    private String day;
    private boolean select;

    public String getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
