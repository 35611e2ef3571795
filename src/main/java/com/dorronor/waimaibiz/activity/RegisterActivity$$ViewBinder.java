/*
 * Wires a RegisterActivity's layout into its fields and click handler, and later undoes that
 * wiring. bind casts each required view into its field, and for the four clickable views it stores
 * the view in the unbinder and installs a debouncing listener that calls target.onClick. Of those,
 * only the obtain-code and commit buttons also get fields; title_back and ll_register are
 * click-only. unbind may run once: it nulls every field and removes every listener it set.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorronor.waimaibiz.widget.PrivacyPolicyBottomView;
import com.jusssh.waimai.R;

public class RegisterActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.RegisterActivity> implements butterknife.internal.ViewBinder<T> {

  /** Creates a new {@link Unbinder} instance for this type. */
  protected RegisterActivityUnbinder<T> createUnbinder(final T target) {
    return new RegisterActivityUnbinder<>(target);
  }

  /**
   * Lookups run in a fixed order through findRequiredView, so any id absent from the layout stops
   * binding at that lookup, and the error carries the description string given there.
   */
  @Override public Unbinder bind(final Finder finder, final T target, final Object source) {
    RegisterActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;

    target.titleName = finder.castView(finder.<TextView>findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etMobile = finder.castView(finder.<EditText>findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
    target.etVerifyCode = finder.castView(finder.<EditText>findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    target.etPassword = finder.castView(finder.<EditText>findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    // One lookup feeds both the btObtainCode field and its listener; keeping the view in the
    // unbinder lets clearViews remove the listener without reading the activity field.
    view = finder.findRequiredView(source, R.id.bt_obtain_code, "field 'btObtainCode' and method 'onClick'");
    target.btObtainCode = finder.castView(view, R.id.bt_obtain_code, "field 'btObtainCode'");
    unbinder.obtainCodeView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The privacy policy view is bound as a field only, with no listener, so clearViews just nulls
    // it.
    target.privacyPolicyBottomView = finder.castView(finder.<PrivacyPolicyBottomView>findRequiredView(source, R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'"), R.id.privacyPolicyBottomView, "field 'privacyPolicyBottomView'");
    // title_back and ll_register have no fields on the activity, so the unbinder's references are
    // the only way to reach them when unbinding.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // target.onClick has no case for ll_register, so a click on it reaches the handler and does
    // nothing there.
    view = finder.findRequiredView(source, R.id.ll_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });

    return unbinder;
  }

  /** Simple unbinder that holds references to views for an instance of {@link RegisterActivity}. */
  protected static class RegisterActivityUnbinder<T extends com.dorronor.waimaibiz.activity.RegisterActivity> implements Unbinder {
    private T activity;

    // Views whose click listeners are cleared on unbind.
    protected View obtainCodeView;
    protected View commitView;
    protected View backView;
    protected View registerView;

    protected RegisterActivityUnbinder(T activity) {
      this.activity = activity;
    }

    /**
     * Resets references to any views held by the target {@code activity}.
     *
     * @param target The activity instance.
     */
    protected void clearViews(T target) {
      // The four plain text and input fields are nulled first, then each clickable view loses its
      // listener before the matching field is cleared.
      target.titleName = null;
      target.etMobile = null;
      target.etVerifyCode = null;
      target.etPassword = null;

      obtainCodeView.setOnClickListener(null);
      target.btObtainCode = null;
      commitView.setOnClickListener(null);
      target.btCommit = null;
      target.privacyPolicyBottomView = null;
      backView.setOnClickListener(null);
      registerView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.activity;
      // The target is set to null only after clearViews completes, so calling unbind a second time
      // throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.activity = null;
    }
  }
}
