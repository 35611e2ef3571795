/*
 * Binds the order history screen's title, filter text, refresh layout and list to the activity and
 * wires its back button to onViewClicked. The returned unbinder keeps the back view so unbind can
 * remove its listener and null the fields, once only.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendOrderHistoryActivity$$ViewBinder<T extends SendOrderHistoryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Title, right-side text, refresh layout and list are plain fields; only the back button
        // gets a listener, and its view is stored for unbind.
        HistoryUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.right_tv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'right_tv'"), R.id.right_tv, "field 'right_tv'");
        target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srlRefresh, "field 'srlRefresh'"), R.id.srlRefresh, "field 'srlRefresh'");
        target.rcv_data = finder.castView(finder.findRequiredView(source, R.id.rcv_data, "field 'rcv_data'"), R.id.rcv_data, "field 'rcv_data'");
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        unbinder.backView = view;
        // Clicks are debounced and forwarded to the target's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected HistoryUnbinder<T> createUnbinder(T target) {
        return new HistoryUnbinder<T>(target);
    }

    protected static class HistoryUnbinder<T extends SendOrderHistoryActivity> implements Unbinder {
        private T target;

        View backView;

        protected HistoryUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Throws on a second call because target is cleared after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Nulls the four view fields and detaches the back button listener.
         */
        protected void clearViews(T target) {
            target.titleName = null;
            target.right_tv = null;
            target.srlRefresh = null;
            target.rcv_data = null;
            backView.setOnClickListener(null);
        }
    }
}
