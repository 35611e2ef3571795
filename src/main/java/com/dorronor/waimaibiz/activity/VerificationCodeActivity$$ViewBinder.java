/*
 * Binds VerificationCodeActivity's views. bind fills the five view fields by id and routes clicks
 * on the back, right-hand text and confirm views through debounced listeners to
 * target.onViewClicked. Each clicked view is also stored in VerificationCodeUnbinder. Its unbind
 * removes the three listeners, nulls the fields, and then clears its target, so a second unbind
 * throws IllegalStateException.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.VerifyCodeView;
import com.jusssh.waimai.R;

public class VerificationCodeActivity$$ViewBinder<T extends VerificationCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    VerificationCodeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A view that is both a field and a click target is looked up once. The same view is cast into
    // the field, recorded on the unbinder and given the listener.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and code views take no listener, so the unbinder keeps no reference to them.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    unbinder.rightTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vcCode = finder.castView(finder.findRequiredView(source, R.id.vc_code, "field 'vcCode'"), R.id.vc_code, "field 'vcCode'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    unbinder.confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected VerificationCodeUnbinder<T> createUnbinder(T target) {
    return new VerificationCodeUnbinder<T>(target);
  }

  protected static class VerificationCodeUnbinder<T extends VerificationCodeActivity> implements Unbinder {
    private T target;

    View backButton;

    View rightTextButton;

    View confirmButton;

    protected VerificationCodeUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is removed through the view saved at bind time. These are the same objects
     * that were cast into ibBack, tvRightText and btConfirm.
     */
    protected void clearFields(T finderTarget) {
      backButton.setOnClickListener(null);
      finderTarget.ibBack = null;
      finderTarget.tvTitle = null;
      rightTextButton.setOnClickListener(null);
      finderTarget.tvRightText = null;
      finderTarget.vcCode = null;
      confirmButton.setOnClickListener(null);
      finderTarget.btConfirm = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target doubles as the used flag: it is null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(target);
      this.target = null;
    }
  }
}
