/*
 * Renders a list of bank-name strings as rows of the adapter_pop_bank layout. Each new row stores
 * its holder as the view's tag, so a recycled row reuses it and the name view is looked up only
 * once per row.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jusssh.waimai.R;

public class BankAdapter extends BaseListAdapter {
    public BankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder bankViewHolder;
        if(convertView == null){
            // The row is inflated with no parent, so the root layout attributes in
            // adapter_pop_bank are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pop_bank,null);
            bankViewHolder = new BankViewHolder();
            bankViewHolder.nameView = (TextView)convertView.findViewById(R.id.bank_name);
            convertView.setTag(bankViewHolder);
        }else {
            bankViewHolder = (BankViewHolder)convertView.getTag();
        }
        // Items are raw-typed here, so each element is cast to String, and an element of any other
        // type fails at this cast.
        String bankName = (String)getItems().get(position);
        bankViewHolder.nameView.setText(bankName);
        return convertView;
    }
    class BankViewHolder {
        TextView nameView;
    }
}
