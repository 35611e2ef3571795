/*
 * Binds the one image view and two text views of a PointAdapter.ViewHolder by resource id, and
 * returns an Unbinder that nulls them. unbind can be called once; a second call throws because the
 * target has already been dropped.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

/**
 * The target type is the nested PointAdapter.ViewHolder, whose constructor calls ButterKnife.bind
 * on the row view.
 */
public class PointAdapter$ViewHolder$$ViewBinder<T extends PointAdapter.ViewHolder> implements ViewBinder<T> {
  protected PointAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T finder) {
    return new PointAdapter$ViewHolder$$ViewBinder.InnerUnbinder(finder);
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    PointAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
    View view;
    // mAddrIv is required like the text views, so a row layout without point_addr_iv makes bind
    // throw, even though getView never writes to this view.
    view = (View) finder.findRequiredView(source, R.id.point_addr_iv, "field \'mAddrIv\'");
    target.mAddrIv = (ImageView) finder.castView(view, R.id.point_addr_iv, "field \'mAddrIv\'");
    view = (View) finder.findRequiredView(source, R.id.point_title_tv, "field \'mTitleTv\'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.point_title_tv, "field \'mTitleTv\'");
    view = (View) finder.findRequiredView(source, R.id.point_tip_tv, "field \'mTipTv\'");
    target.mTipTv = (TextView) finder.castView(view, R.id.point_tip_tv, "field \'mTipTv\'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends PointAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the same three fields that bind assigns.
     */
    protected void clearViews(T target) {
      target.mAddrIv = null;
      target.mTitleTv = null;
      target.mTipTv = null;
    }

    public final void unbind() {
      T target = this.target;
      if(target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearViews(target);
        // Nulling target after clearing makes a repeated unbind throw.
        this.target = null;
      }
    }
  }
}
