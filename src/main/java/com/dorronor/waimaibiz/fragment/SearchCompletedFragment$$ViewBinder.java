/*
 * Fills a SearchCompletedFragment's list, refresh layout and empty-view fields with views found in
 * the given source, and routes taps on the refresh button to the fragment's onViewClicked. bind
 * returns a ViewUnbinder that later nulls those three fields and removes the click listener. bind
 * must run before unbind, and unbind may run only once for each bind.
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

public class SearchCompletedFragment$$ViewBinder<T extends SearchCompletedFragment> implements ViewBinder<T> {

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so each field is
    // non-null once bind returns; the quoted text names the field in that failure.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    view = (View) finder.findRequiredView(source, R.id.bt_refresh, "method 'onViewClicked'");
    // The fragment has no field for this button, so the unbinder keeps it to remove the listener
    // in clearBindings.
    unbinder.refreshButton = view;
    // The debouncing listener ignores a tap that follows another too closely, so rapid taps do not
    // each restart the refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected static class ViewUnbinder<T extends SearchCompletedFragment> implements Unbinder {
    private T target;

    View refreshButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeat call throws instead of doing nothing; nulling target after clearing is what lets
      // this check catch it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      refreshButton.setOnClickListener(null);
    }
  }
}
