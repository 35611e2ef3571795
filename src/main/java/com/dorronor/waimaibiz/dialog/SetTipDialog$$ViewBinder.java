/*
 * Binds a SetTipDialog to its views. The title is looked up through the R class imported here and
 * the other four through com.jusssh.waimai.R. The negative and positive buttons send debounced
 * clicks to onViewClicked. TipUnbinder keeps both button views so that unbind can remove their
 * listeners before nulling the five fields, and it refuses a second call.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;

import androidx.core.ktx.R;

import butterknife.Unbinder;

public class SetTipDialog$$ViewBinder<T extends SetTipDialog> implements butterknife.internal.ViewBinder<T> {
    @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
      TipUnbinder<T> viewBinding = createUnbinder(target);
      View view;
      // R here is the imported androidx.core.ktx.R, matching the id the dialog's @BindView names
      // for title. The other ids use the fully qualified app R.
      view = finder.findRequiredView(source, R.id.title, "field 'title'");
      target.title = finder.castView(view, R.id.title, "field 'title'");
      view = finder.findRequiredView(source, com.jusssh.waimai.R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
      target.tvDeliveryAmount = finder.castView(view, com.jusssh.waimai.R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
      view = finder.findRequiredView(source, com.jusssh.waimai.R.id.et_add_tip, "field 'etAddTip'");
      target.etAddTip = finder.castView(view, com.jusssh.waimai.R.id.et_add_tip, "field 'etAddTip'");
      // The same view both fills tvNegative and carries the click handler, so it is saved on the
      // unbinder for listener removal.
      view = finder.findRequiredView(source, com.jusssh.waimai.R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
      target.tvNegative = finder.castView(view, com.jusssh.waimai.R.id.tv_negative, "field 'tvNegative'");
      viewBinding.negativeView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, com.jusssh.waimai.R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
      target.tvPositive = finder.castView(view, com.jusssh.waimai.R.id.tv_positive, "field 'tvPositive'");
      viewBinding.positiveView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      return viewBinding;
    }

    protected TipUnbinder<T> createUnbinder(T target) {
      return new TipUnbinder<>(target);
    }

    protected static class TipUnbinder<T extends SetTipDialog> implements Unbinder {
      private T target;

      View negativeView;

      View positiveView;

      protected TipUnbinder(T target) {
        this.target = target;
      }

      protected void unbindViews(T target) {
        target.title = null;
        target.tvDeliveryAmount = null;
        target.etAddTip = null;

        negativeView.setOnClickListener(null);
        target.tvNegative = null;

        positiveView.setOnClickListener(null);
        target.tvPositive = null;
      }

      /**
       * Reading target into a local and clearing the field afterwards makes a repeated unbind fail
       * fast with IllegalStateException.
       */
      @Override public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);

        this.target = null;
      }
    }
  }
