/*
 * Binds the views of ManageBatchAddProductActivity to its fields and sends clicks on the back
 * button, the right-hand text and the create button to its onViewClicked method. bind looks up
 * each view in the source by id, casts it into the target's field, and keeps the three clickable
 * views in a ViewUnbinder. The unbinder it returns later nulls those fields and removes the
 * listeners, and it can be used only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ManageBatchAddProductActivity$$ViewBinder<T extends ManageBatchAddProductActivity> implements ViewBinder<T> {

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);

    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    // The chained assignment keeps the raw view in the unbinder so its listener can be removed
    // later. The typed cast goes to the activity's field.
    unbinder.rightTextView = view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    // The debouncing listener drops rapid repeated taps, so a quick double tap on the save text
    // does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
    // The back and create views have no field on the activity. They are held here only so unbind
    // can remove their listeners.
    unbinder.backButtonView = view = finder.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    unbinder.createButtonView = view = finder.findRequiredView(source, R.id.btn_create, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the target and the clickable views between bind and unbind.
   */
  protected static class ViewUnbinder<T extends ManageBatchAddProductActivity> implements Unbinder {
    private T target;

    View rightTextView;

    View backButtonView;

    View createButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.tvTitle = null;
      rightTextView.setOnClickListener(null);
      target.tvRightText = null;
      target.llContainer = null;
      backButtonView.setOnClickListener(null);
      createButtonView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws, because the first call set target to null after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
