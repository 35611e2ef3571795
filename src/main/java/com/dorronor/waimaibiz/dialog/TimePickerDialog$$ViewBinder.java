/*
 * Connects a TimePickerDialog to its layout. bind finds the cancel and confirm text views and the
 * four wheel views by id, stores them in the dialog, and routes both taps to onViewClicked through
 * debounced listeners. The returned TimePickerUnbinder keeps the two clickable views so that
 * unbind can remove their listeners and clear the dialog's fields.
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

public class TimePickerDialog$$ViewBinder<T extends com.dorronor.waimaibiz.dialog.TimePickerDialog> implements ViewBinder<T> {

  protected TimePickerUnbinder<T> createUnbinder(T target) {
    return new TimePickerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    TimePickerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw with the field name in its message, so the layout
    // must contain all six ids.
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
    // The four wheels only become fields here; their selection listeners are attached by the
    // dialog's initView, which therefore has to run after bind.
    target.wvHour1 = finder.castView((View) finder.findRequiredView(source, R.id.wv_hour1, "field 'wvHour1'"), R.id.wv_hour1, "field 'wvHour1'");
    target.wvMinute1 = finder.castView((View) finder.findRequiredView(source, R.id.wv_minute1, "field 'wvMinute1'"), R.id.wv_minute1, "field 'wvMinute1'");
    target.wvHour2 = finder.castView((View) finder.findRequiredView(source, R.id.wv_hour2, "field 'wvHour2'"), R.id.wv_hour2, "field 'wvHour2'");
    target.wvMinute2 = finder.castView((View) finder.findRequiredView(source, R.id.wv_minute2, "field 'wvMinute2'"), R.id.wv_minute2, "field 'wvMinute2'");
    return unbinder;
  }

  protected static class TimePickerUnbinder<T extends com.dorronor.waimaibiz.dialog.TimePickerDialog> implements Unbinder {
    private T target;

    View cancelView;

    View confirmView;

    protected TimePickerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: after the first call target is null, and a repeat call throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Listeners are removed from the views held here, because the dialog's fields are nulled in
     * the same pass.
     */
    protected void releaseViews(T target) {
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      target.wvHour1 = null;
      target.wvMinute1 = null;
      target.wvHour2 = null;
      target.wvMinute2 = null;
    }
  }
}
