/*
 * Runs a shop account screen. After ButterKnife binds the layout, it loads stored preferences into
 * toggles, fetches shop info from the server, and routes taps to other screens, dialogs and server
 * calls. Toggle state lives in ValueStoreUtil, in Hawk, and in a MyApplication flag for keeping
 * the screen on, and the toggle listeners write back to these stores. onCreateView sets app and
 * registrationId and restores two toggles, and onResume reloads switches and shop info whenever
 * the fragment is not hidden. Each network callback checks getContext before touching views,
 * because replies can arrive after the fragment has detached.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.AccountListActivity;
import com.dorronor.waimaibiz.activity.BaseActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.MessageManagerActivity;
import com.dorronor.waimaibiz.activity.MessageSetActivity;
import com.dorronor.waimaibiz.activity.ShopBasicInfoActivity;
import com.dorronor.waimaibiz.activity.ShopLiveActivity;
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.MyProtocolViewModel;
import com.dorronor.waimaibiz.model.ProtocolModel;
import com.dorronor.waimaibiz.utils.AgreementUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页--我的
 */
public class MineFragment extends BaseFragment {
    //------------------------------view--------------------------------------------

    @BindView(R.id.tv_connect)
    TextView tvConnect;//即打蓝牙连接状态
    /**
     * Auto-print toggle. The listener set in initSwitches mirrors its state into both
     * ValueStoreUtil "autoPrint" and Hawk "auto".
     */
    @BindView(R.id.tb_set)
    ToggleButton tbSet;//即打自动打印
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_message_show)
    ImageView ivMessageShow;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Auto-accept toggle, persisted as ValueStoreUtil "autoReceiveOrder". It is reloaded in
     * initSwitches and again whenever the fragment is shown.
     */
    @BindView(R.id.tb_auto_receive)
    ToggleButton tbAutoReceive;//自动接单
    @BindView(R.id.tb_sereen_long_light)
    ToggleButton tbScreenLongLight;//屏幕常亮
    /**
     * Reached through the binder, both for taps and for any setChecked that changes the state. It
     * stores the choice on the shared MyApplication and asks the hosting BaseActivity to apply it.
     * If the host is not a BaseActivity, only the flag is updated.
     */
    @OnCheckedChanged(R.id.tb_sereen_long_light)
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        app.keepScreenLongLight = isChecked;
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).keepScreenLongLight();
        }
        if (!isChecked) { // 手动关闭屏幕常亮，给予提示
            Toast.makeText(app, R.string.请开启屏幕常亮, Toast.LENGTH_SHORT).show();
        }
    }

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_icp)
    TextView tv_icp;  //ICP备案号
    @BindView(R.id.l_protocol)
    LinearLayout lProtocol;
    @BindView(R.id.l_yinsi)
    LinearLayout lYinsi;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    /**
     * Push-off toggle. Once the dialog is confirmed, checked corresponds to Hawk "push_off" true
     * and stopped push.
     */
    @BindView(R.id.tb_push_off)
    ToggleButton tbPushOff;
    /**
     * Push registration id, read in onCreateView and sent as register_id on logout.
     */
    private String registrationId;
    /**
     * False while the fragment is hidden. onHiddenChanged keeps it current, and onResume skips
     * initSwitches when it is false.
     */
    boolean visible = true;
    /**
     * Held weakly because the logout callback may outlive the fragment. onSuccess checks it for
     * null before use.
     */
    private WeakReference<Context> contextRef;
    /**
     * Must be assigned before any toggle is checked, since onCheckChanged dereferences it.
     */
    private MyApplication app;

    /**
     * Listeners are attached first and saved values are loaded afterwards. As a result, each
     * setChecked that changes a state also runs its listener and writes the value back to the
     * store. Each call also shows the app version and starts a shop info request, so every resume
     * costs one network round trip.
     */
    private void initSwitches() {
        tbSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ValueStoreUtil.getInstance().put("autoPrint", b);
                if (b) {
                    Hawk.put("auto", true);
                } else {
                    Hawk.put("auto", false);
                }
            }
        });
        tbAutoReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ValueStoreUtil.getInstance().put("autoReceiveOrder", b);
            }
        });

        // A missing key reads as null, which is treated as off.
        Boolean isAutoPrint = (Boolean) ValueStoreUtil.getInstance().get("autoPrint");
        if (isAutoPrint == null) {
            isAutoPrint = false;
        }
        tbSet.setChecked(isAutoPrint);
        // This read runs after the ValueStoreUtil one, and the listener may already have rewritten
        // "auto" by then. Whatever setChecked runs last decides the toggle. If the Hawk read
        // throws, the state from ValueStoreUtil stays.
        try {
            boolean auto = Hawk.get("auto", false);
            if (auto) {
                tbSet.setChecked(true);
            } else {
                tbSet.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Boolean autoReceiveOrder = (Boolean) ValueStoreUtil.getInstance().get("autoReceiveOrder");
        if (autoReceiveOrder == null) {
            autoReceiveOrder = false;
        }
        tbAutoReceive.setChecked(autoReceiveOrder);

        tvVersion.setText(CommonUtils.getAppVersionName());
        // Refreshes the shop name, avatar, status label, unread marker and service phone tag.
        loadShopInfo("biz/shop/shop/info");

        // Checking does not stop push directly; it opens a confirmation dialog. Unchecking clears
        // Hawk "push_off" and resumes push if it is stopped, and that includes the uncheck done by
        // the dialog's cancel button. onCreateView restores the checked state before this listener
        // exists, so restoring never reopens the dialog.
        tbPushOff.setOnCheckedChangeListener((b, isChecked) -> {
            if(isChecked){
                showPushOffDialog();
            }else {
                Hawk.put("push_off", false);
                if(JPushInterface.isPushStopped(getContext())){
                    JPushInterface.resumePush(getContext());
                }
            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for logout's onSuccess, which may run after the fragment has detached.
        contextRef = new WeakReference<>(context);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not turned into layout
        // params against container.
        View rootView = inflater.inflate(R.layout.fragment_mine, null);
        // Fills the bound fields and attaches the onClick and onCheckChanged handlers. Every later
        // line that touches a view depends on this call.
        ButterKnife.bind(this, rootView);
        registrationId = JPushInterface.getRegistrationID(getContext());
        // Must come before the next line, because setChecked on the screen toggle can fire
        // onCheckChanged, which writes to app.
        app = (MyApplication) getContext().getApplicationContext();
        tbScreenLongLight.setChecked(app.keepScreenLongLight);
        // Restored before initSwitches attaches the toggle's listener, so a saved true does not
        // trigger the push-off dialog.
        tbPushOff.setChecked(Hawk.get("push_off", false));
        MyProtocolViewModel myProtocolViewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // Observed with the view's lifecycle, so updates stop once the view is destroyed and never
        // reach a stale tv_icp.
        myProtocolViewModel.getContent().observe(getViewLifecycleOwner(), model -> {
            updateIcp(model);
        });
        return rootView;
    }

    /**
     * Shows the filing number only when Api.icp is non-empty. It reads that static value, not the
     * passed model. An empty value leaves the view's visibility unchanged.
     */
    private void updateIcp(ProtocolModel model) {
        if(!TextUtils.isEmpty(Api.icp)){
            tv_icp.setVisibility(View.VISIBLE);
            tv_icp.setText("APP备案号："+Api.icp);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs when a transaction shows or hides this fragment without recreating it, a case where
     * onResume does not run again. It records visibility and refreshes the connection label. On
     * show, it reloads the auto-accept toggle from storage, because the stored value may have
     * changed in the meantime.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        refreshConnectStatus();


        // tbAutoReceive is null before binding, so this check covers a hidden change that arrives
        // before onCreateView.
        if (!hidden && tbAutoReceive != null) {
            Boolean autoReceiveOrder = (Boolean) ValueStoreUtil.getInstance().get("autoReceiveOrder");
            if (autoReceiveOrder == null) {
                autoReceiveOrder = false;
            }
            tbAutoReceive.setChecked(autoReceiveOrder);
        }
    }

    /**
     * The connection label is refreshed every time, but switches and shop info are reloaded only
     * while visible is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshConnectStatus();
        if (visible) initSwitches();
    }


    /**
     * One handler for all thirteen listed ids, reached through the binder's debounced click
     * listeners, and each id has its own case. The shared Intent is used only by cases that set a
     * target class on it.
     */
    @OnClick({R.id.bt_back, R.id.ll_base_info, R.id.ll_print_set, R.id.ll_message_set, R.id.ll_my_message, R.id.ll_use_desc, R.id.ll_version,
            R.id.ll_work_status, R.id.l_protocol, R.id.l_yinsi, R.id.ll_live, R.id.l_change_account, R.id.ll_service})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_back: //退出账号
                // Logout starts only after the positive button; the negative button triggers
                // nothing here.
                CommonTipDialog commonTipDialog = new CommonTipDialog(getContext());
                commonTipDialog.setClickListener(new CommonTipDialog.TipClickListener() {
                    @Override
                    public void onPositiveClick() {
                        logout();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                commonTipDialog.setMessage(getString(R.string.确定退出当前帐号));
                commonTipDialog.show();
                break;
            case R.id.l_change_account: //切换账号
                intent.setClass(getActivity(), AccountListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_base_info: //店铺基本信息
                intent.setClass(getActivity(), ShopBasicInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_print_set: // 打印设置
                intent.setClass(getActivity(), PrintSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message_set: //消息设置，语音播报设置
                intent.setClass(getActivity(), MessageSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_message: //消息
                intent.setClass(getActivity(), MessageManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_use_desc: //使用说明
                intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                // The page address is built from Api.BASE_URL_NOHTTP with an http scheme added in
                // front.
                intent.putExtra("url", "http://" + Api.BASE_URL_NOHTTP + "/page/about.html ");
                startActivity(intent);
                break;
            case R.id.ll_version: //版本更新
                // Depends on the static MainActivity.instance having been set by a live
                // MainActivity.
                MainActivity.instance.checkAppUpdate(true);
                break;
            case R.id.ll_service: //联系客服
                // loadShopInfo stored the phone number as this view's tag. Before that reply
                // arrives, or when the reply has no number, the tag is empty or null and the tap
                // does nothing.
                String keFuPhone = (String) v.getTag();
                if(!TextUtils.isEmpty(keFuPhone)){
                    CommonUtils.callPhone(getContext(), keFuPhone);
                }
                break;
            case R.id.l_protocol: //用户协议
                AgreementUtils.openUserAgreement(getActivity());
                break;
            case R.id.l_yinsi: //用户隐私
                AgreementUtils.openPrivacyPolicy(getActivity());
                break;
            case R.id.ll_work_status: //营业状态
                showStatusSheet();
                break;
            case R.id.ll_live: //门店直播
                Intent openLiveIntent = new Intent(getActivity(), ShopLiveActivity.class);
                getActivity().startActivity(openLiveIntent);
                break;
        }
    }

    /**
     * 即打连接状态
     */
    private void refreshConnectStatus() {
        // Only whether a value is present matters: a stored "connectedBluetooth" value shows
        // connected, and null shows not connected.
        String connect = (String) ValueStoreUtil.getInstance().get("connectedBluetooth");
        tvConnect.setText(connect == null ? "未连接" : "已连接");
    }

    // 账号退出
    private void logout() {
        // The id read in onCreateView tells the server which push registration to drop. org.json
        // removes a key whose value is null, so a null id leaves register_id out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("register_id", registrationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/account/logout", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Only a successful server logout stops push and clears the local session.
                // onFailure leaves the user logged in and shows a message.
                if (contextRef.get() != null) {
                    JPushInterface.stopPush(contextRef.get().getApplicationContext());
                    CommonUtils.logout(getActivity());
                }
            }

            @Override
            public void goLogin() {
                // goLogin means the server no longer accepts the session, so the local logout
                // still runs.
                if (getContext() == null) {
                    return;
                }
                CommonUtils.logout(getActivity());
            }

            @Override
            public void onFailure(int what, String errorMes) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "退出失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 修改营业状态
     */
    public void showStatusSheet() {
        // Item 0 is a title; position 0 matches no case and does nothing. Items 1 and 2 map to
        // yy_status "1" and "0".
        List<TieBean> items = new ArrayList<>();
        items.add(new TieBean(getString(R.string.修改营业状态)));
        items.add(new TieBean(getString(R.string.营业中)));
        items.add(new TieBean(getString(R.string.已打烊)));
        final com.dou361.dialogui.bean.BuildBean buildBean = DialogUIUtils.showSheet(getActivity(), items, getString(R.string.取消), Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 1:
                        // Both choices go to the same endpoint, and only the yy_status value
                        // differs.
                        changeBusinessStatus("biz/shop/shop/close_shop", "1");
                        break;
                    case 2:
                        changeBusinessStatus("biz/shop/shop/close_shop", "0");
                        break;
                }
            }

            // The bottom cancel button sends no request.
            @Override
            public void onBottomBtnClick() {
            }
        });
        buildBean.show();
    }

    /**
     * Unchecking runs the toggle's listener with false. That writes Hawk "push_off" false and
     * resumes push if it was stopped, so cancel leaves push on.
     */
    private void onPushOffCancel(DialogInterface dialogInterface, int which){
        dialogInterface.dismiss();
        tbPushOff.setChecked(false);
    }

    /**
     * Hawk "push_off" true is the value onCreateView reads to restore the toggle. stopPush then
     * halts delivery until the toggle is unchecked.
     */
    private void onPushOffConfirm(DialogInterface dialogInterface, int which){
        dialogInterface.dismiss();
        Hawk.put("push_off", true);
        tbPushOff.setSelected(true);
        JPushInterface.stopPush(getActivity());
    }

    /**
     * 提示关闭推送提示
     */
    private void showPushOffDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setNegativeButton("取消", (dialog, which) -> {
            onPushOffCancel(dialog, which);
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            onPushOffConfirm(dialog, which);
        });
        // Not cancelable, so the dialog can only close through one of its two buttons. This keeps
        // the toggle's checked state in step with Hawk.
        builder.setCancelable(false);
        builder.setTitle("关闭推送");
        builder.setMessage("关闭定向推送功能，将收不到所有的订单相关通知，确定关闭吗？");
        builder.create().show();
    }

    /**
     * 加载店铺信息
     */
    public void loadShopInfo(String url) {
        // The request body is an empty JSON object.
        String jsonString = new JSONObject().toString();
        // Each of the three callbacks dismisses the progress dialog before its context check, so
        // the dialog closes even if the fragment has gone.
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(url, jsonString, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                if (getContext() == null) {
                    return;
                }
                try {
                    Data datas = response.data;
                    // Stored for the service row's click handler, which dials the number.
                    llService.setTag(datas.kefu_phone);
                    tvShopName.setText(datas.shop_title);
                    CommonUtils.loadImageWithPlaceholder(getActivity(), ivHead, datas.face + "");
                    // msg "0" hides the unread marker; any other value, null included, shows it.
                    if ("0".equals(datas.msg)) {
                        ivMessageShow.setVisibility(View.GONE);
                    } else {
                        ivMessageShow.setVisibility(View.VISIBLE);
                    }
                    // Only "1" counts as open. Any other yy_status, null included, shows the
                    // closed label.
                    if ("1".equals(datas.yy_status)) {
                        tvStatus.setText(getString(R.string.营业中));
                    } else {
                        tvStatus.setText(getString(R.string.打烊中));
                    }
                } catch (Exception e) {
                    // Any failure while filling the views, such as a null response.data, lands
                    // here and shows a generic message instead of escaping the callback.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void goLogin() {
                LoadingDialogUtils.dismissProgress();
                if (getContext() == null) {
                    return;
                }
                CommonUtils.logout(getActivity());
            }

            @Override
            public void onFailure(int what, String message) {
                LoadingDialogUtils.dismissProgress();
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "加载失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param type 1 营业 0 打烊
     */
    public void changeBusinessStatus(String url, final String type) {
        // onSuccess treats any type other than "0" as open, which matches the "1" sent by the
        // status sheet.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yy_status", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(url, jsonString, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                if (getContext() == null) {
                    return;
                }
                // The label and Hawk "work" change only after the server accepts. On failure the
                // old label stays and a message is shown.
                if ("0".equals(type)) {
                    tvStatus.setText(getString(R.string.打烊中));
                    Hawk.put("work", false);
                } else {
                    tvStatus.setText(getString(R.string.营业中));
                    Hawk.put("work", true);
                }
            }

            @Override
            public void goLogin() {
                LoadingDialogUtils.dismissProgress();
                if (getContext() == null) {
                    return;
                }
                // When the server rejects the session, the local logout runs here as well.
                CommonUtils.logout(getActivity());
            }

            @Override
            public void onFailure(int what, String message) {
                LoadingDialogUtils.dismissProgress();
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "修改失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
