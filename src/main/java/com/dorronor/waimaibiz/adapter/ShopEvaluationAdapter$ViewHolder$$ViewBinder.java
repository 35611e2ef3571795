/*
 * Butter Knife binder for the shop-evaluation row holder. bind looks up eleven required views in
 * the source view and assigns each to its holder field. These are the avatar, name, reply button,
 * star rating, comment text, photo grid, comment time, reply text, reply time, reply block and the
 * view-order link. The returned unbinder nulls the same eleven fields on its first unbind and
 * throws if unbind is called again.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ShopEvaluationAdapter$ViewHolder$$ViewBinder<T extends ShopEvaluationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if the row layout lacks the id, so the layout must contain all eleven
    // views for bind to succeed.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'");
    target.rbStar = finder.castView(view, R.id.rb_star, "field 'rbStar'");
    view = finder.findRequiredView(source, R.id.tv_eva_content, "field 'tvEvaContent'");
    target.tvEvaContent = finder.castView(view, R.id.tv_eva_content, "field 'tvEvaContent'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_eva_time, "field 'tvEvaTime'");
    target.tvEvaTime = finder.castView(view, R.id.tv_eva_time, "field 'tvEvaTime'");
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent'");
    target.tvReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'");
    view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'tvReplyTime'");
    target.tvReplyTime = finder.castView(view, R.id.tv_reply_time, "field 'tvReplyTime'");
    // llReply is the block that holds the reply text and reply time; the adapter shows or hides it
    // as one unit.
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.ll_reply, "field 'llReply'");
    view = finder.findRequiredView(source, R.id.tv_look, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.tv_look, "field 'tvLook'");
    return unbinder;
  }

  protected ShopEvaluationViewHolderUnbinder<T> createUnbinder(T target) {
    return new ShopEvaluationViewHolderUnbinder<T>(target);
  }

  protected static class ShopEvaluationViewHolderUnbinder<T extends ShopEvaluationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShopEvaluationViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * The set of fields cleared here matches the set assigned in bind, so no view reference
     * survives unbinding.
     */
    protected void clearBindings(T target) {
      target.ivHead = null;
      target.tvMobile = null;
      target.tvReply = null;
      target.rbStar = null;
      target.tvEvaContent = null;
      target.gvPhoto = null;
      target.tvEvaTime = null;
      target.tvReplyContent = null;
      target.tvReplyTime = null;
      target.llReply = null;
      target.tvLook = null;
    }

    @Override public final void unbind() {
      // The holder reference is kept only until the first unbind, which is why a second unbind
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
