/*
 * RecyclerView adapter that lists AMap input tips, which are suggested words for a search query.
 * Callers add tips with addItems or drop them all with clear. Each holder inflates the same row
 * layout as the POI list, and onBindViewHolder writes the tip's name and address into it. A tap on
 * a row goes through dispatchClick to the optional listener, with the row position and its Tip.
 * Row 0 is marked by the location icon and a blue name.
 */
package com.renbevan.mapwrapper.poi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.renbevan.mapwrapper.LayoutIds;
import com.renbevan.mapwrapper.ViewIds;

import java.util.ArrayList;
import java.util.List;

/****************
 *
 * 高德联想词适配器
 *
 ****************/
public class AmapTipAdapter extends RecyclerView.Adapter<AmapTipAdapter.AmapTipViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Backing list owned by the adapter: addItems appends a copy of the given elements and ignores
     * null or empty input. Neither addItems nor clear calls a notify method, so the caller
     * refreshes the RecyclerView after changing the list.
     */
    private List<Tip> items;
    private AmapTipItemClickListener itemClickListener;

    public AmapTipAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void addItems(List<Tip> items) {
        if (items == null || items.size() == 0) return;
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    @NonNull
    @Override
    public AmapTipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(LayoutIds.list_item_poi_layout, parent, false);
        return new AmapTipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AmapTipViewHolder holder, int position) {
        // Row 0 gets a visible icon and name color #298FFF, and every other row gets an INVISIBLE
        // icon, which keeps its space, and #333333. Each property is set on both paths because a
        // recycled holder keeps whatever it showed before, for example the icon from an earlier
        // bind at position 0.
        boolean isFirst = position == 0;
        holder.icon.setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);
        int color = Color.parseColor(isFirst ? "#298FFF" : "#333333");
        holder.name.setTextColor(color);
        holder.name.setText(items.get(position).getName());
        holder.address.setText(items.get(position).getAddress());
        holder.itemView.setOnClickListener(v -> dispatchClick(position, v));
    }

    private void dispatchClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AmapTipViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView address;

        public AmapTipViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(ViewIds.iv_location);
            this.name = itemView.findViewById(ViewIds.tv_name);
            this.address = itemView.findViewById(ViewIds.tv_address);
        }
    }

    public void setItemClickListener(AmapTipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface AmapTipItemClickListener {
        void onItemClick(int position, Tip tip);
    }
}
