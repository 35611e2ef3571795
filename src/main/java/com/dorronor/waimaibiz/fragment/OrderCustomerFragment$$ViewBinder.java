/*
 * Connects OrderCustomerFragment's listView and refreshLayout to views found by id in its layout,
 * and returns an unbinder that clears both fields. Each view is cast to the field's type. The
 * unbinder holds the target until unbind is called once.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OrderCustomerFragment$$ViewBinder<T extends com.dorronor.waimaibiz.fragment.OrderCustomerFragment> implements ViewBinder<T> {
  protected OrderCustomerFragment$$ViewBinder.OrderCustomerFragmentUnbinder<T> createUnbinder(
      T target) {
    return new OrderCustomerFragment$$ViewBinder.OrderCustomerFragmentUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderCustomerFragment$$ViewBinder.OrderCustomerFragmentUnbinder<T> unbinder = createUnbinder(target);

    // If either id is not found in the layout, findRequiredView fails and reports the quoted field
    // name.
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");

    return unbinder;
  }

  protected static class OrderCustomerFragmentUnbinder<T extends com.dorronor.waimaibiz.fragment.OrderCustomerFragment> implements Unbinder {
    private T target;

    protected OrderCustomerFragmentUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.listView = null;
      target.refreshLayout = null;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
