/*
 * Attaches the logo image and four text views of a delivery-binding row holder to views found by
 * id in its row, and returns an unbinder that later clears them. bind builds the unbinder before
 * filling the fields; the unbinder clears the same five fields and can be used once.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ThirdDeliveryBindingAdapter$MyViewHolder$$ViewBinder<T extends ThirdDeliveryBindingAdapter.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup fails if the row lacks the id, and castView fails if the view's type differs
        // from the field's type; the quoted text names the field in the error.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.tv_cancel_role, "field 'tv_cancel_role'");
        target.tv_cancel_role = finder.castView(view, R.id.tv_cancel_role, "field 'tv_cancel_role'");
        view = finder.findRequiredView(source, R.id.tv_price_role, "field 'tv_price_role'");
        target.tv_price_role = finder.castView(view, R.id.tv_price_role, "field 'tv_price_role'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
      return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends ThirdDeliveryBindingAdapter.MyViewHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
          this.target = target;
        }

        /**
         * Nulls every field that bind set, so the holder keeps no views after unbinding.
         */
        protected void clearFields(T target) {
          target.iv_logo = null;
          target.tv_name = null;
          target.tv_status = null;
          target.tv_cancel_role = null;
          target.tv_price_role = null;
        }

        @Override
        public final void unbind() {
          // Calling unbind twice throws, since target is null after the first call.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          clearFields(target);
          target = null;
        }
    }
}
