/*
 * Connects ModifyPasswordActivity to its layout. bind looks up the five field views and the three
 * clickable views in source and stores the fields on the target. Clicks on the obtain-code, back
 * and confirm views are routed to the single target.onClick. The returned unbinder keeps the three
 * clickable views so that unbind can detach their listeners and null the target's fields, and it
 * allows one unbind per bind.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ModifyPasswordActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ModifyPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ModifyPasswordUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the field name in its message when the id is absent, and
    // castView throws when the view is not of the cast type, so a layout change shows up here
    // rather than as a later null.
    target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etVerifyCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    view = (View) finder.findRequiredView(source, R.id.bt_obtain_code, "field 'btObtainCode' and method 'onClick'");
    target.btObtainCode = (Button) finder.castView(view, R.id.bt_obtain_code, "field 'btObtainCode'");
    // The view is kept on the unbinder because clearViews needs it to remove the listener, after
    // the target's fields are already gone.
    unbinder.obtainCodeView = view;
    // All three listeners call the same onClick, which switches on the view id, so a new clickable
    // id also needs a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etLoginUserPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_login_user_pwd, "field 'etLoginUserPwd'"), R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected ModifyPasswordUnbinder<T> createUnbinder(T target) {
    return new ModifyPasswordUnbinder(target);
  }

  protected static class ModifyPasswordUnbinder<T extends com.dorronor.waimaibiz.activity.ModifyPasswordActivity> implements Unbinder {
    private T target;
View obtainCodeView;

View titleBackView;

View confirmView;

    protected ModifyPasswordUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.titleName = null;
target.etVerifyCode = null;
obtainCodeView.setOnClickListener(null);
      target.btObtainCode = null;
target.etLoginUserPwd = null;
target.tvPhone = null;
titleBackView.setOnClickListener(null);
confirmView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each bind must be paired with at
      // most one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
