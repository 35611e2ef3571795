/*
 * Binds the order detail screen's widgets from a view source into the activity's fields and sends
 * clicks on four of them to a single handler. bind looks up each id with findRequiredView, casts
 * it into the matching field, and for the four clickable views also keeps the view in the unbinder
 * and attaches a debouncing listener that calls target.onViewClicked. The unbinder it returns
 * later nulls every field and detaches those four listeners. It works only once: a second unbind
 * throws because the target reference has already been cleared.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.xdj.view.SimpleMultiStateView;

public class ThreeOrderDetailActivity$$ViewBinder<T extends ThreeOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Factory for the unbinder. bind calls it before any lookup so each clickable view can be stored
   * in it as soon as it is found.
   */
  protected ThreeOrderDetailActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new ThreeOrderDetailActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);

    // Reused for the four clickable views only, so each one can be cast into its field and also
    // handed to the unbinder.
    View view;
    // The description string is what ButterKnife puts in its error message if the id is absent
    // from the source, naming both the field and the handler that need it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so unbindViews can clear this view's click listener. Without it, the view would still
    // hold a listener that refers back to the activity.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not trigger the
    // handler twice. The final target captured here is the object that receives the call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one expression. Nothing is stored in the
    // unbinder for them, because only their field needs clearing.
    target.leftIv = finder.castView(finder.findRequiredView(source, R.id.left_iv, "field 'leftIv'"), R.id.left_iv, "field 'leftIv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, R.id.left_tv, "field 'leftTv'"), R.id.left_tv, "field 'leftTv'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    target.rightSecondTv = finder.castView(finder.findRequiredView(source, R.id.right_second_tv, "field 'rightSecondTv'"), R.id.right_second_tv, "field 'rightSecondTv'");
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'"), R.id.right_iv, "field 'rightIv'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel' and method 'onViewClicked'");
    target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    unbinder.orderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clOrderStatus = finder.castView(finder.findRequiredView(source, R.id.cl_order_status, "field 'clOrderStatus'"), R.id.cl_order_status, "field 'clOrderStatus'");
    target.tvOrderId = finder.castView(finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'"), R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderPrice = finder.castView(finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'"), R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvDeliveryPrice = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_price, "field 'tvDeliveryPrice'"), R.id.tv_delivery_price, "field 'tvDeliveryPrice'");
    target.clGoodsPriceInfo = finder.castView(finder.findRequiredView(source, R.id.cl_goods_price_info, "field 'clGoodsPriceInfo'"), R.id.cl_goods_price_info, "field 'clGoodsPriceInfo'");
    target.groupReceiveInfo = finder.castView(finder.findRequiredView(source, R.id.group_receive_info, "field 'groupReceiveInfo'"), R.id.group_receive_info, "field 'groupReceiveInfo'");
    target.tvReceivePersonName = finder.castView(finder.findRequiredView(source, R.id.tv_receive_person_name, "field 'tvReceivePersonName'"), R.id.tv_receive_person_name, "field 'tvReceivePersonName'");
    target.tvReceivePresonPhoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_receive_preson_phone_num, "field 'tvReceivePresonPhoneNum'"), R.id.tv_receive_preson_phone_num, "field 'tvReceivePresonPhoneNum'");
    view = finder.findRequiredView(source, R.id.iv_to_map, "field 'ivToMap' and method 'onViewClicked'");
    target.ivToMap = finder.castView(view, R.id.iv_to_map, "field 'ivToMap'");
    unbinder.ivToMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvDeliveriedTime = finder.castView(finder.findRequiredView(source, R.id.tv_deliveried_time, "field 'tvDeliveriedTime'"), R.id.tv_deliveried_time, "field 'tvDeliveriedTime'");
    target.tvMark = finder.castView(finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'"), R.id.tv_mark, "field 'tvMark'");
    target.clAddressInfo = finder.castView(finder.findRequiredView(source, R.id.cl_address_info, "field 'clAddressInfo'"), R.id.cl_address_info, "field 'clAddressInfo'");
    target.tvDeliveryWay = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_way, "field 'tvDeliveryWay'"), R.id.tv_delivery_way, "field 'tvDeliveryWay'");
    target.tvDeliveryPersonName = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_person_name, "field 'tvDeliveryPersonName'"), R.id.tv_delivery_person_name, "field 'tvDeliveryPersonName'");
    target.tvDeliveryPresonPhoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_preson_phone_num, "field 'tvDeliveryPresonPhoneNum'"), R.id.tv_delivery_preson_phone_num, "field 'tvDeliveryPresonPhoneNum'");
    target.clDeliveryWay = finder.castView(finder.findRequiredView(source, R.id.cl_delivery_way, "field 'clDeliveryWay'"), R.id.cl_delivery_way, "field 'clDeliveryWay'");
    target.trlRefresh = finder.castView(finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'"), R.id.trl_refresh, "field 'trlRefresh'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    target.llBtnContainer = finder.castView(finder.findRequiredView(source, R.id.ll_btn_container, "field 'llBtnContainer'"), R.id.ll_btn_container, "field 'llBtnContainer'");
    target.llGoodsInfoContainer = finder.castView(finder.findRequiredView(source, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'"), R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");
    // iv_call is bound only for its click handler. The activity declares no field for it, so there
    // is no castView call here.
    view = finder.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    unbinder.callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The caller keeps this unbinder and calls unbind when the views go away.
    return unbinder;
  }

  /**
   * Holds the target and the four views that carry listeners, which are all the state unbinding
   * needs.
   */
  protected static class ViewUnbinder<T extends ThreeOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind. That null is what makes a second unbind call fail.
     */
    private T target;

    View titleBackView;

    View orderStatusView;

    View ivToMapView;

    View callView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Mirrors bind field by field. Each listener is set to null alongside its field, so no view
     * keeps a reference to the target through a click callback.
     */
    protected void unbindViews(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.leftIv = null;
      target.leftTv = null;
      target.titleName = null;
      target.rightTv = null;
      target.rightSecondTv = null;
      target.rightIv = null;
      target.tvOrderNum = null;
      orderStatusView.setOnClickListener(null);
      target.tvOrderStatusLabel = null;
      target.clOrderStatus = null;
      target.tvOrderId = null;
      target.tvOrderPrice = null;
      target.tvDeliveryPrice = null;
      target.clGoodsPriceInfo = null;
      target.groupReceiveInfo = null;
      target.tvReceivePersonName = null;
      target.tvReceivePresonPhoneNum = null;
      ivToMapView.setOnClickListener(null);
      target.ivToMap = null;
      target.tvDistance = null;
      target.tvAddress = null;
      target.tvOrderTime = null;
      target.tvDeliveriedTime = null;
      target.tvMark = null;
      target.clAddressInfo = null;
      target.tvDeliveryWay = null;
      target.tvDeliveryPersonName = null;
      target.tvDeliveryPresonPhoneNum = null;
      target.clDeliveryWay = null;
      target.trlRefresh = null;
      target.multiStateView = null;
      target.llBtnContainer = null;
      target.llGoodsInfoContainer = null;
      // iv_call has no field on the target, so clearing its listener is the only cleanup it needs.
      callView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against double unbinding. The second call finds a null target and throws instead of
      // dereferencing it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared only after unbindViews succeeds. If clearing throws partway through, the target
      // stays set.
      this.target = null;
    }
  }
}
