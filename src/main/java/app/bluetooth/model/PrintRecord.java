/*
 * Print row read from JSON through the Gson field names, with selection kept as an int flag where
 * 1 means selected and any other value means not selected. The count is exposed both as text for
 * the adapter and as a raw int.
 */
package app.bluetooth.model;

import com.google.gson.annotations.SerializedName;

import app.common.util.NumberUtils;
import app.print.adapter.PrintAdapter;

public class PrintRecord implements PrintAdapter.PrintItem {

    // Cloud printer rows of biz/printer/items: plat_id, title, num, status.
    @SerializedName("plat_id")
    private int serial;
    @SerializedName("title")
    private String name;
    @SerializedName("num")
    private int count;
    @SerializedName("status")
    private int selected;

    @Override
    public void setCount(String count) {
        // Unparseable text stores 0.
        this.count = NumberUtils.toInt(count);
    }

    @Override
    public void setSelected2(boolean selected2) {
        // true maps to 1 and false to 0, while a value loaded from JSON can be any int until this
        // is called.
        this.selected = selected2 ? 1 : 0;
    }

    @Override
    public boolean isSelected2() {
        return 1 == selected;
    }

    public int getCountValue() {
        return count;
    }

    public int getSerial() {
        return serial;
    }

    public int getSelectedFlag() {
        return selected;
    }

    @Override
    public String getCount() {
        return String.valueOf(count);
    }

    @Override
    public String getName() {
        return name;
    }
}
