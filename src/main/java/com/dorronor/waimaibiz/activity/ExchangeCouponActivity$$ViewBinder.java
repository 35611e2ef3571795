/*
 * Wires ExchangeCouponActivity's layout views into its fields and routes clicks on the back,
 * history and exchange views to its onViewClicked method. bind looks up each required view by id
 * from the source, casts it to the field's type, and returns a ViewUnbinder that keeps the three
 * clickable views. Calling unbind on that object nulls the activity's view fields and detaches the
 * click listeners. It works only once, since a second call finds the target already cleared and
 * throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.VerifyCodeView;
import com.jusssh.waimai.R;

public class ExchangeCouponActivity$$ViewBinder<T extends ExchangeCouponActivity> implements ViewBinder<T> {
  /**
   * Overridable factory; bind calls it first, so the unbinder exists before any view lookup or
   * listener is attached.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.titleRightIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.right_iv, "field 'titleRightIv'"), R.id.right_iv, "field 'titleRightIv'");
    target.rcv_data = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_data, "field 'rcv_data'"), R.id.rcv_data, "field 'rcv_data'");
    target.ed_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'"), R.id.ed_code, "field 'ed_code'");
    target.vcCode = (VerifyCodeView) finder.castView((View) finder.findRequiredView(source, R.id.vc_code, "field 'vcCode'"), R.id.vc_code, "field 'vcCode'");
    target.tv_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'"), R.id.tv_hint, "field 'tv_hint'");
    // The three clickable views are stored on the unbinder rather than on the activity so that
    // releaseViews can later remove their listeners. Each listener is a debouncing one that
    // forwards the clicked view to the single onViewClicked switch, which tells them apart by id.
    viewBinding.backView = (View) finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    viewBinding.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewBinding.historyView = (View) finder.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    viewBinding.historyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewBinding.exchangeView = (View) finder.findRequiredView(source, R.id.bt_exchange, "method 'onViewClicked'");
    viewBinding.exchangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Holds the target and the click-bound views between bind and unbind; a null target marks the
   * bindings as already released.
   */
  protected static class ViewUnbinder<T extends ExchangeCouponActivity> implements Unbinder {
    private T target;

    View backView;

    View historyView;

    View exchangeView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.titleName = null;
      target.titleRightIv = null;
      target.rcv_data = null;
      target.ed_code = null;
      target.vcCode = null;
      target.tv_hint = null;

      // Listeners are detached before the view references are nulled, because once nulled there is
      // no handle left to remove them.
      backView.setOnClickListener(null);
      historyView.setOnClickListener(null);
      exchangeView.setOnClickListener(null);
      exchangeView = null;
      historyView = null;
      backView = null;
    }

    @Override public final void unbind() {
      T target = this.target;
      // The target is set to null only after releaseViews finishes, so a repeated unbind fails
      // here instead of touching the released fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
