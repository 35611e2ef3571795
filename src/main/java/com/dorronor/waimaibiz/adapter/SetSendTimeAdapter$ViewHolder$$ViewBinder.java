/*
 * Butter Knife binder for the delivery-time row holder. bind finds the time text, the arrow image
 * and the delete text in the source view and assigns them to the holder. The returned unbinder
 * nulls all three fields on its first unbind and throws on any later call.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SetSendTimeAdapter$ViewHolder$$ViewBinder<T extends SetSendTimeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The arrow and the delete text share one row; the adapter shows one of them and hides the
    // other.
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    return unbinder;
  }

  protected SetSendTimeViewHolderUnbinder<T> createUnbinder(T target) {
    return new SetSendTimeViewHolderUnbinder<T>(target);
  }

  protected static class SetSendTimeViewHolderUnbinder<T extends SetSendTimeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected SetSendTimeViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears every field that bind set, so the holder no longer references the row's views.
     */
    protected void clearBindings(T target) {
      target.tvTime = null;
      target.ivArrow = null;
      target.tvDelete = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
