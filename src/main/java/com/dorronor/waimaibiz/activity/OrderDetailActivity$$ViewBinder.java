/*
 * Fills every @BindView field of OrderDetailActivity from its layout and returns an Unbinder that
 * reverses the work. bind looks up each id through the Finder, which throws if the id is missing
 * from source, casts the view to the field's type and assigns it. The three ids tied to onClick
 * also get a DebouncingOnClickListener and are recorded on the unbinder. BindingUnbinder.unbind
 * later detaches those listeners and nulls every field, and it may be called only once per bind.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.GridView;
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

/**
 * T is bounded by OrderDetailActivity so each assignment can write the activity's package-private
 * fields directly; that access works only because this class is in the same package as the
 * activity.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder exists before any lookup so each click-bound view can be stored on it as
        // soon as it is found; createUnbinder is a protected hook, so a subclass can supply its
        // own BindingUnbinder.
        BindingUnbinder unbinder = createUnbinder(target);

        // One local is reused for every lookup, because each view is needed only until it is cast
        // and, for click-bound ids, handed to the unbinder.
        View view;
        // The description string goes into the Finder's error message when title_back is absent,
        // so it names both the field and the onClick method that rely on this view.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        // castView checks the view against the field's declared type, ImageView here, and reports
        // the same id and description if the cast fails.
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // Kept on the unbinder because unbindViews must remove the click listener from this exact
        // view, and by then the activity's fields are being nulled.
        unbinder.titleBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap does not call onClick twice. The anonymous class captures target,
        // which is why unbindViews must clear this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // All three click-bound views route to the same target.onClick, which tells them
                // apart by view id.
                target.onClick(view);
            }
        });

        // From here, ids without a click method follow the plain find, cast, assign pattern and
        // leave nothing on the unbinder, since there is no listener to detach later.
        view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv'");
        target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'");

        view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv'");
        target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");

        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");

        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");

        view = finder.findRequiredView(source, R.id.right_second_tv, "field 'rightSecondTv'");
        target.rightSecondTv = finder.castView(view, R.id.right_second_tv, "field 'rightSecondTv'");

        view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
        target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");

        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");

        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");

        view = finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
        target.tvOrderStatusLabel = finder.castView(view, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");

        // Second click-bound view: same steps as title_back, with the view stored as
        // clOrderStatusView for later listener removal.
        view = finder.findRequiredView(source, R.id.cl_order_status, "field 'clOrderStatus' and method 'onClick'");
        target.clOrderStatus = finder.castView(view, R.id.cl_order_status, "field 'clOrderStatus'");
        unbinder.clOrderStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
        target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");

        view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
        target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");

        view = finder.findRequiredView(source, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");
        target.llGoodsInfoContainer = finder.castView(view, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");

        view = finder.findRequiredView(source, R.id.ll_price_info_container, "field 'llPriceInfoContainer'");
        target.llPriceInfoContainer = finder.castView(view, R.id.ll_price_info_container, "field 'llPriceInfoContainer'");

        view = finder.findRequiredView(source, R.id.tv_customer_pay, "field 'tvCustomerPay'");
        target.tvCustomerPay = finder.castView(view, R.id.tv_customer_pay, "field 'tvCustomerPay'");

        // Third and last click-bound view; iv_question taps also go to target.onClick and are
        // stored as ivQuestionView.
        view = finder.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
        target.ivQuestion = finder.castView(view, R.id.iv_question, "field 'ivQuestion'");
        unbinder.ivQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_expect_income, "field 'tvExpectIncome'");
        target.tvExpectIncome = finder.castView(view, R.id.tv_expect_income, "field 'tvExpectIncome'");

        view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'");
        target.tvPayWay = finder.castView(view, R.id.tv_pay_way, "field 'tvPayWay'");

        view = finder.findRequiredView(source, R.id.iv_huodao, "field 'ivHuodao'");
        target.ivHuodao = finder.castView(view, R.id.iv_huodao, "field 'ivHuodao'");

        view = finder.findRequiredView(source, R.id.cl_goods_price_info, "field 'clGoodsPriceInfo'");
        target.clGoodsPriceInfo = finder.castView(view, R.id.cl_goods_price_info, "field 'clGoodsPriceInfo'");

        // A ConstraintLayout Group is itself a View, so it is looked up and cast like any other
        // widget; its visibility applies to the views it references, which lets the activity
        // toggle the receiver views as one.
        view = finder.findRequiredView(source, R.id.group_receive_info, "field 'groupReceiveInfo'");
        target.groupReceiveInfo = finder.castView(view, R.id.group_receive_info, "field 'groupReceiveInfo'");

        view = finder.findRequiredView(source, R.id.tv_receive_person_name, "field 'tvReceivePersonName'");
        target.tvReceivePersonName = finder.castView(view, R.id.tv_receive_person_name, "field 'tvReceivePersonName'");

        view = finder.findRequiredView(source, R.id.tv_receive_preson_phone_num, "field 'tvReceivePresonPhoneNum'");
        target.tvReceivePresonPhoneNum = finder.castView(view, R.id.tv_receive_preson_phone_num, "field 'tvReceivePresonPhoneNum'");

        view = finder.findRequiredView(source, R.id.iv_to_map, "field 'ivToMap'");
        target.ivToMap = finder.castView(view, R.id.iv_to_map, "field 'ivToMap'");

        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");

        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");

        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");

        view = finder.findRequiredView(source, R.id.tv_deliveried_time, "field 'tvDeliveriedTime'");
        target.tvDeliveriedTime = finder.castView(view, R.id.tv_deliveried_time, "field 'tvDeliveriedTime'");

        view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
        target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");

        view = finder.findRequiredView(source, R.id.cl_address_info, "field 'clAddressInfo'");
        target.clAddressInfo = finder.castView(view, R.id.cl_address_info, "field 'clAddressInfo'");

        view = finder.findRequiredView(source, R.id.tv_delivery_way, "field 'tvDeliveryWay'");
        target.tvDeliveryWay = finder.castView(view, R.id.tv_delivery_way, "field 'tvDeliveryWay'");

        view = finder.findRequiredView(source, R.id.tv_delivery_person_name, "field 'tvDeliveryPersonName'");
        target.tvDeliveryPersonName = finder.castView(view, R.id.tv_delivery_person_name, "field 'tvDeliveryPersonName'");

        view = finder.findRequiredView(source, R.id.tv_delivery_preson_phone_num, "field 'tvDeliveryPresonPhoneNum'");
        target.tvDeliveryPresonPhoneNum = finder.castView(view, R.id.tv_delivery_preson_phone_num, "field 'tvDeliveryPresonPhoneNum'");

        view = finder.findRequiredView(source, R.id.cl_delivery_way, "field 'clDeliveryWay'");
        target.clDeliveryWay = finder.castView(view, R.id.cl_delivery_way, "field 'clDeliveryWay'");

        // The id refresh and the field refreshLayout differ; the description uses the field name
        // so an error points at the Java side.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");

        view = finder.findRequiredView(source, R.id.iv_customer_call, "field 'ivCustomerCall'");
        target.ivCustomerCall = finder.castView(view, R.id.iv_customer_call, "field 'ivCustomerCall'");

        // Cast straight to SimpleMultiStateView, the field's declared type; a different widget
        // class under multi_state_view would fail at this cast.
        view = finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multi_state_view, "field 'multiStateView'");

        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");

        view = finder.findRequiredView(source, R.id.tag8, "field 'tag8'");
        target.tag8 = finder.castView(view, R.id.tag8, "field 'tag8'");

        view = finder.findRequiredView(source, R.id.tag5, "field 'tag5'");
        target.tag5 = finder.castView(view, R.id.tag5, "field 'tag5'");

        view = finder.findRequiredView(source, R.id.tv_delivery_block, "field 'tvDeliveryBlock'");
        target.tvDeliveryBlock = finder.castView(view, R.id.tv_delivery_block, "field 'tvDeliveryBlock'");

        // The four refund fields use snake_case names, and the description strings repeat them
        // exactly as the activity declares them.
        view = finder.findRequiredView(source, R.id.cl_refund_detail, "field 'cl_refund_detail'");
        target.cl_refund_detail = finder.castView(view, R.id.cl_refund_detail, "field 'cl_refund_detail'");

        view = finder.findRequiredView(source, R.id.tv_refund_type, "field 'tv_refund_type'");
        target.tv_refund_type = finder.castView(view, R.id.tv_refund_type, "field 'tv_refund_type'");

        view = finder.findRequiredView(source, R.id.tv_refund_content, "field 'tv_refund_content'");
        target.tv_refund_content = finder.castView(view, R.id.tv_refund_content, "field 'tv_refund_content'");

        view = finder.findRequiredView(source, R.id.gv_refund_image, "field 'gv_refund_image'");
        target.gv_refund_image = finder.castView(view, R.id.gv_refund_image, "field 'gv_refund_image'");

        // The caller owns this unbinder, and unbind must be called on it to release the views and
        // listeners.
        return unbinder;
    }

    /**
     * The only place the unbinder is built; overriding it is how a subclass binder would add its
     * own cleanup.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    /**
     * Holds the activity and the three click-bound views between bind and unbind; the view fields
     * are package-private so bind can fill them after construction.
     */
    protected static class BindingUnbinder<T extends OrderDetailActivity> implements Unbinder {
        /**
         * Non-null while bindings are live; unbind sets it to null, which is also how a repeated
         * unbind is detected.
         */
        private T target;
        View titleBackView;
        View clOrderStatusView;
        View ivQuestionView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of touching the cleared
            // fields again.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // The target is passed in before the field is nulled, so unbindViews still has the
            // activity to clear.
            unbindViews(target);
            // Dropping the reference stops this unbinder from keeping the activity reachable after
            // unbind.
            target = null;
        }

        /**
         * Follows bind's order: for each click-bound view, the listener is first removed from the
         * stored view and then the activity field is nulled; plain fields are only nulled.
         */
        protected void unbindViews(T target) {
            // Removing the listener drops the anonymous DebouncingOnClickListener and, with it,
            // the captured activity.
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.leftIv = null;
            target.leftTv = null;
            target.titleName = null;
            target.rightTv = null;
            target.rightSecondTv = null;
            target.rightIv = null;
            target.llBottom = null;
            target.tvOrderNum = null;
            target.tvOrderStatusLabel = null;
            clOrderStatusView.setOnClickListener(null);
            target.clOrderStatus = null;
            target.tvGoodsCount = null;
            target.tvOrderId = null;
            target.llGoodsInfoContainer = null;
            target.llPriceInfoContainer = null;
            target.tvCustomerPay = null;
            ivQuestionView.setOnClickListener(null);
            target.ivQuestion = null;
            target.tvExpectIncome = null;
            target.tvPayWay = null;
            target.ivHuodao = null;
            target.clGoodsPriceInfo = null;
            target.groupReceiveInfo = null;
            target.tvReceivePersonName = null;
            target.tvReceivePresonPhoneNum = null;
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
            target.refreshLayout = null;
            target.ivCustomerCall = null;
            target.multiStateView = null;
            target.layout = null;
            target.tag8 = null;
            target.tag5 = null;
            target.tvDeliveryBlock = null;
            target.cl_refund_detail = null;
            target.tv_refund_type = null;
            target.tv_refund_content = null;
            target.gv_refund_image = null;
        }
    }
}
