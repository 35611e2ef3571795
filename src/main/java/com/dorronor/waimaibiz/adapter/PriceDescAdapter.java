/*
 * Lists price lines as key and value rows, colouring each value with the item's colour string.
 * Rows are spaced 12dp apart, with no gap above the first row. The spacing is converted to pixels
 * once in the constructor, which also calls init on the PriceFormatter instance.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.mode.PriceItemModel;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;

import java.util.List;

public class PriceDescAdapter extends RecyclerView.Adapter<PriceDescAdapter.PriceViewHolder> {


    private LayoutInflater inflater;

    private List<PriceItemModel> items;

    private int itemSpacing;

    public PriceDescAdapter(Context context, List<PriceItemModel> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // 12dp scaled by the display density; at density 2.0 this is 24 pixels, and the int cast
        // drops any fraction.
        this.itemSpacing =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());



        PriceFormatter.getInstance().init();

    }

    @Override
    public void onBindViewHolder(final PriceViewHolder holder, int position) {


        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();


        // Margins are reset on every bind because holders are recycled. A holder used at row 3 and
        // then at row 0 would otherwise keep its top gap.
        if (position == 0) {

            layoutParams.setMargins(0, 0, 0, 0);

        } else {

            layoutParams.setMargins(0, itemSpacing, 0, 0);
        }


        holder.itemView.setLayoutParams(layoutParams);


        PriceItemModel item = items.get(position);

        holder.valueView.setText(item.getVal());

        holder.keyView.setText(item.getKey());

        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
        // string it cannot parse.
        holder.valueView.setTextColor(Color.parseColor(item.getColorStr()));


    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.list_item_price_desc_layout, parent, false);


        return new PriceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Holds the value and name text views, looked up once for each inflated row.
     */
    static class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView valueView;
        TextView keyView;


        public PriceViewHolder(View itemView) {
            super(itemView);


            valueView = itemView.findViewById(R.id.tv_price);
            keyView = itemView.findViewById(R.id.tv_name);
        }

    }
}
