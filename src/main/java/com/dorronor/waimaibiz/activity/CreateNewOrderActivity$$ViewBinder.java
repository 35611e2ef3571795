/*
 * Wires CreateNewOrderActivity's bound fields and handlers to views from the inflated layout, and
 * returns an Unbinder that later reverses that wiring. bind looks up each required view by id and
 * casts it into the matching activity field. For five clickable views and the tip field it also
 * installs a listener that calls back into the activity, and it keeps those views and the tip
 * watcher on the unbinder. unbind must follow bind exactly once: it detaches those listeners,
 * nulls every bound field, and then clears its target.
 */
package com.dorronor.waimaibiz.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

import me.xdj.view.SimpleMultiStateView;

/**
 * Generic over T so one binder serves the activity or a subclass of it; fields and methods are
 * reached directly on target from this class, so they cannot be private.
 */
public class CreateNewOrderActivity$$ViewBinder<T extends CreateNewOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView does the same if the view is not the field's type, so a removed or retyped view
    // fails here at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // Every click target routes to the single onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etReceivePhoneNum = finder.castView(finder.findRequiredView(source, R.id.et_receive_phone_num, "field 'etReceivePhoneNum'"), R.id.et_receive_phone_num, "field 'etReceivePhoneNum'");
    target.etReceiveName = finder.castView(finder.findRequiredView(source, R.id.et_receive_name, "field 'etReceiveName'"), R.id.et_receive_name, "field 'etReceiveName'");
    view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress' and method 'onViewClicked'");
    target.tvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'tvReceiveAddress'");
    unbinder.receiveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDeliveryAmount = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'"), R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback the activity asks for;
    // the before and after callbacks stay empty.
    view = finder.findRequiredView(source, R.id.et_tip_amount, "field 'etTipAmount' and method 'onTextChanged'");
    target.etTipAmount = finder.castView(view, R.id.et_tip_amount, "field 'etTipAmount'");
    // The watcher instance is stored because removeTextChangedListener needs the same object that
    // was added.
    unbinder.tipAmountView = view;
    ((TextView) view).addTextChangedListener(unbinder.tipAmountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_order, "field 'tvCreateOrder' and method 'onViewClicked'");
    target.tvCreateOrder = finder.castView(view, R.id.tv_create_order, "field 'tvCreateOrder'");
    unbinder.createOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBeiyongjin = finder.castView(finder.findRequiredView(source, R.id.tv_beiyongjin, "field 'tvBeiyongjin'"), R.id.tv_beiyongjin, "field 'tvBeiyongjin'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark' and method 'onViewClicked'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    unbinder.markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etHouseNum = finder.castView(finder.findRequiredView(source, R.id.et_house_num, "field 'etHouseNum'"), R.id.et_house_num, "field 'etHouseNum'");
    view = finder.findRequiredView(source, R.id.tvAddressList, "field 'tvAddressList' and method 'onViewClicked'");
    target.tvAddressList = finder.castView(view, R.id.tvAddressList, "field 'tvAddressList'");
    unbinder.addressListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory; bind records views on whatever unbinder this returns.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CreateNewOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View receiveAddressView;

    View tipAmountView;

    TextWatcher tipAmountWatcher;

    View createOrderView;

    View markView;

    View addressListView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Relies on bind having completed, since each recorded view is dereferenced without a null
     * check.
     */
    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.etReceivePhoneNum = null;
      target.etReceiveName = null;
      receiveAddressView.setOnClickListener(null);
      target.tvReceiveAddress = null;
      target.tvDeliveryAmount = null;
      ((TextView) tipAmountView).removeTextChangedListener(tipAmountWatcher);
      // Dropping the watcher also drops its captured reference to the target.
      tipAmountWatcher = null;
      target.etTipAmount = null;
      createOrderView.setOnClickListener(null);
      target.tvCreateOrder = null;
      target.tvBeiyongjin = null;
      target.multiStateView = null;
      markView.setOnClickListener(null);
      target.tvMark = null;
      target.etHouseNum = null;
      addressListView.setOnClickListener(null);
      target.tvAddressList = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws instead of touching views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared only after unbindViews returns, so the guard above trips on any later call.
      this.target = null;
    }
  }
}
