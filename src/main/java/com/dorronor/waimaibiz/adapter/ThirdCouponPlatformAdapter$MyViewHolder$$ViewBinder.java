/*
 * Attaches the name text view of a platform row holder to the view with that id in its row, and
 * returns an unbinder that clears it. The unbinder works once; a second unbind throws because its
 * target is already null.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ThirdCouponPlatformAdapter$MyViewHolder$$ViewBinder<T extends ThirdCouponPlatformAdapter.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The lookup fails if the row lacks this id, and castView fails if the view is not a
        // TextView; the quoted text names the field in either failure.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
      return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends ThirdCouponPlatformAdapter.MyViewHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
          this.target = target;
        }

        protected void clearFields(T target) {
          target.tv_name = null;
        }

        @Override
        public final void unbind() {
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          clearFields(target);
          target = null;
        }
    }
}
