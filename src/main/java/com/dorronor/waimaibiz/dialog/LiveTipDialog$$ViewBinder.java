/*
 * Binds LiveTipDialog's message text, message container and two action views, and wires only the
 * positive view to onClick. bind fills the four fields and keeps the positive view on the
 * unbinder. The unbinder's unbind clears that listener and nulls all four fields, and it throws on
 * a second call.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class LiveTipDialog$$ViewBinder<T extends LiveTipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LiveTipUnbinder<T> unbinder = createUnbinder(target);
    target.tipMessage = finder.castView((View) finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
    target.tipTipMessage = finder.castView((View) finder.findRequiredView(source, R.id.ll_tip_message, "field 'tipTipMessage'"), R.id.ll_tip_message, "field 'tipTipMessage'");
    // The negative view is bound as a field with no click listener, so this binding attaches no
    // action to it.
    target.tipNegative = finder.castView((View) finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative'"), R.id.tip_negative, "field 'tipNegative'");
    View view;
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    unbinder.positiveView = view;
    // The debounced click forwards to onClick, which checks the view id again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected LiveTipUnbinder<T> createUnbinder(T target) {
    return new LiveTipUnbinder<>(target);
  }

  protected static class LiveTipUnbinder<T extends LiveTipDialog> implements Unbinder {
    private T target;

    View positiveView;

    protected LiveTipUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Only the positive view had a listener, so it is the only one cleared before the fields are
     * nulled.
     */
    protected void unbindViews(T target) {
      target.tipMessage = null;
      target.tipTipMessage = null;
      target.tipNegative = null;
      positiveView.setOnClickListener(null);
      target.tipPositive = null;
    }
  }
}
