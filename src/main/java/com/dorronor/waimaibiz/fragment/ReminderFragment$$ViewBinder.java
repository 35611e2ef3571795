/*
 * Binds a ReminderFragment's list, refresh layout and empty-state view to its fields through
 * ButterKnife, and routes the refresh button's clicks to its onClick. bind fills three fields from
 * required views, keeps the button in the returned unbinder and attaches a debouncing listener to
 * it. unbind nulls those fields, detaches the listener, and throws if called a second time.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ReminderFragment$$ViewBinder<T extends ReminderFragment> implements ViewBinder<T> {
  /**
   * bind casts this result to ReminderUnbinder to store the button, so an override must return
   * that type.
   */
  protected ReminderFragment$$ViewBinder.ReminderUnbinder<T> createUnbinder(T target) {
    return new ReminderFragment$$ViewBinder.ReminderUnbinder<>(target);
  }

  public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder resultBundle = createUnbinder(target);
    // Each lookup fails with the quoted field name when the id is absent, and castView checks the
    // view's type.
    target.listView = (ListView)((ListView)finder.castView((View)finder.findRequiredView(source, R.id.list_view, "field \'listView\'"), R.id.list_view, "field \'listView\'"));
    target.refreshLayout = (TwinklingRefreshLayout)((TwinklingRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh, "field \'refreshLayout\'"), R.id.refresh, "field \'refreshLayout\'"));
    target.llNoData = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_no_data, "field \'llNoData\'"), R.id.ll_no_data, "field \'llNoData\'"));
    // The button has no field on the fragment; only the unbinder holds it, so its listener can be
    // removed.
    View view = (View)finder.findRequiredView(source, R.id.bt_refresh, "method \'onClick\'");
    ((ReminderFragment$$ViewBinder.ReminderUnbinder)resultBundle).button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return resultBundle;
  }

  protected static class ReminderUnbinder<T extends ReminderFragment> implements Unbinder {
    private T target;

    View button;

    protected ReminderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      this.button.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeat call throws instead of touching
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }
  }
}
