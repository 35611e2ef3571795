/*
 * Groups a titled section with its list of ShopManageAction entries.
 */
package com.dorronor.waimaibiz.model;

import java.util.List;

public class ShopManageItem {
    private String title;
    private List<ShopManageAction> actions;

    public ShopManageItem(String title, List<ShopManageAction> actions) {
        this.title = title;
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up here.
        this.actions = actions;
    }

    public List<ShopManageAction> getActions() {
        return actions;
    }

    public String getTitle() {
        return title;
    }

    public void setActions(List<ShopManageAction> actions) {
        this.actions = actions;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
