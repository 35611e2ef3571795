/*
 * Registers a merchant account with a phone number, an SMS code and a password. The obtain-code
 * button runs requestSmsCode, which checks the number and calls sendSms. If the server answers
 * with sms_code "1", a handler message opens an image-code dialog, and the code entered there is
 * kept in imgCode and sent with a repeated sendSms. Any other answer starts the 60-second
 * countdown. Commit checks the fields and the agreement box, then register posts them and, on
 * success, stores the token and opens IdentifyWebViewActivity.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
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

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ImageCodeDialog;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.utils.VerifyCodeTimer;
import com.dorronor.waimaibiz.widget.PrivacyPolicyBottomView;
import com.jusssh.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.privacyPolicyBottomView)
    PrivacyPolicyBottomView privacyPolicyBottomView;
    /**
     * Created in initData and cancelled in onDestroy; sendSms calls start on it, so initData has
     * to run before any SMS response arrives.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Stays null until the image-code dialog returns a code; once set, it is added to every later
     * SMS request, including ones started from the obtain-code button.
     */
    private String imgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initData created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Acts only on messages whose what is 1, turning them into a call to showImageCodeDialog on
     * the looper of the thread that built the activity; sendSms posts such a message instead of
     * opening the dialog from its callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImageCodeDialog();
            }
        }
    };

    private void showImageCodeDialog() {
        ImageCodeDialog dialog = new ImageCodeDialog(RegisterActivity.this, new ImageCodeDialog.ImageCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                imgCode = code;
                // The dialog callback reads the mobile field again at this moment and calls
                // sendSms directly, so requestSmsCode's empty and format checks are not repeated
                // here.
                sendSms("magic/sendsms", etMobile.getText().toString().trim());
            }
        });
        dialog.show(findViewById(R.id.layout));

    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        // The countdown runs for 60 * 1000 = 60000 ms with a 1000 ms tick, so about 60 ticks, and
        // it is given btObtainCode to update.
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, btObtainCode, RegisterActivity.this);

    }


    @OnClick({R.id.title_back, R.id.bt_obtain_code, R.id.bt_commit, R.id.ll_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_commit:
                String mobile = etMobile.getText().toString().trim();
                String verifyCode = etVerifyCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // The checks stop at the first failure and show one toast. With a filled mobile
                // and an empty code, only the code message appears. The password is trimmed first,
                // so " 12345 " becomes 5 characters and is rejected, while "123456" passes the
                // length test.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToastText(this, getString(R.string.手机号为空));
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToastText(this, getString(R.string.验证码为空));
                } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtils.showToastText(this, getString(R.string.密码不小于6位));
                } else if (!privacyPolicyBottomView.isAgreed()) {
                    ToastUtils.showToastText(this, "请先阅读并同意用户协议和隐私政策");
                } else {
                    register("biz/account/setmobile", mobile, password, verifyCode);
                }

                break;
            case R.id.bt_obtain_code:
                requestSmsCode();
                break;

        }
    }

    /**
     * Posts mobile, passwd and sms as a JSON string; the keys are fixed strings with String
     * values, so the catch block is not expected to run.
     */
    public void register(String url, String mobile, String password, String smsCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", password);
            jsonObject.put("sms", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        // The progress dialog opens before the request; both onSuccess and onFailure dismiss it,
        // so every outcome this callback receives closes it.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // An error of "0" is treated as success; any other value shows the server's
                // message and keeps the screen open so the input can be changed.
                if (response.error.equals("0")) {
                    ToastUtils.showToastText(RegisterActivity.this, getString(R.string.注册成功));
                    // The token goes into both the static Api.TOKEN and AppConfig before the next
                    // screen starts, so later requests can read it from either place.
                    Api.TOKEN = response.data.token;

                    AppConfig.getInstance().setToken(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", Api.IDENTIFY);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToastText(RegisterActivity.this, response.message);
                }
            }


            @Override
            public void onFailure(int errorCode, String message) {
                // The progress dialog is dismissed; a transport failure shows a network error
                // message (HttpRequestUtil shows the server's refusal).
                LoadingDialogUtils.dismissProgress();
                if (errorCode != -220) ToastUtils.showToastText(RegisterActivity.this, "网络异常！");
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(RegisterActivity.this);
            }
        });
    }

    /**
     * Unlike register, no progress dialog opens here, so the user can tap again while a request is
     * in flight; the button's debouncing only spaces out taps.
     */
    public void sendSms(String url, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            if (imgCode != null) {
                jsonObject.put("img_code", imgCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        HttpRequestUtil.postBizRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    // sms_code "1" means the server wants an image code: the dialog opens and no
                    // countdown starts. Any other value starts the countdown and shows a wait
                    // message.
                    if (response.data.sms_code.equals("1")) {
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        countDownTimer.start();
                        ToastUtils.showToastText(RegisterActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtils.showToastText(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showToastText(RegisterActivity.this, "网络异常！");
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(RegisterActivity.this);
            }
        });

    }

    /**
     * A number is sent only when it is non-empty and CommonUtils.isPhoneNumber accepts it; each
     * failure shows its own toast and sends nothing.
     */
    public void requestSmsCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastText(RegisterActivity.this, getString(R.string.手机号为空));
        } else if (!CommonUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToastText(this, getString(R.string.手机号长度为11位));
        } else {
            sendSms("magic/sendsms", mobile);
        }

    }
}
