/*
 * Binds the withdraw screen's views into the activity's fields and connects three clickable views
 * to its onClick handler, then returns an unbinder that undoes both. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and assigns it. The three click
 * views are also stored on the unbinder, so unbinding can detach their listeners without looking
 * them up again. Unbinding works once, because the activity reference is cleared afterwards.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

import me.xdj.view.SimpleMultiStateView;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is passed to the Finder so that a failed lookup or cast can name the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = (TextView) finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_account_info, "field 'tvAccountInfo'");
    target.tvAccountInfo = (TextView) finder.castView(view, R.id.tv_account_info, "field 'tvAccountInfo'");
    view = finder.findRequiredView(source, R.id.et_draw_money, "field 'etDrawMoney'");
    target.etDrawMoney = (EditText) finder.castView(view, R.id.et_draw_money, "field 'etDrawMoney'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_precent, "field 'tvWithdrawPrecent'");
    target.tvWithdrawPrecent = (TextView) finder.castView(view, R.id.tv_withdraw_precent, "field 'tvWithdrawPrecent'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
    target.multiStateView = (SimpleMultiStateView) finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");
    // The shared local view is reassigned here and also saved on the unbinder, which is why
    // clearFields can later remove this listener.
    unbinder.titleBackView = view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    // A debouncing listener ignores rapid repeat taps, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    unbinder.setAccountView = view = finder.findRequiredView(source, R.id.ll_set_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    unbinder.confirmView = view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the bound activity plus the three views that received click listeners, so that bind and
   * unbind act on the same objects.
   */
  protected static class ActivityUnbinder<T extends WithdrawActivity> implements Unbinder {
    private T activity;

    View titleBackView;

    View setAccountView;

    View confirmView;

    protected ActivityUnbinder(T activity) {
      this.activity = activity;
    }

    protected void clearFields(T target) {
      target.titleName = null;
      target.tvAmount = null;
      target.tvDesc = null;
      target.tvBankName = null;
      target.tvAccountInfo = null;
      target.etDrawMoney = null;
      target.tvWithdrawPrecent = null;
      target.etPassword = null;
      target.multiStateView = null;

      // These fields are set only by bind, so clearFields assumes that bind ran first with this
      // unbinder.
      titleBackView.setOnClickListener(null);
      setAccountView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.activity;
      // A second unbind finds the reference already nulled and throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.activity = null;
    }
  }
}
