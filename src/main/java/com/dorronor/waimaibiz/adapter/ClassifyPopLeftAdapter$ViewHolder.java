/*
 * Holds the four views of one left-column classify row; they are filled by
 * ClassifyPopLeftAdapter$ViewHolder$$ViewBinder.bind and nulled by its unbinder.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jusssh.waimai.R;

class ClassifyPopLeftAdapter$ViewHolder {
    @BindView(R.id.classify_name)
    TextView classifyName;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.arrow_right)
    ImageView arrowRight;
    @BindView(R.id.line)
    View line;
}
