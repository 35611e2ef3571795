/*
 * Holder with an image view and a title text view, filled in by its generated Butter Knife binder.
 */
package com.dorronor.waimaibiz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jusssh.waimai.R;

class ShopFunctionAdapter$ViewHolder {
  @BindView(R.id.image) ImageView image;
  @BindView(androidx.core.ktx.R.id.title) TextView title;
}
