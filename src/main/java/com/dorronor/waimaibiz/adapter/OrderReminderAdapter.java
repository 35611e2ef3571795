package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

/**
 * Reminded orders (ReminderFragment): OrderAdapter rows whose cancel button becomes the reply to
 * the reminder, handed to the action listener as "reminder" until the order's reply_time is set.
 */
public class OrderReminderAdapter extends OrderAdapter {

    public OrderReminderAdapter(Context context, int listType) {
        super(context, listType);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (getItemViewType(position) == 0) {
            WaiMaiViewHolder holder = (WaiMaiViewHolder) view.getTag();
            Item item = getItems().get(position);
            boolean replied = CommonUtils.parseIntSafe(item.reply_time) > 0;
            holder.llBtnContainer.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvCancel.setText(replied ? "已回复" : "回复催单");
            holder.tvCancel.setBackgroundResource(replied ? R.drawable.bg_gray : R.drawable.bg_common_blu);
            holder.tvCancel.setOnClickListener(replied ? null : v -> actionListener.onAction("reminder", position));
        }
        return view;
    }
}
