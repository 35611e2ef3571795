/*
 * Holds three text views of a row, tvProductName, tvProductNum and tvProductPrice, assigned by the
 * matching binder by id.
 */
package com.dorronor.waimaibiz.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.jusssh.waimai.R;

class ProductAdapter$ViewHolder {
  @BindView(R.id.tv_selected_classify)
  TextView tvProductName;
  @BindView(R.id.tv_product_num)
  TextView tvProductNum;
  @BindView(R.id.tv_product_price)
  TextView tvProductPrice;

}
