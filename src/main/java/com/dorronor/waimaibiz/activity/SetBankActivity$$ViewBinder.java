/*
 * A ButterKnife view binder for SetBankActivity. bind looks up each required view in source, casts
 * it to its field's type and stores it on the target. It also routes clicks on three views to
 * target.onClick through debouncing listeners. It returns a BankUnbinder that keeps those three
 * clickable views so their listeners can be removed later. That unbinder can be used once; a
 * second unbind call throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SetBankActivity$$ViewBinder<T extends SetBankActivity> implements ViewBinder<T> {
  /**
   * Protected factory, so a subclass binder can supply its own unbinder type; bind calls it before
   * any view is looked up.
   */
  protected BankUnbinder<T> createUnbinder(T target) {
    return new BankUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BankUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView checks the view against the field type, so a layout mismatch fails here at bind
    // time rather than later.
    target.titleName = finder.castView(finder.<View>findRequiredView(source,  R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etName = finder.castView(finder.<View>findRequiredView(source,  R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.etCardNumber = finder.castView(finder.<View>findRequiredView(source,  R.id.et_card_number, "field 'etCardNumber'"), R.id.et_card_number, "field 'etCardNumber'");
    target.tvBank = finder.castView(finder.<View>findRequiredView(source,  R.id.tv_bank, "field 'tvBank'"), R.id.tv_bank, "field 'tvBank'");
    target.ivArrow = finder.castView(finder.<View>findRequiredView(source,  R.id.iv_arrow, "field 'ivArrow'"), R.id.iv_arrow, "field 'ivArrow'");
    target.chooseBank = finder.castView(finder.<View>findRequiredView(source,  R.id.choose_bank, "field 'chooseBank'"), R.id.choose_bank, "field 'chooseBank'");
    target.etBankNumber = finder.castView(finder.<View>findRequiredView(source,  R.id.et_bank_number, "field 'etBankNumber'"), R.id.et_bank_number, "field 'etBankNumber'");
    // bt_keep is both a field and a click target, so the raw View is first stored on the unbinder;
    // unbindViews needs it to detach the listener after the target field has been nulled.
    unbinder.btKeepView = finder.<View>findRequiredView(source,  R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(unbinder.btKeepView, R.id.bt_keep, "field 'btKeep'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap on save reaches onClick once.
    unbinder.btKeepView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back and ll_arrow are click targets only, with no field on the activity; the unbinder
    // is the sole holder of these views.
    unbinder.titleBackView = finder.<View>findRequiredView(source,  R.id.title_back, "method 'onClick'");
    unbinder.titleBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.arrowView = finder.<View>findRequiredView(source,  R.id.ll_arrow, "method 'onClick'");
    unbinder.arrowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the target until unbind and keeps the three views that got listeners, because not all of
   * them exist as fields on the target.
   */
  protected static class BankUnbinder<T extends SetBankActivity> implements Unbinder {
    private T target;

    View btKeepView;

    View titleBackView;

    View arrowView;

    protected BankUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field and clears the three listeners so the views no longer call back into
     * the activity.
     */
    protected void unbindViews(T target) {
      target.titleName = null;
      target.etName = null;
      target.etCardNumber = null;
      target.tvBank = null;
      target.ivArrow = null;
      target.chooseBank = null;
      target.etBankNumber = null;
      btKeepView.setOnClickListener(null);
      target.btKeep = null;
      titleBackView.setOnClickListener(null);
      arrowView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null only after unbindViews finishes, so this check makes a repeated
      // unbind throw instead of clearing things twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
