/*
 * Binds the reply screen's sixteen layout views into fields of an EvaluationReplyActivity2 and
 * returns an unbinder that clears them again. In bind, each view is looked up by resource id
 * through the Finder, cast to the field's type and assigned straight to the activity. The quoted
 * description names the field when a lookup or cast fails. The returned ReplyActivityUnbinder
 * keeps the activity only until unbind, which nulls the same sixteen fields once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

import me.xdj.view.SimpleMultiStateView;

/**
 * Generic over T so the same binder serves subclasses of the activity; the fields it writes must
 * not be private, because they are assigned directly.
 */
public class EvaluationReplyActivity2$$ViewBinder<T extends EvaluationReplyActivity2> implements ViewBinder<T> {
  /**
   * Protected factory, so a subclass binder can supply an unbinder whose clearViews also nulls its
   * own extra fields.
   */
  protected EvaluationReplyActivity2$$ViewBinder.ReplyActivityUnbinder<T> createUnbinder(final T target) {
    return new EvaluationReplyActivity2$$ViewBinder.ReplyActivityUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    // The unbinder is created before any lookup and is returned only after every field has been
    // assigned.
    EvaluationReplyActivity2$$ViewBinder.ReplyActivityUnbinder<T> viewBinding = createUnbinder(target);
    // findRequiredView resolves the id inside source, and castView converts the result to the type
    // the assignment expects, so ImageButton here and AppCompatRatingBar for rbStar are inferred
    // from the field declarations.
    target.ibBack = finder.castView(finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'"), R.id.ib_back, "field 'ibBack'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRightText = finder.castView(finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText'"), R.id.tv_right_text, "field 'tvRightText'");
    target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.rbStar = finder.castView(finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'"), R.id.rb_star, "field 'rbStar'");
    target.tvEvaluation = finder.castView(finder.findRequiredView(source, R.id.tv_evaluation, "field 'tvEvaluation'"), R.id.tv_evaluation, "field 'tvEvaluation'");
    target.rvPicture = finder.castView(finder.findRequiredView(source, R.id.rv_picture, "field 'rvPicture'"), R.id.rv_picture, "field 'rvPicture'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.etReply = finder.castView(finder.findRequiredView(source, R.id.et_reply, "field 'etReply'"), R.id.et_reply, "field 'etReply'");
    target.tvTextCount = finder.castView(finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'"), R.id.tv_text_count, "field 'tvTextCount'");
    target.btConfirm = finder.castView(finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm'"), R.id.bt_confirm, "field 'btConfirm'");
    target.nsvList = finder.castView(finder.findRequiredView(source, R.id.nsv_list, "field 'nsvList'"), R.id.nsv_list, "field 'nsvList'");
    target.msvMultiple = finder.castView(finder.findRequiredView(source, R.id.msv_multiple, "field 'msvMultiple'"), R.id.msv_multiple, "field 'msvMultiple'");
    target.contentContainer = finder.castView(finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'");
    // Last of the sixteen assignments; clearViews nulls exactly these fields, so a new binding
    // must be added in both places.
    target.tag1 = finder.castView(finder.findRequiredView(source, R.id.tag1, "field 'tag1'"), R.id.tag1, "field 'tag1'");
    return viewBinding;
  }

  /**
   * Holds the bound activity between bind and unbind; target becoming null is what marks the
   * bindings as cleared.
   */
  protected static class ReplyActivityUnbinder<T extends EvaluationReplyActivity2> implements Unbinder {
    private T target;

    protected ReplyActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared through the activity first, and only then is the reference dropped, so
      // clearViews still sees a non-null target.
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same sixteen fields that bind assigned, in the same order.
     */
    protected void clearViews(T target) {
      target.ibBack = null;
      target.tvTitle = null;
      target.tvRightText = null;
      target.ivHead = null;
      target.tvName = null;
      target.rbStar = null;
      target.tvEvaluation = null;
      target.rvPicture = null;
      target.tvTime = null;
      target.etReply = null;
      target.tvTextCount = null;
      target.btConfirm = null;
      target.nsvList = null;
      target.msvMultiple = null;
      target.contentContainer = null;
      target.tag1 = null;
    }
  }
}
