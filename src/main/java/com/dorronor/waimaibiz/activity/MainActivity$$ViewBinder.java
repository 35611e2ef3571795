/*
 * Binds MainActivity's five bottom-tab layouts. bind finds each required view in the source, casts
 * it into the matching activity field, records the raw view on an unbinder and attaches a click
 * listener that forwards to the activity's onClick. The returned unbinder later reverses each of
 * these steps exactly once, removing the listeners and nulling the fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded on it as binding proceeds. A
    // subclass can override createUnbinder to supply its own.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent, so all five ids must
    // exist in the bound layout.
    view = finder.findRequiredView(source, R.id.ll_order_manage, "field 'llOrderManage' and method 'onClick'");
    target.llOrderManage = finder.castView(view, R.id.ll_order_manage, "field 'llOrderManage'");
    unbinder.orderManageView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    // All five views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_list, "field 'llOrderList' and method 'onClick'");
    target.llOrderList = finder.castView(view, R.id.ll_order_list, "field 'llOrderList'");
    unbinder.orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop_manager, "field 'llShopManager' and method 'onClick'");
    target.llShopManager = finder.castView(view, R.id.ll_shop_manager, "field 'llShopManager'");
    unbinder.shopManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onClick'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    unbinder.mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_create_order, "field 'llCreateOrder' and method 'onClick'");
    target.llCreateOrder = finder.castView(view, R.id.ll_create_order, "field 'llCreateOrder'");
    unbinder.createOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Keeps the bound views so their listeners can be removed later. The activity reference also
   * serves as the flag that records whether bindings are still live.
   */
  protected static class ActivityUnbinder<T extends MainActivity> implements Unbinder {

    View orderManageView;
    View orderListView;
    View shopManagerView;
    View mineView;
    View createOrderView;
    private T activity;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }

    /**
     * Assumes all five views were recorded, which bind does before it returns the unbinder.
     */
    protected void clearBindings(T target) {
      orderManageView.setOnClickListener(null);
      target.llOrderManage = null;
      orderListView.setOnClickListener(null);
      target.llOrderList = null;
      shopManagerView.setOnClickListener(null);
      target.llShopManager = null;
      mineView.setOnClickListener(null);
      target.llMine = null;
      createOrderView.setOnClickListener(null);
      target.llCreateOrder = null;
    }

    /**
     * A second call throws, because the first call nulls activity. The method is final, so a
     * subclass can change what is cleared only through clearBindings.
     */
    @Override
    public final void unbind() {
      T target = activity;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      activity = null;
    }
  }
}
