/*
 * Shows a login screen for a phone number handed in through the "mobile" extra, reads a password,
 * and logs in through biz/account/login. onCreate inflates the layout and binds the views, and
 * only then calls initData, which fills the title and phone label and keeps the number in mobile.
 * The login button then sends that number with the typed password. A successful reply stores the
 * session and replaces this screen with MainActivity.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopingActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    /**
     * Phone number from the launching intent, sent as the login "mobile" value. It stays null when
     * the extra is absent, because getStringExtra returns null then.
     */
    private String mobile;

    /**
     * Builds a JSON body of the form {"mobile": name, "passwd": pwd} and posts it to url while a
     * progress dialog shows. Both callbacks dismiss that dialog first. On failure nothing else
     * happens, so the user stays on this screen.
     */
    private void login(String url, String name, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", name);
            jsonObject.put("passwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, json, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String failMessage) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();

                Data data = response.data;
                // The user Data and token go to Hawk, and the token also goes to Api.TOKEN and to
                // AppConfig, whose token the requests send.
                // SplashActivity reads Api.TOKEN to choose MainActivity over NewLoginActivity.
                Hawk.put("user", data);
                Hawk.put("token", data.token);
                Api.TOKEN = data.token;
                AppConfig.getInstance().setToken(Api.TOKEN);
                Intent intent = new Intent();
                intent.setClass(ShopingActivity.this, MainActivity.class);
                startActivity(intent);
                ToastUtils.showToastText(ShopingActivity.this, getString(R.string.登录成功));
                // finish after startActivity keeps this login screen out of the back stack beneath
                // MainActivity.
                finish();
            }
        });
    }

    private void initData() {
        titleName.setText("我要开店");
        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            tvLoginPhone.setText(mobile);
        }
    }

    @OnClick({R.id.bt_login, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_login:
                // The password is trimmed, so input of only spaces counts as empty and shows the
                // prompt toast instead of calling login.
                String password = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastResId(this, R.string.请输入密码);
                } else {
                    String url = "biz/account/login";
                    login(url, mobile, password);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        initData();
    }
}
