/*
 * Binds three text fields of a ProductAdapter$ViewHolder to views in a row by resource id, and
 * returns an Unbinder that nulls them once. A second unbind throws IllegalStateException.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter$ViewHolder> implements ViewBinder<T> {
  protected ProductAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T finder) {
    return new ProductAdapter$ViewHolder$$ViewBinder.InnerUnbinder(finder);
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    ProductAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
    View view;
    // tvProductName is looked up under R.id.tv_selected_classify, not an id named after the field,
    // so that id must exist in the row layout. Both the lookup and the cast fail with the field
    // name in the message.
    view = (View) finder.findRequiredView(source, R.id.tv_selected_classify, "field \'tvProductName\'");
    target.tvProductName = (TextView) finder.castView(view, R.id.tv_selected_classify, "field \'tvProductName\'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_num, "field \'tvProductNum\'");
    target.tvProductNum = (TextView) finder.castView(view, R.id.tv_product_num, "field \'tvProductNum\'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_price, "field \'tvProductPrice\'");
    target.tvProductPrice = (TextView) finder.castView(view, R.id.tv_product_price, "field \'tvProductPrice\'");
    // Returned only after all three lookups succeed.
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ProductAdapter$ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the same three fields that bind sets, so a field added to bind needs a matching line
     * here.
     */
    protected void clearViews(T target) {
      target.tvProductName = null;
      target.tvProductNum = null;
      target.tvProductPrice = null;
    }

    public final void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearViews(target);
        // After this, target is null, which is what makes a second unbind throw.
        this.target = null;
      }
    }
  }
}
