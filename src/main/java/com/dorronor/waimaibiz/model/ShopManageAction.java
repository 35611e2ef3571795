/*
 * Describes one shop-management entry: a title, an int icon id, an untyped data payload and a
 * Class, all settable after construction.
 */
package com.dorronor.waimaibiz.model;

public class ShopManageAction {
    private String title;
    private int iconId;
    /**
     * Typed as Object, so readers must cast it to whatever the creator stored. Null is accepted.
     */
    private Object data;
    /**
     * A raw Class with no bound, so any class can be stored; nothing here instantiates or checks
     * it.
     */
    private Class activity;

    public ShopManageAction(String title, int iconId, Object data, Class activity) {
        this.title = title;
        this.iconId = iconId;
        this.data = data;
        this.activity = activity;
    }

    public Class getActivity() {
        return activity;
    }

    public Object getData() {
        return data;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
