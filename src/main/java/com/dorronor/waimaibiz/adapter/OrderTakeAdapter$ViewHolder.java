/*
 * Plain holder for the 21 views of one row. Each field carries the resource id that
 * OrderTakeAdapter$ViewHolder$$ViewBinder uses to find and assign it, and that binder's unbinder
 * resets them all to null.
 */
package com.dorronor.waimaibiz.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jusssh.waimai.R;

/**
 * The fields are package-private so the binder in this package can write them. They hold nothing
 * until bind runs, and after unbind they are null again.
 */
class OrderTakeAdapter$ViewHolder {
  @BindView(R.id.tv_contact)
  TextView tvContact;
  @BindView(R.id.tv_mobile)
  TextView tvMobile;
  @BindView(R.id.tv_addr)
  TextView tvAddr;
  @BindView(R.id.tv_distance)
  TextView tvDistance;
  @BindView(R.id.tv_send_time)
  TextView tvSendTime;
  @BindView(R.id.ll_product)
  LinearLayout llProduct;
  /**
   * tvReceive is this holder's one field that the OrderSendAdapter holder lacks.
   */
  @BindView(R.id.tv_receive)
  TextView tvReceive;
  @BindView(R.id.tv_income)
  TextView tvIncome;
  @BindView(R.id.tv_order_num)
  TextView tvOrderNum;
  @BindView(R.id.tv_order_time)
  TextView tvOrderTime;
  @BindView(R.id.tv_note)
  TextView tvNote;
  @BindView(R.id.tv_package_price)
  TextView tvPackagePrice;
  @BindView(R.id.ll_package_price)
  LinearLayout llPackagePrice;
  @BindView(R.id.tv_send_amount)
  TextView tvSendAmount;
  @BindView(R.id.ll_send_amount)
  LinearLayout llSendAmount;
  @BindView(R.id.tv_first_discount)
  TextView tvFirstDiscount;
  @BindView(R.id.ll_first_discount)
  LinearLayout llFirstDiscount;
  @BindView(R.id.tv_red_packet_discount)
  TextView tvRedPacketDiscount;
  @BindView(R.id.ll_red_packet_discount)
  LinearLayout llRedPacketDiscount;
  @BindView(R.id.tv_abstract_discount)
  TextView tvAbstractDiscount;
  /**
   * The price, amount and discount rows each come as a TextView and LinearLayout pair with the
   * same stem.
   */
  @BindView(R.id.ll_abstract_discount)
  LinearLayout llAbstractDiscount;

}
