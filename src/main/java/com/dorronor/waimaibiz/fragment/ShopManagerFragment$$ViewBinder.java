/*
 * Binds ShopManagerFragment's four view fields (two text views, the refresh layout and the action
 * list) to views found by id in the inflated layout. It returns an Unbinder that nulls those
 * fields again. No listeners are attached here, so unbinding only clears fields.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopManagerFragment$$ViewBinder<T extends ShopManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: a layout missing any of these ids makes bind fail with the quoted
    // field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_turnover, "field 'tvTurnover'");
    target.tvTurnover = finder.castView(view, R.id.tv_turnover, "field 'tvTurnover'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.rcv_action, "field 'rcvAction'");
    target.rcvAction = finder.castView(view, R.id.rcv_action, "field 'rcvAction'");
    return unbinder;
  }

  protected ShopManagerFragment$$ViewBinder.ShopManagerUnbinder<T> createUnbinder(T target) {
    return new ShopManagerFragment$$ViewBinder.ShopManagerUnbinder(target);
  }

  protected static class ShopManagerUnbinder<T extends ShopManagerFragment> implements Unbinder {
    private T target;

    protected ShopManagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against unbinding twice. The target reference is dropped after the first call, so a
      // repeat call throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvTurnover = null;
      target.tvOrderCount = null;
      target.srlRefresh = null;
      target.rcvAction = null;
    }
  }
}
