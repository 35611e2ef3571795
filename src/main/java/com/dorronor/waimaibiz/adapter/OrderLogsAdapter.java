/*
 * Lists order log entries, one row each, showing the entry text and its dateline formatted down to
 * the minute.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.OrderLogs;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

import java.util.List;

/**
 * The order's progress log (AdvanceOrderDetailActivity): one row per entry, text and time.
 */
public class OrderLogsAdapter extends BaseListAdapter<OrderLogs> {

    public OrderLogsAdapter(Context context) {
        super(context);
    }

    public void setLogs(List<OrderLogs> logs) {
        setItems(logs);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; both texts are overwritten below, so no value from the
        // entry it showed before remains.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_order_logs, parent, false);
        }
        // Views are looked up by id on every call because the row keeps no holder, and the pattern
        // yyyy-MM-dd HH:mm drops seconds from the shown time.
        OrderLogs log = items.get(position);
        ((TextView) view.findViewById(R.id.tv_log)).setText(log.log);
        ((TextView) view.findViewById(R.id.tv_time)).setText(CommonUtils.formatTimestampString(log.dateline, "yyyy-MM-dd HH:mm"));
        return view;
    }
}
