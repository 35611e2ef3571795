/*
 * Renders one customer row per Item from the inherited list, showing the avatar image, nickname
 * and mobile number. getView inflates adapter_customer only when no view is given to reuse and
 * keeps the ViewHolder in that view's tag. On every call it refills the three views from the Item
 * at the given position.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

/**
 * 会员适配器
 */
public class CustomerAdapter extends BaseListAdapter {
    public CustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a newly inflated view gets a holder and a tag; a reused convertView must carry the
        // tag set here, because getTag is cast straight to ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_customer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each element is cast to Item, so the inherited list must hold only Item objects.
        Item item = (Item) getItems().get(position);
        // 头像
        CommonUtils.loadImageWithPlaceholder(context, holder.ivCustomerHead, item.face + "");

        // 昵称
        holder.tvCustomerName.setText(item.nickname);

        // 手机号
        holder.tvCustomerPhone.setText(item.mobile);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_customer_head)
        RoundImageView ivCustomerHead;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_customer_phone)
        TextView tvCustomerPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
