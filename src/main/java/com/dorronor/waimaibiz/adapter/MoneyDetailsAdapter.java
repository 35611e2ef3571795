/*
 * Lists balance change details, one Item per row. Each row shows intro as the type, the dateline
 * formatted as yyyy-MM-dd HH:mm, and the money amount. getView reuses rows through the tagged
 * ViewHolder and colours the amount by its sign: above zero gets a plus sign and green, and zero
 * or below is shown as given in red.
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
 * 余额变动明细适配器
 */
public class MoneyDetailsAdapter extends BaseListAdapter<Item> {
    public MoneyDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_money_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Although the base class is typed with Item, the element is still cast to Item here.
        Item item = (Item) getItems().get(position);
        // 类型
        holder.tvType.setText(item.intro);
        // 时间
        String mondyTime = CommonUtils.formatTimestampString(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvMoneyTime.setText(mondyTime);
        // 金额不大于零标记红色
        if (Double.valueOf(Double.parseDouble(item.money)) > 0) {
            holder.tvAmount.setText("+" + item.money);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.txt_green));
        } else {
            holder.tvAmount.setText(item.money);
            holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.txt_red));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_money_time)
        TextView tvMoneyTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
