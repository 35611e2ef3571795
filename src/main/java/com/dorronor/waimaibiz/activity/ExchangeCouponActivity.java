/*
 * Screen for redeeming coupon codes: it loads the coupon platforms into a three-column grid, lets
 * the user pick one, and redeems a code typed into the code view or returned as a scan result.
 * onCreate binds the views and starts loadCouponPlatforms, which preselects the first platform
 * when none is chosen; onItemSelected then sets the expected code length and the hint. submitCode
 * branches on the selected platform code: "local" goes through requestCodeGet and opens a result
 * screen, while any other code fetches third-party coupon details and shows a dialog whose confirm
 * step calls the verify endpoint. The adapter's selected code is the state all these paths share.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ThirdDelivery;
import com.biz.httputils.mode.ThirdPlatformCoupon;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.adapter.ThirdCouponPlatformAdapter;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.dialog.ThirdCouponDetailDialog;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.VerifyCodeView;
import com.jusssh.waimai.R;

import app.common.util.LoadingTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class ExchangeCouponActivity extends AppCompatActivity implements ThirdCouponPlatformAdapter.OnPlatformSelectListener {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_iv)
    ImageView titleRightIv;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.vc_code)
    VerifyCodeView vcCode;
    @BindView(R.id.tv_hint)
    TextView tv_hint;


    private ThirdCouponPlatformAdapter adapter;
    /**
     * Built once per activity instance, so every Retrofit request below reuses this service; each
     * call passes its endpoint path as an argument.
     */
    private WaiMaiApiService apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService.class);

    private void loadCouponPlatforms() {
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // handleResult can update the adapter and the views directly.
        apiService.requestThirdDeliveryItems("biz/thirdcoupon/index")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<BaseItems<ThirdDelivery>>(false))
                .subscribe(new ApiErrorSubscriber<BaseItems<ThirdDelivery>>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ExchangeCouponActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(BaseItems<ThirdDelivery> result) {
                        adapter.setDeliveries(result.getItems());
                        // Auto-selection happens only when nothing is selected yet and the list is
                        // non-empty. For example, a first load returning [local, X] selects local
                        // and sets a 15-digit code length, while an existing selection is left as
                        // it is.
                        if (TextUtils.isEmpty(adapter.getSelectedCode()) && result.getItems() != null && !result.getItems().isEmpty()) {
                            adapter.setSelectedCode(result.getItems().get(0).getCode());
                            onItemSelected(result.getItems().get(0));
                        }
                    }
                });
    }


    /**
     * type is the selected platform code; the JSON body carries type and code, and a successful
     * reply goes straight to showCouponDetail.
     */
    private void getThirdCouponDetail(final String type, String code) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("code", code);
        apiService.requestThirdPlatformCoupon(object.toJSONString(), "biz/thirdcoupon/getcoupon")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<ThirdPlatformCoupon>(false))
                .subscribe(new ApiErrorSubscriber<ThirdPlatformCoupon>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ExchangeCouponActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(ThirdPlatformCoupon result) {
                        showCouponDetail(result);
                    }
                });

    }


    private void showCouponDetail(final ThirdPlatformCoupon coupon) {
        final ThirdCouponDetailDialog detailDialog = new ThirdCouponDetailDialog(this);
        detailDialog.setCoupon(coupon);
        // The verify request is built from the fetched coupon rather than the typed code, so it
        // carries the server-issued verify_token. num comes from the dialog and is sent as a
        // string, so 2 becomes "2".
        detailDialog.setConfirmListener(new ThirdCouponDetailDialog.CouponConfirmListener() {
            @Override
            public void onConfirm(int num) {
                JSONObject object = new JSONObject();
                object.put("type", coupon.getCoupon().getType());
                object.put("code", coupon.getCoupon().getCode());
                object.put("verify_token", coupon.getCoupon().getVerify_token());
                object.put("title", coupon.getCoupon().getCoupon_title());
                object.put("num", "" + num);
                apiService.requestOrderRemark(object.toJSONString(), "biz/thirdcoupon/verifyCoupon")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(new LoadingTransformer<>(ExchangeCouponActivity.this, true))
                        .map(new ApiResultFunction<String>(true))
                        .subscribe(new ApiErrorSubscriber<String>(true) {
                            @Override
                            public void handleError(Throwable e) {
                                ToastUtils.showToastText(ExchangeCouponActivity.this, e.getMessage());
                            }

                            @Override
                            public void handleResult(String result) {
                                ToastUtils.showToastText(ExchangeCouponActivity.this, result);
                            }
                        });
            }
        });
        detailDialog.show();
    }

    /**
     * Routes a code by platform: only the exact string "local" uses the biz request path, and
     * every other selected code goes to the third-party lookup. type must be non-null because
     * equals is called on it.
     */
    public void submitCode(String type, String code) {
        if (type.equals("local")) {
            requestCodeGet("biz/quan/get", code);
        } else {
            getThirdCouponDetail(type, code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is treated as a scan: its SCAN_RESULT extra is submitted for the
        // currently selected platform, whatever the requestCode or resultCode.
        if (data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            submitCode(adapter.getSelectedCode(), result);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupon);
        ButterKnife.bind(this);
        titleName.setText("核销券码");
        titleRightIv.setImageResource(R.mipmap.ic_scan);
        titleRightIv.setVisibility(View.VISIBLE);
        // The adapter is created and attached before loadCouponPlatforms runs, because that load's
        // callback writes into it.
        rcv_data.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ThirdCouponPlatformAdapter(this);
        adapter.setListener(this);
        rcv_data.setAdapter(adapter);
        loadCouponPlatforms();
        titleRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_exchange, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.bt_exchange:
                // The platform check comes before the code check, so with nothing selected the
                // user gets the platform prompt even when the code is also empty.
                String code = vcCode.getResult();
                if (TextUtils.isEmpty(adapter.getSelectedCode())) {
                    ToastUtils.showToastText(this, "请先选择平台");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToastText(this, "请先输入券码");
                    return;
                }
                submitCode(adapter.getSelectedCode(), code);
                break;
            case R.id.tv_history:
                startActivity(new Intent(this, ExchangeCouponHistoryActivity.class));
                break;
        }
    }

    public void requestCodeGet(String url, String code) {
        // Uses org.json here instead of fastjson; a put failure is only logged, which leaves the
        // body without a code.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String jsonString = json.toString();
        // The progress dialog is shown before posting and dismissed at the start of both
        // callbacks, so every outcome hides it.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, jsonString, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtils.dismissProgress();
                // Failure code -220 is passed over silently; any other failure shows the server
                // message as a toast.
                if (code != -220) ToastUtils.showToastText(ExchangeCouponActivity.this, msg);
            }

            @Override
            public void onSuccess(BizResponse result) {
                LoadingDialogUtils.dismissProgress();
                Data data = result.data;
                // A non-empty redirect_url takes priority: the activity opens the web view with
                // that url and finishes, skipping the result screen.
                if (!TextUtils.isEmpty(data.redirect_url)) {
                    Intent intent = new Intent(ExchangeCouponActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", data.redirect_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Otherwise the whole Data object is passed as a serializable extra under "data"
                // to the result screen, and this activity finishes.
                Intent intent = new Intent(ExchangeCouponActivity.this, WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(ThirdDelivery delivery) {
        int count;
        // The code length depends only on the platform code: "local" expects 15 digits and every
        // other platform 12. The same count feeds both the code view and the hint text.
        if (delivery.getCode().equals("local")) {
            count = 15;
        } else {
            count = 12;
        }
        vcCode.setCount(count);
        tv_hint.setText(String.format("核销码为%d位纯数字", count));
    }
}
