/*
 * Reuses a recycled view when one is given, and rebinds every field and both click handlers on
 * each call, so a recycled row never keeps another row's listener. dayType is read only in
 * getView, so a change shows only after the list is redrawn.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.jusssh.waimai.R;

/**
 * Reservation orders of one delivery day (AdvanceOrderFragment). Every row can be cancelled;
 * only the rows of today's list (day type 0) offer "准备出餐". Buttons go to the action listener
 * as "cancel" / "eatout" with the row position.
 */
public class AdvanceOrderAdapter extends BaseListAdapter<Item> {
    /**
     * Defaults to 0, which shows the eatout button; any other value hides it.
     */
    private int dayType;
    /**
     * Must be set before a button is tapped, because the click handlers call it directly.
     */
    private OrderAdapter.OrderActionListener actionListener;

    public AdvanceOrderAdapter(Context context) {
        super(context);
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public void setOnActionClickListener(OrderAdapter.OrderActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_advance_order, parent, false);
        }
        Item item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_day_num)).setText("#" + item.day_num);
        ((TextView) view.findViewById(R.id.tv_contact)).setText(item.contact + " " + item.mobile);
        ((TextView) view.findViewById(R.id.tv_addr)).setText(item.addr);
        ((TextView) view.findViewById(R.id.tv_send_time)).setText(item.pei_time_label);
        ((TextView) view.findViewById(R.id.tv_amount)).setText(item.amount);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText(R.string.取消订单);
        // The listener captures this bind's position, so it reports the index of the row as it was
        // last bound.
        tvCancel.setOnClickListener(v -> actionListener.onAction("cancel", position));
        TextView tvEatout = view.findViewById(R.id.tv_eatout);
        tvEatout.setText(R.string.准备出餐);
        // Visibility is set both ways on every bind, so a recycled row from another day type does
        // not keep the wrong state.
        tvEatout.setVisibility(dayType == 0 ? View.VISIBLE : View.GONE);
        tvEatout.setOnClickListener(v -> actionListener.onAction("eatout", position));
        return view;
    }
}
