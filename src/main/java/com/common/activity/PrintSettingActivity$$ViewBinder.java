/*
 * Binds the views of the PrintSettingActivity layout to that activity's fields and routes taps on
 * the back button to onViewClicked. bind finds each required view by id and casts it into its
 * field. It also hands the back button to the returned unbinder, which later removes that click
 * listener and nulls every bound field. unbind may run only once.
 */
package com.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class PrintSettingActivity$$ViewBinder<T extends com.common.activity.PrintSettingActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = (android.widget.ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // Only the back button is kept, because it is the only view given a listener, and clearFields
    // must detach it.
    unbinder.clickableView = view;
    // Butter Knife's debouncing listener drops a second click that arrives while the first is
    // still being handled, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = ( android.widget.TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_ble, "field 'rvBle'");
    target.rvBle = ( androidx.recyclerview.widget.RecyclerView) finder.castView(view, R.id.rv_ble, "field 'rvBle'");
    view = finder.findRequiredView(source, R.id.rv_cloud, "field 'rvCloud'");
    target.rvCloud = ( androidx.recyclerview.widget.RecyclerView) finder.castView(view, R.id.rv_cloud, "field 'rvCloud'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = ( android.widget.TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.common.activity.PrintSettingActivity> implements Unbinder {
    private T target;

    View clickableView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      clickableView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      target.rvBle = null;
      target.rvCloud = null;
      target.tvPhone = null;
    }
  }
}
