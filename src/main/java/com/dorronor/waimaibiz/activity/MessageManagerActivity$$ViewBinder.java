/*
 * Binds the message manager screen's views into the fields of a MessageManagerActivity and wires
 * its back button. bind creates the unbinder first, then looks up each view by id in the source,
 * casts it to the field's type and stores it on the target. The back view also gets a click
 * listener that forwards to target.onClick, and the unbinder keeps that view so the listener can
 * be removed later. The returned unbinder holds the target until unbind clears the listener and
 * nulls every bound field. A second unbind throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

/**
 * T is bounded by MessageManagerActivity so the binder can assign the activity's fields directly,
 * which it can do because both classes share a package.
 */
public class MessageManagerActivity$$ViewBinder<T extends MessageManagerActivity> implements ViewBinder<T> {

    /** Creates a new instance of the view unbinder for {@code target}. */
    protected MessageManagerUnbinder<T> createUnbinder(T target) {
        return new MessageManagerUnbinder<>(target);
    }

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the back view can be stored in it as soon
        // as it is found.
        MessageManagerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // A missing view makes the lookup fail with the description in the error, and this
        // description names both the field and the method because the one view serves both.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.back_iv, "field 'titleBack'");
        // No other reference to the view's listener is kept, so without this the unbinder could
        // not clear it.
        unbinder.viewSource0_1 = view;
        // The debouncing listener drops clicks that come while an earlier click is still being
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target is captured as a final parameter, and the clicked view is passed
                // through so onClick can switch on its id.
                target.onClick(v);
            }
        });

        // From here on, each view is only assigned to a field and gets no listener, so the
        // unbinder needs no reference to it.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_tv, "field 'titleName'");

        view = finder.findRequiredView(source, R.id.tv_chat_title, "field 'mTvChatTitle'");
        target.mTvChatTitle = finder.castView(view, R.id.tv_chat_title, "field 'mTvChatTitle'");

        view = finder.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle'");
        target.mTvRightTitle = finder.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'");

        view = finder.findRequiredView(source, R.id.orderInfo_msg, "field 'orderInfoMsg'");
        target.orderInfoMsg = finder.castView(view, R.id.orderInfo_msg, "field 'orderInfoMsg'");

        view = finder.findRequiredView(source, R.id.orderInfo, "field 'orderInfo'");
        target.orderInfo = finder.castView(view, R.id.orderInfo, "field 'orderInfo'");

        view = finder.findRequiredView(source, R.id.evaluateInfo_msg, "field 'evaluateInfoMsg'");
        target.evaluateInfoMsg = finder.castView(view, R.id.evaluateInfo_msg, "field 'evaluateInfoMsg'");

        view = finder.findRequiredView(source, R.id.evaluateInfo, "field 'evaluateInfo'");
        target.evaluateInfo = finder.castView(view, R.id.evaluateInfo, "field 'evaluateInfo'");

        view = finder.findRequiredView(source, R.id.complaintInfo_msg, "field 'complaintInfoMsg'");
        target.complaintInfoMsg = finder.castView(view, R.id.complaintInfo_msg, "field 'complaintInfoMsg'");

        view = finder.findRequiredView(source, R.id.complaintInfo, "field 'complaintInfo'");
        target.complaintInfo = finder.castView(view, R.id.complaintInfo, "field 'complaintInfo'");

        view = finder.findRequiredView(source, R.id.ll_qun, "field 'llQun'");
        target.llQun = finder.castView(view, R.id.ll_qun, "field 'llQun'");

        view = finder.findRequiredView(source, R.id.ll_def, "field 'llDef'");
        target.llDef = finder.castView(view, R.id.ll_def, "field 'llDef'");

        view = finder.findRequiredView(source, R.id.systemInfo_msg, "field 'systemInfoMsg'");
        target.systemInfoMsg = finder.castView(view, R.id.systemInfo_msg, "field 'systemInfoMsg'");

        view = finder.findRequiredView(source, R.id.systemInfo, "field 'systemInfo'");
        target.systemInfo = finder.castView(view, R.id.systemInfo, "field 'systemInfo'");

        // castView checks the found view against the field's type, and a mismatch fails with the
        // given description instead of a bare cast error.
        view = finder.findRequiredView(source, R.id.info_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.info_viewpager, "field 'viewPager'");

        view = finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'");
        target.srlRefresh = finder.castView(view, R.id.srlRefresh, "field 'srlRefresh'");

        view = finder.findRequiredView(source, R.id.rvChatMessage, "field 'rvChatMessage'");
        target.rvChatMessage = finder.castView(view, R.id.rvChatMessage, "field 'rvChatMessage'");

        return unbinder;
    }

    /** Clears the bound views and the back button's click listener. */
    protected static class MessageManagerUnbinder<T extends MessageManagerActivity> implements Unbinder {
        /**
         * Becomes null after the first unbind and doubles as the already-unbound flag.
         */
        private T target;

        /** Back button view whose click listener is cleared on unbind. */
        View viewSource0_1;

        protected MessageManagerUnbinder(T target) {
            this.target = target;
        }

        /**
         * This depends on bind having set viewSource0_1 first. The listener is removed before the
         * fields are nulled, so a late click cannot reach onClick once the fields are gone.
         */
        protected void releaseViews(T target) {

           viewSource0_1.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.mTvChatTitle = null;
            target.mTvRightTitle = null;
            target.orderInfoMsg = null;
            target.orderInfo = null;
            target.evaluateInfoMsg = null;
            target.evaluateInfo = null;
            target.complaintInfoMsg = null;
            target.complaintInfo = null;
            target.llQun = null;
            target.llDef = null;
            target.systemInfoMsg = null;
            target.systemInfo = null;
            target.viewPager = null;
            target.srlRefresh = null;
            target.rvChatMessage = null;
        }

        @Override public final void unbind() {
            // Repeated unbinding fails loudly here instead of silently nulling fields a second
            // time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // Drops the unbinder's hold on the activity, so the unbinder no longer keeps it alive.
            target = null;
        }
    }
}
