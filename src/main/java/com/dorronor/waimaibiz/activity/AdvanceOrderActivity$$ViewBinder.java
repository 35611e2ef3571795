/*
 * Binds the advance-order screen's title, TabLayout and ViewPager to the target's fields. Clicks
 * on the back view go to target.onClick, which takes no view argument. The returned unbinder later
 * nulls those fields and removes that listener.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

// Generated code from Butter Knife. Do not modify!
public class AdvanceOrderActivity$$ViewBinder<T extends AdvanceOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AdvanceOrderUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewPage = finder.castView(finder.findRequiredView(source, R.id.view_page, "field 'viewPage'"), R.id.view_page, "field 'viewPage'");
    // The description names the method, so a missing back view produces an error that points at
    // onClick.
    unbinder.backView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onClick has no parameter.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected AdvanceOrderUnbinder<T> createUnbinder(T target) {
    return new AdvanceOrderUnbinder<>(target);
  }

  protected static class AdvanceOrderUnbinder<T extends AdvanceOrderActivity> implements Unbinder {
    private T target;

    View backView;

    protected AdvanceOrderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.titleName = null;
      target.tabLayout = null;
      target.viewPage = null;

      // Removing the listener ends its hold on target, while the back view itself stays referenced
      // by this unbinder.
      backView.setOnClickListener(null);
    }
  }
}
