/*
 * Connects ScanOrderActivity's views: bind finds the title text, the scanner view and two
 * clickable views in the source, stores the first two in the activity's fields, and sends clicks
 * on the back and input views to the activity's onClick. The returned unbinder keeps both
 * clickable views so that unbind can null the activity fields and remove the listeners. Unbind
 * works once; a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jusssh.waimai.R;

public class ScanOrderActivity$$ViewBinder<T extends ScanOrderActivity> implements ViewBinder<T> {
  /**
   * The unbinder is made before any lookup so that each clickable view can be recorded on it as
   * soon as it is found.
   */
  protected ScanOrderUnbinder<T> createUnbinder(T target) {
    return new ScanOrderUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ScanOrderUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with a message naming the field when the layout has no view with this
    // id.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.zxingview = finder.castView(finder.findRequiredView(source, R.id.zxingview, "field 'zxingview'"), R.id.zxingview, "field 'zxingview'");

    View view;
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");

    unbinder.backButton = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input, "method 'onClick'");

    unbinder.inputButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected static class ScanOrderUnbinder<T extends ScanOrderActivity> implements Unbinder {
    /**
     * Reference to the target of this unbinder.
     */
    private T target;

    View backButton;

    View inputButton;

    protected ScanOrderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Detaching the listeners drops the anonymous classes that hold the activity, so the views no
     * longer reach it.
     */
    protected void releaseViews(T target) {
      target.titleName = null;
      target.zxingview = null;

      backButton.setOnClickListener(null);
      inputButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);
      this.target = null;
    }
  }
}
