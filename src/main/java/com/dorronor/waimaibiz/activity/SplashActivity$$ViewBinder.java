/*
 * Binds SplashActivity's single view: bind finds the required iv_splash view and casts it into
 * ivSplash, and the returned SplashUnbinder nulls that field on unbind. There are no click
 * listeners, so the unbinder keeps only the target. A null target marks that unbind has already
 * run, and a second call throws IllegalStateException.
 */
package com.dorronor.waimaibiz.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SplashUnbinder<T> unbinder = createUnbinder(target);
    target.ivSplash = finder.castView(finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'"), R.id.iv_splash, "field 'ivSplash'");
    return unbinder;
  }

  protected SplashUnbinder<T> createUnbinder(T target) {
    return new SplashUnbinder<T>(target);
  }

  protected static class SplashUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected SplashUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T finderTarget) {
      finderTarget.ivSplash = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(target);
      this.target = null;
    }
  }
}
