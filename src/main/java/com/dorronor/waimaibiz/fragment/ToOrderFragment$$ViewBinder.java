/*
 * Binds the to-order fragment's views and its refresh-button click, and returns an unbinder that
 * undoes both. bind finds each required view by id in the source, casts it and stores it in the
 * target's package-visible fields. It then wires the refresh button to the target's onClick
 * through a debouncing listener. The unbinder keeps the target and the button so unbind can clear
 * the fields and the listener, and it can run only once.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ToOrderFragment$$ViewBinder<T extends ToOrderFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so the button can be stored on it as soon as it is found;
        // createUnbinder is protected so a subclass can return its own unbinder.
        ToOrderViewBinderUnbinder<T> unbinder = createUnbinder(target);
        target.listView = (ListView) finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
        target.refreshLayout = (TwinklingRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
        target.llNoData = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
        View view;
        view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onClick'");
        // Kept so unbindViews can remove this button's click listener later.
        unbinder.refreshButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the fragment's onClick can branch on its id.
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ToOrderViewBinderUnbinder<T> createUnbinder(T target) {
        return new ToOrderViewBinderUnbinder<>(target);
    }

    protected static class ToOrderViewBinderUnbinder<T extends ToOrderFragment> implements Unbinder {
        private T target;

        View refreshButton;

        protected ToOrderViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds the target already null and throws instead of clearing again.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            target.listView = null;
            target.refreshLayout = null;
            target.llNoData = null;
            refreshButton.setOnClickListener(null);
        }
    }
}
