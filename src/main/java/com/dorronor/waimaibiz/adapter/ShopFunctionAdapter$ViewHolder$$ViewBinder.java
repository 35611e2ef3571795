/*
 * Butter Knife binder for the shop-function holder. bind assigns the image view from the app's own
 * R class and the title text view from androidx.core.ktx.R, then returns an unbinder that nulls
 * both fields once and throws if unbind is called again.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ShopFunctionAdapter$ViewHolder$$ViewBinder<T extends ShopFunctionAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // The title id comes from androidx.core.ktx.R, not from the app's R, so the layout must use
    // that id for the lookup to succeed.
    view = finder.findRequiredView(source, androidx.core.ktx.R.id.title, "field 'title'");
    target.title = finder.castView(view, androidx.core.ktx.R.id.title, "field 'title'");
    return unbinder;
  }

  protected ShopFunctionViewHolderUnbinder<T> createUnbinder(T target) {
    return new ShopFunctionViewHolderUnbinder<T>(target);
  }

  protected static class ShopFunctionViewHolderUnbinder<T extends ShopFunctionAdapter$ViewHolder> implements Unbinder {
    private T target;

    protected ShopFunctionViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.image = null;
      target.title = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
