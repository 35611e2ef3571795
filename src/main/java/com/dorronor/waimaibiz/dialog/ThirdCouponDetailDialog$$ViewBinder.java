/*
 * Wires a ThirdCouponDetailDialog to its layout. bind looks up each required view by id in source,
 * stores it in the dialog's fields, and hooks the confirm, cancel, add and decrease views to the
 * dialog's single onViewClicked handler. The returned CouponUnbinder keeps those four clickable
 * views so that unbind can later detach their listeners and null the dialog's fields. bind must
 * run after the dialog's content view is set, because every lookup here is required.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ThirdCouponDetailDialog$$ViewBinder<T extends com.dorronor.waimaibiz.dialog.ThirdCouponDetailDialog> implements ViewBinder<T> {

  protected CouponUnbinder<T> createUnbinder(T target) {
    return new CouponUnbinder<T>(target);
  }

  /**
   * Each findRequiredView call throws with the field name in its message when the id is absent
   * from source, so a layout missing any of these ids stops binding partway.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CouponUnbinder<T> unbinder = createUnbinder(target);
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvCouponName = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'"), R.id.tv_coupon_name, "field 'tvCouponName'");
    View view;
    // This view is both a field and a click source, so it is looked up once and reused for the
    // cast, the unbinder and the listener.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    // The debouncing listener filters rapid repeated taps before forwarding to onViewClicked,
    // which tells the four buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_coupon_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'"), R.id.tv_coupon_price, "field 'tv_coupon_price'");
    target.tv_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'"), R.id.tv_number, "field 'tv_number'");
    // The add and decrease icons have no field in the dialog; they are kept only in the unbinder
    // so that their listeners can be removed later.
    view = (View) finder.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_dec, "method 'onViewClicked'");
    unbinder.decView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the dialog and the views that got listeners, because releaseViews needs those views
   * after the dialog's own fields are nulled.
   */
  protected static class CouponUnbinder<T extends com.dorronor.waimaibiz.dialog.ThirdCouponDetailDialog> implements Unbinder {
    private T target;

    View confirmView;

    View cancelView;

    View addView;

    View decView;

    protected CouponUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: a second call finds target already null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Clearing the listeners drops the anonymous listeners, each of which holds a reference to the
     * dialog.
     */
    protected void releaseViews(T target) {
      target.tvTitle = null;
      target.tvCouponName = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.tv_coupon_price = null;
      target.tv_number = null;
      addView.setOnClickListener(null);
      decView.setOnClickListener(null);
    }
  }
}
