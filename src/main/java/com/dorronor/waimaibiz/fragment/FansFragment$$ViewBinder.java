/*
 * Connects a FansFragment to its layout. bind looks up the list view and the refresh layout by id
 * in the given source, casts each one and stores it on the target's package-visible fields, then
 * returns an unbinder that holds the target. Calling unbind once clears both fields; a second call
 * throws because the held target is already null.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FansFragment$$ViewBinder<T extends FansFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FansUnbinder<T> unbinder = createUnbinder(target);
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    return unbinder;
  }

  protected FansUnbinder<T> createUnbinder(T target) {
    return new FansUnbinder<>(target);
  }

  protected static class FansUnbinder<T extends FansFragment> implements Unbinder {
    private T target;

    protected FansUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Only the two view fields are reset; nothing else on the fragment is touched.
     */
    protected void unbindViews(T target) {
      target.listView = null;
      target.refreshLayout = null;
    }
  }
}
