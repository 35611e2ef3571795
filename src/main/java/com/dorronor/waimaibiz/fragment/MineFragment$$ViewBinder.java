/*
 * Connects MineFragment's layout to its fields and handlers for ButterKnife. bind looks up each
 * view by id in the source, casts it into the fragment's package-private fields, and attaches
 * listeners that forward to onCheckChanged or onClick. Each view that gets a listener is also kept
 * on a ViewUnbinder, which bind returns. A later unbind on that object nulls the fragment fields
 * and detaches those listeners. It may run once per bind; a second call throws.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

public class MineFragment$$ViewBinder<T extends MineFragment>
        implements ViewBinder<T> {

    /**
     *  创建Unbinder 对象
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        // bind calls this before any lookup, so the unbinder exists in time to receive each
        // listener-bearing view as soon as it is found.
        return new ViewUnbinder<T>(target);
    }

    /**
     * Holds the fragment and every view that bind gave a listener, so clearFields can remove those
     * listeners from the same objects without finding them again. The target reference doubles as
     * the bound or unbound flag.
     */
    protected static class ViewUnbinder<T extends MineFragment> implements Unbinder {
        private T target;
        /**
         * One field per view that carries a listener. bind fills each right after
         * findRequiredView, and clearFields dereferences every one, so all must be set before
         * unbind runs.
         */
        View screenLongLightView;
        View protocolView;
        View privacyView;
        View liveView;
        View serviceView;
        View baseInfoView;
        View printSetView;
        View messageSetView;
        View myMessageView;
        View useDescView;
        View versionView;
        View backView;
        View workStatusView;
        View changeAccountView;


        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Reverses bind for one target: fragment fields bound by id become null and each stored
         * view's listener is replaced by null. The last nine views were bound for clicks only and
         * have no fragment field, so only their listeners are cleared. The stored View references
         * on the unbinder are left in place.
         */
        protected void clearFields(T target) {
            target.tvConnect = null;
            target.tbSet = null;
            target.ivHead = null;
            target.tvShopName = null;
            target.ivMessageShow = null;
            target.tvStatus = null;
            target.tbAutoReceive = null;
            ((CompoundButton) screenLongLightView).setOnCheckedChangeListener(null);
            target.tbScreenLongLight = null;

            target.tvVersion = null;
            target.tv_icp = null;
            protocolView.setOnClickListener(null);
            target.lProtocol = null;
            privacyView.setOnClickListener(null);
            target.lYinsi = null;
            liveView.setOnClickListener(null);
            target.llLive = null;
            serviceView.setOnClickListener(null);
            target.llService = null;
            target.tbPushOff = null;

            baseInfoView.setOnClickListener(null);
            printSetView.setOnClickListener(null);
            messageSetView.setOnClickListener(null);
            myMessageView.setOnClickListener(null);
            useDescView.setOnClickListener(null);
            versionView.setOnClickListener(null);
            backView.setOnClickListener(null);
            workStatusView.setOnClickListener(null);
            changeAccountView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // Copied to a local so the null check and the clear act on one reference.
            T target = this.target;
            // A null target means unbind already ran, because the last step below sets it to null.
            // A repeated call fails here instead of clearing the views a second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Set to null only after clearFields finishes, so if clearing throws, the unbinder
            // still counts as bound.
            this.target = null;
        }
    }
    /**
     * findRequiredView fails with the given description text when the id is absent from source, so
     * binding stops at the first missing id. castView casts the found view to the declared field
     * type, e.g. R.id.tb_set becomes a ToggleButton for tbSet.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so each listener-bearing view can be stored on it as soon as it is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.tvConnect = finder.castView(finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'"), R.id.tv_connect, "field 'tvConnect'");
        target.tbSet = finder.castView(finder.findRequiredView(source, R.id.tb_set, "field 'tbSet'"), R.id.tb_set, "field 'tbSet'");
        target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
        target.ivMessageShow = finder.castView(finder.findRequiredView(source, R.id.iv_message_show, "field 'ivMessageShow'"), R.id.iv_message_show, "field 'ivMessageShow'");
        target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tbAutoReceive = finder.castView(finder.findRequiredView(source, R.id.tb_auto_receive, "field 'tbAutoReceive'"), R.id.tb_auto_receive, "field 'tbAutoReceive'");
        // This view gets both a field and a handler. It is found once, kept on the unbinder for
        // later cleanup, and then cast into the field.
        unbinder.screenLongLightView = finder.findRequiredView(source, R.id.tb_sereen_long_light, "field 'tbScreenLongLight' and method 'onCheckChanged'");
        target.tbScreenLongLight = finder.castView(unbinder.screenLongLightView, R.id.tb_sereen_long_light, "field 'tbScreenLongLight'");
        ((CompoundButton)unbinder.screenLongLightView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(
                    CompoundButton p0,
                    boolean p1
            ) {
                // Forwards the state unchanged. Android also fires this listener when setChecked
                // changes the state, not only on taps.
                target.onCheckChanged(p0, p1);
            }
        });

        target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
        target.tv_icp = finder.castView(finder.findRequiredView(source, R.id.tv_icp, "field 'tv_icp'"), R.id.tv_icp, "field 'tv_icp'");
        unbinder.protocolView = finder.findRequiredView(source, R.id.l_protocol, "field 'lProtocol' and method 'onClick'");
        target.lProtocol = finder.castView(unbinder.protocolView, R.id.l_protocol, "field 'lProtocol'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a rapid double tap reaches onClick once. doClick receives the clicked view, and
        // onClick switches on that view's id.
        unbinder.protocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.privacyView = finder.findRequiredView(source, R.id.l_yinsi, "field 'lYinsi' and method 'onClick'");
        target.lYinsi = finder.castView(unbinder.privacyView, R.id.l_yinsi, "field 'lYinsi'");
        unbinder.privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.liveView = finder.findRequiredView(source, R.id.ll_live, "field 'llLive' and method 'onClick'");
        target.llLive = finder.castView(unbinder.liveView, R.id.ll_live, "field 'llLive'");
        unbinder.liveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.serviceView = finder.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onClick'");
        target.llService = finder.castView(unbinder.serviceView, R.id.ll_service, "field 'llService'");
        unbinder.serviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        target.tbPushOff = finder.castView(finder.findRequiredView(source, R.id.tb_push_off, "field 'tbPushOff'"), R.id.tb_push_off, "field 'tbPushOff'");
        // From here on the views have no fragment field. Each is found only to receive a click
        // listener, and every one routes to the same onClick.
        unbinder.baseInfoView = finder.findRequiredView(source, R.id.ll_base_info, "method 'onClick'");
        unbinder.baseInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.printSetView = finder.findRequiredView(source, R.id.ll_print_set, "method 'onClick'");
        unbinder.printSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.messageSetView = finder.findRequiredView(source, R.id.ll_message_set, "method 'onClick'");
        unbinder.messageSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.myMessageView = finder.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
        unbinder.myMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.useDescView = finder.findRequiredView(source, R.id.ll_use_desc, "method 'onClick'");
        unbinder.useDescView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.versionView = finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
        unbinder.versionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.backView = finder.findRequiredView(source, R.id.bt_back, "method 'onClick'");
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.workStatusView = finder.findRequiredView(source, R.id.ll_work_status, "method 'onClick'");
        unbinder.workStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        unbinder.changeAccountView = finder.findRequiredView(source, R.id.l_change_account, "method 'onClick'");
        unbinder.changeAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The caller keeps this object to call unbind. Until unbind runs, the listeners stay
        // attached to the views.
        return unbinder;
    }
}
