/*
 * Screen for changing the password with an SMS code sent to the phone from the starting intent.
 * onCreate binds the views, and initView reads and masks the phone and creates the countdown
 * timer. sendVerifyCode later starts that timer before posting the SMS request. If the response
 * carries sms_code "1", a message on handler opens an image-code dialog; the entered code is kept
 * in imageCode, and the SMS request is sent again with it. Confirm checks that the phone, code and
 * new password are non-empty and posts the change, and success closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.et_login_user_pwd)
    EditText etLoginUserPwd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private VerifyCodeTimer countDownTimer;
    private String phone;
    private String imageCode;


    /**
     * Returns null when phone is null or empty, so callers must check the result before starting
     * the activity. Otherwise the phone goes into the "phone" extra that initView reads.
     */
    @Nullable
    public static Intent newIntent(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }


    @OnClick({R.id.title_back, R.id.bt_confirm, R.id.bt_obtain_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Both inputs are trimmed, so a password made only of spaces counts as empty and
                // is rejected with a toast instead of being sent.
                String code = etVerifyCode.getText().toString().trim();
                String newPwd = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showToastText(this, getString(R.string.请将信息补充完整));
                } else {
                    updatePassword("biz/shop/shop/updatepasswd", phone, code, newPwd);
                }
                break;
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Rejects an empty phone, or one that CommonUtils.isPhoneNumber refuses, each with its own
     * toast, before starting the countdown and sending the SMS request. countDownTimer must
     * already exist, so this relies on initView having run.
     */
    private void sendVerifyCode() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastText(this, getString(R.string.手机号为空));
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.showToastText(this, getString(R.string.手机号长度为11位));
            return;
        }
        countDownTimer.start();
        sendSmsCode("magic/sendsms", phone);


    }

    /**
     * Shows the dialog anchored on the view with id layout. An entered code is stored in
     * imageCode, and sendSmsCode then adds it as img_code to this request and every later one.
     */
    private void showImageCode() {
        ImageCodeDialog dialog = new ImageCodeDialog(ModifyPasswordActivity.this,
                new ImageCodeDialog.ImageCodeListener() {
                    @Override
                    public void onCodeEntered(String code) {
                        imageCode = code;
                        sendSmsCode("magic/sendsms", phone);
                    }
                });
        dialog.show(findViewById(R.id.layout));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.修改密码);
        phone = getIntent().getStringExtra("phone");
        String newPhone = null;
        // Masks the fourth to seventh characters; for example, 12345678901 becomes 123****8901. A
        // phone of seven or fewer characters leaves newPhone null, and that null is passed to the
        // format as is.
        if (phone != null && phone.length() > 7) {
            newPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        tvPhone.setText(getString(R.string.验证码将发送到手机format, newPhone));
        // Created once here with 60 * 1000, 1000 and the obtain-code button. onDestroy cancels it
        // so that it stops when the screen closes.
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, btObtainCode, this);

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy in which initView never created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The body holds only sms_code and new_passwd. A progress dialog stays up until either
     * callback dismisses it, and a failure leaves the screen open with its inputs for another try.
     */
    public void updatePassword(String url, String phone, String code, String newPwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sms_code", code);
            jsonObject.put("new_passwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, jsonStr, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ModifyPasswordActivity.this, getString(R.string.修改成功));
                finish();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                LoadingDialogUtils.dismissProgress();
            }
        });
    }

    /**
     * 获取短信
     */
    public void sendSmsCode(String url, String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            if (!TextUtils.isEmpty(imageCode)) {
                jsonObject.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        HttpRequestUtil.postBizRequest(url, jsonStr, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    // Only sms_code "1" leads to the image-code dialog and any other value gets a
                    // toast. An error other than "0" shows the server's message.
                    if (response.data.sms_code.equals("1")) {
                        // The dialog is opened through handler rather than here, so it runs on the
                        // looper of the thread that constructed the activity.
                        Message message = Message.obtain(); // 这是得到包裹信息message的方法
                        message.what = 1;
                        handler.sendMessage(message);

                    } else {
                        ToastUtils.showToastText(ModifyPasswordActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtils.showToastText(ModifyPasswordActivity.this, response.message);
                }


            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.showToastText(ModifyPasswordActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff01");
            }
        });
    }

    /**
     * 用来处理消息的执行者
     */
    private Handler handler = new Handler() {

        /**
         * 覆写这个方法,处理信息,这些信息是消息发送者的返回的内容.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImageCode();
            }
        }

    };
}
