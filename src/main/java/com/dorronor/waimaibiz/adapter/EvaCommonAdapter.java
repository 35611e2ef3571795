/*
 * Binds each option string to a row and colours it by comparing the row's position with
 * selectedPosition.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jusssh.waimai.R;

/**
 * Options of one review filter popup (EvalueManagerActivity); the selected one is drawn in the
 * theme colour.
 */
public class EvaCommonAdapter extends BaseListAdapter<String> {
    /**
     * Defaults to 0, so the first option is highlighted until it is set; only getView reads it, so
     * the list must be redrawn to show a change.
     */
    private int selectedPosition;

    public EvaCommonAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_eva_common, parent, false);
        }
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(items.get(position));
        // Every row gets a colour either way, so a recycled view never keeps a stale highlight.
        tvName.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.blu_theme : R.color.color_333333));
        return view;
    }
}
