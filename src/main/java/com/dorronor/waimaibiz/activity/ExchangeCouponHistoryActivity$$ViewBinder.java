/*
 * Wires the coupon-history screen's views and clicks into an ExchangeCouponHistoryActivity and
 * returns an object that undoes that wiring. bind looks up each view in the source and stores it
 * on the target's fields. It attaches debouncing click listeners that all call
 * target.onViewClicked, and keeps each view that got a listener in the returned unbinder. unbind
 * then clears the target fields and detaches those listeners, and may run only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeCouponHistoryActivity$$ViewBinder<T extends ExchangeCouponHistoryActivity> implements ViewBinder<T> {

    /**
     * Kept as its own step so the unbinder exists before any view is looked up and can record each
     * clickable view as bind goes.
     */
    protected ExchangeCouponHistoryUnbinder<T> createUnbinder(T target) {
        return new ExchangeCouponHistoryUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ExchangeCouponHistoryUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is absent from the source, and castView fails if the
        // view is not of the field's type; the quoted text names the field in that error.
        target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.titleRightIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.right_iv, "field 'titleRightIv'"), R.id.right_iv, "field 'titleRightIv'");
        // tvType is both a field and a click target, so this one lookup feeds the cast, the
        // unbinder and the listener.
        View view = (View) finder.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
        target.tvType = (TextView) finder.castView(view, R.id.tvType, "field 'tvType'");
        // Held so unbindViews can remove this listener even after target.tvType has been set to
        // null.
        unbinder.typeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = (TextView) finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
        unbinder.startTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = (TextView) finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
        unbinder.endTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.srlRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
        target.rvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvList, "field 'rvList'"), R.id.rvList, "field 'rvList'");
        // title_back is bound only for its click, so no target field is set, and the unbinder's
        // reference is the only handle for detaching its listener.
        view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        unbinder.backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Holds the target until unbind, plus one reference per view that got a listener; those fields
     * are package-private so bind can fill them.
     */
    protected static class ExchangeCouponHistoryUnbinder<T extends ExchangeCouponHistoryActivity> implements Unbinder {
        private T target;

        View typeClickView;
        View startTimeClickView;
        View endTimeClickView;
        View backClickView;

        protected ExchangeCouponHistoryUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.titleName = null;
            target.titleRightIv = null;
            this.typeClickView.setOnClickListener(null);
            target.tvType = null;
            this.startTimeClickView.setOnClickListener(null);
            target.tvStartTime = null;
            this.endTimeClickView.setOnClickListener(null);
            target.tvEndTime = null;
            target.srlRefresh = null;
            target.rvList = null;
            this.backClickView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // target becomes null after the first unbind, so a second call reaches the exception
            // instead of clearing the fields again.
            if (target != null) {
                unbindViews(target);
                target = null;
            } else {
                throw new IllegalStateException("Bindings already cleared.");
            }
        }
    }
}
