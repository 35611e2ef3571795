/*
 * Wires a SendOrderFragment's view fields to the views in its inflated layout, and the returned
 * Unbinder releases them again. bind looks up each id in source, casts the view to the field's
 * type and assigns it, then routes the refresh button's clicks to the fragment. The ViewUnbinder
 * keeps the target and that button so unbind can undo both.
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

public class SendOrderFragment$$ViewBinder<T extends SendOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // each of these ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    ((SendOrderFragment$$ViewBinder.ViewUnbinder) unbinder).refreshButton = view;
    // The button was stored on the unbinder just before this so clearFields can detach this
    // listener later. The debouncing listener drops clicks that arrive in quick succession before
    // forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected SendOrderFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new SendOrderFragment$$ViewBinder.ViewUnbinder(target);
  }

  protected static class ViewUnbinder<T extends SendOrderFragment> implements Unbinder {
    private T target;

    View refreshButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;

      refreshButton.setOnClickListener(null);
    }
  }
}
