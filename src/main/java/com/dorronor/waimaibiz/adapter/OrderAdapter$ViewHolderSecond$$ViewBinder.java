/*
 * Wires the views of one order row in the second OrderAdapter layout into a ViewHolderSecond and
 * later detaches them. bind looks up each id under the given source, assigns the view to the
 * matching holder field and returns the unbinder made by createUnbinder. That unbinder keeps the
 * holder until unbind nulls every field bind filled. bind must run once per holder before its
 * fields are read, and unbind may run at most once afterwards.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

/**
 * Binds the order row of OrderAdapter drawn with the second layout.
 */
public class OrderAdapter$ViewHolderSecond$$ViewBinder<T extends OrderAdapter.ViewHolderSecond> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and each one fails with an exception when source lacks the id or
   * holds a view of another type; the quoted field name in the last argument only labels that
   * failure. A failure stops bind midway, so fields assigned before it stay set and no unbinder is
   * returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup but handed back only once all of them succeed.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_order_type, "field 'ivOrderType'");
    target.ivOrderType = finder.castView(view, R.id.iv_order_type, "field 'ivOrderType'");
    // The same ids appear in the take-out row's binder under other field names: here tv_order_num
    // fills tvOrderDayNum, and further down tv_order_id fills tvOrderNum.
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderDayNum'");
    target.tvOrderDayNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderDayNum'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_customer_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvReceiveAddress'");
    target.tvReceiveAddress = finder.castView(view, R.id.tv_address, "field 'tvReceiveAddress'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTiem'");
    target.tvDeliveryTiem = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTiem'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.ll_goods_container, "field 'llProductContainer'");
    target.llProductContainer = finder.castView(view, R.id.ll_goods_container, "field 'llProductContainer'");
    view = finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand'");
    target.tvExpand = finder.castView(view, R.id.tv_expand, "field 'tvExpand'");
    view = finder.findRequiredView(source, R.id.group_goods_info, "field 'groupGoodsInfo'");
    target.groupGoodsInfo = finder.castView(view, R.id.group_goods_info, "field 'groupGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tv_delivery_price, "field 'tvDeliveryPrice'");
    target.tvDeliveryPrice = finder.castView(view, R.id.tv_delivery_price, "field 'tvDeliveryPrice'");
    view = finder.findRequiredView(source, R.id.group_price_info, "field 'llPriceInfo'");
    target.llPriceInfo = finder.castView(view, R.id.group_price_info, "field 'llPriceInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_id, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvPlaceOrderTime'");
    target.tvPlaceOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvPlaceOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCallPhone'");
    target.ivCallPhone = finder.castView(view, R.id.iv_call, "field 'ivCallPhone'");
    view = finder.findRequiredView(source, R.id.cl_refund, "field 'rlOrderHeaderTuikuan'");
    target.rlOrderHeaderTuikuan = finder.castView(view, R.id.cl_refund, "field 'rlOrderHeaderTuikuan'");
    view = finder.findRequiredView(source, R.id.tv_refund_tip, "field 'tvRefundText'");
    target.tvRefundText = finder.castView(view, R.id.tv_refund_tip, "field 'tvRefundText'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvRefundTime'");
    target.tvRefundTime = finder.castView(view, R.id.tv_time, "field 'tvRefundTime'");
    view = finder.findRequiredView(source, R.id.ll_btn_container, "field 'llOperationContainer'");
    target.llOperationContainer = finder.castView(view, R.id.ll_btn_container, "field 'llOperationContainer'");
    view = finder.findRequiredView(source, R.id.tv_new_customer_label, "field 'tvNewCustomerLabel'");
    target.tvNewCustomerLabel = finder.castView(view, R.id.tv_new_customer_label, "field 'tvNewCustomerLabel'");
    view = finder.findRequiredView(source, R.id.tv_delivery_status, "field 'tvOrderStatusLabel'");
    target.tvOrderStatusLabel = finder.castView(view, R.id.tv_delivery_status, "field 'tvOrderStatusLabel'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder, for example one whose
   * clearBindings also clears fields the subclass binds.
   */
  protected ViewHolderSecondUnbinder<T> createUnbinder(T target) {
    return new ViewHolderSecondUnbinder<T>(target);
  }

  /**
   * Holds the bound holder strongly until unbind, so an unbinder kept elsewhere also keeps the
   * holder and its views reachable.
   */
  protected static class ViewHolderSecondUnbinder<T extends OrderAdapter.ViewHolderSecond> implements Unbinder {
    private T target;

    protected ViewHolderSecondUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the same 23 fields that bind assigns, so after unbind the holder no longer references
     * the row's views; a field added to bind needs a matching line here.
     */
    protected void clearBindings(T target) {
      target.ivOrderType = null;
      target.tvOrderDayNum = null;
      target.tvName = null;
      target.tvReceiveAddress = null;
      target.ivLocation = null;
      target.tvDeliveryTiem = null;
      target.tvPayType = null;
      target.tvGoodsCount = null;
      target.llProductContainer = null;
      target.tvExpand = null;
      target.groupGoodsInfo = null;
      target.tvDeliveryPrice = null;
      target.llPriceInfo = null;
      target.tvOrderNum = null;
      target.tvPlaceOrderTime = null;
      target.tvMark = null;
      target.ivCallPhone = null;
      target.rlOrderHeaderTuikuan = null;
      target.tvRefundText = null;
      target.tvRefundTime = null;
      target.llOperationContainer = null;
      target.tvNewCustomerLabel = null;
      target.tvOrderStatusLabel = null;
    }

    /**
     * Final, so the one-shot rule stays in force for subclasses: the first call clears the holder
     * and drops target, and a second call finds target null and throws IllegalStateException.
     * Subclasses change what is cleared through clearBindings instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
