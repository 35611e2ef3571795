/*
 * Shows a list of accounts in a RecyclerView, one row per AccountBean, with its name, its logo and
 * a check mark on the account currently in use. An account counts as current when Api.TOKEN starts
 * with its shopId. setData replaces the list and redraws every row, and until it is called the
 * list is empty. Tapping a row passes its bean to the registered listener only when that row is
 * not the current account.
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

import com.dorronor.waimaibiz.model.AccountBean;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder> {
    private OnItemClickListener clickListener;
    private LayoutInflater inflater;
    private Context context;
    private List<AccountBean> accounts;

    /**
     * This holds only the row inflated most recently; each holder keeps its own view in itemView.
     */
    private View itemLayout;

    public AccountAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public AccountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemLayout = inflater.inflate(R.layout.adapter_account_item, parent, false);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(AccountAdapter.MyViewHolder holder, int position) {
        AccountBean accountBean = accounts.get(position);
        holder.tv_name.setText(accountBean.name);
        CommonUtils.loadImageWithPlaceholder(context, holder.iv_logo, accountBean.logo);
        // For example, a token beginning "12ab" and a shopId of "12" mark that row as selected.
        boolean selected = Api.TOKEN.startsWith(accountBean.shopId);
        holder.iv_selected.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled holder always acts on the bean and
        // selection state of its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected && clickListener != null) {
                    clickListener.onItemClick(accountBean);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Before setData is called, accounts is null and the list shows no rows.
        return accounts == null ? 0 : accounts.size();
    }


    public void setData(List<AccountBean> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(AccountBean accountBean);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        RoundImageView iv_logo;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds the row's fields here, once per holder, so onBindViewHolder can use them on
            // every later bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
