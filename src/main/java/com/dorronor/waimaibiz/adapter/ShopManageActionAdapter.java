/*
 * Fills one grid cell per ShopManageAction with the action's title and icon resource. A tap on the
 * cell is passed to the click listener held by the base adapter, together with the row position
 * and the item.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorronor.waimaibiz.model.ShopManageAction;
import com.jusssh.waimai.R;

import app.print.adapter.BaseRecyclerAdapter;
import app.print.adapter.BaseViewHolder;

public class ShopManageActionAdapter extends BaseRecyclerAdapter<ShopManageAction> {

    public ShopManageActionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // The click listener below captures this position and item as they are at bind time.
        // Rebinding the holder sets a new listener in place of the old one.
        final ShopManageAction item = data.get(position);
        holder.setText2(item.getTitle(), R.id.tv_title);
        ((ImageView)holder.getView(R.id.iv_icon)).setImageResource(item.getIconId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (clickListener != null) {
                    clickListener.onItemAction(position,item);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_shop_manage_action_layout;
    }
}
