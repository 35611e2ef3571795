/*
 * Binds IdentifyWebViewActivity's views at runtime: bind looks up each required view in source by
 * id, casts it into the activity's fields and attaches debounced click listeners to the close and
 * back views, both of which call target.onClick. The returned ViewUnbinder keeps those two views
 * so that unbind can null the activity's view fields and remove their listeners. Unbind works
 * once; a second call throws IllegalStateException.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.ProgressWebView;
import com.jusssh.waimai.R;

public class IdentifyWebViewActivity$$ViewBinder<T extends IdentifyWebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = (TextView) finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.webView = (ProgressWebView) finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    View view;
    view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onClick'");
    target.leftIv = (ImageView) finder.castView(view, R.id.left_iv, "field 'leftIv'");
    // Kept here because unbindViews nulls target.leftIv but still has to remove this view's
    // listener.
    unbinder.leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has no field on the target, so the unbinder's reference is what lets its listener
    // be removed later.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends IdentifyWebViewActivity> implements Unbinder {
    private T target;

    View leftIvView;

    View titleBackView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.titleName = null;
      target.webView = null;
      target.leftIv = null;

      leftIvView.setOnClickListener(null);

      titleBackView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing target after unbinding is what makes a second unbind fail the null check above.
      this.target = null;
    }
  }
}
