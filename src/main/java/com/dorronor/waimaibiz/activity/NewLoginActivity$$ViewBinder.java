/*
 * Binds the views of the NewLoginActivity layout to the activity's fields and sends clicks on four
 * of those views to its onViewClicked method. bind looks up each required view by id, casts it
 * into the matching target field, and, for the clickable views, records the view in the unbinder
 * and attaches a debouncing click listener. The returned ActivityUnbinder holds the target and the
 * four click views, and its unbind reverses the work by removing the listeners and nulling every
 * bound field. unbind may be called only once, after bind has returned.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.ClearEditText;
import com.dorronor.waimaibiz.widget.PrivacyPolicyBottomView;
import com.jusssh.waimai.R;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as it is
    // found; those stored references are the only way to remove the listeners later, because the
    // target fields get nulled.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error when no view with this id exists, and the description
    // string names the field in that error, so a layout missing any of these ids fails right here.
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.cet_passwd, "field 'cetPasswd'");
    target.cetPasswd = finder.castView(view, R.id.cet_passwd, "field 'cetPasswd'");
    // The description names both the field and the handler because this one view feeds the field
    // and the click method.
    view = finder.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'onViewClicked'");
    target.ivExpress = finder.castView(view, R.id.iv_express, "field 'ivExpress'");
    unbinder.expressView = view;
    // The debouncing listener ignores a click that arrives right after another handled click, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, and the activity tells
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_passwd, "field 'rlPasswd'");
    target.rlPasswd = finder.castView(view, R.id.rl_passwd, "field 'rlPasswd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    unbinder.enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.cet_activation, "field 'cetActivation'");
    target.cetActivation = finder.castView(view, R.id.cet_activation, "field 'cetActivation'");
    view = finder.findRequiredView(source, R.id.rl_activation, "field 'rlActivation'");
    target.rlActivation = finder.castView(view, R.id.rl_activation, "field 'rlActivation'");
    view = finder.findRequiredView(source, R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'");
    target.privacyPolicyBottomView = finder.castView(view, R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'");
    return unbinder;
  }

  /**
   * Protected factory so that a subclass binder can return its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Keeps what bind needs to undo: the target and the four views that received listeners.
   */
  protected static class ActivityUnbinder<T extends NewLoginActivity> implements Unbinder {
    private T target;

    /**
     * These four are set only by bind; clearBindings dereferences them without checks, so this
     * unbinder is valid only after bind has filled them.
     */
    View expressView;

    View loginView;

    View forgetPwdView;

    View enterView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Nulling the target marks the unbinder as used and drops its reference to the activity.
      target = null;
    }

    /**
     * Clears fields in the same order bind set them, and removes each click listener through the
     * stored view rather than through the target field.
     */
    protected void clearBindings(T target) {
      target.cetPhone = null;
      target.rlPhone = null;
      target.cetPasswd = null;
      expressView.setOnClickListener(null);
      target.ivExpress = null;
      target.rlPasswd = null;
      loginView.setOnClickListener(null);
      target.btnLogin = null;
      forgetPwdView.setOnClickListener(null);
      target.tvForgetPwd = null;
      enterView.setOnClickListener(null);
      target.tvEnter = null;
      target.tvTitle = null;
      target.cetActivation = null;
      target.rlActivation = null;
      target.privacyPolicyBottomView = null;
    }
  }
}
