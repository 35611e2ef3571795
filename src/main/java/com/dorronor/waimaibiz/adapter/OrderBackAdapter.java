package com.dorronor.waimaibiz.adapter;

import android.content.Context;

import com.biz.httputils.mode.Item;

import java.util.List;

/**
 * Refund-request orders (BackOrderFragment): OrderAdapter rows, whose refuse/back buttons go to
 * the action listener, under the names that fragment uses.
 */
public class OrderBackAdapter extends OrderAdapter {

    public OrderBackAdapter(Context context, int listType) {
        super(context, listType);
    }

    public void setOnActionClickListener(OrderActionListener listener) {
        setActionListener(listener);
    }

    public void setRefreshCallback(RefreshListener listener) {
        setRefreshListener(listener);
    }

    public void addItems(List<Item> newItems) {
        appendItems(newItems);
    }
}
