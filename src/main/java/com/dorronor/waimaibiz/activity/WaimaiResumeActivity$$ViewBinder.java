/*
 * Connects the pickup confirmation screen's layout to its activity. bind looks up every required
 * view by id and stores it in the target's matching field. It also sends clicks on the back,
 * cancel and confirm views to the target's onClick through debouncing listeners. It returns an
 * ActivityUnbinder that keeps those three clickable views, so unbind can later remove their
 * listeners and null every bound field. bind has to run before unbind, and each binding can be
 * unbound only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

/**
 * T lets the same binder fill the fields of WaimaiResumeActivity or of any subclass of it.
 */
public class WaimaiResumeActivity$$ViewBinder<T extends WaimaiResumeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click handler. The description text names both, and
    // ButterKnife puts it in the error it raises when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // The view is kept so that unbind can remove the listener from this exact view.
    unbinder.backView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields are found and cast in one expression. castView raises an error naming the field
    // when the view is not of the declared type.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRightText = finder.castView(finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'"), R.id.tv_right_text, "field 'tvRightText'");
    target.tvOrderVerifyCode = finder.castView(finder.findRequiredView(source, R.id.tv_order_verify_code, "field 'tvOrderVerifyCode'"), R.id.tv_order_verify_code, "field 'tvOrderVerifyCode'");
    target.tvOrderLabel = finder.castView(finder.findRequiredView(source, R.id.tv_order_label, "field 'tvOrderLabel'"), R.id.tv_order_label, "field 'tvOrderLabel'");
    target.tvOrderId = finder.castView(finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'"), R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.cvOrderInfo = finder.castView(finder.findRequiredView(source, R.id.cv_order_info, "field 'cvOrderInfo'"), R.id.cv_order_info, "field 'cvOrderInfo'");
    target.tvCustomerName = finder.castView(finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'"), R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerPhoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_customer_phone_num, "field 'tvCustomerPhoneNum'"), R.id.tv_customer_phone_num, "field 'tvCustomerPhoneNum'");
    target.tvMark = finder.castView(finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'"), R.id.tv_mark, "field 'tvMark'");
    target.cvCustomerInfo = finder.castView(finder.findRequiredView(source, R.id.cv_customer_info, "field 'cvCustomerInfo'"), R.id.cv_customer_info, "field 'cvCustomerInfo'");
    target.tvGoodsCount = finder.castView(finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'"), R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.llGoodsInfoContainer = finder.castView(finder.findRequiredView(source, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'"), R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");
    target.llPriceInfoContainer = finder.castView(finder.findRequiredView(source, R.id.ll_price_info_container, "field 'llPriceInfoContainer'"), R.id.ll_price_info_container, "field 'llPriceInfoContainer'");
    target.cvGoodsInfo = finder.castView(finder.findRequiredView(source, R.id.cv_goods_info, "field 'cvGoodsInfo'"), R.id.cv_goods_info, "field 'cvGoodsInfo'");
    target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvSettlementPrice = finder.castView(finder.findRequiredView(source, R.id.tv_settlement_price, "field 'tvSettlementPrice'"), R.id.tv_settlement_price, "field 'tvSettlementPrice'");
    target.cvPriceInfo = finder.castView(finder.findRequiredView(source, R.id.cv_price_info, "field 'cvPriceInfo'"), R.id.cv_price_info, "field 'cvPriceInfo'");
    // Cancel and confirm use the same handler as back, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBtnContainer = finder.castView(finder.findRequiredView(source, R.id.ll_btn_container, "field 'llBtnContainer'"), R.id.ll_btn_container, "field 'llBtnContainer'");
    // The caller has to keep this unbinder in order to release the bindings later.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own extra
   * fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs. A null target marks the bindings as already cleared.
   */
  protected static class ActivityUnbinder<T extends WaimaiResumeActivity> implements Unbinder {

    /**
     * Set during bind. clearViews reads it, so it is only usable after bind has finished.
     */
    View backView;

    View cancelView;

    View confirmView;

    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed from the stored views so those views no longer hold click callbacks
     * that reach back into the activity. Every bound field is then set to null.
     */
    protected void clearViews(T target) {
      backView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      target.tvRightText = null;
      target.tvOrderVerifyCode = null;
      target.tvOrderLabel = null;
      target.tvOrderId = null;
      target.tvOrderTime = null;
      target.cvOrderInfo = null;
      target.tvCustomerName = null;
      target.tvCustomerPhoneNum = null;
      target.tvMark = null;
      target.cvCustomerInfo = null;
      target.tvGoodsCount = null;
      target.llGoodsInfoContainer = null;
      target.llPriceInfoContainer = null;
      target.cvGoodsInfo = null;
      target.tvTotalPrice = null;
      target.tvSettlementPrice = null;
      target.cvPriceInfo = null;
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      target.llBtnContainer = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of clearing a target that has already been
      // emptied.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // The target is dropped so the unbinder no longer keeps the activity reachable, and so the
      // check above catches a repeated call.
      this.target = null;
    }
  }
}
