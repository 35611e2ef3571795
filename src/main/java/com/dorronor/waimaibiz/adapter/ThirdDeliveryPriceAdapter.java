/*
 * Lists delivery platforms with their price data, each row showing logo, name, distance, and
 * either price details or an error text. Whether a row shows price or error depends on the can_use
 * flag in its price data. Selection lives on the ThirdDelivery objects: the adapter only reflects
 * isSelected and reports taps to the listener, so a new selection shows only once it is set on the
 * objects and the adapter is notified. getData returns the same list so the holder of the adapter
 * can reach those objects.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ThirdDelivery;
import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;

import java.util.List;

public class ThirdDeliveryPriceAdapter extends RecyclerView.Adapter<ThirdDeliveryPriceAdapter.MyViewHolder>
{

    private Context context;
    private List<ThirdDelivery>      deliveries;
    private LayoutInflater           inflater;
    private View                     inflatedView;
    private OnDeliverySelectListener selectListener;

    public interface OnDeliverySelectListener
    {
        void onDeliverySelected(ThirdDelivery delivery);
    }

    public ThirdDeliveryPriceAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        ThirdDelivery delivery = deliveries.get(position);
        holder.tv_name.setText(delivery.getName());
        Glide.with(context).load(delivery.getLogo()).into(holder.iv_logo);
        // getPrice_data must not be null for any delivery, since distance and can_use are read
        // from it without a check.
        holder.tv_distance.setText(delivery.getPrice_data().getDistance());
        // Only the exact string "1" shows the price block; any other value, such as "0", hides
        // price and delivery time and shows the desc text in tv_error. can_use must not be null.
        if (delivery.getPrice_data().getCan_use().equals("1"))
        {
            // Each branch sets all three visibilities, so a recycled row never keeps views from
            // the other state.
            holder.layout_price.setVisibility(View.VISIBLE);
            holder.tv_promise_delivery_time.setVisibility(View.VISIBLE);
            holder.tv_error.setVisibility(View.GONE);
            // Both amount and coupon fee go through the shared PriceFormatter instance.
            holder.tv_price.setText(PriceFormatter.getInstance().formatPrice(delivery.getPrice_data().getAmount()));
            holder.tv_discounts.setText(PriceFormatter.getInstance().formatPrice(delivery.getPrice_data().getCoupon_fee()));
            // The delivery time follows a fixed label prefix and a space.
            holder.tv_promise_delivery_time.setText("预估配送时间 " + delivery.getPrice_data().getPromise_delivery_time());


        } else
        {
            holder.layout_price.setVisibility(View.GONE);
            holder.tv_promise_delivery_time.setVisibility(View.GONE);
            holder.tv_error.setVisibility(View.VISIBLE);
            holder.tv_error.setText(delivery.getPrice_data().getDesc());
        }

        // Reflects the flag held on the delivery; the adapter never changes it itself.
        holder.iv_select.setSelected(delivery.isSelected());
        holder.layout_root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tap only reports the delivery; the row's selected look changes only after
                // isSelected is updated and the list is redrawn.
                if (selectListener != null)
                {
                    selectListener.onDeliverySelected(delivery);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        inflatedView = inflater.inflate(R.layout.adapter_third_delivery_price_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    public void setDeliveries(List<ThirdDelivery> data)
    {
        String message = "setData: " + data.size();
        deliveries = data;
        notifyDataSetChanged();
    }

    public void setSelectListener(OnDeliverySelectListener listener)
    {
        this.selectListener = listener;
    }

    /**
     * Returns the list itself, not a copy, so changes to its items show on the next redraw.
     */
    public List<ThirdDelivery> getData()
    {
        return deliveries;
    }

    @Override
    public int getItemCount()
    {
        return deliveries == null ? 0 : deliveries.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.iv_select)              ImageView   iv_select;
        @BindView(R.id.iv_logo)                ImageView   iv_logo;
        @BindView(R.id.tv_name)                TextView    tv_name;
        @BindView(R.id.tv_distance)            TextView    tv_distance;
        @BindView(R.id.tv_price)               TextView    tv_price;
        @BindView(R.id.tv_discounts)           TextView    tv_discounts;
        @BindView(R.id.tv_promise_delivery_time) TextView    tv_promise_delivery_time;
        @BindView(R.id.layout_root)            LinearLayout
                layout_root;
        @BindView(R.id.layout_price)           LinearLayout
                layout_price;
        @BindView(R.id.tv_error)               TextView    tv_error;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
