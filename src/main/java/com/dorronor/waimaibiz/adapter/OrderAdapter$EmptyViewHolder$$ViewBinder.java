/*
 * Butter Knife binder for the empty-list holder. bind finds each required view by id in source,
 * casts it to the type of its holder field and assigns it. It returns an Unbinder that later nulls
 * the same twelve fields. findRequiredView throws when an id is absent from the layout, naming the
 * field in the message. createUnbinder is protected, so a subclass can supply its own Unbinder.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

/**
 * Binds the empty-list row of OrderAdapter: the setting hints and the reload button.
 */
public class OrderAdapter$EmptyViewHolder$$ViewBinder<T extends OrderAdapter.EmptyViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: the view is found, then castView checks it against the field's
    // type, and the string names the field in any error.
    view = finder.findRequiredView(source, R.id.iv_auto_receive_order, "field 'ivAutoReceiveOrder'");
    target.ivAutoReceiveOrder = finder.castView(view, R.id.iv_auto_receive_order, "field 'ivAutoReceiveOrder'");
    view = finder.findRequiredView(source, R.id.iv_print_tag, "field 'ivPrintTag'");
    target.ivPrintTag = finder.castView(view, R.id.iv_print_tag, "field 'ivPrintTag'");
    view = finder.findRequiredView(source, R.id.tv_voice_ignore, "field 'tvVoiceIgnore'");
    target.tvVoiceIgnore = finder.castView(view, R.id.tv_voice_ignore, "field 'tvVoiceIgnore'");
    view = finder.findRequiredView(source, R.id.cl_voice, "field 'clVoice'");
    target.clVoice = finder.castView(view, R.id.cl_voice, "field 'clVoice'");
    view = finder.findRequiredView(source, R.id.tv_print_setting, "field 'tvPrintSetting'");
    target.tvPrintSetting = finder.castView(view, R.id.tv_print_setting, "field 'tvPrintSetting'");
    view = finder.findRequiredView(source, R.id.tv_print_ignore, "field 'tvPrintIgnore'");
    target.tvPrintIgnore = finder.castView(view, R.id.tv_print_ignore, "field 'tvPrintIgnore'");
    view = finder.findRequiredView(source, R.id.cl_print, "field 'clPrint'");
    target.clPrint = finder.castView(view, R.id.cl_print, "field 'clPrint'");
    view = finder.findRequiredView(source, R.id.tv_push_setting, "field 'tvPushSetting'");
    target.tvPushSetting = finder.castView(view, R.id.tv_push_setting, "field 'tvPushSetting'");
    view = finder.findRequiredView(source, R.id.tv_push_ignore, "field 'tvPushIgnore'");
    target.tvPushIgnore = finder.castView(view, R.id.tv_push_ignore, "field 'tvPushIgnore'");
    view = finder.findRequiredView(source, R.id.cl_push, "field 'clPush'");
    target.clPush = finder.castView(view, R.id.cl_push, "field 'clPush'");
    view = finder.findRequiredView(source, R.id.cv_setting, "field 'cvSetting'");
    target.cvSetting = finder.castView(view, R.id.cv_setting, "field 'cvSetting'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'btReload'");
    target.btReload = finder.castView(view, R.id.bt_reload, "field 'btReload'");
    // The unbinder holds the target, which keeps the holder reachable until unbind is called.
    return unbinder;
  }

  protected EmptyViewHolderUnbinder<T> createUnbinder(T target) {
    return new EmptyViewHolderUnbinder<T>(target);
  }

  protected static class EmptyViewHolderUnbinder<T extends OrderAdapter.EmptyViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private T target;

    protected EmptyViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must null the same fields that bind assigns; a field bound above but left out here would
     * keep its view after unbind.
     */
    protected void clearBindings(T target) {
      target.ivAutoReceiveOrder = null;
      target.ivPrintTag = null;
      target.tvVoiceIgnore = null;
      target.clVoice = null;
      target.tvPrintSetting = null;
      target.tvPrintIgnore = null;
      target.clPrint = null;
      target.tvPushSetting = null;
      target.tvPushIgnore = null;
      target.clPush = null;
      target.cvSetting = null;
      target.btReload = null;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the target marks this unbinder as used and releases the holder.
      target = null;
    }
  }
}
