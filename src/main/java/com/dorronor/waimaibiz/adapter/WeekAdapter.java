/*
 * Shows days of the week as tappable rows. Each tap flips that Week's select flag and updates the
 * row's check icon and selected state in place. MyHolder's views are filled through ButterKnife,
 * and the weeks list is held by reference, so selection changes land in the caller's list.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimaibiz.model.Week;
import com.jusssh.waimai.R;

import java.util.ArrayList;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.MyHolder> {

    private LayoutInflater inflater;

    private ArrayList<Week> weeks;


    public WeekAdapter(Context context, ArrayList<Week> weeks) {

        this.weeks = weeks;

        this.inflater = LayoutInflater.from(context);

    }


    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        holder.tvDay.setText(weeks.get(position).getDay());

        // Selected days show the icon; for unselected days, GONE removes it from the layout.
        holder.ivSelect.setVisibility(weeks.get(position).isSelect() ? View.VISIBLE : View.GONE);

        holder.itemView.setSelected(weeks.get(position).isSelect());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view is updated from the old flag inverted before the flag itself flips. A
                // selected day turns GONE and unselected, and then its model becomes false.
                holder.ivSelect.setVisibility(weeks.get(position).isSelect() ? View.GONE : View.VISIBLE);

                holder.itemView.setSelected(!weeks.get(position).isSelect());

                weeks.get(position).setSelect(!weeks.get(position).isSelect());


            }
        });

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.adapter_week_item, viewGroup, false);

        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {

        return null == weeks ? 0 : weeks.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        MyHolder(View itemView) {
            super(itemView);

            // Fills tvDay and ivSelect from itemView, through the holder's ViewBinder, before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);

        }

    }
}
