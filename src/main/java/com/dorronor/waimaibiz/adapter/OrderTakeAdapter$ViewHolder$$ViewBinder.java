/*
 * Connects the 21 view fields of an OrderTakeAdapter$ViewHolder to views in a row by resource id,
 * and returns an Unbinder that nulls them again. bind makes the unbinder first, then looks up each
 * field's id with the Finder, casts the result to the field's type and assigns it. InnerUnbinder
 * keeps the holder until a single unbind clears the fields and forgets the holder; a second unbind
 * throws.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class OrderTakeAdapter$ViewHolder$$ViewBinder<T extends OrderTakeAdapter$ViewHolder> implements ViewBinder<T> {
  /**
   * The parameter named finder is the target holder. A subclass can override this protected method
   * to return a different unbinder.
   */
  protected OrderTakeAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T finder) {
    return new OrderTakeAdapter$ViewHolder$$ViewBinder.InnerUnbinder(finder);
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    OrderTakeAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
    View view;
    // findRequiredView throws when the row has no view with this id, and castView throws when that
    // view is not a TextView. Either way the quoted field name appears in the error, so a layout
    // mismatch stops bind at the first bad field.
    view = (View) finder.findRequiredView(source, R.id.tv_contact, "field \'tvContact\'");
    target.tvContact = (TextView) finder.castView(view, R.id.tv_contact, "field \'tvContact\'");
    view = (View) finder.findRequiredView(source, R.id.tv_mobile, "field \'tvMobile\'");
    target.tvMobile = (TextView) finder.castView(view, R.id.tv_mobile, "field \'tvMobile\'");
    view = (View) finder.findRequiredView(source, R.id.tv_addr, "field \'tvAddr\'");
    target.tvAddr = (TextView) finder.castView(view, R.id.tv_addr, "field \'tvAddr\'");
    view = (View) finder.findRequiredView(source, R.id.tv_distance, "field \'tvDistance\'");
    target.tvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field \'tvDistance\'");
    view = (View) finder.findRequiredView(source, R.id.tv_send_time, "field \'tvSendTime\'");
    target.tvSendTime = (TextView) finder.castView(view, R.id.tv_send_time, "field \'tvSendTime\'");
    // llProduct is cast to LinearLayout, so the row layout must use that class, or a subclass of
    // it, under ll_product.
    view = (View) finder.findRequiredView(source, R.id.ll_product, "field \'llProduct\'");
    target.llProduct = (LinearLayout) finder.castView(view, R.id.ll_product, "field \'llProduct\'");
    // tvReceive is the one field this holder binds that OrderSendAdapter's holder does not; that
    // holder binds tvSend and tvPrint instead.
    view = (View) finder.findRequiredView(source, R.id.tv_receive, "field \'tvReceive\'");
    target.tvReceive = (TextView) finder.castView(view, R.id.tv_receive, "field \'tvReceive\'");
    view = (View) finder.findRequiredView(source, R.id.tv_income, "field \'tvIncome\'");
    target.tvIncome = (TextView) finder.castView(view, R.id.tv_income, "field \'tvIncome\'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_num, "field \'tvOrderNum\'");
    target.tvOrderNum = (TextView) finder.castView(view, R.id.tv_order_num, "field \'tvOrderNum\'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field \'tvOrderTime\'");
    target.tvOrderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field \'tvOrderTime\'");
    view = (View) finder.findRequiredView(source, R.id.tv_note, "field \'tvNote\'");
    target.tvNote = (TextView) finder.castView(view, R.id.tv_note, "field \'tvNote\'");
    view = (View) finder.findRequiredView(source, R.id.tv_package_price, "field \'tvPackagePrice\'");
    target.tvPackagePrice = (TextView) finder.castView(view, R.id.tv_package_price, "field \'tvPackagePrice\'");
    view = (View) finder.findRequiredView(source, R.id.ll_package_price, "field \'llPackagePrice\'");
    target.llPackagePrice = (LinearLayout) finder.castView(view, R.id.ll_package_price, "field \'llPackagePrice\'");
    view = (View) finder.findRequiredView(source, R.id.tv_send_amount, "field \'tvSendAmount\'");
    target.tvSendAmount = (TextView) finder.castView(view, R.id.tv_send_amount, "field \'tvSendAmount\'");
    view = (View) finder.findRequiredView(source, R.id.ll_send_amount, "field \'llSendAmount\'");
    target.llSendAmount = (LinearLayout) finder.castView(view, R.id.ll_send_amount, "field \'llSendAmount\'");
    view = (View) finder.findRequiredView(source, R.id.tv_first_discount, "field \'tvFirstDiscount\'");
    target.tvFirstDiscount = (TextView) finder.castView(view, R.id.tv_first_discount, "field \'tvFirstDiscount\'");
    view = (View) finder.findRequiredView(source, R.id.ll_first_discount, "field \'llFirstDiscount\'");
    target.llFirstDiscount = (LinearLayout) finder.castView(view, R.id.ll_first_discount, "field \'llFirstDiscount\'");
    view = (View) finder.findRequiredView(source, R.id.tv_red_packet_discount, "field \'tvRedPacketDiscount\'");
    target.tvRedPacketDiscount = (TextView) finder.castView(view, R.id.tv_red_packet_discount, "field \'tvRedPacketDiscount\'");
    view = (View) finder.findRequiredView(source, R.id.ll_red_packet_discount, "field \'llRedPacketDiscount\'");
    target.llRedPacketDiscount = (LinearLayout) finder.castView(view, R.id.ll_red_packet_discount, "field \'llRedPacketDiscount\'");
    view = (View) finder.findRequiredView(source, R.id.tv_abstract_discount, "field \'tvAbstractDiscount\'");
    target.tvAbstractDiscount = (TextView) finder.castView(view, R.id.tv_abstract_discount, "field \'tvAbstractDiscount\'");
    view = (View) finder.findRequiredView(source, R.id.ll_abstract_discount, "field \'llAbstractDiscount\'");
    target.llAbstractDiscount = (LinearLayout) finder.castView(view, R.id.ll_abstract_discount, "field \'llAbstractDiscount\'");
    // The unbinder is returned only after every lookup succeeded; a failure above throws and no
    // unbinder reaches the caller.
    return unbinder;
  }

  /**
   * Holds the bound holder from bind until unbind; a null target marks it as already released.
   */
  protected static class InnerUnbinder<T extends OrderTakeAdapter$ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the same 21 fields that bind sets, in a slightly different order, which does not
     * matter. A field added to bind and left out here keeps its view referenced after unbind.
     */
    protected void clearViews(T target) {
      target.tvContact = null;
      target.tvMobile = null;
      target.tvAddr = null;
      target.tvDistance = null;
      target.tvSendTime = null;
      target.llProduct = null;
      target.tvReceive = null;
      target.tvIncome = null;
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvNote = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvSendAmount = null;
      target.llSendAmount = null;
      target.tvFirstDiscount = null;
      target.llFirstDiscount = null;
      target.tvRedPacketDiscount = null;
      target.llRedPacketDiscount = null;
      target.tvAbstractDiscount = null;
      target.llAbstractDiscount = null;
    }

    /**
     * A second call throws IllegalStateException, because the first call nulls target after
     * clearing.
     */
    public final void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearViews(target);
        // Setting target to null after clearViews is what turns a repeated unbind into an error
        // instead of a silent no-op.
        this.target = null;
      }
    }
  }
}
