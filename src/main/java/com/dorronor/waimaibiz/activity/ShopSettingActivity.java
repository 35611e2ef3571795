/*
 * Shows and edits a shop's settings. onCreate binds the views and registers with EventBus. Each
 * onResume, and each "shop_set" RefreshEvent, posts to the shop info endpoint. On success it fills
 * the push and address labels, keeps the verification data and bulletin text for later navigation,
 * and calls bindShopData to build the serving-mode and serving-time pickers. A picker choice that
 * differs from the last saved value reveals the commit button, and commitServingSettings sends the
 * choices and makes them the new baseline.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.jusssh.waimai.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：店铺设置
 */

public class ShopSettingActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;
    @BindView(R.id.tv_catering_status)
    TextView tvCateringStatus;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_push)
    TextView tvPush;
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
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Null until the first successful load, so taps on tv_push are ignored until then.
     */
    private Data shopData;
    /**
     * Null until loaded; while it is null, the three licence rows ignore taps.
     */
    private Verify verifyInfo;
    /**
     * Bulletin text passed to the bulletin screen. It is replaced both by that screen's result and
     * by each reload.
     */
    private String bulletinInfo;

    private ArrayList<String> servingModeOptions = new ArrayList<>();
    private ArrayList<String> servingTimeOptions = new ArrayList<>();
    private OptionsPickerView servingModePicker;
    private OptionsPickerView servingTimePicker;
    /**
     * "1" means automatic serving and "0" manual, or null when the server sent none. Only a
     * non-empty value is committed.
     */
    private String autoServing = null;
    /**
     * Minutes as a decimal string, such as "30", or null when unset.
     */
    private String servingTime = null;
    /**
     * The last values known to be stored on the server. A picker choice that differs from these
     * shows the commit button.
     */
    private String savedAutoServing = null;
    private String savedServingTime = null;

    /**
     * Runs after every successful load and rebuilds both pickers from the server data. Any choices
     * not yet committed are overwritten, and the saved baselines are reset to the server values.
     */
    private void bindShopData(Data data) {
        servingModeOptions.clear();
        servingModeOptions.add(getString(R.string.自动出餐));
        servingModeOptions.add(getString(R.string.手动出餐));
        servingModePicker = new OptionsPickerView(this);
        servingModePicker.setCancelable(true);
        servingModePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvChucanSetting.setText(servingModeOptions.get(options1));
                // Option 0 (automatic) maps to "1" and option 1 (manual) maps to "0".
                autoServing = options1 == 0 ? "1" : "0";
                // When nothing was saved, savedAutoServing is null and any choice shows the
                // button. Picking the saved value again does not hide it; only a successful commit
                // does.
                if(!autoServing.equals(savedAutoServing)){
                    btCommit.setVisibility(View.VISIBLE);
                }
            }
        });
        servingModePicker.setPicker(servingModeOptions);
        servingModePicker.setCyclic(false, false, false);

        if (TextUtils.isEmpty(data.auto_serving)) {
            autoServing = null;
            tvChucanSetting.setText(getString(R.string.去设置));
        } else {
            autoServing = data.auto_serving;
            // "1" selects index 0 (automatic); any other non-empty value selects index 1 (manual).
            int selectedIndex = autoServing.equals("1") ? 0 : 1;
            tvChucanSetting.setText(servingModeOptions.get(selectedIndex));
            servingModePicker.setSelectOptions(selectedIndex);
        }
        savedAutoServing = autoServing;

        if (TextUtils.isEmpty(data.serving_time)) {
            servingTime = null;
            tvChucanTime.setText(getString(R.string.去设置));
        } else {
            servingTime = data.serving_time;
            tvChucanTime.setText(servingTime + getString(R.string.分钟));
        }
        savedServingTime = servingTime;

        // The selection defaults to the first entry, 5 minutes, when servingTime is empty or is
        // not one of the listed values.
        int selectdIndex = 0;
        int index = 0;
        servingTimeOptions.clear();
        // Builds 24 entries, 5 to 120 minutes in steps of 5, so entry k holds (k + 1) * 5 minutes.
        // For example, servingTime "30" matches at i = 30, which is index 5.
        for (int i = 5; i <= 120; i = i + 5) {
            servingTimeOptions.add(i + getString(R.string.分钟));
            if (!TextUtils.isEmpty(servingTime) && servingTime.equals("" + i)) {
                selectdIndex = index;
            }
            index++;
        }
        servingTimePicker = new OptionsPickerView(this);
        servingTimePicker.setCancelable(true);
        servingTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvChucanTime.setText(servingTimeOptions.get(options1));
                // Converts the index back to minutes: options1 = 5 gives (5 + 1) * 5 = 30, stored
                // as "30", which matches the label format above.
                servingTime = (options1 + 1) * 5 + "";
                if(!servingTime.equals(savedServingTime)){
                    btCommit.setVisibility(View.VISIBLE);
                }
            }
        });
        servingTimePicker.setPicker(servingTimeOptions);
        servingTimePicker.setCyclic(false, false, false);
        // If the saved time is not on the 5-minute grid, the label shows the saved value while the
        // picker opens on 5 minutes.
        servingTimePicker.setSelectOptions(selectdIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(ShopSettingActivity.this);
        titleName.setText(R.string.店铺设置);
    }

    /**
     * 获取店铺信息
     */
    public void loadShopInfo(final String url) {
        // The request body is an empty JSON object, "{}".
        String body = new JSONObject().toString();
        // Both callbacks dismiss the progress dialog, so it closes whether the request succeeds or
        // fails.
        LoadingDialogUtils.showProgress(ShopSettingActivity.this);
        HttpRequestUtil.postBizRequest(url, body,
                new ResponseCallback() {
                    @Override
                    public void onFailure(int status, String msg) {
                        LoadingDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onSuccess(BizResponse callback) {
                        LoadingDialogUtils.dismissProgress();
                        shopData = callback.data;
                        verifyInfo = shopData.verify;
                        bulletinInfo = shopData.info;
                        // is_push "1" shows enabled; any other value, including null, shows not
                        // enabled.
                        tvPush.setText("1".equals(shopData.is_push) ? R.string.已开启 : R.string.未开启);
                        // import_addr "1" shows allowed; any other value shows not allowed.
                        tvImportAddr.setText(callback.data.import_addr.equals("1") ? getString(R.string.允许) : getString(R.string.不允许));
                        // Runs last, after the fields it does not itself set.
                        bindShopData(callback.data);
                    }
                });
    }

    /**
     * 提交出餐设置
     */
    public void commitServingSettings() {
        JSONObject params = new JSONObject();
        // Empty or null values are left out, so the body may hold one key, both, or neither. With
        // neither, the body is "{}".
        if(!TextUtils.isEmpty(autoServing)){
            params.put("auto_serving", autoServing);
        }
        if(!TextUtils.isEmpty(servingTime)){
            params.put("serving_time", servingTime);
        }
        String body = params.toString();
        LoadingDialogUtils.showProgress(ShopSettingActivity.this);
        HttpRequestUtil.postBizRequest("biz/shop/shop/uopdate_serving_time", body,
                new ResponseCallback() {
                    @Override
                    public void onFailure(int status, String msg) {
                        // On failure the baselines and the commit button stay as they were, so the
                        // user can press commit again.
                        LoadingDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onSuccess(BizResponse callback) {
                        LoadingDialogUtils.dismissProgress();
                        // The committed values become the new saved baselines.
                        savedAutoServing = autoServing;
                        savedServingTime = servingTime;
                        // The button stays hidden until a later picker choice differs from the new
                        // baseline.
                        btCommit.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 店铺设置变更后刷新店铺信息
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the "shop_set" message triggers a reload; other RefreshEvent messages are ignored.
        if (event.getmMsg().equals("shop_set")) {
            loadShopInfo("biz/shop/info/info");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when the bulletin screen is opened below. The returned text
        // is kept for the next open, until the reload started by the following onResume replaces
        // it with the server copy.
        if (resultCode == RESULT_OK && requestCode == 101) {
            bulletinInfo = data.getStringExtra("info");
        }
    }

    @OnClick({R.id.title_back, R.id.ll_verify_identity, R.id.ll_business_license,
            R.id.ll_catering_license, R.id.ll_bank_setting, R.id.ll_album, R.id.ll_bulletin, R.id.llChucanSetting,
            R.id.ll_address, R.id.llChucanTime, R.id.tv_push, R.id.bt_commit, R.id.llShopGuide})
    public void onClick(View view) {
        // An Intent and a Bundle are prepared up front; the address and push cases replace the
        // intent with a new one.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.llChucanSetting:
                // The pickers exist only after the first successful load, so a tap before then
                // does nothing.
                if (servingModePicker == null) {
                    return;
                }
                servingModePicker.show();
                break;
            case R.id.llChucanTime:
                if (servingTimePicker == null) {
                    return;
                }
                servingTimePicker.show();
                break;

            case R.id.ll_verify_identity:
                // The verification data comes from the loaded shop info; without it, the licence
                // screens are not opened.
                if (verifyInfo == null) {
                    return;
                }
                intent.setClass(ShopSettingActivity.this, IdentityVerifyActivity.class);
                bundle.putSerializable("verify", verifyInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_business_license:
                if (verifyInfo == null) {
                    return;
                }
                intent.setClass(ShopSettingActivity.this, BusinessLicenseActivity.class);
                bundle.putSerializable("verify", verifyInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_catering_license:
                if (verifyInfo == null) {
                    return;
                }
                intent.setClass(ShopSettingActivity.this, CateringLicenseActivity.class);
                bundle.putSerializable("verify", verifyInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // Opens the bank screen without passing any shop data.
            case R.id.ll_bank_setting: //银行卡
                intent.setClass(ShopSettingActivity.this, SetBankActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_album: //相册设置

                intent.setClass(ShopSettingActivity.this, EviAlbumActivity.class);
                // The album screen is told type "1" through this extra.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.llShopGuide:

                intent.setClass(ShopSettingActivity.this, ShopGuideSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bulletin: //店铺公告
                intent.setClass(ShopSettingActivity.this, BulletinManagerActivity.class);
                intent.putExtra("info", bulletinInfo);
                // The edited text comes back through onActivityResult with request code 101.
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_address: //店铺地址
                intent = new Intent(ShopSettingActivity.this, SetAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_push:
                // Opens the web view only when shop info has loaded and its url is non-empty.
                if (shopData == null || TextUtils.isEmpty(shopData.url)) {
                    return;
                }
                intent = new Intent(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", shopData.url);
                startActivity(intent);
                break;
            case R.id.bt_commit:
                // Sends whichever serving values are currently set, including ones unchanged since
                // the last save.
                commitServingSettings();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this finished activity; this matches the register call in
        // initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including when returning from the screens opened here, so
        // changes made there appear.
        loadShopInfo("biz/shop/info/info");
    }
}
