/*
 * Shows delivery platforms as rows with a logo, name, cancel rule and price rule, read from a list
 * given by setDeliveries. onBindViewHolder reads each field from the ThirdDelivery at that
 * position and loads the logo image with Glide. A bind-state label and color are worked out from
 * is_bind, then the label is set to GONE.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ThirdDelivery;
import com.bumptech.glide.Glide;
import com.jusssh.waimai.R;

import java.util.List;

public class ThirdDeliveryBindingAdapter extends RecyclerView.Adapter<ThirdDeliveryBindingAdapter.MyViewHolder> {
    private Context context;
    private List<ThirdDelivery> deliveries;
    private LayoutInflater inflater;
    private View inflatedView;

    public ThirdDeliveryBindingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ThirdDelivery delivery = deliveries.get(position);
        holder.tv_name.setText(delivery.getName());
        holder.tv_cancel_role.setText(delivery.getCancel_desc());
        holder.tv_price_role.setText(delivery.getPrice_desc());
        // Only the exact string "1" counts as bound; any other value, such as "0", picks the
        // second label and the second color. is_bind must not be null, since equals is called on
        // it.
        boolean isBinded = delivery.getIs_bind().equals("1");
        holder.tv_status.setText(isBinded ? "已绑定" : "未绑定");
        holder.tv_status.setTextColor(isBinded ? context.getResources().getColor(R.color.color_448dea) : context.getResources().getColor(R.color.color_f82222));
        holder.tv_status.setVisibility(View.GONE);
        // Glide loads the logo value into the image view; rebinding a recycled row starts a new
        // load into the same view.
        Glide.with(context).load(delivery.getLogo()).into(holder.iv_logo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater.inflate(R.layout.adapter_third_delivery_binding_item, parent, false);
        return new MyViewHolder(inflatedView);
    }

    /**
     * Replaces the shown list with the caller's list and redraws all rows; data must not be null
     * because its size is read.
     */
    public void setDeliveries(List<ThirdDelivery> data) {
        String message = "setData: " + data.size();
        deliveries = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deliveries == null ? 0 : deliveries.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo) ImageView iv_logo;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_status) TextView tv_status;
        @BindView(R.id.tv_cancel_role) TextView tv_cancel_role;
        @BindView(R.id.tv_price_role) TextView tv_price_role;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
