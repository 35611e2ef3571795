/*
 * Binds the send-order screen's view fields and click handlers, and returns an unbinder that later
 * undoes both. bind looks up each required view in source through the Finder, casts it into the
 * matching field on target, and for six clickable ids installs a DebouncingOnClickListener that
 * forwards to target.onViewClicked. All six click routes reach that one method, which tells them
 * apart by view id. The clickable views are also stored on the unbinder, so unbind can detach
 * their listeners after the target's fields are cleared. unbind works once per bind; a second call
 * throws.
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

public class SendOrderActivity$$ViewBinder<T extends SendOrderActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // createUnbinder is an overridable hook, and the unbinder is filled in step by step as
        // each clickable view is found below.
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // The description names both the field and the handler, so a missing view reports every
        // binding that depends on it.
        View view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // Kept on the unbinder so releaseViews can clear this listener without going through the
        // target's field.
        unbinder.titleBackView = view;
        // ButterKnife's debouncing listener drops clicks that arrive again before the previous one
        // has been handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Views with no click handler go straight into their field and are not kept on the
        // unbinder, since there is no listener to detach later.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.tv_contact1 = finder.castView(finder.findRequiredView(source, R.id.tv_contact1, "field 'tv_contact1'"), R.id.tv_contact1, "field 'tv_contact1'");
        target.tv_address1 = finder.castView(finder.findRequiredView(source, R.id.tv_address1, "field 'tv_address1'"), R.id.tv_address1, "field 'tv_address1'");
        target.tv_contact2 = finder.castView(finder.findRequiredView(source, R.id.tv_contact2, "field 'tv_contact2'"), R.id.tv_contact2, "field 'tv_contact2'");
        target.tv_address2 = finder.castView(finder.findRequiredView(source, R.id.tv_address2, "field 'tv_address2'"), R.id.tv_address2, "field 'tv_address2'");
        target.rcv_third = finder.castView(finder.findRequiredView(source, R.id.rcv_third, "field 'rcv_third'"), R.id.rcv_third, "field 'rcv_third'");
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onViewClicked'");
        target.tv_select_all = finder.castView(view, R.id.tv_select_all, "field 'tv_select_all'");
        unbinder.selectAllView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvMoneyHint = finder.castView(finder.findRequiredView(source, R.id.tvMoneyHint, "field 'tvMoneyHint'"), R.id.tvMoneyHint, "field 'tvMoneyHint'");
        // tv_create_order has a handler but no field on the target, so the unbinder is the only
        // place this view is held.
        view = finder.findRequiredView(source, R.id.tv_create_order, "method 'onViewClicked'");
        unbinder.createOrderView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_hint, "method 'onViewClicked'");
        unbinder.hintView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cl_1, "method 'onViewClicked'");
        unbinder.addressOneView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cl_2, "method 'onViewClicked'");
        unbinder.addressTwoView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });

        return unbinder;
    }

    /**
     * Subclasses can override this to return their own ViewUnbinder subtype.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the bound target and the six clickable views until unbind releases them.
     */
    protected static class ViewUnbinder<T extends SendOrderActivity> implements Unbinder {
        /**
         * A non-null target means the bindings are still live; unbind uses null as its "already
         * cleared" marker.
         */
        private T target;

        View titleBackView;
        View selectAllView;
        View createOrderView;
        View hintView;
        View addressOneView;
        View addressTwoView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Expects bind to have set all six view fields, because each one is dereferenced here
         * without a null check.
         */
        protected void releaseViews(T target) {
            titleBackView.setOnClickListener(null);
            target.titleBack = null;
            target.titleName = null;
            target.tv_contact1 = null;
            target.tv_address1 = null;
            target.tv_contact2 = null;
            target.tv_address2 = null;
            target.rcv_third = null;
            selectAllView.setOnClickListener(null);
            target.tv_select_all = null;
            target.tvMoneyHint = null;
            createOrderView.setOnClickListener(null);
            hintView.setOnClickListener(null);
            addressOneView.setOnClickListener(null);
            addressTwoView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // Read into a local so the null check and the release act on the same reference.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // Cleared only after releaseViews returns, so a second unbind fails at the state check
            // above.
            this.target = null;
        }
    }
}
