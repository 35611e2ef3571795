/*
 * Wires the shop map screen's back arrow and title into the activity and returns an unbinder that
 * undoes it. bind finds both views, stores them in the activity's fields and routes back-arrow
 * clicks to onViewClicked. The unbinder keeps the back view so it can remove that listener later,
 * and it may unbind only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ShopMapActivityGMS$$ViewBinder<T extends ShopMapActivityGMS> implements ViewBinder<T> {
  protected ShopMapUnbinder<T> createUnbinder(T target) {
    return new ShopMapUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ShopMapUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error raised when the view is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    return unbinder;
  }

  protected static class ShopMapUnbinder<T extends ShopMapActivityGMS> implements Unbinder {
    private T target;

    View titleBackView;

    protected ShopMapUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one sets target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
