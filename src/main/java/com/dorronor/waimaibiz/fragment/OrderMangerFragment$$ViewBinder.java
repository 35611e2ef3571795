/*
 * Connects the fragment's layout views to its fields and sends clicks on seven of them to the
 * fragment's single onClick handler. bind looks up each view by id through the Finder and casts it
 * into the matching field. For each clickable view it also records the raw view on the unbinder
 * and attaches a debouncing listener. The returned ViewUnbinder holds those recorded views plus
 * the target, so unbind can later clear both the fields and the listeners. It may be called at
 * most once, and only after bind has finished.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.NoSlideViewPager;
import com.jusssh.waimai.R;

/**
 * Bounded by OrderMangerFragment, so subclasses of that fragment can be bound with the same field
 * assignments.
 */
public class OrderMangerFragment$$ViewBinder<T extends OrderMangerFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {

        // Created first so each clickable view can be stored on it as soon as it is found;
        // releaseFields later calls into each stored view.
        OrderMangerFragment$$ViewBinder.ViewUnbinder<T> viewBinder = createUnbinder(target);
        // Reused for every lookup; each value is cast, and stored if clickable, before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.ll_receive_order,
                "field 'llReceiveOrder' and method 'onClick'");
        target.llReceiveOrder = finder.castView(view, R.id.ll_receive_order, "field 'llReceiveOrder'");
        // Kept on the unbinder so the listener can be removed from the view itself, independent of
        // the target field that release nulls.
        viewBinder.receiveView = view;
        // The debouncing listener collapses rapid repeated clicks, so a double tap reaches onClick
        // once; doClick passes the clicked view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The other tab rows follow the same pattern: set the field, record the view for release,
        // and route clicks to the shared handler.
        view = finder.findRequiredView(source, R.id.ll_send_order,
                "field 'llSendOrder' and method 'onClick'");
        target.llSendOrder = finder.castView(view, R.id.ll_send_order, "field 'llSendOrder'");
        viewBinder.sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_take_order,
                "field 'llTakeOrder' and method 'onClick'");

        target.llTakeOrder = finder.castView(view, R.id.ll_take_order, "field 'llTakeOrder'");
        viewBinder.takeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_reminder_order,
                "field 'llReminderOrder' and method 'onClick'");
        target.llReminderOrder = finder.castView(view, R.id.ll_reminder_order, "field 'llReminderOrder'");
        viewBinder.reminderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });


        view = finder.findRequiredView(source, R.id.ll_back_order,
                "field 'llBackOrder' and method 'onClick'");
        target.llBackOrder = finder.castView(view, R.id.ll_back_order, "field 'llBackOrder'");
        viewBinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
        target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
        // The view with id title_back is stored in ivScan; this listener triggers onClick's
        // title_back case.
        view = finder.findRequiredView(source, R.id.title_back,
                "field 'ivScan' and method 'onClick'");
        target.ivScan = finder.castView(view, R.id.title_back, "field 'ivScan'");
        viewBinder.scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // rightTv gets no listener, so it is only displayed and is not recorded on the unbinder.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        view = finder.findRequiredView(source, R.id.right_second_tv,
                "field 'rightSecondTv' and method 'onClick'");
        target.rightSecondTv = finder.castView(view, R.id.right_second_tv, "field 'rightSecondTv'");
        viewBinder.rightSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The five count labels and the dot image are display-only, so they are just looked up and
        // cast; release clears them through their fields alone.
        view = finder.findRequiredView(source, R.id.tv_receive_num, "field 'tvReceiveNum'");
        target.tvReceiveNum = finder.castView(view, R.id.tv_receive_num, "field 'tvReceiveNum'");
        view = finder.findRequiredView(source, R.id.tv_send_order_num, "field 'tvSendOrderNum'");
        target.tvSendOrderNum = finder.castView(view, R.id.tv_send_order_num, "field 'tvSendOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_take_order_num, "field 'tvTakeOrderNum'");
        target.tvTakeOrderNum = finder.castView(view, R.id.tv_take_order_num, "field 'tvTakeOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'");
        target.tvReminderOrderNum = finder.castView(view, R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_back_order_num, "field 'tvBackOrderNum'");
        target.tvBackOrderNum = finder.castView(view, R.id.tv_back_order_num, "field 'tvBackOrderNum'");
        view = finder.findRequiredView(source, R.id.iv_read_point, "field 'ivReadPoint'");
        target.ivReadPoint = finder.castView(view, R.id.iv_read_point, "field 'ivReadPoint'");

        // The caller must keep this to call unbind when the view goes away.
        return viewBinder;
    }


    /**
     * An overridable factory, so a subclass binder can supply an unbinder that releases extra
     * fields.
     */
    protected OrderMangerFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new OrderMangerFragment$$ViewBinder.ViewUnbinder<T>(target);
    }

    /**
     * Holds the target and the seven clickable views whose listeners must be detached.
     */
    protected static class ViewUnbinder<T extends OrderMangerFragment> implements Unbinder {
        /**
         * Filled by bind before it returns; releaseFields calls setOnClickListener on each, so it
         * relies on a completed bind.
         */
        View receiveView,sendView,takeView,reminderView,backView,scanView,rightSecondView;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws, so callers must unbind only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseFields(target);
            // Dropping the reference both lets the fragment be collected and marks this unbinder
            // as spent.
            target = null;
        }

        /**
         * Nulls every bound field so the fragment holds no stale views. It also clears the
         * listeners, because each anonymous listener captures the target, and the views would
         * otherwise keep it reachable.
         */
        protected void releaseFields(T target) {
            target.titleName = null;
            target.viewPage = null;
            target.rightTv = null;
            target.tvReceiveNum = null;
            target.tvSendOrderNum = null;
            target.tvTakeOrderNum = null;
            target.tvReminderOrderNum = null;
            target.tvBackOrderNum = null;
            target.ivReadPoint = null;
            receiveView.setOnClickListener(null);
            target.llReceiveOrder = null;
            sendView.setOnClickListener(null);
            target.llSendOrder = null;
            takeView.setOnClickListener(null);
            target.llTakeOrder = null;
            reminderView.setOnClickListener(null);
            target.llReminderOrder = null;
            backView.setOnClickListener(null);
            target.llBackOrder = null;
            scanView.setOnClickListener(null);
            target.ivScan = null;
            rightSecondView.setOnClickListener(null);
            target.rightSecondTv = null;
        }

    }
}
