/*
 * Binds the account-add screen's views for Butter Knife. bind looks up each required view by id in
 * source, casts it and stores it in the matching field of target. It then returns an unbinder that
 * holds target until unbind clears those fields.
 */
package com.dorronor.waimaibiz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

// Generated code from Butter Knife. Do not modify!
public class AccountAddActivity$$ViewBinder<T extends AccountAddActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AccountAddUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup throws an exception naming the field when the layout has no view with that id,
    // so the layout and these fields must change together.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.right_tv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'"), R.id.right_tv, "field 'right_tv'");
    target.cetPhone = finder.castView(finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'"), R.id.cet_phone, "field 'cetPhone'");
    target.cetPassword = finder.castView(finder.findRequiredView(source, R.id.cet_password, "field 'cetPassword'"), R.id.cet_password, "field 'cetPassword'");
    target.btnLogin = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'");
    return unbinder;
  }

  protected AccountAddUnbinder<T> createUnbinder(T target) {
    return new AccountAddUnbinder<>(target);
  }

  protected static class AccountAddUnbinder<T extends AccountAddActivity> implements Unbinder {
    private T target;

    protected AccountAddUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Fields are cleared one by one, so any field added to bind must also be nulled here.
     */
    protected void clearBindings(T target) {
      target.titleName = null;
      target.right_tv = null;
      target.cetPhone = null;
      target.cetPassword = null;
      target.btnLogin = null;
    }
  }
}
