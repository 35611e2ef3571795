/*
 * Wires the views of one take-out order row in the first OrderAdapter layout into a
 * WaiMaiViewHolder and later detaches them. bind looks up 36 ids under the given source, assigns
 * each view to its holder field and returns the unbinder from createUnbinder. The unbinder keeps
 * the holder until unbind nulls each of those fields again. The holder's fields are usable only
 * between a successful bind and unbind, and unbind may run once.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

/**
 * Binds the take-out order row of OrderAdapter (first layout).
 */
public class OrderAdapter$WaiMaiViewHolder$$ViewBinder<T extends OrderAdapter.WaiMaiViewHolder> implements ViewBinder<T> {
  /**
   * Every id is required. If the layout under source lacks one, for example tv_reply_text, or
   * holds a view of a different type, bind throws at that lookup and the quoted field name
   * identifies the failing field. Fields assigned earlier stay set, and no unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first, but the caller receives it only after the last lookup succeeds.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
    target.llOrderInfo = finder.castView(view, R.id.ll_order_info, "field 'llOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_times, "field 'tvOrderTimes'");
    target.tvOrderTimes = finder.castView(view, R.id.tv_order_times, "field 'tvOrderTimes'");
    // Several ids here are also bound by the second layout's holder under other names: iv_call
    // fills ivCall here and ivCallPhone there, and tv_address fills tvAddress here and
    // tvReceiveAddress there.
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_delivery_status, "field 'tvDeliveryStatus'");
    target.tvDeliveryStatus = finder.castView(view, R.id.tv_delivery_status, "field 'tvDeliveryStatus'");
    view = finder.findRequiredView(source, R.id.cl_refund, "field 'clRefund'");
    target.clRefund = finder.castView(view, R.id.cl_refund, "field 'clRefund'");
    view = finder.findRequiredView(source, R.id.tv_refund_tip, "field 'tvRefundTip'");
    target.tvRefundTip = finder.castView(view, R.id.tv_refund_tip, "field 'tvRefundTip'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // llCui and tvReplyText are required like every other id, so the first layout must contain
    // them even when a row hides them.
    view = finder.findRequiredView(source, R.id.ll_cui, "field 'llCui'");
    target.llCui = finder.castView(view, R.id.ll_cui, "field 'llCui'");
    view = finder.findRequiredView(source, R.id.tv_reply_text, "field 'tvReplyText'");
    target.tvReplyText = finder.castView(view, R.id.tv_reply_text, "field 'tvReplyText'");
    view = finder.findRequiredView(source, R.id.tv_new_customer_label, "field 'tvNewCustomerLabel'");
    target.tvNewCustomerLabel = finder.castView(view, R.id.tv_new_customer_label, "field 'tvNewCustomerLabel'");
    view = finder.findRequiredView(source, R.id.iv_huodao, "field 'ivHuodao'");
    target.ivHuodao = finder.castView(view, R.id.iv_huodao, "field 'ivHuodao'");
    // tv_order_num fills tvOrderNum in this holder, while tv_order_id fills tvOrderId below. In
    // the second layout's holder the same two ids fill tvOrderDayNum and tvOrderNum, so a field
    // name alone doesn't tell which id it came from across holders.
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.tag1 = finder.castView(view, R.id.tag1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");
    target.llGoodsInfoContainer = finder.castView(view, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.ll_goods_container, "field 'llGoodsContainer'");
    target.llGoodsContainer = finder.castView(view, R.id.ll_goods_container, "field 'llGoodsContainer'");
    view = finder.findRequiredView(source, R.id.ll_discount_container, "field 'llDiscountContainer'");
    target.llDiscountContainer = finder.castView(view, R.id.ll_discount_container, "field 'llDiscountContainer'");
    view = finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand'");
    target.tvExpand = finder.castView(view, R.id.tv_expand, "field 'tvExpand'");
    view = finder.findRequiredView(source, R.id.cl_goods_info, "field 'clGoodsInfo'");
    target.clGoodsInfo = finder.castView(view, R.id.cl_goods_info, "field 'clGoodsInfo'");
    view = finder.findRequiredView(source, R.id.iv_expect_income, "field 'ivExpectIncome'");
    target.ivExpectIncome = finder.castView(view, R.id.iv_expect_income, "field 'ivExpectIncome'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'");
    target.tvPackagePrice = finder.castView(view, R.id.tv_package_price, "field 'tvPackagePrice'");
    view = finder.findRequiredView(source, R.id.rl_delivery_price, "field 'rlDeliveryPrice'");
    target.rlDeliveryPrice = finder.castView(view, R.id.rl_delivery_price, "field 'rlDeliveryPrice'");
    view = finder.findRequiredView(source, R.id.tv_delivery_price, "field 'tvDeliveryPrice'");
    target.tvDeliveryPrice = finder.castView(view, R.id.tv_delivery_price, "field 'tvDeliveryPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    // tvCancel and tvReceive are bound apart from their container llBtnContainer, so single
    // buttons and the whole bar can be shown or hidden separately. OrderReminderAdapter reads
    // tvCancel and llBtnContainer from this holder to turn the cancel button into the reminder
    // reply.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.ll_btn_container, "field 'llBtnContainer'");
    target.llBtnContainer = finder.castView(view, R.id.ll_btn_container, "field 'llBtnContainer'");
    // ivOrderType comes last here but first in the second layout's binder; order only decides
    // which lookup fails first when several ids are missing.
    view = finder.findRequiredView(source, R.id.iv_order_type, "field 'ivOrderType'");
    target.ivOrderType = finder.castView(view, R.id.iv_order_type, "field 'ivOrderType'");
    return unbinder;
  }

  /**
   * Overridable hook: a subclass binder can return an unbinder subclass whose clearBindings nulls
   * its own fields and calls this one's for the rest.
   */
  protected WaiMaiViewHolderUnbinder<T> createUnbinder(T target) {
    return new WaiMaiViewHolderUnbinder<T>(target);
  }

  /**
   * Static, so it holds no reference to the binder; it only keeps the holder, strongly, until
   * unbind runs.
   */
  protected static class WaiMaiViewHolderUnbinder<T extends OrderAdapter.WaiMaiViewHolder> implements Unbinder {
    private T target;

    protected WaiMaiViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must stay in step with bind: each of the 36 fields assigned there is nulled here, which lets
     * the row's views be collected even while the holder object itself is still referenced. A
     * field added to bind without a line here keeps its view after unbind.
     */
    protected void clearBindings(T target) {
      target.llOrderInfo = null;
      target.tvOrderTimes = null;
      target.ivCall = null;
      target.ivLocation = null;
      target.tvCustomerName = null;
      target.tvDeliveryStatus = null;
      target.clRefund = null;
      target.tvRefundTip = null;
      target.tvTime = null;
      target.llCui = null;
      target.tvReplyText = null;
      target.tvNewCustomerLabel = null;
      target.ivHuodao = null;
      target.tvOrderNum = null;
      target.tvDeliveryTime = null;
      target.tag1 = null;
      target.tvAddress = null;
      target.llGoodsInfoContainer = null;
      target.tvGoodsCount = null;
      target.llGoodsContainer = null;
      target.llDiscountContainer = null;
      target.tvExpand = null;
      target.clGoodsInfo = null;
      target.ivExpectIncome = null;
      target.tvPrice = null;
      target.tvPayType = null;
      target.tvOrderTime = null;
      target.tvPackagePrice = null;
      target.rlDeliveryPrice = null;
      target.tvDeliveryPrice = null;
      target.tvOrderId = null;
      target.tvMark = null;
      target.tvCancel = null;
      target.tvReceive = null;
      target.llBtnContainer = null;
      target.ivOrderType = null;
    }

    /**
     * The first call clears the holder and drops target; any later call throws
     * IllegalStateException because target is then null. Being final, this check stays in force
     * for subclasses.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
