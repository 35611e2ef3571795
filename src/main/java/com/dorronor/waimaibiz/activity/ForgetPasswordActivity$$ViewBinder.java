/*
 * Wires the forgot-password screen's views and clicks into a ForgetPasswordActivity and returns an
 * unbinder that reverses it. The title and the phone, code and password fields are looked up and
 * stored on the target. The obtain-code, back and confirm views each get a debouncing listener
 * that calls target.onClick, and those three views are kept in the unbinder. unbind clears the
 * fields and removes the listeners, and throws if called a second time.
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

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {

    protected ForgetPasswordUnbinder<T> createUnbinder(T target) {
        return new ForgetPasswordUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ForgetPasswordUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.etUserPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_phone, "field 'etUserPhone'"), R.id.et_user_phone, "field 'etUserPhone'");
        target.etVerifyCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
        // bt_obtain_code is both a field and a click target, so one lookup serves the cast, the
        // unbinder and the listener.
        View view = (View) finder.findRequiredView(source, R.id.bt_obtain_code, "field 'btObtainCode' and method 'onClick'");
        target.btObtainCode = (Button) finder.castView(view, R.id.bt_obtain_code, "field 'btObtainCode'");
        unbinder.obtainCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing id or a wrong view type here makes the lookup fail, with the quoted field name
        // in the message.
        target.etLoginUserPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_login_user_pwd, "field 'etLoginUserPwd'"), R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
        // title_back and bt_confirm are bound only for clicks, so no target field is set and the
        // unbinder's reference is the only way to detach them.
        view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
        unbinder.confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected static class ForgetPasswordUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
        private T target;

        View obtainCodeClickView;
        View backClickView;
        View confirmClickView;

        protected ForgetPasswordUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.titleName = null;
            target.etUserPhone = null;
            target.etVerifyCode = null;
            // The listener is removed through the stored view, which stays reachable after
            // target.btObtainCode is nulled next.
            this.obtainCodeClickView.setOnClickListener(null);
            target.btObtainCode = null;
            target.etLoginUserPwd = null;
            this.backClickView.setOnClickListener(null);
            this.confirmClickView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A null target marks a finished unbind, so a repeat call throws instead of running
            // unbindViews again.
            if (target != null) {
                unbindViews(target);
                target = null;
            } else {
                throw new IllegalStateException("Bindings already cleared.");
            }
        }
    }
}
