/*
 * Binds the account-list screen's title text, right-hand text and RecyclerView to the target's
 * fields. Clicks on the back view are routed to target.onViewClicked. The returned unbinder keeps
 * the back view so it can later detach that listener and null the fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

// Generated code from Butter Knife. Do not modify!
public class AccountListActivity$$ViewBinder<T extends AccountListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AccountListUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.right_tv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'"), R.id.right_tv, "field 'right_tv'");
    target.rcv_data = finder.castView(finder.findRequiredView(source, R.id.rcv_data, "field 'rcv_data'"), R.id.rcv_data, "field 'rcv_data'");
    // The back view is stored on the unbinder rather than on the activity, because only its
    // listener has to be removed later.
    unbinder.backView = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected AccountListUnbinder<T> createUnbinder(T target) {
    return new AccountListUnbinder<>(target);
  }

  protected static class AccountListUnbinder<T extends AccountListActivity> implements Unbinder {
    private T target;

    View backView;

    protected AccountListUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, since the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.titleName = null;
      target.right_tv = null;
      target.rcv_data = null;

      // Detaching the listener drops the reference that the anonymous listener holds to target.
      backView.setOnClickListener(null);
    }
  }
}
