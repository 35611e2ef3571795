/*
 * Binds CommonTipDialog's title, message, two action views and divider line into its fields, and
 * routes the negative and positive clicks to its onClick. bind creates the unbinder first, stores
 * both clickable views on it and returns it. The unbinder's unbind then detaches both listeners
 * and nulls all five fields, and it throws if called a second time.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class CommonTipDialog$$ViewBinder<T extends CommonTipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CommonTipUnbinder<T> unbinder = createUnbinder(target);
    // Title and message are bound as plain fields with no listener, so the unbinder keeps no
    // reference to them.
    target.tipTitle = finder.castView((View) finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'"), R.id.tip_title, "field 'tipTitle'");
    target.tipMessage = finder.castView((View) finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
    View view;
    view = finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
    target.tipNegative = finder.castView(view, R.id.tip_negative, "field 'tipNegative'");
    unbinder.negativeView = view;
    // Both listeners forward to the same onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    unbinder.positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line gets no listener. The dialog uses it only to hide the separator together with the
    // negative button.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    return unbinder;
  }

  protected CommonTipUnbinder<T> createUnbinder(T target) {
    return new CommonTipUnbinder<>(target);
  }

  protected static class CommonTipUnbinder<T extends CommonTipDialog> implements Unbinder {
    private T target;

    View negativeView;

    View positiveView;

    protected CommonTipUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Throws once unbind has already run, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.tipTitle = null;
      target.tipMessage = null;
      negativeView.setOnClickListener(null);
      target.tipNegative = null;
      positiveView.setOnClickListener(null);
      target.tipPositive = null;
      target.line = null;
    }
  }
}
