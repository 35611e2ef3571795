/*
 * Binds a ReceiveOrderFragment's views and its refresh-button click to its fields through
 * ButterKnife, and pairs the binding with an unbinder that undoes it. bind looks up four required
 * views by id, casts each one to its field type and stores it on the target. It then attaches a
 * debouncing click listener to the refresh button that forwards clicks to target.onClick. The
 * unbinder keeps the target and the button. unbind nulls the four fields and removes the listener,
 * and it may run only once.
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

public class ReceiveOrderFragment$$ViewBinder<T extends com.dorronor.waimaibiz.fragment.ReceiveOrderFragment> implements ViewBinder<T> {
  /**
   * Returns a fresh unbinder tied to this target. bind casts the result back to
   * ReceiveOrderUnbinder to record the button, so any override must return that type.
   */
  protected ReceiveOrderFragment$$ViewBinder.ReceiveOrderUnbinder<T> createUnbinder(T target) {
    return new ReceiveOrderFragment$$ViewBinder.ReceiveOrderUnbinder<>(target);
  }

  public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder resultBundle = createUnbinder(target);
    // findRequiredView reports a missing id using the quoted field name, and castView then checks
    // that the found view fits the field's type.
    target.listView = (ListView)((ListView)finder.castView((View)finder.findRequiredView(source, R.id.list_view, "field \'listView\'"), R.id.list_view, "field \'listView\'"));
    target.refreshLayout = (TwinklingRefreshLayout)((TwinklingRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh, "field \'refreshLayout\'"), R.id.refresh, "field \'refreshLayout\'"));
    target.llNoData = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_no_data, "field \'llNoData\'"), R.id.ll_no_data, "field \'llNoData\'"));
    target.Toplayout = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout, "field \'Toplayout\'"), R.id.layout, "field \'Toplayout\'"));
    // The refresh button gets no field on the target. Its reference lives only in the unbinder, so
    // unbind can clear its listener.
    View view = (View)finder.findRequiredView(source, R.id.bt_refresh, "method \'onClick\'");
    ((ReceiveOrderFragment$$ViewBinder.ReceiveOrderUnbinder)resultBundle).button = view;
    // The debouncing listener drops a click that follows another too closely, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return resultBundle;
  }

  protected static class ReceiveOrderUnbinder<T extends com.dorronor.waimaibiz.fragment.ReceiveOrderFragment> implements Unbinder {
    private T target;

    View button;

    protected ReceiveOrderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      target.Toplayout = null;
      this.button.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }
  }
}
