/*
 * Lists sections of shop management actions: each section row shows its title and holds a nested
 * four-column grid of that section's actions. Each bind creates a fresh ShopManageActionAdapter
 * for the grid and hands it the action listener stored here. Call setActionListener before rows
 * bind, or rows already bound keep the earlier listener.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.ktx.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.model.ShopManageAction;
import com.dorronor.waimaibiz.model.ShopManageItem;

import app.print.adapter.BaseRecyclerAdapter;
import app.print.adapter.BaseViewHolder;
import app.callback.ItemListener;

public class ShopManageItemAdapter extends BaseRecyclerAdapter<ShopManageItem> {
    private ItemListener<ShopManageAction> actionListener;

    public ShopManageItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ShopManageItem item = data.get(position);
        holder.setText2(item.getTitle(), R.id.title);
        RecyclerView rcvActions = (RecyclerView) holder.getView(com.jusssh.waimai.R.id.rcv_action);
        rcvActions.setLayoutManager(new GridLayoutManager(context, 4));
        // setPadding takes pixels: the first row gets 30 on top and later rows 10, and every row
        // gets 50 at the bottom.
        holder.itemView.setPadding(0, position == 0 ? 30 : 10, 0, 50);
        // A fresh nested adapter on every bind means a recycled holder carries none of the actions
        // from the section it showed before.
        ShopManageActionAdapter shopManageActionAdapter = new ShopManageActionAdapter(context);
        rcvActions.setAdapter(shopManageActionAdapter);
        shopManageActionAdapter.addItems(item.getActions());
        shopManageActionAdapter.setClickListener(actionListener);
        shopManageActionAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setActionListener(ItemListener<ShopManageAction> actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return com.jusssh.waimai.R.layout.list_item_shop_manage_item_layout;
    }
}
