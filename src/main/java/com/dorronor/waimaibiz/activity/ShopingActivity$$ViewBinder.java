/*
 * Binds the views of ShopingActivity. bind looks up each required view by id and casts it into the
 * matching target field. It also gives the back and login views a debounced click listener that
 * forwards to target.onClick. Both clicked views are kept in a ShopingUnbinder so that unbind can
 * later null the three fields and remove both listeners. bind must therefore run before unbind,
 * and unbind works only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

public class ShopingActivity$$ViewBinder<T extends ShopingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each click view can be recorded on it as soon as its listener
    // is set.
    ShopingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvLoginPhone = finder.castView(finder.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone'"), R.id.tv_login_phone, "field 'tvLoginPhone'");
    target.etLoginUserPwd = finder.castView(finder.findRequiredView(source, R.id.et_login_user_pwd, "field 'etLoginUserPwd'"), R.id.et_login_user_pwd, "field 'etLoginUserPwd'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    unbinder.loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ShopingUnbinder<T> createUnbinder(T target) {
    return new ShopingUnbinder<T>(target);
  }

  protected static class ShopingUnbinder<T extends ShopingActivity> implements Unbinder {
    private T target;

    View backButton;

    View loginButton;

    protected ShopingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the view fields and drops the listeners. backButton and loginButton are filled only by
     * bind, so this relies on bind having run.
     */
    protected void clearFields(T finderTarget) {
      finderTarget.titleName = null;
      finderTarget.tvLoginPhone = null;
      finderTarget.etLoginUserPwd = null;
      backButton.setOnClickListener(null);
      loginButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks an unbinder that was already used, so a second unbind throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.clearFields(target);
      this.target = null;
    }
  }
}
