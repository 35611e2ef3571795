/*
 * Sets the tab layout and view pager fields of OrderListFragment from its layout, and routes
 * clicks on the order-number and filter views to the fragment's onClick. The returned unbinder
 * keeps the two clickable views so that unbinding can remove their listeners. It also sets the two
 * fields to null and rejects a second unbind.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.jusssh.waimai.R;

public class OrderListFragment$$ViewBinder<T extends com.dorronor.waimaibiz.fragment.OrderListFragment> implements ViewBinder<T> {
  protected OrderListFragment$$ViewBinder.OrderListFragmentUnbinder<T> createUnbinder(T target) {
    return new OrderListFragment$$ViewBinder.OrderListFragmentUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderListFragment$$ViewBinder.OrderListFragmentUnbinder<T> unbinder = createUnbinder(target);

    target.tableLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'"), R.id.tableLayout, "field 'tableLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    // The clickable views are stored on the unbinder, since the target has no fields for them and
    // releaseViews needs them to remove the listeners.
    unbinder.orderNumView = (View) finder.findRequiredView(source, R.id.tv_order_num, "method 'onClick'");
    // The debouncing listener ignores repeat clicks in quick succession and passes the rest to
    // doClick.
    unbinder.orderNumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        // Uses the target passed to bind, so clicks still reach the fragment after unbind clears
        // the unbinder's own reference. Only removing the listener in releaseViews stops them.
        target.onClick(view);
      }
    });
    unbinder.filterView = (View) finder.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    unbinder.filterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onClick(view);
      }
    });

    return unbinder;
  }

  protected static class OrderListFragmentUnbinder<T extends com.dorronor.waimaibiz.fragment.OrderListFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can remove this view's click listener.
     */
    View orderNumView;

    View filterView;

    protected OrderListFragmentUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.tableLayout = null;
      target.viewPager = null;
      // The listeners are removed so these views no longer hold callbacks that reference the
      // target.
      orderNumView.setOnClickListener(null);
      filterView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second call throws because target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
