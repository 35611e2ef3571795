/*
 * Binds the three views of an account list row into a MyViewHolder's fields and returns an
 * unbinder that sets them back to null. Each view is looked up by id through the Finder and cast
 * to its field's type. The row has no click bindings, so unbinding only clears fields.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

public class AccountAdapter$MyViewHolder$$ViewBinder<T extends AccountAdapter.MyViewHolder> implements ViewBinder<T> {
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = (RoundImageView) finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'iv_selected'");
    target.iv_selected = (ImageView) finder.castView(view, R.id.iv_selected, "field 'iv_selected'");
    return unbinder;
  }

  protected static class HolderUnbinder<T extends AccountAdapter.MyViewHolder> implements Unbinder {
    private T holder;

    protected HolderUnbinder(T holder) {
      this.holder = holder;
    }

    protected void clearFields(T holder) {
      holder.iv_logo = null;
      holder.tv_name = null;
      holder.iv_selected = null;
    }

    @Override public final void unbind() {
      T holder = this.holder;
      // The holder reference is nulled after clearing, so a second unbind throws instead of
      // clearing again.
      if (holder == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(holder);
      this.holder = null;
    }
  }
}
