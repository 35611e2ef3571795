/*
 * Connects the activity's view fields and click handling to an inflated layout, and later releases
 * them. bind looks up each required id in the source through the Finder, casts the view into the
 * matching target field, and gives five ids a debouncing click listener that forwards to
 * target.onClick. It returns an ActivityUnbinder that holds those five clickable views. Calling
 * unbind on that object nulls every field set in bind and removes the five listeners, and a second
 * call throws. The target's fields are assigned directly, so they must be non-private and of the
 * types the layout provides.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.NoScrollListView;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.xdj.view.SimpleMultiStateView;

/**
 * Typed on the activity subclass T so bind can write straight into its package-visible fields;
 * this binder keeps no state of its own, so one instance can bind any number of targets.
 */
public class AdvanceOrderDetailActivity$$ViewBinder<T extends AdvanceOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Hook that creates the unbinder; a subclass may return its own ActivityUnbinder subtype to
   * release extra views, and bind then fills the returned object's view fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView rejects a missing id and castView a view of the wrong type, and both quote
    // the description string in the error, so a layout lacking any of these ids makes bind fail
    // rather than leave a field null.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.tvTodayAmount = finder.castView(finder.findRequiredView(source, R.id.tv_today_amount, "field 'tvTodayAmount'"), R.id.tv_today_amount, "field 'tvTodayAmount'");
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.tvOderNum = finder.castView(finder.findRequiredView(source, R.id.tv_oder_num, "field 'tvOderNum'"), R.id.tv_oder_num, "field 'tvOderNum'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.llProduct = finder.castView(finder.findRequiredView(source, R.id.ll_product, "field 'llProduct'"), R.id.ll_product, "field 'llProduct'");
    target.tvPackagePrice = finder.castView(finder.findRequiredView(source, R.id.tv_package_price, "field 'tvPackagePrice'"), R.id.tv_package_price, "field 'tvPackagePrice'");
    target.llPackagePrice = finder.castView(finder.findRequiredView(source, R.id.ll_package_price, "field 'llPackagePrice'"), R.id.ll_package_price, "field 'llPackagePrice'");
    target.tvSendAmount = finder.castView(finder.findRequiredView(source, R.id.tv_send_amount, "field 'tvSendAmount'"), R.id.tv_send_amount, "field 'tvSendAmount'");
    target.llSendAmount = finder.castView(finder.findRequiredView(source, R.id.ll_send_amount, "field 'llSendAmount'"), R.id.ll_send_amount, "field 'llSendAmount'");
    target.llProductInfo = finder.castView(finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'"), R.id.ll_product_info, "field 'llProductInfo'");
    target.tvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
    target.tvSendType = finder.castView(finder.findRequiredView(source, R.id.tv_send_type, "field 'tvSendType'"), R.id.tv_send_type, "field 'tvSendType'");
    target.tvIncome = finder.castView(finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'"), R.id.tv_income, "field 'tvIncome'");
    target.tvExpectedIncome = finder.castView(finder.findRequiredView(source, R.id.tv_expected_income, "field 'tvExpectedIncome'"), R.id.tv_expected_income, "field 'tvExpectedIncome'");
    target.tvAddr = finder.castView(finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    target.lvLog = finder.castView(finder.findRequiredView(source, R.id.lv_log, "field 'lvLog'"), R.id.lv_log, "field 'lvLog'");
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    // For clickable ids the view is looked up once into the shared local, stored in both the
    // activity field and the unbinder, and then given a listener; the description names both the
    // field and the method, so a failure points to either binding.
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onClick'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    // Kept on the unbinder so releaseViews can still remove this listener after the activity's own
    // field has been nulled.
    unbinder.tvTwoView = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling doClick; every listener
    // here forwards to the single target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reusing the local view is harmless because each listener receives the clicked view as p0 and
    // captures only target.
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onClick'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    unbinder.tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCustomerCall = finder.castView(finder.findRequiredView(source, R.id.iv_customer_call, "field 'ivCustomerCall'"), R.id.iv_customer_call, "field 'ivCustomerCall'");
    target.ivReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.iv_receive_address, "field 'ivReceiveAddress'"), R.id.iv_receive_address, "field 'ivReceiveAddress'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvUserStatus = finder.castView(finder.findRequiredView(source, R.id.tv_userStatus, "field 'tvUserStatus'"), R.id.tv_userStatus, "field 'tvUserStatus'");
    target.tvDayNum = finder.castView(finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'"), R.id.tv_day_num, "field 'tvDayNum'");
    target.llDistance = finder.castView(finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'"), R.id.ll_distance, "field 'llDistance'");
    target.Toplayout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'Toplayout'"), R.id.layout, "field 'Toplayout'");
    // Third view bound both as a field and for clicks; its listener also routes to onClick.
    view = finder.findRequiredView(source, R.id.iv_price_desc, "field 'ivPriceDesc' and method 'onClick'");
    target.ivPriceDesc = finder.castView(view, R.id.iv_price_desc, "field 'ivPriceDesc'");
    unbinder.priceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDaiShou = finder.castView(finder.findRequiredView(source, R.id.iv_huodao, "field 'ivDaiShou'"), R.id.iv_huodao, "field 'ivDaiShou'");
    target.tvSendName = finder.castView(finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'"), R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendPhone = finder.castView(finder.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone'"), R.id.tv_send_phone, "field 'tvSendPhone'");
    target.llYouhui = finder.castView(finder.findRequiredView(source, R.id.ll_youhui, "field 'llYouhui'"), R.id.ll_youhui, "field 'llYouhui'");
    // title_back is bound only for its click and has no activity field, so the unbinder holds the
    // only reference this binder keeps to it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_order_schedule is likewise bound for clicks only and is remembered solely on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.ll_order_schedule, "method 'onClick'");
    unbinder.scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this object and calls unbind on it once, when the views are no longer
    // needed.
    return unbinder;
  }

  /**
   * Holds the target plus the five views that received listeners, so that everything bind did can
   * be undone; its view fields are package-visible so bind can write them.
   */
  protected static class ActivityUnbinder<T extends AdvanceOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private T target;

    View tvTwoView;

    View tvOneView;

    View priceDescView;

    View titleBackView;

    View scheduleView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of releasing the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Release runs before target is cleared because releaseViews needs the reference.
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls each field that bind assigned and removes listeners through the stored views; a
     * subclass can override it to release bindings of its own.
     */
    protected void releaseViews(T target) {
      target.titleName = null;
      target.refreshLayout = null;
      target.tvTodayAmount = null;
      target.llBottom = null;
      target.tvOderNum = null;
      target.tvStatus = null;
      target.llProduct = null;
      target.tvPackagePrice = null;
      target.llPackagePrice = null;
      target.tvSendAmount = null;
      target.llSendAmount = null;
      target.llProductInfo = null;
      target.tvPayType = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvDistance = null;
      target.tvOrderTime = null;
      target.tvSendTime = null;
      target.tvNote = null;
      target.tvSendType = null;
      target.tvIncome = null;
      target.tvExpectedIncome = null;
      target.tvAddr = null;
      target.lvLog = null;
      target.rightTv = null;
      // The listener is removed through the unbinder's own reference because the activity field is
      // nulled on the next line.
      tvTwoView.setOnClickListener(null);
      target.tvTwo = null;
      tvOneView.setOnClickListener(null);
      target.tvOne = null;
      target.ivCustomerCall = null;
      target.ivReceiveAddress = null;
      target.multiStateView = null;
      target.tvAddress = null;
      target.tvUserStatus = null;
      target.tvDayNum = null;
      target.llDistance = null;
      target.Toplayout = null;
      priceDescView.setOnClickListener(null);
      target.ivPriceDesc = null;
      target.ivDaiShou = null;
      target.tvSendName = null;
      target.tvSendPhone = null;
      target.llYouhui = null;
      // These two views have no activity field, so removing their listeners is all the release
      // they need.
      titleBackView.setOnClickListener(null);
      scheduleView.setOnClickListener(null);
    }
  }
}
