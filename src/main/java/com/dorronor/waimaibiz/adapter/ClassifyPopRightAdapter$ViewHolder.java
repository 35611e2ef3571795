/*
 * Holds the two views of one right-column classify row; they are filled and cleared by its
 * $$ViewBinder.
 */
package com.dorronor.waimaibiz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jusssh.waimai.R;

class ClassifyPopRightAdapter$ViewHolder {
    @BindView(R.id.child_classify_name)
    TextView childClassifyName;
    @BindView(R.id.selected)
    ImageView selected;
}
