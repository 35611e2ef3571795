/*
 * Wires CancelFragment to its inflated views for ButterKnife. Each required view is looked up by
 * ID in the source, cast to the field's type and assigned. The bt_refresh view gets a debouncing
 * click listener that calls the fragment's onClick. The unbinder returned from bind keeps the
 * target and that button until unbind.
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

public class CancelFragment$$ViewBinder<T extends CancelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the ID is absent from the source.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
    // Stored on the unbinder because releaseFields must detach this button's listener, and the
    // fragment keeps no reference to the button.
    unbinder.refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends CancelFragment> implements Unbinder {
    private T target;

    View refreshButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void releaseFields(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      refreshButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Throws on a second call, since target is set to null after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }
  }
}
