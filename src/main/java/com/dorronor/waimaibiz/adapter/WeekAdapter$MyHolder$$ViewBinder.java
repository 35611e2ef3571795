/*
 * Connects the tvDay and ivSelect fields of WeekAdapter.MyHolder to views found by id, and returns
 * an unbinder that clears them again. bind runs both lookups, and the returned ViewUnbinder keeps
 * the holder until unbind sets the fields to null and drops it.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class WeekAdapter$MyHolder$$ViewBinder<T extends com.dorronor.waimaibiz.adapter.WeekAdapter.MyHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup requires the view to exist; the quoted text names the field in the lookup's
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.dorronor.waimaibiz.adapter.WeekAdapter.MyHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvDay = null;
      target.ivSelect = null;
    }
  }
}
