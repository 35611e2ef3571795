/*
 * Butter Knife binder for the detail-row holder of the send-order history list. bind finds the
 * title and content text views in the source view, stores them on the holder and returns an
 * unbinder. That unbinder keeps its own reference to the holder and nulls both view fields when
 * unbind runs. It then drops the reference, so the holder can be unbound only once.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SendOrderHistoryAdapter$HistoryItemAdapter$HistoryItemViewHolder$$ViewBinder<T extends SendOrderHistoryAdapter.HistoryItemAdapter.HistoryItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the source has no view with this id; the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    return unbinder;
  }

  protected HistoryItemUnbinder<T> createUnbinder(T target) {
    return new HistoryItemUnbinder<T>(target);
  }

  protected static class HistoryItemUnbinder<T extends SendOrderHistoryAdapter.HistoryItemAdapter.HistoryItemViewHolder> implements Unbinder {
    private T target;

    protected HistoryItemUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.tv_title = null;
      target.tv_content = null;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
