/*
 * Wires the money screen's views and click handlers at bind time, and undoes that wiring at
 * unbind. bind looks up five required views by id and casts them into the activity's fields. It
 * then attaches debouncing click listeners to three more views, and all three forward to the
 * activity's single onClick. Those three views are kept on the each unbinder, which also holds the
 * target so that unbind can null the fields and detach the listeners once per bind.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class MoneyManagerActivity$$ViewBinder<T extends MoneyManagerActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the click views found below can be stored on it for
        // detaching later.
        each<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout. castView then converts the view to the field's declared type.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
        target.lvMessage = finder.castView(finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'"), R.id.lv_message, "field 'lvMessage'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.multiStateView = finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
        // All three click views call the same onClick, which tells them apart by view id.
        unbinder.titleBackView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        // The debouncing listener suppresses rapid repeated clicks before passing the click on
        // through doClick.
        unbinder.titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        unbinder.withdrawListView = finder.findRequiredView(source, R.id.ll_withdraw_list, "method 'onClick'");
        unbinder.withdrawListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        unbinder.billListView = finder.findRequiredView(source, R.id.ll_bill_list, "method 'onClick'");
        unbinder.billListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Creates the unbinder that holds the target and its click views.
     *
     * @param target target object
     */
    protected each<T> createUnbinder(T target) {
        return new each<>(target);
    }

    /**
     * Keeps the bound target and the three listener views so unbind can reverse exactly what bind
     * attached.
     */
    protected static class each<T extends MoneyManagerActivity> implements Unbinder {
        private T target;

        View titleBackView;

        View withdrawListView;

        View billListView;

        protected each(T target) {
            this.target = target;
        }

        /**
         * Nulls the five view fields and removes the three click listeners. The listener views are
         * dereferenced without checks, so bind must have set them.
         */
        protected void clearFields(T target) {
            target.titleName = null;
            target.tvBalance = null;
            target.lvMessage = null;
            target.refreshLayout = null;
            target.multiStateView = null;
            titleBackView.setOnClickListener(null);
            withdrawListView.setOnClickListener(null);
            billListView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag, so a second unbind finds it null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Clearing the reference marks the bindings as released.
            target = null;
        }
    }
}
