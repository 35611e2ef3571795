/*
 * Binds EditDialog's title, input field, and confirm and cancel views into its fields, wiring both
 * action clicks to onViewClicked. bind fills the fields, records the two clickable views on an
 * unbinder and returns it. The unbinder's unbind clears the listeners and fields once, and it
 * throws if called again.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class EditDialog$$ViewBinder<T extends EditDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    EditDialogUnbinder<T> unbinder = createUnbinder(target);
    // Title and input are bound without listeners, so unbindViews only nulls them.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etMsg = finder.castView((View) finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'"), R.id.et_msg, "field 'etMsg'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    // Confirm and cancel share one handler, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected EditDialogUnbinder<T> createUnbinder(T target) {
    return new EditDialogUnbinder<>(target);
  }

  protected static class EditDialogUnbinder<T extends EditDialog> implements Unbinder {
    private T target;

    View confirmView;

    View cancelView;

    protected EditDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Listeners are cleared through the views stored on the unbinder, since the dialog's own
     * fields are nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.tvTitle = null;
      target.etMsg = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
      cancelView.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
