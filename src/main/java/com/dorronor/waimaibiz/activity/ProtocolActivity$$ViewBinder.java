/*
 * Wires a ProtocolActivity's layout into its fields and click handler, and later undoes that
 * wiring. bind looks up each required view in source and casts it into the matching field. It
 * records the three clickable views in the unbinder and sends their clicks through a debouncing
 * listener to target.onClick. The returned unbinder keeps the target until unbind, which may run
 * only once; it nulls the fields and removes the listeners.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jusssh.waimai.R;

public class ProtocolActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ProtocolActivity> implements butterknife.internal.ViewBinder<T> {

  /** Creates a new {@link Unbinder} instance for this type. */
  protected ProtocolActivityUnbinder<T> createUnbinder(final T target) {
    return new ProtocolActivityUnbinder<>(target);
  }

  /**
   * Lookups run in a fixed order and each one uses findRequiredView, so a layout missing any of
   * these ids stops binding at that point; the error names the field or method given in the
   * description string.
   */
  @Override public Unbinder bind(final Finder finder, final T target, final Object source) {
    ProtocolActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;

    target.pTitle = finder.castView(finder.<TextView>findRequiredView(source, R.id.p_title, "field 'pTitle'"), R.id.p_title, "field 'pTitle'");
    target.pContent = finder.castView(finder.<WebView>findRequiredView(source, R.id.p_content, "field 'pContent'"), R.id.p_content, "field 'pContent'");
    // A single lookup serves both the bConfirm field and its click listener, and the same view is
    // kept in the unbinder so clearViews can remove that listener later.
    view = finder.findRequiredView(source, R.id.b_confirm, "field 'bConfirm' and method 'onClick'");
    target.bConfirm = finder.castView(view, R.id.b_confirm, "field 'bConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.b_cancel, "field 'bCancel' and method 'onClick'");
    target.bCancel = finder.castView(view, R.id.b_cancel, "field 'bCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The p_yinsi view has no field on the activity, only a click handler, so the unbinder's
    // reference is the only place it is kept.
    view = finder.findRequiredView(source, R.id.p_yinsi, "method 'onClick'");
    unbinder.yinsiView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });

    return unbinder;
  }

  /** Simple unbinder that holds references to views for an instance of {@link ProtocolActivity}. */
  protected static class ProtocolActivityUnbinder<T extends com.dorronor.waimaibiz.activity.ProtocolActivity> implements Unbinder {
    private T activity;

    // Views whose click listeners are cleared on unbind.
    protected View confirmView;
    protected View cancelView;
    protected View yinsiView;

    protected ProtocolActivityUnbinder(T activity) {
      this.activity = activity;
    }

    /**
     * Resets references to any views held by the target {@code activity}.
     *
     * @param target The activity instance.
     */
    protected void clearViews(T target) {
      // Fields are nulled and listeners removed in the same order that bind set them up.
      target.pTitle = null;
      target.pContent = null;

      confirmView.setOnClickListener(null);
      target.bConfirm = null;
      cancelView.setOnClickListener(null);
      target.bCancel = null;
      yinsiView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.activity;
      // A second unbind finds activity already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.activity = null;
    }
  }
}
