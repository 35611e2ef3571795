/*
 * A screen for editing a shop's basic profile. It loads the current values from the server, lets
 * the user change them through text fields, toggles, option pickers, a logo photo chooser and a
 * delivery-time sub-screen, then posts them back. onCreate binds the views and calls initData,
 * which builds the pay-type and order-day pickers and the toggle rules and then starts
 * loadShopInfo. The server reply fills shopData, the views and the mirrored fields (peiType,
 * onlinePay, isDaofu, yuyueDay, cateId), and only then builds the serving pickers. onClick routes
 * the ten clickable views. Saving checks the mirrored fields and sends them through
 * submitShopInfo, while a new logo path and new delivery times come back through onActivityResult.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.PeiTime;
import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PhotoPickerKt;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺基本信息
 */
public class ShopBasicInfoActivity extends BaseActivity {
    /**
     * The three request codes are distinct, which lets onActivityResult tell camera, gallery and
     * send-time results apart.
     */
    public static int REQUEST_PICK_LOGO = 0x111;
    public static int REQUEST_TAKE_LOGO = 0x123;
    public static int REQUEST_SEND_TIME = 0x12c;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.tv_shop_name)
    EditText tvShopName;
    @BindView(R.id.iv_shop_tag)
    RoundImageView ivShopTag;
    @BindView(R.id.tv_service_mobile)
    EditText tvServiceMobile;
    @BindView(R.id.tv_shop_cate)
    TextView tvSystemName;
    @BindView(R.id.et_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.et_declare)
    EditText etDeclare;
    @BindView(R.id.tb_ziti)
    ToggleButton tbZiti;
    @BindView(R.id.tb_zero_ziti)
    ToggleButton tbZeroZiti;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;
    @BindView(R.id.llChucanSetting)
    LinearLayout llChucanSetting;
    @BindView(R.id.tvChucanSetting)
    TextView tvChucanSetting;
    @BindView(R.id.llChucanTime)
    LinearLayout llChucanTime;
    @BindView(R.id.tvChucanTime)
    TextView tvChucanTime;

    @BindView(R.id.tvImportAddr)
    TextView tvImportAddr;

    /**
     * Assigned only in loadShopInfo's success handler. initServingPickers reads it, so that method
     * must run after the load succeeds.
     */
    private Data shopData;
    private OptionsPickerView deliveryPicker;
    /**
     * Holds at most one path. onActivityResult clears it before adding, and submitShopInfo uploads
     * only the first entry as the logo.
     */
    List<String> logoPaths = new ArrayList<>();// 上传图片
    /**
     * The server's pei_type. It decides which entries payTypeOptions holds and how a picker index
     * maps to onlinePay and isDaofu.
     */
    private String peiType;
    private OptionsPickerView payTypePicker;
    private String cateId;
    private ArrayList<String> payTypeOptions = new ArrayList<>();
    /**
     * onlinePay and isDaofu hold "1" or "0" and are sent as online_pay and is_daofu. Saving
     * requires onlinePay to be non-empty.
     */
    private String onlinePay;
    private String isDaofu;
    /**
     * orderTimeLabels and orderTimeValues are parallel: index i has value "i", so a saved day
     * count can be used directly as a label index.
     */
    private ArrayList<String> orderTimeLabels = new ArrayList<>();
    private List<String> orderTimeValues = new ArrayList<>();
    private String yuyueDay;
    private OptionsPickerView orderTimePicker;
    private String openDaofu;// 是否允许货到付款
    /**
     * Delivery time slots. They are passed to SetSendTimeActivity and replaced by the list it
     * returns.
     */
    private List<PeiTime> peiTimes=new ArrayList<>();
    /**
     * isZiti mirrors the self-pickup toggle, and the zero-pickup listener reads it to refuse
     * turning on without self-pickup.
     */
    private boolean isZiti = false;
    private boolean isZeroZiti = false;

    private OptionsPickerView servingSettingPicker;
    private OptionsPickerView servingTimePicker;
    private ArrayList<String> servingSettingOptions = new ArrayList<>();
    private ArrayList<String> servingTimeOptions = new ArrayList<>();

    /**
     * A null value means not set, and submitShopInfo then leaves the key out of the request.
     */
    private String autoServing = null;
    private String servingTime = null;

    /**
     * 出餐设置
     */
    private void initServingPickers() {
        // Index 0 is automatic serving and index 1 is manual. The listener below turns index 0
        // into "1" and index 1 into "0".
        servingSettingOptions.clear();
        servingSettingOptions.add(getString(R.string.自动出餐));
        servingSettingOptions.add(getString(R.string.手动出餐));
        int cSelect = 0;
        servingSettingPicker = new OptionsPickerView(this);
        servingSettingPicker.setCancelable(true);
        servingSettingPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvChucanSetting.setText(servingSettingOptions.get(options1));
                autoServing = options1 == 0 ? "1" : "0";
            }
        });
        servingSettingPicker.setPicker(servingSettingOptions);
        servingSettingPicker.setCyclic(false, false, false);
        // With no stored setting, the label shows the to-set prompt and autoServing stays null, so
        // a save without picking omits auto_serving.
        if (TextUtils.isEmpty(shopData.auto_serving)) {
            autoServing = null;
            tvChucanSetting.setText(getString(R.string.去设置));
        } else {
            autoServing = shopData.auto_serving;
            // Any stored value other than "1" selects the manual entry, index 1.
            cSelect = autoServing.equals("1") ? 0 : 1;
            tvChucanSetting.setText(servingSettingOptions.get(cSelect));
            servingSettingPicker.setSelectOptions(cSelect);
        }

        if (TextUtils.isEmpty(shopData.serving_time)) {
            servingTime = null;
            tvChucanTime.setText(getString(R.string.去设置));
        } else {
            servingTime = shopData.serving_time;
            // The label shows the stored minutes with the unit appended, whether or not that value
            // is one of the picker options.
            tvChucanTime.setText(servingTime + getString(R.string.分钟));
        }

        // Builds 24 options: 5, 10, ... 120 minutes. timeSelect becomes the index of the stored
        // value. For example, "15" matches at i=15, icount=2, so timeSelect is 2. A value not on
        // the 5-minute grid leaves it at 0.
        int step = 5;
        int max = 120;
        int timeSelect = 0;
        int icount = 0;
        for (int i = step; i <= max; i += step) {
            servingTimeOptions.add(i + getString(R.string.分钟));
            if (!TextUtils.isEmpty(servingTime)) {
                if (servingTime.equals("" + i)) {
                    timeSelect = icount;
                }
            }
            icount++;
        }
        servingTimePicker = new OptionsPickerView(this);
        servingTimePicker.setCancelable(true);
        servingTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvChucanTime.setText(servingTimeOptions.get(options1));
                // Turns the index back into minutes. Index 2 gives (2+1)*5 = 15, stored as "15".
                servingTime = "" + ((options1 + 1) * step);
            }
        });
        servingTimePicker.setPicker(servingTimeOptions);
        servingTimePicker.setCyclic(false, false, false);
        servingTimePicker.setSelectOptions(timeSelect);
    }

    /**
     * 注销回调
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        // Closes the confirm dialog before starting the cancellation request.
        dialog.dismiss();
        cancelAccount();
    }

    /**
     * 注销
     */
    private void cancelAccount() {
        // The request body carries only the push registration id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("register_id", Api.REGISTRATION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the success handler does anything: it stops push delivery and logs the user out
        // through CommonUtils.
        HttpRequestUtil.postBizRequest("magic/cancellation", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                JPushInterface.stopPush(getApplicationContext());
                CommonUtils.logout(ShopBasicInfoActivity.this);
            }
        });
    }

    /**
     * 注销弹窗
     */
    private void showCancelAccountDialog() {
        // Only the positive button leads on. It goes through onLogoutConfirm to cancelAccount, and
        // the negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, which) -> onLogoutConfirm(dialog, which));
        builder.setTitle("温馨提示");
        builder.setMessage("确定要注销账号吗");
        builder.create().show();
    }

    private void initData() {
        // Keeps the soft keyboard hidden when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleName.setText(R.string.基本资料);
        deliveryPicker = new OptionsPickerView(this);
        deliveryPicker.setCancelable(true);

        payTypePicker = new OptionsPickerView(this);
        payTypePicker.setCancelable(true);
        // The options list is filled later by loadShopInfo. This listener reads it at selection
        // time, so it always uses the current entries.
        payTypePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvPayType.setText(payTypeOptions.get(options1));
                // While peiType is still empty (before the load returns), a selection only changes
                // the label and leaves onlinePay and isDaofu unchanged.
                if (!TextUtils.isEmpty(peiType)) {
                    if (peiType.equals("0") || peiType.equals("1") || "1".equals(openDaofu)) {
                        // The indexes follow the order payTypeOptions is filled in for pei_type
                        // "0" or "1", or when cash on delivery is open: all methods, then online
                        // only, then cash on delivery only.
                        switch (options1) {
                            case 0:// 全部
                                onlinePay = "1";
                                isDaofu = "1";
                                break;
                            case 1:
                                onlinePay = "1";
                                isDaofu = "0";
                                break;
                            case 2:
                                onlinePay = "0";
                                isDaofu = "1";
                                break;
                        }
                    } else {
                        onlinePay = "1";
                        isDaofu = "0";
                    }
                }
            }
        });
        payTypePicker.setPicker(payTypeOptions);
        payTypePicker.setCyclic(false, false, false);

        // Fills eight entries for 0 through 7 days. Index 0 means reservations are not accepted;
        // for example, index 3 has value "3" and the "3 days" label.
        for (int i = 0; i <= 7; i++) {
            orderTimeValues.add(i + "");
            if (i == 0) {
                orderTimeLabels.add(getString(R.string.不接受预订));
            } else {
                orderTimeLabels.add(i + getString(R.string.天));
            }
        }
        orderTimePicker = new OptionsPickerView(this);
        orderTimePicker.setCancelable(true);
        orderTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvOrderTime.setText(orderTimeLabels.get(options1));
                yuyueDay = orderTimeValues.get(options1);
            }
        });
        orderTimePicker.setPicker(orderTimeLabels);
        orderTimePicker.setCyclic(false, false, false);

        // Turning self-pickup off also turns zero pickup off, so zero pickup is never left on
        // alone.
        tbZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isZiti is updated before the cascade, so the zero-pickup listener sees the new
                // state.
                isZiti = isChecked;
                if (!isChecked) {
                    tbZeroZiti.setChecked(false);
                }
            }
        });
        tbZeroZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Zero pickup can only be switched on while self-pickup is on. Otherwise the
                // toggle is reverted and a toast explains why.
                if (isChecked && !isZiti) {
                    // Calling setChecked(false) re-enters this listener with isChecked false,
                    // which falls through and sets isZeroZiti to false.
                    buttonView.setChecked(false);
                    ToastUtils.showToastText(ShopBasicInfoActivity.this, "请先开启自提");
                    return;
                }
                isZeroZiti = isChecked;
            }
        });
        // Started last because the response handler reads orderTimeLabels and the pickers and
        // listeners built above.
        loadShopInfo("biz/shop/shop/index");
    }

    /**
     * 保存店铺基本信息
     */
    public void submitShopInfo(String url, String name, String phone, String declare, String ziti, String zero_ziti) {
        // The JSON text carries the profile fields, while requestparams carries only the optional
        // logo file as a form part.
        JSONObject jsonObject = new JSONObject();
        RequestParams requestparams = new RequestParams();
        try {
            jsonObject.put("title", name);
            jsonObject.put("phone", phone);
            jsonObject.put("cate_id", cateId);
            jsonObject.put("online_pay", onlinePay);// 是否开启在线
            jsonObject.put("is_daofu", isDaofu);// 是否开启到付
            jsonObject.put("yuyue_day", yuyueDay);// 预定时间
            jsonObject.put("delcare", declare);
            jsonObject.put("is_ziti", ziti);
            jsonObject.put("zero_ziti", zero_ziti);
            if (!TextUtils.isEmpty(autoServing)) {
                jsonObject.put("auto_serving", autoServing);
            }
            if (!TextUtils.isEmpty(servingTime)) {
                jsonObject.put("serving_time", servingTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        Log.e("str", str);
        // When no new photo was chosen, no logo part is sent.
        if (logoPaths.size() != 0) {
            String strpath = logoPaths.get(0);
            requestparams.addFormDataPart("logo", new File(strpath));
        }
        // Both callbacks dismiss this progress dialog. Only success also posts the refresh event
        // and closes the screen.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postWithParams(url, requestparams, str, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String exception) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                // Posts a "shop" RefreshEvent for any EventBus subscriber before finishing, then
                // shows a saved toast.
                EventBus.getDefault().post(new RefreshEvent("shop"));
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastResId(ShopBasicInfoActivity.this, R.string.保存成功);
                ShopBasicInfoActivity.this.finish();
            }
        });
    }

    /**
     * 读取店铺信息
     */
    public void loadShopInfo(String url) {
        // The request body is the empty JSON object "{}".
        JSONObject jsonObject = new JSONObject();
        String str = jsonObject.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, str, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String exception) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                shopData = response.data;

                // Stores tmpl_type in Hawk for other code to read.
                Hawk.put("tmpl_type", shopData.tmpl_type);
                tvShopName.setText(shopData.title);
                peiType = shopData.pei_type;
                openDaofu = shopData.open_daofu;

                // Cleared before refilling, so a repeated load does not stack duplicate options.
                payTypeOptions.clear();
                // For pei_type "0" or "1" all three choices are offered, and the label follows the
                // saved pair. For example, online "1" with cash on delivery "0" shows entry 1. Any
                // other pair leaves the label as it was.
                if ("0".equals(peiType) || "1".equals(peiType)) {
                    payTypeOptions.add(getString(R.string.全部支持));
                    payTypeOptions.add(getString(R.string.仅支持在线支付));
                    payTypeOptions.add(getString(R.string.仅支持货到付款));
                    if ("1".equals(shopData.online_pay) && "1".equals(shopData.is_daofu)) {
                        tvPayType.setText(payTypeOptions.get(0));
                    } else if ("1".equals(shopData.online_pay) && "0".equals(shopData.is_daofu)) {
                        tvPayType.setText(payTypeOptions.get(1));
                    } else if ("0".equals(shopData.online_pay) && "1".equals(shopData.is_daofu)) {
                        tvPayType.setText(payTypeOptions.get(2));
                    }
                } else {
                    // Otherwise the choices depend on open_daofu, and the label always shows the
                    // first entry.
                    if ("1".equals(openDaofu)) {
                        payTypeOptions.add(getString(R.string.全部支持));
                        payTypeOptions.add(getString(R.string.仅支持在线支付));
                        payTypeOptions.add(getString(R.string.仅支持货到付款));
                    } else {
                        payTypeOptions.add(getString(R.string.仅支持在线支付));
                    }
                    tvPayType.setText(payTypeOptions.get(0));
                }
                CommonUtils.loadImageWithPlaceholder(MyApplication.context, ivShopTag, "" + shopData.logo);
                tvServiceMobile.setText(shopData.phone);
                tvSystemName.setText(shopData.cate_str);
                cateId = shopData.cate_id;
                tvShopAddress.setText(shopData.addr);

                if (!TextUtils.isEmpty(shopData.yuyue_day)) {
                    // Uses the day count directly as a label index, so "3" shows the 3-day label.
                    // This relies on yuyue_day being a number from 0 to 7.
                    tvOrderTime.setText(orderTimeLabels.get(Integer.parseInt(shopData.yuyue_day)));
                }
                // Copied even when empty; an empty value then makes the save check reject the
                // form.
                yuyueDay = shopData.yuyue_day;
                onlinePay = shopData.online_pay;
                isDaofu = shopData.is_daofu;

                if ("1".equals(shopData.is_ziti)) {
                    isZiti = true;
                } else {
                    isZiti = false;
                }
                // tbZiti is set before tbZeroZiti so the zero-pickup listener sees self-pickup on
                // and accepts a saved zero_ziti of "1".
                tbZiti.setChecked(isZiti);

                if ("1".equals(shopData.zero_ziti)) {
                    isZeroZiti = true;
                } else {
                    isZeroZiti = false;
                }
                tbZeroZiti.setChecked(isZeroZiti);

                peiTimes = shopData.yy_peitime;
                // Joins the slots as ",stime-ltime" pieces and drops the leading comma. Two slots
                // give "a-b,c-d". An empty list leaves the label unchanged.
                if (peiTimes != null) {
                    String psStr = "";
                    for (int i = 0; i < peiTimes.size(); i++) {
                        PeiTime peiTime = peiTimes.get(i);
                        psStr += "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(psStr)) {
                        tvSendTime.setText(psStr.substring(1));
                    }
                }
                etDeclare.setText(shopData.delcare);
                // Only "1" shows the allowed text; every other value shows not allowed.
                tvImportAddr.setText(shopData.import_addr.equals("1") ? getString(R.string.允许) : getString(R.string.不允许));

                // Built last because it reads shopData, which was just assigned.
                initServingPickers();
            }
        });
    }

    /**
     * 拍照回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_LOGO && resultCode == Activity.RESULT_OK) {
            // Cleared before reading the result, so an empty result also drops an earlier chosen
            // logo.
            logoPaths.clear();
            List<String> photos = PhotoPickerKt.getPictureResults(data, resultCode);
            if (photos == null || photos.isEmpty()) {
                return;
            }
            String path = photos.get(0);
            logoPaths.add(path);
            // Shows the local file at once as a preview. The upload happens only on save.
            Glide.with(this).load(new File(path)).into(ivShopTag);
        } else if (requestCode == REQUEST_PICK_LOGO && resultCode == Activity.RESULT_OK) {
            logoPaths.clear();
            List<String> photos = PhotoPickerKt.getPictureResults(data, resultCode);
            if (photos == null || photos.isEmpty()) {
                return;
            }
            String path = photos.get(0);
            logoPaths.add(path);
            // 刷新
            if (logoPaths.size() == 1) {
                Glide.with(this).load(new File(path)).into(ivShopTag);
            }
        }
        // Checked on its own, not chained to the logo branches. The distinct request codes keep
        // the branches exclusive.
        if (requestCode == REQUEST_SEND_TIME && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Replaces peiTimes, so the next launch of the send-time screen starts from this list.
            // A missing extra keeps the old list.
            peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
            if (peiTimes == null) {
                return;
            }

            String psStr = "";
            for (int i = 0; i < peiTimes.size(); i++) {
                PeiTime peiTime = peiTimes.get(i);
                psStr += "," + peiTime.stime + "-" + peiTime.ltime;
            }
            // An empty returned list leaves the previous label text.
            if (!TextUtils.isEmpty(psStr)) {
                tvSendTime.setText(psStr.substring(1));
            }
        }
    }

    @OnClick({R.id.bt_commit, R.id.title_back, R.id.ll_pay_type, R.id.ll_send_time
            , R.id.ll_modify_password, R.id.ll_order_time, R.id.ll_remove
            , R.id.llChucanSetting, R.id.llChucanTime, R.id.iv_shop_tag})
    public void onClick(View view) {
        // Only the send-time case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_commit:// 保存
                // Name, phone and declaration are trimmed. Declaration may be empty, but name,
                // phone, cateId, onlinePay and yuyueDay must all be non-empty to save.
                String name = tvShopName.getText().toString().trim();
                String phone = tvServiceMobile.getText().toString().trim();
                String declare = etDeclare.getText().toString().trim();
                // Read from the toggles themselves, which the listeners keep consistent (zero
                // pickup only with self-pickup).
                String ziti = tbZiti.isChecked() ? "1" : "0";
                String zero_ziti = tbZeroZiti.isChecked() ? "1" : "0";
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cateId)
                        && !TextUtils.isEmpty(onlinePay) && !TextUtils.isEmpty(yuyueDay)) {
                    submitShopInfo("biz/shop/shop/edit", name, phone, declare, ziti, zero_ziti);
                } else {
                    ToastUtils.showToastText(ShopBasicInfoActivity.this, getString(R.string.请将信息补充完整));
                }
                break;
            case R.id.ll_pay_type:// 支付方式
                payTypePicker.show();
                break;
            case R.id.llChucanSetting:
                // The serving pickers exist only after the load succeeds, so taps before that do
                // nothing.
                if (servingSettingPicker != null) {
                    servingSettingPicker.show();
                }
                break;
            case R.id.llChucanTime:
                if (servingTimePicker != null) {
                    servingTimePicker.show();
                }
                break;
            case R.id.ll_send_time:// 配送时间
                intent.setClass(ShopBasicInfoActivity.this, SetSendTimeActivity.class);
                Bundle extras = new Bundle();
                // Passes the current slots, and the edited list returns under REQUEST_SEND_TIME.
                extras.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_SEND_TIME);
                break;
            case R.id.ll_modify_password:
                Intent pwd = ModifyPasswordActivity.newIntent(this, tvServiceMobile.getText().toString());
                // newIntent can return null, and then nothing is launched.
                if (pwd != null) {
                    startActivity(pwd);
                }
                break;
            case R.id.ll_order_time:
                orderTimePicker.show();
                break;
            case R.id.ll_remove:
                showCancelAccountDialog();
                break;
            case R.id.iv_shop_tag:// 店铺logo
                List<TieBean> items = new ArrayList<>();
                items.add(new TieBean(getString(R.string.拍照)));
                items.add(new TieBean(getString(R.string.从相册选择)));
                // Item position 0 opens the camera and position 1 the gallery. Each uses its own
                // request code so onActivityResult picks the matching branch.
                DialogUIUtils.showSheet(this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (position == 0) { // 拍照
                            PhotoPickerKt.openCamera(ShopBasicInfoActivity.this, REQUEST_TAKE_LOGO, 60);
                        } else if (position == 1) { // 相册选择
                            PhotoPickerKt.selectPhoto(ShopBasicInfoActivity.this, REQUEST_PICK_LOGO, 1, 60);
                        }
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initData runs after binding because
        // it uses the bound fields.
        setContentView(R.layout.activity_shop_base_info);
        ButterKnife.bind(this);
        initData();
    }

}
