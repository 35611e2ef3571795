/*
 * Binds CallPhoneKefuDialog's three buttons and its divider from the inflated layout into the
 * dialog's fields, and routes every button click to the dialog's onViewClicked. bind looks up each
 * view in source, casts it into its field, and keeps the clickable views on an unbinder made by
 * createUnbinder. The unbinder's unbind later uses those references to detach the listeners and
 * null the fields. unbind must follow bind, and it may run only once.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class CallPhoneKefuDialog$$ViewBinder<T extends CallPhoneKefuDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CallPhoneKefuUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using the description text, when the layout lacks this id, so all
    // three buttons and the divider must exist in the layout before binding.
    view = finder.findRequiredView(source, R.id.bt_rider, "field 'btRider' and method 'onViewClicked'");
    target.btRider = finder.castView(view, R.id.bt_rider, "field 'btRider'");
    // The raw view is kept on the unbinder so unbindViews can clear its listener even though the
    // dialog's field is nulled in the same pass.
    unbinder.riderView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider gets no listener, so the unbinder keeps no reference to it and only nulls the
    // field.
    target.vDivider = finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    view = finder.findRequiredView(source, R.id.bt_call_customer, "field 'btCallCustomer' and method 'onViewClicked'");
    target.btCallCustomer = finder.castView(view, R.id.bt_call_customer, "field 'btCallCustomer'");
    unbinder.customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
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
   * Protected so a subclass binder can return its own unbinder subtype.
   */
  protected CallPhoneKefuUnbinder<T> createUnbinder(T target) {
    return new CallPhoneKefuUnbinder<>(target);
  }

  protected static class CallPhoneKefuUnbinder<T extends CallPhoneKefuDialog> implements Unbinder {
    private T target;

    View riderView;

    View customerView;

    View cancelView;

    protected CallPhoneKefuUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is cleared after the first unbind, so a second call throws here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      riderView.setOnClickListener(null);
      target.btRider = null;
      target.vDivider = null;
      customerView.setOnClickListener(null);
      target.btCallCustomer = null;
      cancelView.setOnClickListener(null);
      target.btCancle = null;
    }
  }
}
