/*
 * Attaches the three text views of a coupon-log row holder to views found by id in its row, and
 * returns an unbinder that later clears them. bind creates the unbinder first, fills the fields,
 * then hands the unbinder back; unbind clears the same fields and may run only once.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ThirdCouponLogAdapter$MyViewHolder$$ViewBinder<T extends ThirdCouponLogAdapter.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the row has no view with this id; the quoted text names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
      return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends ThirdCouponLogAdapter.MyViewHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
          this.target = target;
        }

        protected void clearFields(T target) {
          target.tv_type = null;
          target.tv_time = null;
          target.tv_name = null;
        }

        @Override
        public final void unbind() {
          // A second unbind throws, because target is set to null at the end of the first.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          clearFields(target);
          target = null;
        }
    }
}
