/*
 * A ButterKnife view binder for SetSendTimeActivity. bind looks up and casts the title, right-side
 * text and list views into the target's fields. It routes clicks on right_tv, title_back and
 * bt_keep to target.onClick through debouncing listeners. Those three views are kept on a
 * SendTimeUnbinder so unbind can detach the listeners; unbinding twice throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SetSendTimeActivity$$ViewBinder<T extends SetSendTimeActivity> implements ViewBinder<T> {
  /**
   * Protected factory called at the start of bind, so a subclass binder can return its own
   * unbinder.
   */
  protected SendTimeUnbinder<T> createUnbinder(T target) {
    return new SendTimeUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SendTimeUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.<View>findRequiredView(source,  R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // right_tv is both a field and a click target, so the raw View is stored on the unbinder
    // before being cast into the field.
    unbinder.rightTvView = finder.<View>findRequiredView(source,  R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(unbinder.rightTvView, R.id.right_tv, "field 'rightTv'");
    unbinder.rightTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listView gets no listener here; the activity sets its item-click handler itself.
    target.listView = finder.castView(finder.<View>findRequiredView(source,  R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    unbinder.titleBackView = finder.<View>findRequiredView(source,  R.id.title_back, "method 'onClick'");
    unbinder.titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_keep is bound only for clicks, so its View is kept only on the unbinder as
    // keepButtonView.
    unbinder.keepButtonView = finder.<View>findRequiredView(source,  R.id.bt_keep, "method 'onClick'");
    unbinder.keepButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected static class SendTimeUnbinder<T extends SetSendTimeActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View titleBackView;

    View keepButtonView;

    protected SendTimeUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the activity fields and removes the three click listeners using the views kept at bind
     * time.
     */
    protected void unbindViews(T target) {
      target.titleName = null;
      rightTvView.setOnClickListener(null);
      target.rightTv = null;
      target.listView = null;
      titleBackView.setOnClickListener(null);
      keepButtonView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is cleared only after unbindViews runs, so any later unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
