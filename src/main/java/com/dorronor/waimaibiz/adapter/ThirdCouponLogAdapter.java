/*
 * Shows a growing list of coupon log entries in a RecyclerView, one row per entry with its type
 * label, title and time label. Callers add pages with appendLogs and empty the list with
 * clearLogs, and each change redraws the whole list. Rows are inflated in onCreateViewHolder and
 * filled by position in onBindViewHolder from the one shared logs list.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ThirdPlatformCouponLog;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class ThirdCouponLogAdapter extends RecyclerView.Adapter<ThirdCouponLogAdapter.MyViewHolder>
{

    /**
     * Starts empty and is only added to or cleared, never replaced, so every bound position
     * indexes into this one list.
     */
    private List<ThirdPlatformCouponLog> logs = new ArrayList<>();
    private LayoutInflater   inflater;
    private View             inflatedView;

    public ThirdCouponLogAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public void clearLogs()
    {
        logs.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        ThirdPlatformCouponLog log = logs.get(position);
        holder.tv_type.setText(log.getType_label());
        holder.tv_name.setText(log.getTitle());
        holder.tv_time.setText(log.getDateline_label());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        inflatedView = inflater.inflate(R.layout.adapter_third_coupn_log_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    public void appendLogs(List<ThirdPlatformCouponLog> data)
    {
        // Null or empty pages are ignored and cause no redraw; appending an empty page after the
        // last page leaves the list unchanged.
        if (data==null||data.isEmpty()){
            return;
        }
        logs.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return logs == null ? 0 : logs.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tv_time)             TextView tv_time;
        @BindView(R.id.tv_name)             TextView tv_name;
        @BindView(R.id.tv_type)             TextView tv_type;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // Fills the three @BindView fields from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

}
