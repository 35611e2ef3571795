/*
 * Shows a list of AMap PoiItem results. setPoiItems replaces the backing list, getCount reports
 * its size, and getView fills a reused or newly inflated row with the item's title and snippet.
 * Each row keeps its ViewHolder as the view tag, so the child views are looked up only when a row
 * is first inflated.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.jusssh.waimai.R;

import java.util.List;

public class PointAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PoiItem> poiItems;

    class ViewHolder {
        @BindView(R.id.point_addr_iv)
        ImageView mAddrIv;
        @BindView(R.id.point_title_tv)
        TextView mTitleTv;
        @BindView(R.id.point_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public PointAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference as given and notifies no observers, so the displayed rows change
     * only when the caller triggers a refresh.
     */
    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any results
        // arrive.
        return poiItems == null ? 0 : poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated without a parent and tagged with its holder; a recycled row reads
        // the holder back from its tag instead of binding again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_point, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // position lies within getCount's range, which is zero when poiItems is null, so the list
        // is non-null here.
        PoiItem poiItem = poiItems.get(position);
        viewHolder.mTitleTv.setText(poiItem.getTitle());
        viewHolder.mTipTv.setText(poiItem.getSnippet());

        return convertView;
    }
}
