/*
 * Connects MoneyListDetailsActivity to its layout. bind stores the title, amount, type, time and
 * notes text views and the multi-state view on the target, and routes clicks on the back view to
 * target.onClick. The returned unbinder keeps only the back view, the one view given a listener
 * here. unbind clears that listener and nulls the six fields once, and a second call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

import me.xdj.view.SimpleMultiStateView;

public class MoneyListDetailsActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.MoneyListDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MoneyListDetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id, or a view of another type, makes the lookup throw with the field name in the
    // message.
    target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
    target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvNotes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'"), R.id.tv_notes, "field 'tvNotes'");
    target.multiStateView = (SimpleMultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView = view;
    // Repeated taps that arrive before the debouncing listener's posted reset are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected MoneyListDetailsUnbinder<T> createUnbinder(T target) {
    return new MoneyListDetailsUnbinder(target);
  }

  protected static class MoneyListDetailsUnbinder<T extends com.dorronor.waimaibiz.activity.MoneyListDetailsActivity> implements Unbinder {
    private T target;
View backView;

    protected MoneyListDetailsUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.titleName = null;
target.tvAmount = null;
target.tvType = null;
target.tvTime = null;
target.tvNotes = null;
target.multiStateView = null;
backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Nulling target after clearViews is what lets a second unbind be detected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
