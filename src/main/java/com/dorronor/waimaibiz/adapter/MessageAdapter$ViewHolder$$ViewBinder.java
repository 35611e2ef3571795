/*
 * Binds a MessageAdapter.ViewHolder to the unread marker image, the message text and the message
 * time views of one message row. bind finds each view by id in the source, casts it and stores it
 * on the holder, then returns a MessageUnbinder for it. unbind nulls the three fields and then the
 * target, so only the first call succeeds and any later call throws IllegalStateException.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ViewBinder<T> {
  protected MessageUnbinder<T> createUnbinder(T target) {
    return new MessageUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MessageUnbinder<T> viewBinding = this.createUnbinder(target);
    // iv_red must be an ImageView; otherwise castView fails and names the field ivRed in its
    // error.
    target.ivRed = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_red, "field 'ivRed'"), R.id.iv_red, "field 'ivRed'");
    target.tvMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
    target.tvMessageTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'"), R.id.tv_message_time, "field 'tvMessageTime'");
    return viewBinding;
  }

  protected static class MessageUnbinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected MessageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means unbind has already run.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.ivRed = null;
      target.tvMessage = null;
      target.tvMessageTime = null;
    }
  }
}
