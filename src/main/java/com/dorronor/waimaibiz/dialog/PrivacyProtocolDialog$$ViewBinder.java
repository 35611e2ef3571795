/*
 * Connects a PrivacyProtocolDialog to its layout. bind fills the title, head, content, decline and
 * accept text views, and sends debounced clicks on the last two to the dialog's shared onClick,
 * which tells them apart by view id. ProtocolUnbinder keeps the two clickable views so unbind can
 * remove their listeners before nulling every bound field. Calling unbind a second time throws.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.jusssh.waimai.R;

public class PrivacyProtocolDialog$$ViewBinder<T extends PrivacyProtocolDialog> implements butterknife.internal.ViewBinder<T> {
    @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
      ProtocolUnbinder<T> viewBinding = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
      target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
      view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
      target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
      view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
      target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
      // The description names both the field and the method because this view serves as each. This
      // text is what a missing-view error reports.
      view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no' and method 'onClick'");
      target.tv_no = finder.castView(view, R.id.tv_no, "field 'tv_no'");
      // Kept on the unbinder so that unbindViews can clear this view's listener through its own
      // reference.
      viewBinding.negativeView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_yes, "field 'tv_yes' and method 'onClick'");
      target.tv_yes = finder.castView(view, R.id.tv_yes, "field 'tv_yes'");
      viewBinding.positiveView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      return viewBinding;
    }

    protected ProtocolUnbinder<T> createUnbinder(T target) {
      return new ProtocolUnbinder<>(target);
    }

    protected static class ProtocolUnbinder<T extends PrivacyProtocolDialog> implements Unbinder {
      private T target;

      View negativeView;

      View positiveView;

      protected ProtocolUnbinder(T target) {
        this.target = target;
      }

      /**
       * Listeners are detached before the fields are nulled. A repeated unbind never reaches this
       * method, because unbind checks target first.
       */
      protected void unbindViews(T target) {
        target.tv_title = null;
        target.tv_head = null;
        target.tv_content = null;

        negativeView.setOnClickListener(null);
        target.tv_no = null;

        positiveView.setOnClickListener(null);
        target.tv_yes = null;
      }

      @Override public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);

        this.target = null;
      }
    }
  }
