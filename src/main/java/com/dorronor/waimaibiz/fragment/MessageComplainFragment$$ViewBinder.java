/*
 * Connects a MessageComplainFragment to its layout. bind finds the list view and the refresh
 * layout by id in the source, casts them, assigns them to the target's fields and returns an
 * unbinder that holds the target. unbind clears both fields and drops the target, so only the
 * first unbind call succeeds.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MessageComplainFragment$$ViewBinder<T extends MessageComplainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageComplainUnbinder<T> unbinder = createUnbinder(target);
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    return unbinder;
  }

  protected MessageComplainUnbinder<T> createUnbinder(T target) {
    return new MessageComplainUnbinder<>(target);
  }

  protected static class MessageComplainUnbinder<T extends MessageComplainFragment> implements Unbinder {
    private T target;

    protected MessageComplainUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a successful unbind the target is null, so a second call throws
      // IllegalStateException instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Resets only the two bound view fields; the adapter and all counters stay as they are.
     */
    protected void unbindViews(T target) {
      target.listView = null;
      target.refreshLayout = null;
    }
  }
}
