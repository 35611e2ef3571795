/*
 * Shows a list of sent-order history records, one card per record, with each card holding its own
 * vertical list of label/value rows. setData replaces the record list and addData appends to it,
 * and both refresh the outer list. onBindViewHolder turns one record into seven label/value maps
 * and hands them to a new HistoryItemAdapter. That inner adapter reads the maps back by the "key"
 * and "value" entries.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.SendOrderHistory;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MapFactory;

public class SendOrderHistoryAdapter extends RecyclerView.Adapter<SendOrderHistoryAdapter.MyViewHolder> {
    private Context context;
    private View view;
    private LayoutInflater inflater;

    /**
     * Stays null until setData is called, and getItemCount reports zero in that state.
     */
    private List<SendOrderHistory> orders;

    public SendOrderHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<SendOrderHistory> datas) {
        String message = "setData: " + datas.size();
        // Appending needs a list already supplied by setData; before that the incoming records are
        // not kept, though the outer list still refreshes.
        if (this.orders != null) {
            if (datas != null) this.orders.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SendOrderHistory history = orders.get(position);
        // Each bind builds a new inner adapter and layout manager, so a recycled card never keeps
        // rows from the record it showed before.
        HistoryItemAdapter itemAdapter = new HistoryItemAdapter(context);
        holder.rcv_data.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.rcv_data.setAdapter(itemAdapter);
        // Seven rows in fixed order: order id, status, delivery type, sender, receiver, fee and
        // send time. The inner adapter shows the "key" entry as the title and the "value" entry as
        // the content.
        List<Map<String, String>> items = new ArrayList<>();
        items.add(MapFactory.createEmptyMap("key", "订单ID", "value", history.getOrder_id()));
        items.add(MapFactory.createEmptyMap("key", "订单状态", "value", history.getStatus_label()));
        items.add(MapFactory.createEmptyMap("key", "配送类型", "value", history.getTcpei_code_label()));
        // Contact, mobile and address become "contact(mobile)" above the address; contact A,
        // mobile 123 and address X give "A(123)\nX".
        items.add(MapFactory.createEmptyMap("key", "发货信息", "value", String.format("%s(%s)\n%s", history.getO_contact(), history.getO_mobile(), history.getO_addr())));
        items.add(MapFactory.createEmptyMap("key", "收货信息", "value", String.format("%s(%s)\n%s", history.getContact(), history.getMobile(), history.getAddr())));
        // The fee goes through the shared PriceFormatter instance rather than being shown as the
        // raw amount.
        items.add(MapFactory.createEmptyMap("key", "发单费用", "value", PriceFormatter.getInstance().formatPrice(history.getPei_amount())));
        items.add(MapFactory.createEmptyMap("key", "发单时间", "value", history.getDateline()));
        itemAdapter.setData(items);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.adapter_send_order_history_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    public void setData(List<SendOrderHistory> datas) {
        String message = "setData: " + datas.size();
        // Keeps the caller's list object itself, so a later addData appends into that same list.
        this.orders = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rcv_data)
        RecyclerView rcv_data;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Inner adapter for one card's detail rows; it is created with a fresh list of maps for every
     * outer bind.
     */
    public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.HistoryItemViewHolder> {
        private View view;
        private LayoutInflater inflater;
        private List<Map<String, String>> items;

        public HistoryItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(HistoryItemViewHolder holder, int position) {
            // Each map must hold the "key" and "value" entries built in the outer
            // onBindViewHolder; a missing entry yields null text.
            Map<String, String> item = items.get(position);
            holder.tv_title.setText(item.get("key"));
            holder.tv_content.setText(item.get("value"));
        }

        @Override
        public HistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = inflater.inflate(R.layout.adapter_send_order_history_item_item, parent, false);
            return new HistoryItemViewHolder(view);
        }

        public void setData(List<Map<String, String>> list) {
            // Stores the list reference and refreshes, so whole row sets are replaced rather than
            // merged.
            this.items = list;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class HistoryItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.tv_content)
            TextView tv_content;

            public HistoryItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
