/*
 * Binds EvalueManagerActivity's title, list, refresh layout and filter bar into its fields and
 * wires four clickable views to the activity's onClick. Plain fields are looked up and cast. The
 * three filter rows and the back button also get a DebouncingOnClickListener that forwards to
 * target.onClick. Each of those four views is stored on the returned EvalueManagerUnbinder, so
 * unbind can detach its listener as well as null the fields, and a second unbind throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EvalueManagerActivity$$ViewBinder<T extends EvalueManagerActivity> implements ViewBinder<T> {
  protected EvalueManagerActivity$$ViewBinder.EvalueManagerUnbinder<T> createUnbinder(
      final T target) {
    return new EvalueManagerActivity$$ViewBinder.EvalueManagerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    EvalueManagerActivity$$ViewBinder.EvalueManagerUnbinder<T> viewBinding = createUnbinder(target);
    // Reused for each of the four click-bound lookups, each of which both sets a field and
    // attaches a listener.
    View view;
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    // The description names both the field and the method, because this one view feeds a field and
    // a click binding.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // Kept on the unbinder, because the listener below captures target and must be detached in
    // clearViews.
    viewBinding.contentClickView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come too quickly after one
    // another before calling doClick, and each listener forwards the view to the one shared
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvSatisfaction = finder.castView(finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'"), R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.ll_satisfaction, "field 'llSatisfaction' and method 'onClick'");
    target.llSatisfaction = finder.castView(view, R.id.ll_satisfaction, "field 'llSatisfaction'");
    viewBinding.satisfactionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    viewBinding.statusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // line is declared as a plain View, so no cast is needed; the activity anchors its drop-down
    // popups to it.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    // title_back has only a method binding and no field, so the unbinder is the only holder of
    // this view.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    viewBinding.backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return viewBinding;
  }

  protected static class EvalueManagerUnbinder<T extends EvalueManagerActivity> implements Unbinder {
    private T target;

    /**
     * These four views are package-private and set only by bind; clearViews dereferences them, so
     * unbinding an unbinder that bind never filled throws NullPointerException.
     */
    View backClickView;

    View contentClickView;

    View satisfactionClickView;

    View statusClickView;

    protected EvalueManagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target null means the bindings were already cleared, so unbind works only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the activity fields and removes the click listeners set in bind; for title_back only
     * the listener is removed, since it has no field.
     */
    protected void clearViews(T target) {
      target.titleName = null;
      target.llNoData = null;
      target.listView = null;
      target.refreshLayout = null;
      target.tvContent = null;
      contentClickView.setOnClickListener(null);
      target.llContent = null;
      target.tvSatisfaction = null;
      satisfactionClickView.setOnClickListener(null);
      target.llSatisfaction = null;
      target.tvStatus = null;
      statusClickView.setOnClickListener(null);
      target.llStatus = null;
      target.line = null;
      backClickView.setOnClickListener(null);
    }
  }
}
