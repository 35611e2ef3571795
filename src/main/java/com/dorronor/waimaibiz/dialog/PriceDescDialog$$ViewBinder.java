/*
 * Wires a PriceDescDialog to its inflated layout. bind looks up the container and the close icon,
 * stores the container on the dialog, and sends debounced clicks on the icon to onViewClicked. The
 * returned ViewUnbinder keeps the icon so that unbind can later detach its listener and null the
 * dialog's field.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jusssh.waimai.R;

public class PriceDescDialog$$ViewBinder<T extends PriceDescDialog> implements butterknife.internal.ViewBinder<T> {
    @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
      ViewUnbinder<T> viewBinding = createUnbinder(target);
      View view;
      // findRequiredView fails with the quoted description if the id is absent, so a layout
      // without this view breaks binding instead of leaving a null field.
      view = finder.findRequiredView(source, R.id.ll_container_vertical, "field 'llContainerVertical'");
      target.llContainerVertical = finder.castView(view, R.id.ll_container_vertical, "field 'llContainerVertical'");
      view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
      viewBinding.closeView = view;
      // The debouncing listener ignores rapid repeat taps, so a double tap closes the dialog once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      return viewBinding;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
      return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends PriceDescDialog> implements Unbinder {
      private T target;

      View closeView;

      protected ViewUnbinder(T target) {
        this.target = target;
      }

      protected void unbindViews(T target) {
        target.llContainerVertical = null;

        closeView.setOnClickListener(null);
      }

      @Override public final void unbind() {
        T target = this.target;
        // target is cleared after the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);

        this.target = null;
      }
    }
  }
