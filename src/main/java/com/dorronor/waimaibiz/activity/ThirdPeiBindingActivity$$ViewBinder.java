/*
 * Binds ThirdPeiBindingActivity's views. bind casts the title, right-hand text and list views into
 * their fields and gives title_back a debounced listener that forwards to target.onViewClicked.
 * The back view is remembered in ThirdPeiUnbinder so unbind can remove its listener as well as
 * null the three fields. Each unbinder works once: its target is set to null after clearing, and a
 * second unbind throws IllegalStateException.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ThirdPeiBindingActivity$$ViewBinder<T extends ThirdPeiBindingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ThirdPeiUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.right_tv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'"), R.id.right_tv, "field 'right_tv'");
    // findRequiredView fails for an id missing from the layout, so the layout must contain every
    // view looked up here, rcv_data included.
    target.rcv_data = finder.castView(finder.findRequiredView(source, R.id.rcv_data, "field 'rcv_data'"), R.id.rcv_data, "field 'rcv_data'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected ThirdPeiUnbinder<T> createUnbinder(T target) {
    return new ThirdPeiUnbinder<T>(target);
  }

  protected static class ThirdPeiUnbinder<T extends ThirdPeiBindingActivity> implements Unbinder {
    private T target;

    View backButton;

    protected ThirdPeiUnbinder(T target) {
      this.target = target;
    }

    /**
     * backButton is filled only by bind, so clearFields expects bind to have run first.
     */
    protected void clearFields(T finderTarget) {
      finderTarget.titleName = null;
      finderTarget.right_tv = null;
      finderTarget.rcv_data = null;
      backButton.setOnClickListener(null);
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
