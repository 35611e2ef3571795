/*
 * Lists a customer's balance changes, one Item per row. getView reuses the view and its tagged
 * ViewHolder, then picks the row's wording and colour from the sign of item.amount. A positive
 * amount gets a plus sign, green text and the 已完成2 string after the order id. Any other amount
 * gets red text and 已退款2. The timestamp is formatted as yyyy-MM-dd HH:mm by CommonUtils.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

/**
 * 会员余额变动适配器
 */
public class CustomerMoneyAdapter extends BaseListAdapter {
    public CustomerMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created and tagged only for a newly inflated view; reused views rely on that
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_customer_money, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = (Item) getItems().get(position);
        // 订单号
        if (Double.parseDouble(item.amount) > 0) {
            holder.tvOrderNum.setText(item.order_id + context.getString(R.string.已完成2));
            holder.tvAmount.setText("+" + item.amount);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.txt_green));
        } else {
            holder.tvOrderNum.setText(item.order_id + context.getString(R.string.已退款2));
            // No sign is added here, since a negative amount already carries its own minus sign.
            holder.tvAmount.setText(item.amount);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.txt_red));
        }

        // 时间
        String orderTime = CommonUtils.formatTimestampString(item.dateline, "yyyy-MM-dd HH:mm");
        // dateline is passed to CommonUtils.formatTimestampString with the pattern unchanged; how
        // it is read is left to that method.
        holder.tvOrderTime.setText(orderTime);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
