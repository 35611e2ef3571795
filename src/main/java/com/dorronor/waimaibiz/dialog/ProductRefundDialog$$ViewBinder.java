/*
 * Attaches a ProductRefundDialog to its layout. bind stores the title, message, amount field and
 * both buttons on the dialog, and sends debounced clicks from confirm and cancel to the single
 * onViewClicked, which branches on view id. RefundUnbinder holds the two button views so unbind
 * can clear their listeners and then null all five fields. It can run only once.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jusssh.waimai.R;

public class ProductRefundDialog$$ViewBinder<T extends ProductRefundDialog> implements butterknife.internal.ViewBinder<T> {
    @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
      RefundUnbinder<T> viewBinding = createUnbinder(target);
      View view;
      // Each lookup fails binding with the quoted description if the layout lacks the id. castView
      // then checks that the view has the field's type.
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
      target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
      view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
      target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
      view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
      target.et_number = finder.castView(view, R.id.et_number, "field 'et_number'");
      view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
      target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
      viewBinding.confirmView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
      target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
      viewBinding.cancelView = view;
      // Both buttons share this handler, so the dialog's switch on getId must keep a case for each
      // id bound here.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      return viewBinding;
    }

    protected RefundUnbinder<T> createUnbinder(T target) {
      return new RefundUnbinder<>(target);
    }

    protected static class RefundUnbinder<T extends ProductRefundDialog> implements Unbinder {
      private T target;

      View confirmView;

      View cancelView;

      protected RefundUnbinder(T target) {
        this.target = target;
      }

      protected void unbindViews(T target) {
        target.tvTitle = null;
        target.tv_message = null;
        target.et_number = null;

        confirmView.setOnClickListener(null);
        target.tvConfirm = null;

        cancelView.setOnClickListener(null);
        target.tvCancel = null;
      }

      @Override public final void unbind() {
        T target = this.target;
        // target is cleared after the first call, so repeating unbind throws instead of touching
        // the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);

        this.target = null;
      }
    }
  }
