/*
 * Resets an account password in two steps: an SMS code sent to the entered phone, then a form
 * posting phone, code and new password. Obtaining a code validates the phone, starts a button
 * countdown and posts to magic/sendsms. If the server answers with sms_code "1", a handler message
 * opens an image-code dialog, and the entered code is stored in imageCode and sent with the same
 * request again. Confirming posts the trimmed fields to biz/account/forgot and closes the screen
 * on success.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ImageCodeDialog;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.utils.VerifyCodeTimer;
import com.jusssh.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    private String imageCode;
    private VerifyCodeTimer countDownTimer;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.et_login_user_pwd)
    EditText etLoginUserPwd;
    /**
     * Message 1 is the only one handled; it opens the image-code dialog through this handler's
     * looper instead of directly from the response callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImageCodeDialog();
            }
        }
    };

    private void requestSmsCode() {
        String phone = etUserPhone.getText().toString().trim();
        // The phone is trimmed first, so input of only spaces counts as empty.
        if (phone.equals("")) {
            ToastUtils.showToastText(ForgetPasswordActivity.this, getString(R.string.手机号为空));
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.showToastText(ForgetPasswordActivity.this, getString(R.string.手机号长度为11位));
        } else {
            // The countdown starts before the request is sent, so it runs whether or not the
            // request succeeds.
            countDownTimer.start();
            sendSmsCode("magic/sendsms", phone);
        }
    }

    /**
     * Once an image code is entered, the SMS request is sent again with img_code. The phone text
     * is trimmed here, as in requestSmsCode.
     */
    private void showImageCodeDialog() {
        new ImageCodeDialog(ForgetPasswordActivity.this, new ImageCodeDialog.ImageCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                imageCode = code;
                sendSmsCode("magic/sendsms", etUserPhone.getText().toString().trim());
            }
        }).show(findViewById(R.id.layout));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.忘记密码);
        // 60000 ms in 1000 ms steps gives 60 ticks.
        countDownTimer = new VerifyCodeTimer(60000L, 1000L, btObtainCode, this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because countDownTimer is set only in initView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void resetPassword(String url, String mobile, String smsCode, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("sms_code", smsCode);
            jsonObject.put("new_passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        LoadingDialogUtils.showProgress(ForgetPasswordActivity.this);
        HttpRequestUtil.postBizRequest(url, json, new ResponseCallback() {
            @Override
            public void onFailure(int status, String error) {
                // Failure only dismisses the progress dialog, leaving the form filled so it can be
                // sent again.
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ForgetPasswordActivity.this, getString(R.string.找回密码成功));
                // Any response that reaches onSuccess closes the screen after the toast.
                finish();
            }
        });
    }

    /**
     * Used both for the first request and for the resend after the image code; the only difference
     * is img_code.
     */
    public void sendSmsCode(String url, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // imageCode stays set after the dialog, so every later code request from this screen
            // carries img_code.
            if (!TextUtils.isEmpty(imageCode)) {
                jsonObject.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(int status, String error) {
                ToastUtils.showToastText(ForgetPasswordActivity.this, "网络异常！");
            }

            @Override
            public void onSuccess(BizResponse response) {
                // Only error "0" goes on to read data.sms_code; any other value shows
                // response.message.
                if (response.error.equals("0")) {
                    // the server asks for an image captcha before sending the SMS
                    if (response.data.sms_code.equals("1")) {
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showToastText(ForgetPasswordActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtils.showToastText(ForgetPasswordActivity.this, response.message);
                }

            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_confirm, R.id.bt_obtain_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code:
                requestSmsCode();
                break;
            case R.id.bt_confirm:
                String mobile = etUserPhone.getText().toString().trim();
                String verifyCode = etVerifyCode.getText().toString().trim();
                // The password is trimmed too, so "  abc " is sent as "abc".
                String password = etLoginUserPwd.getText().toString().trim();
                // All three trimmed fields must be non-empty before the reset request is sent;
                // otherwise one toast covers them all.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
                    ToastUtils.showToastText(ForgetPasswordActivity.this, getString(R.string.请将信息补充完整));
                } else {
                    resetPassword("biz/account/forgot", mobile, verifyCode, password);
                }
                break;
        }
    }
}
