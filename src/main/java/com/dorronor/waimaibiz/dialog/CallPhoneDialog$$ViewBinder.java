/*
 * Wires a CallPhoneDialog's views: bind finds the rider, divider, customer and cancel views,
 * stores them in the dialog's fields, and sends clicks on the three buttons to onViewClicked
 * through debouncing listeners. The unbinder remembers the three clickable views so unbind can
 * remove their listeners before nulling the fields. A second unbind throws.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class CallPhoneDialog$$ViewBinder<T extends CallPhoneDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CallPhoneDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing view makes findRequiredView fail, with the description naming both the field and
    // the click method.
    view = (View) finder.findRequiredView(source, R.id.bt_rider, "field 'btRider' and method 'onViewClicked'");
    target.btRider = finder.castView(view, R.id.bt_rider, "field 'btRider'");
    unbinder.riderView = view;
    // Debouncing means a quick double tap triggers only one dismiss and dial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is stored as a plain View with no cast and gets no listener, so unbind only
    // nulls it.
    view = (View) finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.vDivider = view;
    view = (View) finder.findRequiredView(source, R.id.bt_call_customer, "field 'btCallCustomer' and method 'onViewClicked'");
    target.btCallCustomer = finder.castView(view, R.id.bt_call_customer, "field 'btCallCustomer'");
    unbinder.customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    target.btCancle = finder.castView(view, R.id.bt_cancle, "field 'btCancle'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can return an unbinder that clears more.
   */
  protected CallPhoneDialogUnbinder<T> createUnbinder(T target) {
    return new CallPhoneDialogUnbinder<T>(target);
  }

  protected static class CallPhoneDialogUnbinder<T extends CallPhoneDialog> implements Unbinder {
    private T target;

    View riderView;

    View customerView;

    View cancelView;

    protected CallPhoneDialogUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      // Listeners are removed through the saved views, which stay reachable after the dialog's
      // fields are nulled.
      riderView.setOnClickListener(null);
      target.btRider = null;
      target.vDivider = null;
      customerView.setOnClickListener(null);
      target.btCallCustomer = null;
      cancelView.setOnClickListener(null);
      target.btCancle = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is cleared after the first call, so repeated unbinds fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
