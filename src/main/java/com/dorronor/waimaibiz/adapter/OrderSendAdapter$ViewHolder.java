/*
 * Plain holder for the 22 views of one row. Each field is tagged with the resource id that
 * OrderSendAdapter$ViewHolder$$ViewBinder looks up and assigns, and that binder's unbinder sets
 * every field back to null.
 */
package com.dorronor.waimaibiz.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jusssh.waimai.R;

/**
 * The fields are package-private so the binder in the same package can assign them directly. They
 * are null before bind runs and again after unbind.
 */
class OrderSendAdapter$ViewHolder {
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
  /**
   * The LinearLayout fields are row containers; the other ll fields each pair with the tv field of
   * the same stem, such as llSendAmount with tvSendAmount.
   */
  @BindView(R.id.ll_product)
  LinearLayout llProduct;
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
  @BindView(R.id.ll_abstract_discount)
  LinearLayout llAbstractDiscount;
  @BindView(R.id.tv_income)
  TextView tvIncome;
  @BindView(R.id.tv_order_num)
  TextView tvOrderNum;
  @BindView(R.id.tv_order_time)
  TextView tvOrderTime;
  @BindView(R.id.tv_note)
  TextView tvNote;
  @BindView(R.id.tv_send)
  TextView tvSend;
  @BindView(R.id.tv_print)
  TextView tvPrint;

}
