/*
 * List adapter for delivery time slots, one row per PeiTime showing its start and end times. A
 * delete-mode flag decides whether each row shows an arrow or a delete button. Tapping delete
 * reports the action "delete" and the row position to the registered listener. setTimes and
 * setDeleteMode only store values, so the caller must refresh the list afterwards.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.PeiTime;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class SetSendTimeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PeiTime> times = new ArrayList<>();
    /**
     * Read on every getView, so a change shows only once the rows are redrawn.
     */
    private boolean deleteMode = false;

    OnItemActionListener listener;

    public SetSendTimeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setTimes(List<PeiTime> times) {
        // A null list is allowed here, and getCount then returns zero.
        this.times = times;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public int getCount() {
        return times == null ? 0 : times.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the PeiTime at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_send_time, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PeiTime time = times.get(position);
        // The row text joins start and end with a dash; a start of 9 and an end of 10 show "9-10".
        holder.tvTime.setText(time.stime + "-" + time.ltime);
        if (deleteMode) {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
        }
        // Set again on every bind, so a recycled row reports its current position and not the one
        // it first showed.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemAction("delete", position);
            }
        });
        return view;
    }

    public interface OnItemActionListener {
        void onItemAction(String action, int position);
    }

    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
