/*
 * Connects the address screen's layout views to the activity and later disconnects them. bind
 * looks up each required view by id, casts it to the field's type, assigns it on the target, and
 * attaches debounced click listeners to the two address views, the back button and the
 * create-order button, all calling the target's onViewClicked. The clickable views are stored on
 * the returned unbinder, whose unbind nulls the target's fields and removes those listeners. bind
 * must run before unbind, and unbind works only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class SendOrderAddressActivity$$ViewBinder<T extends SendOrderAddressActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as it is bound;
        // unbind later needs those references to detach the listeners.
        AddressUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from the source layout, and its description
        // string names the field in that failure; castView converts the found view to the field's
        // declared type.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.et_send_name = finder.castView(finder.findRequiredView(source, R.id.et_send_name, "field 'et_send_name'"), R.id.et_send_name, "field 'et_send_name'");
        target.et_send_phone_num = finder.castView(finder.findRequiredView(source, R.id.et_send_phone_num, "field 'et_send_phone_num'"), R.id.et_send_phone_num, "field 'et_send_phone_num'");
        View view;
        // This view is both a field and a click target, so it is looked up once into view, cast
        // for the field, and also kept on the unbinder.
        view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tv_send_address' and method 'onViewClicked'");
        target.tv_send_address = finder.castView(view, R.id.tv_send_address, "field 'tv_send_address'");
        unbinder.sendAddressView = view;
        // The debouncing listener drops rapid repeated clicks; all four listeners forward to the
        // same onViewClicked, which tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_receive_name = finder.castView(finder.findRequiredView(source, R.id.et_receive_name, "field 'et_receive_name'"), R.id.et_receive_name, "field 'et_receive_name'");
        target.et_receive_phone_num = finder.castView(finder.findRequiredView(source, R.id.et_receive_phone_num, "field 'et_receive_phone_num'"), R.id.et_receive_phone_num, "field 'et_receive_phone_num'");
        view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'tv_receive_address' and method 'onViewClicked'");
        target.tv_receive_address = finder.castView(view, R.id.tv_receive_address, "field 'tv_receive_address'");
        unbinder.receiveAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_mark = finder.castView(finder.findRequiredView(source, R.id.et_mark, "field 'et_mark'"), R.id.et_mark, "field 'et_mark'");
        // The back and create-order views have no field on the target, so the unbinder holds the
        // only reference to them.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_create_order, "method 'onViewClicked'");
        unbinder.createOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass of this binder can return its own unbinder.
     */
    protected AddressUnbinder<T> createUnbinder(T target) {
        return new AddressUnbinder<T>(target);
    }

    /**
     * Holds the bound target and the four clicked views from bind until unbind.
     */
    protected static class AddressUnbinder<T extends SendOrderAddressActivity> implements Unbinder {
        private T target;

        View sendAddressView;
        View receiveAddressView;
        View backView;
        View createOrderView;

        protected AddressUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because target is set to null after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Nulls every bound field on the activity and removes the four click listeners; it relies
         * on bind having filled the stored views.
         */
        protected void clearViews(T target) {
            target.titleName = null;
            target.et_send_name = null;
            target.et_send_phone_num = null;
            sendAddressView.setOnClickListener(null);
            target.tv_send_address = null;
            target.et_receive_name = null;
            target.et_receive_phone_num = null;
            receiveAddressView.setOnClickListener(null);
            target.tv_receive_address = null;
            target.et_mark = null;
            backView.setOnClickListener(null);
            createOrderView.setOnClickListener(null);
        }
    }
}
