/*
 * Butter Knife binder for the outer order-history row holder. bind looks up the nested
 * RecyclerView by id and assigns it to rcv_data, then returns an unbinder. When unbind runs, the
 * unbinder nulls that field and forgets the holder, so it can run only once.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SendOrderHistoryAdapter$MyViewHolder$$ViewBinder<T extends SendOrderHistoryAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv_data, "field 'rcv_data'");
    target.rcv_data = finder.castView(view, R.id.rcv_data, "field 'rcv_data'");
    return unbinder;
  }

  protected MyViewHolderUnbinder<T> createUnbinder(T target) {
    return new MyViewHolderUnbinder<T>(target);
  }

  protected static class MyViewHolderUnbinder<T extends SendOrderHistoryAdapter.MyViewHolder> implements Unbinder {
    private T target;

    protected MyViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.rcv_data = null;
    }

    /**
     * The target is nulled after clearing, so a repeated unbind throws rather than touching a
     * holder it no longer owns.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
