/*
 * Base for list adapters that keep a mutable item list. Subclasses supply getView, while counting,
 * item lookup and appending pages come from here, and each row id equals its position.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    public LayoutInflater inflater;
    protected List<T> items = new ArrayList();

    public BaseListAdapter(Context context) {

        this.context = context;

        inflater = LayoutInflater.from(context);

    }

    /**
     * An empty page is not appended; a short toast saying there is no more data is shown instead.
     * No change notification is sent here.
     */
    public void addItems(List<T> moreItems) {
        if (moreItems.size() == 0) {

            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();

        } else {
            items.addAll(moreItems);
        }

    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list set through setItems counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
