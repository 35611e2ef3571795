/*
 * Binds nine fields of the print-settings activity by layout id. It also wires two clickable
 * views, the right title text and the back button, to the activity's onClick through debouncing
 * listeners. The back button is looked up for its click only and is never assigned to a field. The
 * returned unbinder keeps both clicked views so unbind can remove their listeners. It clears the
 * bindings once and throws on a second call.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class PrintSetActivity$$ViewBinder<T extends PrintSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        PrintSetActivityUnbinder<T> unbinder = createUnbinder(target);
        // Each field is looked up and cast to its declared type in one step; the description text
        // names the field in the error raised if the id is missing.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.tbBluetoothPrint = finder.castView(finder.findRequiredView(source, R.id.tb_bluetooth_print, "field 'tbBluetoothPrint'"), R.id.tb_bluetooth_print, "field 'tbBluetoothPrint'");
        target.tbCloudPrint = finder.castView(finder.findRequiredView(source, R.id.tb_cloud_print, "field 'tbCloudPrint'"), R.id.tb_cloud_print, "field 'tbCloudPrint'");
        target.deviceLv = finder.castView(finder.findRequiredView(source, R.id.device_lv, "field 'deviceLv'"), R.id.device_lv, "field 'deviceLv'");
        target.lvCloud = finder.castView(finder.findRequiredView(source, R.id.lv_cloud, "field 'lvCloud'"), R.id.lv_cloud, "field 'lvCloud'");
        target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
        target.btSearch = finder.castView(finder.findRequiredView(source, R.id.bt_search, "field 'btSearch'"), R.id.bt_search, "field 'btSearch'");
        target.rlDevice = finder.castView(finder.findRequiredView(source, R.id.rl_device, "field 'rlDevice'"), R.id.rl_device, "field 'rlDevice'");
        View view;
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        // Kept so clearFields can remove the listener even though rightTv itself is nulled there.
        unbinder.rightTvView = view;
        // DebouncingOnClickListener drops repeat clicks that land before the main thread has reset
        // it, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No castView here: the view is needed only to attach the listener.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected PrintSetActivityUnbinder<T> createUnbinder(T target) {
        return new PrintSetActivityUnbinder<T>(target);
    }

    protected static class PrintSetActivityUnbinder<T extends PrintSetActivity> implements Unbinder {
        private T target;
        View rightTvView;
        View backView;

        protected PrintSetActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and fails instead of touching a released
            // activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.titleName =null;
            target.tbBluetoothPrint =null;
            target.tbCloudPrint =null;
            target.deviceLv =null;
            target.lvCloud =null;
            target.llNoData =null;
            target.btSearch =null;
            target.rlDevice =null;
            // Both click listeners are removed because each one calls target.onClick.
            rightTvView.setOnClickListener(null);
            target.rightTv =null;
            backView.setOnClickListener(null);
        }
    }
}
