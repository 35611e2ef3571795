/*
 * Camera screen that reads a QR code and either returns its text to the caller or sends it to the
 * server to identify it. onStart asks for the camera permission and starts preview and
 * recognition; a read code vibrates the device and, unless the caller asked for the raw result,
 * goes to requestCodeAnalyze. The server's answer picks a path: "local" codes are fetched by
 * requestCodeGet, which opens a web page or a detail screen and closes the scanner, and any other
 * type loads third-party coupon details into a dialog whose confirm step verifies the coupon. Each
 * error, rejection or cancelled dialog calls restartSpot so that scanning resumes, and onStop
 * turns the camera off.
 */
package com.dorronor.waimaibiz.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.GenericCallback;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ScanResponse;
import com.biz.httputils.mode.ThirdPlatformCoupon;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.dialog.ThirdCouponDetailDialog;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PermissionUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import app.common.util.LoadingTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class ScanOrderActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Boolean intent extra; when true, the scanned text is returned through SCAN_RESULT instead of
     * being sent to the server.
     */
    public static final String RETURN_SCAN_RESULT = "RETURN_SCAN_RESULT";
    public static final String SCAN_RESULT = "SCAN_RESULT";
    boolean returnScanResult = false;
    /**
     * Only onActivityResult checks this code, to pick out the manual entry result.
     */
    private final static int REQUEST_CODE_GET_INPUT_CODE = 18;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scan_ticket);
        // Read before binding; missing extra defaults to false, meaning codes are looked up on the
        // server.
        returnScanResult = getIntent().getBooleanExtra(RETURN_SCAN_RESULT, false);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Field initialisers run when the activity object is built, so the service exists before
     * onCreate.
     */
    private WaiMaiApiService apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService.class);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner view is released after the base class finishes its teardown.
        zxingview.onDestroy();
    }

    @BindView(R.id.zxingview)
    ZXingView zxingview;

    @Override
    protected void onStart() {
        super.onStart();

        // Preview and recognition start only in onGranted; if permission is denied or a rationale
        // is shown, the camera stays off.
        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                "相机权限使用说明",
                "为了实现您扫码功能，需要您的相机权限。",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        zxingview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
                        zxingview.startSpot();        // 开始识别
                        zxingview.showScanRect();
                    }

                    @Override
                    public void onRationale() {
                    }

                    @Override
                    public void onDenied() {
                    }
                });


    }

    /**
     * Posts {"type", "code"} to the coupon lookup endpoint, runs the request on the io scheduler
     * and delivers the result on the main thread, where a success opens the detail dialog.
     */
    private void getThirdCouponDetail(String type, String code) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("code", code);
        apiService.requestThirdPlatformCoupon(object.toJSONString(), "biz/thirdcoupon/getcoupon")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(ScanOrderActivity.this, true))
                .map(new ApiResultFunction<>(false))
                .subscribe(new ApiErrorSubscriber<ThirdPlatformCoupon>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ScanOrderActivity.this, e.getMessage());
                        // Resumes recognition so the user can try another code after the error
                        // toast.
                        restartSpot();
                    }

                    @Override
                    public void handleResult(ThirdPlatformCoupon coupon) {
                        showCouponDetail(coupon);
                    }
                });


    }

    private void initData() {
        titleName.setText("扫一扫");
        zxingview.setDelegate(this);
    }

    private void showCouponDetail(ThirdPlatformCoupon coupon) {
        ThirdCouponDetailDialog dialog = new ThirdCouponDetailDialog(this);
        dialog.setCoupon(coupon);
        // One-element array so the anonymous listener and the dismiss lambda can share a mutable
        // flag; it marks that the verify request now owns restarting recognition.
        final boolean[] confirmed = {false};
        dialog.setConfirmListener(new ThirdCouponDetailDialog.CouponConfirmListener() {
            @Override
            public void onConfirm(int num) {
                confirmed[0] = true;
                JSONObject object = new JSONObject();
                object.put("type", coupon.getCoupon().getType());
                object.put("code", coupon.getCoupon().getCode());
                object.put("verify_token", coupon.getCoupon().getVerify_token());
                object.put("title",coupon.getCoupon().getCoupon_title());
                // The count from the dialog is sent as text, for example 2 becomes "2".
                object.put("num", "" + num);
                apiService.requestOrderRemark(object.toJSONString(), "biz/thirdcoupon/verifyCoupon")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new LoadingTransformer<>(ScanOrderActivity.this, true))
                        .map(new ApiResultFunction<>(true))
                        .subscribe(new ApiErrorSubscriber<String>(true) {
                            @Override
                            public void handleError(Throwable e) {
                                ToastUtils.showToastText(ScanOrderActivity.this, e.getMessage());
                                restartSpot();
                            }

                            @Override
                            public void handleResult(String message) {
                                ToastUtils.showToastText(ScanOrderActivity.this, message);
                                restartSpot();
                            }
                        });
            }
        });
        // Dismissal without confirming restarts scanning here; after a confirm, the verify
        // callbacks restart it once the request ends.
        dialog.setOnDismissListener(d -> {
            if (!confirmed[0]) {
                restartSpot();
            }
        });
        dialog.show();
    }

    /** Recognition is restarted only while the screen is started; onStart restarts it otherwise. */
    private void restartSpot() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            zxingview.startSpot();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera stops on every onStop; onStart asks for permission and starts it again.
        zxingview.stopCamera();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms to signal that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // QRCodeView stops recognising once it reports a code; recognition starts again when the
        // request for this code ends without leaving the scanner.

        if (returnScanResult) {
            // 创建一个 Intent 用于返回结果
            Intent intent = new Intent();
            // The raw code goes back to the caller under SCAN_RESULT, and finishing delivers it
            // with RESULT_OK.
            intent.putExtra(SCAN_RESULT, result); // 将扫描结果放入到 Intent 中
            setResult(RESULT_OK, intent); // 设置返回结果
            finish();
        } else {
            requestCodeAnalyze(result);
        }


    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @OnClick({R.id.title_back, R.id.tv_input})
    public void onClick(View view) {
        // Dispatches on the id of the clicked view, matching the two ids given in @OnClick.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_input:
                // Opens ExchangeCouponActivity on top; the scanner stays in the back stack.
                startActivity(new Intent(this, ExchangeCouponActivity.class));
                break;
        }
    }

    /**
     * Sends {"code": code} to the scan endpoint so the server can tell which kind of code it is,
     * then passes a successful result to handleAnalyzeResult.
     */
    public void requestCodeAnalyze(String code) {
        final org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        object.toString();
        // Every callback below dismisses this progress dialog before doing anything else.
        LoadingDialogUtils.showProgress(ScanOrderActivity.this);
        HttpRequestUtil.postGenericRequest("biz/scan/scan",
                object.toString(),
                new GenericCallback<BaseResponse<ScanResponse>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        LoadingDialogUtils.dismissProgress();
                        restartSpot();
                        Log.e("onFailure", "msg" + msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<ScanResponse> response) {
                        super.onSuccess(response);
                        LoadingDialogUtils.dismissProgress();
                        // An error field of "0" means success; any other value shows the server
                        // message and resumes scanning.
                        if ("0".equals(response.getError())) {
                            handleAnalyzeResult(response.data);
                        } else {
                            ToastUtils.showToastText(ScanOrderActivity.this, response.message);
                            restartSpot();
                        }
                    }
                });
    }

    /**
     * Posts {"code": code} to the path in redirectTo. On success, a non-empty redirect_url opens
     * the web view; otherwise the whole Data object goes to WaimaiResumeActivity. Both branches
     * finish the scanner.
     */
    public void requestCodeGet(String redirectTo, final String code) {
        final org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String params = object.toString();
        LoadingDialogUtils.showProgress(ScanOrderActivity.this);
        HttpRequestUtil.postBizRequest(redirectTo, params, new ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToastText(ScanOrderActivity.this, strMsg);
                LoadingDialogUtils.dismissProgress();
                restartSpot();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                Data data = response.data;
                if (!TextUtils.isEmpty(data.redirect_url)) {
                    Intent intent = new Intent(ScanOrderActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", data.redirect_url);
                    // CLEAR_TOP removes any activities above an existing IdentifyWebViewActivity
                    // in the task instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ScanOrderActivity.this, WaimaiResumeActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("data", data);
                    intent.putExtras(b);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    public void handleAnalyzeResult(ScanResponse result) {
        // Only the exact type "local" uses the in-house lookup at biz/quan/get; every other type
        // is passed unchanged as a third-party platform type.
        if (result.type.equals("local")) {
            requestCodeGet("biz/quan/get", result.code);
        } else {
            getThirdCouponDetail(result.type, result.code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the input request code is handled; anything else leaves the
        // scanner as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GET_INPUT_CODE) {
                Data d = (Data) data.getSerializableExtra("result");
                // With no Data in the result the method returns and the scanner stays open.
                if (d == null) {
                    return;
                }
                // Same branching as requestCodeGet: a redirect URL opens the web view, otherwise
                // the detail screen gets the Data; both close the scanner.
                if (!TextUtils.isEmpty(d.redirect_url)) {
                    Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", d.redirect_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, WaimaiResumeActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("data", d);
                    intent.putExtras(b);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
