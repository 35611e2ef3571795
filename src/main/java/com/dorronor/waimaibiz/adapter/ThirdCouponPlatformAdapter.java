/*
 * Lists delivery platforms as selectable rows and tracks one selection by platform code. A row is
 * drawn as selected when its code equals selectedCode, which callers may preset with
 * setSelectedCode. Tapping a row stores that row's code, tells the listener and redraws every row,
 * so the old highlight clears and the new one shows. getSelectedCode returns the last code chosen
 * or set.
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

import com.biz.httputils.mode.ThirdDelivery;
import com.jusssh.waimai.R;

import java.util.List;

public class ThirdCouponPlatformAdapter extends RecyclerView.Adapter<ThirdCouponPlatformAdapter.MyViewHolder>
{

    private Context                 context;
    private List<ThirdDelivery>     deliveries;
    private OnPlatformSelectListener listener;
    /**
     * Starts empty, so at first no row is selected unless a platform's code is also empty. Must
     * not become null, since onBindViewHolder calls equals on it.
     */
    private String selectedCode = "";
    private LayoutInflater          inflater;
    private View                    inflatedView;

    public interface OnPlatformSelectListener
    {
        void onItemSelected(ThirdDelivery delivery);
    }

    public ThirdCouponPlatformAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public String getSelectedCode()
    {
        return selectedCode;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        ThirdDelivery delivery = deliveries.get(position);
        holder.tv_name.setText(delivery.getName());
        boolean selected=selectedCode.equals(delivery.getCode());
        holder.tv_name.setTextColor(context.getResources().getColor(selected ? R.color.blu_theme : R.color
                .text_color));
        holder.itemView.setBackgroundResource(selected ? R.drawable.shap_theme_corner : R.drawable
                .bg_white_no_border_4dp);
        // The listener is set again on each bind, so a recycled row always acts for the delivery
        // it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedCode =delivery.getCode();
                if (listener!=null){
                    listener.onItemSelected(delivery);
                }
                // A full redraw is needed because the previously selected row must lose its colors
                // too, not only the tapped row gain them.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        inflatedView = inflater.inflate(R.layout.adapter_third_coupn_platform_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    public void setDeliveries(List<ThirdDelivery> data)
    {
        String message = "setData: "+data.size();
        // Keeps the caller's list itself, not a copy; data must not be null because its size is
        // read.
        deliveries = data;
        notifyDataSetChanged();
    }

    public void setSelectedCode(String selectedCode)
    {
        // Does not redraw; call it before setDeliveries, or notify the adapter, for rows to show
        // the new choice.
        this.selectedCode = selectedCode;
    }

    @Override
    public int getItemCount()
    {
        return deliveries ==null ?    0 : deliveries.size();
    }


    public void setListener(OnPlatformSelectListener listener)
    {
        this.listener = listener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tv_name) TextView tv_name;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
