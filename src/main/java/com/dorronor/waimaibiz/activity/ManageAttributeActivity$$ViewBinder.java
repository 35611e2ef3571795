/*
 * Binds the activity's view fields by looking each id up in the given source and casting it to the
 * field's type. The back button, the right-side text and the create button also get a click
 * listener, and all three listeners send the tapped view to target.onViewClicked. bind returns an
 * unbinder that keeps those three views, so it can detach their listeners later. The unbinder also
 * nulls every bound field, and it can do this once only.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ManageAttributeActivity$$ViewBinder<T extends ManageAttributeActivity> implements ViewBinder<T> {
  /**
   * Kept as a separate protected hook so the unbinder exists before any view is found, which lets
   * bind store each clickable view on it as the lookup goes.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text is used in the error the finder raises if this id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    // The view is also kept on the unbinder because releaseViews nulls the target field before it
    // is done, yet still needs the view to remove its listener.
    unbinder.ibBackView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a fast double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no listener, so nothing for it is stored on the unbinder.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    unbinder.tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
    unbinder.btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddByDefault = finder.castView(finder.findRequiredView(source, R.id.tvAddByDefault, "field 'tvAddByDefault'"), R.id.tvAddByDefault, "field 'tvAddByDefault'");
    target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
    return unbinder;
  }

  protected static class ActivityUnbinder<T extends ManageAttributeActivity> implements Unbinder {
    private T activity;

    View ibBackView;

    View tvRightTextView;

    View btnCreateView;

    protected ActivityUnbinder(T activity) {
      this.activity = activity;
    }

    /**
     * Each stored view loses its listener and each bound field is set to null, so the activity
     * keeps no view references after unbinding.
     */
    protected void releaseViews(T target) {
      ibBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      tvRightTextView.setOnClickListener(null);
      target.tvRightText = null;
      btnCreateView.setOnClickListener(null);
      target.btnCreate = null;
      target.tvAddByDefault = null;
      target.llContainer = null;
    }

    @Override
    public final void unbind() {
      T target = activity;
      // activity is nulled after the first unbind, so a second call fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      activity = null;
    }
  }
}
