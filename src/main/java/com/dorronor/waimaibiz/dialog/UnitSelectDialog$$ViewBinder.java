/*
 * Binds a UnitSelectDialog to its layout. bind fetches the title, the two dividers, the cancel and
 * confirm views and the option wheel by id into the dialog's fields, and routes cancel and confirm
 * taps to onViewClicked through debounced listeners. The UnitSelectUnbinder it returns remembers
 * those two clickable views so unbind can detach their listeners and null every bound field.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.jusssh.waimai.R;

public class UnitSelectDialog$$ViewBinder<T extends com.dorronor.waimaibiz.dialog.UnitSelectDialog> implements ViewBinder<T> {

  protected UnitSelectUnbinder<T> createUnbinder(T target) {
    return new UnitSelectUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    UnitSelectUnbinder<T> unbinder = createUnbinder(target);
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    // The dividers are plain View fields, so they are stored without a castView step.
    target.divider1 = (View) finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = (View) finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    View view;
    // A missing id throws from findRequiredView, naming the field, so the layout must provide all
    // six ids.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wheel gets no listener here; the dialog sets its selection listener in initView after
    // binding.
    target.wvOption = finder.castView((View) finder.findRequiredView(source, R.id.wv_option, "field 'wvOption'"), R.id.wv_option, "field 'wvOption'");
    return unbinder;
  }

  protected static class UnitSelectUnbinder<T extends com.dorronor.waimaibiz.dialog.UnitSelectDialog> implements Unbinder {
    private T target;

    View cancelView;

    View confirmView;

    protected UnitSelectUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can be called only once; a second call throws IllegalStateException because target has been
     * nulled.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.tvName = null;
      target.divider1 = null;
      target.divider2 = null;
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      target.wvOption = null;
    }
  }
}
