/*
 * Wires a ReplyReminderActivity's layout into its fields and click handler, and later undoes that
 * wiring. bind casts each required view into its field. For the back and keep views it also keeps
 * the view in the unbinder and installs a debouncing listener that calls target.onClick. unbind
 * may run once: it removes those two listeners and nulls all seven fields.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jusssh.waimai.R;

public class ReplyReminderActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ReplyReminderActivity> implements butterknife.internal.ViewBinder<T> {

  /** Creates a new {@link Unbinder} instance for this type. */
  protected ReplyReminderActivityUnbinder<T> createUnbinder(final T target) {
    return new ReplyReminderActivityUnbinder<>(target);
  }

  /**
   * Each lookup uses findRequiredView in the order shown, so a layout without one of these ids
   * fails at that lookup, and the error carries its description string.
   */
  @Override public Unbinder bind(final Finder finder, final T target, final Object source) {
    ReplyReminderActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // title_back is both a field and a click target, so one lookup is stored in the field, kept in
    // the unbinder and given the listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.backView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.titleName = finder.castView(finder.<TextView>findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.rbOne = finder.castView(finder.<RadioButton>findRequiredView(source, R.id.rb_one, "field 'rbOne'"), R.id.rb_one, "field 'rbOne'");
    target.rbTwo = finder.castView(finder.<RadioButton>findRequiredView(source, R.id.rb_two, "field 'rbTwo'"), R.id.rb_two, "field 'rbTwo'");
    // The radio group only gets a field here; its checked-change listener is attached by the
    // activity itself in initData.
    target.radioGroup = finder.castView(finder.<RadioGroup>findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
    // The same pattern as the back view: one found view becomes the btKeep field, the unbinder's
    // keepView and the listener's source.
    view = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, R.id.bt_keep, "field 'btKeep'");
    unbinder.keepView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The reply text field is bound last, after the keep button's listener, so it is not yet
    // assigned if a click were delivered during bind.
    target.etReplyContent = finder.castView(finder.<EditText>findRequiredView(source, R.id.et_reply_content, "field 'etReplyContent'"), R.id.et_reply_content, "field 'etReplyContent'");

    return unbinder;
  }

  /** Simple unbinder that holds references to views for an instance of {@link ReplyReminderActivity}. */
  protected static class ReplyReminderActivityUnbinder<T extends com.dorronor.waimaibiz.activity.ReplyReminderActivity> implements Unbinder {
    private T activity;

    // Views whose click listeners are cleared on unbind.
    protected View backView;
    protected View keepView;

    protected ReplyReminderActivityUnbinder(T activity) {
      this.activity = activity;
    }

    /**
     * Resets references to any views held by the target {@code activity}.
     *
     * @param target The activity instance.
     */
    protected void clearViews(T target) {
      // Each clickable view loses its listener just before its field is cleared, and the remaining
      // fields are nulled in binding order.
      backView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.rbOne = null;
      target.rbTwo = null;
      target.radioGroup = null;

      keepView.setOnClickListener(null);
      target.btKeep = null;
      target.etReplyContent = null;
    }

    @Override public final void unbind() {
      T target = this.activity;
      // The activity reference is cleared only after clearViews, so a second call sees null and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.activity = null;
    }
  }
}
