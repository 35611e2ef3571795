/*
 * Connects MoneyDetailActivity to its layout. bind stores the title, amount, list and
 * refresh-layout views on the target and routes clicks on the back view to target.onClick. The
 * returned unbinder keeps that back view so that unbind can remove its listener and null the four
 * fields; a second unbind throws.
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MoneyDetailActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.MoneyDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MoneyDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must keep all of these ids.
    target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
    target.lvMessage = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'"), R.id.lv_message, "field 'lvMessage'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView = view;
    // Taps that arrive before the debouncing listener's posted reset runs are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected MoneyDetailUnbinder<T> createUnbinder(T target) {
    return new MoneyDetailUnbinder(target);
  }

  protected static class MoneyDetailUnbinder<T extends com.dorronor.waimaibiz.activity.MoneyDetailActivity> implements Unbinder {
    private T target;
View backView;

    protected MoneyDetailUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.titleName = null;
target.tvAmount = null;
target.lvMessage = null;
target.refreshLayout = null;
backView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
