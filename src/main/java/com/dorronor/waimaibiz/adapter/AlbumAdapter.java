/*
 * Feeds a grid of album photos followed by one trailing add cell. Callers set the item list and
 * two flags. getView then picks the view reuse path from useImg and shows a cell's checkbox only
 * when the adapter is selectable and the cell holds a photo. It loads either the img or the photo
 * field of the Item into the image view. The last position, equal to items.size(), always shows
 * the add icon instead of an Item.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册适配器
 */
public class AlbumAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and used by getView to inflate every cell.
     */
    public LayoutInflater inflater;
    protected Context context;
    /**
     * Starts empty, but setItems can replace it with null, in which case getCount reports zero
     * cells.
     */
    private List<Item> items = new ArrayList<Item>();
    private boolean selectable = false;
    /**
     * When true, images come from Item.img and views are never reused; when false, images come
     * from Item.photo and convertView is reused.
     */
    private boolean useImg = false;

    public AlbumAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelectable(boolean b) {
        this.selectable = b;
    }

    public void setItems(List<Item> items) {
        // Stores the caller's list by reference, so later changes the caller makes to it are seen
        // by the next getCount and getView calls.
        this.items = items;
    }

    public void setUseImg(boolean b) {
        this.useImg = b;
    }

    @Override
    public int getCount() {
        // one extra cell for the "add" button
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Item at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With useImg a fresh view is inflated on every call and no tag is set, so any convertView
        // passed in is ignored.
        if (useImg) {
            convertView = inflater.inflate(R.layout.adapter_album, null);
            holder = new ViewHolder(convertView);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_album, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        if (selectable) {
            // Example: with 3 items, positions 0 to 2 are photos with the checkbox shown, and
            // position 3 is the add cell with the checkbox hidden.
            if (position == items.size()) {
                holder.checkbox.setVisibility(View.GONE);
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

        // This position is the extra cell counted by getCount, so items.get is never called with
        // an index past the end.
        if (position == items.size()) {
            holder.ivAlbumPhoto.setImageResource(R.mipmap.ic_shop_add);
        } else {
            Item item = items.get(position);

            CommonUtils.loadImageWithPlaceholder(context, holder.ivAlbumPhoto, useImg ? item.img : item.photo + "");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_album_photo)
        ImageView ivAlbumPhoto;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.ivPosition)
        TextView ivPosition;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
