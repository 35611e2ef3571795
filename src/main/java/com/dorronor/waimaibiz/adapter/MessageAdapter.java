/*
 * Shows messages from the inherited item list, each as title:content with a formatted time and a
 * red marker on unread messages. markAllRead sets every loaded Item's is_read to "1" in place. It
 * triggers no redraw itself, so rows change only when getView runs for them again. getView reuses
 * views through the tagged ViewHolder.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

/**
 * 消息适配器
 */
public class MessageAdapter extends BaseListAdapter {
    public MessageAdapter(Context context) {
        super(context);
    }

    /** 全部已读: every loaded row is marked read. */
    public void markAllRead() {
        // A null list means nothing is loaded, so there is nothing to mark.
        if (getItems() == null) {
            return;
        }
        // Each element is cast to Item, so a non-Item entry would throw ClassCastException here.
        for (Object item : getItems()) {
            ((Item) item).is_read = "1";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = (Item) getItems().get(position);
        // 是否已读
        if ("0".equals(item.is_read)) {
            holder.ivRed.setVisibility(View.VISIBLE);
        } else {
            holder.ivRed.setVisibility(View.GONE);
        }
        // 消息内容
        holder.tvMessage.setText(item.title + ":" + item.content);
        // 时间
        String messageTime = CommonUtils.formatTimestampString(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvMessageTime.setText(messageTime);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_red)
        ImageView ivRed;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
