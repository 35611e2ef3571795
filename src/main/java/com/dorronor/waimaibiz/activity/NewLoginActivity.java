/*
 * Drives the login screen for shop accounts: it checks the phone, password and privacy agreement,
 * and on SaaS builds that are not yet activated it first verifies an activation code with a remote
 * service. Control runs onViewClicked to validateLoginInput, then either verifyActivationCode
 * (which calls isVersionMismatch, saveActivationInfo and then login) or login directly, and login
 * chains into loadShopThenNavigate. Shared state lives in static Api fields such as BASE_URL and
 * TOKEN, in the Hawk key-value store and in the AppConfig singleton. onResume refills the inputs
 * from the mobile and password that a successful login saved.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.model.AccountBean;
import com.dorronor.waimaibiz.model.ActivationBean;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.dorronor.waimaibiz.widget.PrivacyPolicyBottomView;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate,
     * stay package-private so it can write them, and are nulled again by unbind.
     */
    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cet_activation)
    ClearEditText cetActivation;
    @BindView(R.id.rl_activation)
    RelativeLayout rlActivation;
    @BindView(R.id.privacyPolicyBottomView)
    PrivacyPolicyBottomView privacyPolicyBottomView;
    /**
     * Set to this activity in onCreate and used by the asynchronous callbacks for toasts and
     * intents.
     */
    private Context context;
    /**
     * Tracks whether the password is currently shown in plain text; the iv_express click flips it.
     */
    private boolean isLook = false;

    /**
     * Returns true only when both version strings parse as numbers and differ; a missing package,
     * a version name with no match, or a parse failure all fall through to false and count as a
     * match.
     */
    private boolean isVersionMismatch(String remoteVersion) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            String versionName = info.versionName;
            // The pattern takes digits, any one character, then digits, and find keeps the first
            // match, so a versionName of "8.5.2" gives "8.5".
            Pattern p = Pattern.compile("[0-9]*.[0-9]*");
            Matcher m = p.matcher(versionName);
            if(m.find()) {
                String versionLocal = m.group(0);

                // 将字符串类型的版本号改为double类型来校验
                try {
                    String logText = "checkVersion: 当前版本的version值 == " + remoteVersion;
                    // If either parse throws, the catch below logs it and the method returns
                    // false.
                    double code = Double.parseDouble(remoteVersion);
                    double nowCode = Double.parseDouble(versionLocal);

                    // This one remote/local pair is accepted as matching, and the remote value is
                    // stored under SAAS_REMOTE_VERSION.
                    if(code == 8 && nowCode == 8.5) {
                        Hawk.put(Api.SAAS_REMOTE_VERSION, code);
                        return false;
                    }

                    // Compares as doubles, so "8" and "8.0" count as equal while "8.5" and "8.50"
                    // also match.
                    if(code == nowCode) {
                        return false;
                    } else {
                        return true;
                    }
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        } catch(PackageManager.NameNotFoundException e) {
            Log.e("PackageManager", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * 初始化激活码输入框的显示/隐藏以及自动跳转逻辑
     */
    private void setupActivationField() {
        // The activation row is hidden when the built-in default code is used, because nothing
        // needs to be typed.
        rlActivation.setVisibility(Api.useDefaultActivateCode ? View.GONE : View.VISIBLE);
        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus jumps to the activation field whenever the phone text is exactly 11
                // characters long, which includes deleting back down to 11.
                if(s.length() == 11) {
                    cetActivation.requestFocus();
                }
            }
        });
    }

    /**
     * 向服务器验证激活码，成功则保存并继续登录
     */
    private void verifyActivationCode() {
        // With the default flag set, the fixed built-in code is sent and the input field is
        // ignored.
        String code = Api.useDefaultActivateCode ? "88888" : cetActivation.getText().toString().trim();
        RequestParams params = new RequestParams();
        // The code goes out as the WMSITE_ID parameter on a GET request, with the user agent kept
        // by MyApplication.
        params.addFormDataPart("WMSITE_ID", code);
        params.addHeader("User-Agent", MyApplication.useAgent);
        HttpRequest.get("https://www.activation.example/saas/index.php", params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On a network failure the message is shown and login is not attempted.
                ToastUtils.showToastText(context, msg);
            }

            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println(s);
                // An empty response body does nothing: no toast and no login.
                if(!TextUtils.isEmpty(s)) {
                    ActivationBean response = new Gson().fromJson(s, ActivationBean.class);
                    // An error value of "0" means the code was accepted; any other value shows the
                    // server's message.
                    if("0".equals(response.error)) {
                        // On a version mismatch a dialog is shown and the flow stops there, so
                        // login is never called.
                        if(isVersionMismatch(response.data.version)) {
                            AlertDialog.Builder bui = new AlertDialog.Builder(NewLoginActivity.this); // Builder
                            bui.setTitle("版本不匹配!"); // setTitle
                            bui.setMessage("激活码与软件版本不匹配，请下载对应版本!"); // setMessage
                            // 实例化监听器这里我用的匿名内部类的方式
                            bui.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            bui.show();
                        }
                        else {
                            // Saving comes first so that login posts to the BASE_URL rebuilt from
                            // the returned domain.
                            saveActivationInfo(response.data);
                            login();
                        }

                    }
                    else {
                        ToastUtils.showToastText(context, response.message);
                    }
                }
            }
        });
    }

    /**
     * Points the app at the activated site: it rewrites the static base URLs from the returned
     * domain, stores the domain and name in Hawk, reinitialises the application and marks the
     * privacy policy as agreed.
     */
    private void saveActivationInfo(ActivationBean.Data data) {
        String domain = data.domain; // 获取域名
        String appName = data.title; // 获取应用名称
        Api.BASE_URL_NOHTTP = domain;
        // For a domain d this yields SCHEME + d + "/api.php".
        Api.BASE_URL = Api.SCHEME + Api.BASE_URL_NOHTTP + "/api.php";
        Hawk.put("app_domain_new", domain);
        Hawk.put("app_name", appName);
        MyApplication.GetIntanse().initApp();
        Hawk.put(Api.POLICY_AGREED, true);
    }

    /**
     * 验证登录输入
     */
    private boolean validateLoginInput() {
        // Empty fields are checked before the privacy agreement, so only one toast shows per tap.
        if(TextUtils.isEmpty(cetPhone.getText()) || TextUtils.isEmpty(cetPasswd.getText())) {
            ToastUtils.showToastText(this, "账号和密码不能为空");
            return false;
        }
        if(!privacyPolicyBottomView.isAgreed()) {
            ToastUtils.showToastText(this, "请先阅读并同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    /**
     * 验证激活码输入
     */
    private boolean validateActivationInput() {
        // Skipped entirely when the default code is in use.
        if(!Api.useDefaultActivateCode && TextUtils.isEmpty(cetActivation.getText())) {
            ToastUtils.showToastText(this, getString(R.string.企业编号不能为空));
            return false;
        }
        return true;
    }

    /**
     * Creates a throwaway WebView to read the platform's default user agent and appends the app
     * suffix with no separator, so it has to run on the UI thread; onCreate calls it.
     */
    public String buildUserAgent() {
        WebSettings webSettings = new WebView(this).getSettings();
        String userAgent = webSettings.getUserAgentString() + "com.waimai.android";
        return userAgent;
    }

    /**
     * Posts the trimmed phone and password, and on success stores the session, then starts the
     * shop request.
     */
    public void login() {
        final String account = cetPhone.getText().toString().trim();
        final String password = cetPasswd.getText().toString().trim();

        JSONObject params = new JSONObject();
        try {
            params.put("mobile", account);
            params.put("passwd", password);
            // register_id sends Api.REGISTRATION_ID along so the server can link this login to the
            // push registration.
            params.put("register_id", Api.REGISTRATION_ID);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        String mRawJson = params.toString();
        // The progress dialog shown here is dismissed in both callbacks below.
        LoadingDialogUtils.showProgress(this);

        HttpRequestUtil.postBizRequest("biz/account/login", mRawJson, new ResponseCallback() {

            @Override
            public void onFailure(int code, String message) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // Any error value other than "0" just leaves the screen as it is, with the dialog
                // already closed.
                if(response.error.equals("0")) {
                    Data data = response.data;
                    // The mobile and password saved here are what onResume puts back into the
                    // fields later.
                    Hawk.put("user", data);
                    Hawk.put("mobile", account);
                    Hawk.put("password", password);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;
                    // The token reaches AppConfig before loadShopThenNavigate sends its request.
                    AppConfig.getInstance().setToken(Api.TOKEN);
                    if(JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    // The shop request runs asynchronously, so the account below is saved without
                    // waiting for its result.
                    loadShopThenNavigate("biz/shop/shop/index");
                    AccountBean bean = new AccountBean();
                    bean.account = account;
                    bean.password = password;
                    bean.logo = data.logo;
                    bean.name = data.title;
                    bean.shopId = data.shop_id;
                    AccountBean.saveAccount(bean);
                }
            }
        });
    }

    /**
     * Posts an empty JSON object to urlPath; on success it stores is_verify and tmpl_type, then
     * opens MainActivity and finishes if is_verify is "1", or otherwise opens the identity web
     * page and keeps this screen. A failure or a non-zero error clears the AppConfig token.
     */
    public void loadShopThenNavigate(String urlPath) {
        JSONObject params = new JSONObject();
        // An empty JSONObject serialises to "{}".
        String mRawJson = params.toString();
        HttpRequestUtil.postBizRequest(urlPath, mRawJson, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                AppConfig.getInstance().setToken("");
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                if(response.error.equals("0")) {
                    Data data = response.data;
                    Hawk.put("is_verify", data.is_verify);
                    Hawk.put("tmpl_type", data.tmpl_type);
                    if("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        startActivity(intent);
                        ToastUtils.showToastText(context, getString(R.string.登录成功));
                        // finish removes the login screen, so Back from MainActivity does not
                        // return here.
                        finish();
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(context, IdentifyWebViewActivity.class);
                        // Api.IDENTIFY is passed as the "url" extra, and this activity stays
                        // underneath it.
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }
                }
                else {
                    // Only the AppConfig copy is cleared; the Hawk "token" entry and Api.TOKEN
                    // written by login keep their values.
                    AppConfig.getInstance().setToken("");
                    LoadingDialogUtils.dismissProgress();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Binding must come before any use of the view fields, such as tvTitle just below.
        ButterKnife.bind(this);
        context = this;
        AppConfig.getInstance().setUserAgent(buildUserAgent());
        tvTitle.setText(Api.APP_NAME);

        // Activation handling is only set up for SaaS builds that are not yet activated; otherwise
        // rlActivation keeps its layout visibility.
        if(Api.isSAAS && !Api.isActivated) {
            setupActivationField();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so saved credentials overwrite whatever was
        // typed before leaving.
        String account = (String) Hawk.get("mobile");
        String password = (String) Hawk.get("password");
        if(!TextUtils.isEmpty(account)) {
            cetPhone.setText(account);
        }
        if(!TextUtils.isEmpty(password)) {
            cetPasswd.setText(password);
        }
    }

    /**
     * Handles clicks on the login button, the show-password icon, the register link and the
     * forgot-password link, switching on the view id.
     */
    @OnClick({R.id.btn_login, R.id.iv_express, R.id.tv_enter, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch(view.getId()) {
            case R.id.btn_login:
                if(validateLoginInput()) {
                    // 如果是 SAAS 版本，还需要校验激活码
                    if(Api.isSAAS && !Api.isActivated && validateActivationInput()) {
                        // verifyActivationCode calls login itself once the code is accepted and
                        // the versions match.
                        verifyActivationCode();
                    }
                    else {
                        login();
                    }
                }
                break;
            case R.id.iv_express:
                // The selected state drives the icon, and the input type switches between masked
                // and visible password text.
                if(isLook) {
                    ivExpress.setSelected(false);
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isLook = false;
                }
                else {
                    ivExpress.setSelected(true);
                    isLook = true;
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_enter:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

}
