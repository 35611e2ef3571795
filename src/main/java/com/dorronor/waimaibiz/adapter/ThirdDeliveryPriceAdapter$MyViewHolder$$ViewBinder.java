/*
 * Attaches ten views of a delivery-price row holder, two layouts, two images and six text views,
 * to views found by id in its row, and returns an unbinder. bind creates the unbinder first, then
 * looks each view up and casts it to its field's type; unbind clears all ten fields and works only
 * once.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ThirdDeliveryPriceAdapter$MyViewHolder$$ViewBinder<T extends ThirdDeliveryPriceAdapter.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // layout_root and layout_price are cast to LinearLayout, so the row layout must use that
        // type for both ids or castView fails.
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
        target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
        target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
        view = finder.findRequiredView(source, R.id.layout_price, "field 'layout_price'");
        target.layout_price = finder.castView(view, R.id.layout_price, "field 'layout_price'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_discounts, "field 'tv_discounts'");
        target.tv_discounts = finder.castView(view, R.id.tv_discounts, "field 'tv_discounts'");
        view = finder.findRequiredView(source, R.id.tv_promise_delivery_time, "field 'tv_promise_delivery_time'");
        target.tv_promise_delivery_time = finder.castView(view, R.id.tv_promise_delivery_time, "field 'tv_promise_delivery_time'");
        // A missing id fails here at bind time, naming the field from the quoted text, rather than
        // later when the adapter first touches the view.
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
        target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
      return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target holder until unbind; a null target marks the bindings as already cleared.
     */
    protected static class ViewUnbinder<T extends ThirdDeliveryPriceAdapter.MyViewHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
          this.target = target;
        }

        protected void clearFields(T target) {
          target.layout_root = null;
          target.iv_select = null;
          target.iv_logo = null;
          target.tv_name = null;
          target.tv_distance = null;
          target.layout_price = null;
          target.tv_price = null;
          target.tv_discounts = null;
          target.tv_promise_delivery_time = null;
          target.tv_error = null;
        }

        @Override
        public final void unbind() {
          // A second unbind throws, because the first set target to null.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          clearFields(target);
          target = null;
        }
    }
}
