/*
 * Runs the launch screen: it works out which server host and app name to use, fetches the privacy
 * policy texts from that host, and then either asks for consent or moves on. onCreate binds the
 * views and calls fetchPrivacyPolicy, whose OkHttp callbacks post back through mainHandler to
 * handleResponse or handleFailure. A successful reply stores the texts in Hawk. If consent is
 * already recorded under Api.POLICY_AGREED, it calls navigateNext directly; otherwise the dialog's
 * confirm button does so. navigateNext opens NewLoginActivity when Api.TOKEN is empty and
 * MainActivity otherwise, after a one second delay.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.dialog.PrivacyProtocolDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.ResponsePrivacyPolicy;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    /**
     * Host without scheme. fetchPrivacyPolicy replaces it with the stored "app_domain_new" value
     * when Api.isSAAS is true and that value is not empty.
     */
    private String domain = "wm.shop.example";

    private void navigateNext() {
        AppUtilsKt.initThirdLibrary(getApplication());
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, TextUtils.isEmpty(Api.TOKEN) ? NewLoginActivity.class : MainActivity.class);


        // A Timer delays the switch by 1000 ms, during which the animation started below plays.
        // The task finishes this activity and then cancels its own timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 1000);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        ivSplash.startAnimation(animation);
        MyApplication.useAgent = buildUserAgent();

    }

    private void showPrivacyDialog() {
        boolean isAgreed = Hawk.get(Api.POLICY_AGREED,false);
        if (isAgreed) return;
        PrivacyProtocolDialog dialog=new PrivacyProtocolDialog(this);
        dialog.setListener(new PrivacyProtocolDialog.ProtocolListener() {
            @Override
            public void onConfirmClicked() {
                // Consent is saved before navigating, so later launches call navigateNext right
                // after the policy fetch instead of showing this dialog.
                Hawk.put(Api.POLICY_AGREED,true);
                navigateNext();
            }

            @Override
            public void onCancelClicked() {
                finish();
            }
        });
        dialog.show();
    }

    public String buildUserAgent() {
        String userAgent=new WebView(this).getSettings().getUserAgentString();
        userAgent += "com.example.android";

        return userAgent;
    }


    /**
     * Shared handler on the main looper. It moves OkHttp callback results onto the UI thread
     * before they touch views or show toasts.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public void fetchPrivacyPolicy() {
        // isAgreed is captured before the request, so both callbacks decide with the value seen at
        // launch.
        boolean isAgreed = Hawk.get(Api.POLICY_AGREED,false);
        if (Api.isSAAS) {
            String saasDomain = Hawk.get("app_domain_new", "");
            if (!TextUtils.isEmpty(saasDomain)) {
                Api.isActivated = true;
                Api.APP_NAME = Hawk.get("app_name", "");
                domain = saasDomain;
            } else {
                Api.APP_NAME = getString(R.string.app_name);
            }
        } else {
            Api.APP_NAME = getString(R.string.app_name);
        }

        // The base URL is built only after the Api.isSAAS check may have replaced domain. For a
        // host h it becomes Api.SCHEME + h + "/api.php".
        Api.BASE_URL_NOHTTP =domain;
        Api.BASE_URL = Api.SCHEME + Api.BASE_URL_NOHTTP + "/api.php";
        // The web pages on this host until biz/app/info (MainActivity) names them: login opens IDENTIFY first.
        Api.appInfo(null, Api.SCHEME + Api.BASE_URL_NOHTTP, null);

        // While Api.isSAAS is true and Api.isActivated is false, the policy comes from the fixed
        // SaaS endpoint. Otherwise it comes from this app's own API with API=magic/privacy.
        String url = (Api.isSAAS && !Api.isActivated)
                ? "https://www.saas.example/saas/privacy?WMSITE=waimai&CLIENT_API=BIZ"
                : Api.BASE_URL + "?CLIENT_API=BIZ&&API=magic/privacy";
        MyApplication.GetIntanse().initApp();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call,  @NotNull IOException e) {
                mainHandler.post(() -> handleFailure(e, isAgreed));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read here on the OkHttp thread, because a response body can be read
                // only once and reading it may block.
                String body = response.body().string();
                Logger.json(body);
                mainHandler.post(()->handleResponse(body,isAgreed));
            }

            private void handleFailure(IOException e, boolean isAgreed) {
                e.printStackTrace();
                // Errors are shown only to users who already agreed. Before consent, a failed
                // fetch leaves the splash screen open with no dialog and no message.
                if (isAgreed && !TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(SplashActivity.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            private void handleResponse(String body, boolean isAgreed) {
                ResponsePrivacyPolicy responsePrivacyPolicy;
                try {
                    responsePrivacyPolicy = new Gson().fromJson(body, ResponsePrivacyPolicy.class);
                } catch (JsonParseException e) {
                    responsePrivacyPolicy = null;
                }
                // An empty or unparseable body ends handling silently, leaving the app on the
                // splash screen.
                if (responsePrivacyPolicy == null) return;
                if ("0".equals(responsePrivacyPolicy.error)) {
                    Hawk.put(Api.PRIVACY_POLICY,responsePrivacyPolicy.data.privacy_policy);
                    // The agreement text follows the same rule as the request URL:
                    // privacy_protocol from the SaaS endpoint, protocol otherwise.
                    Hawk.put(Api.USER_AGREEMENT, (Api.isSAAS && !Api.isActivated) ? responsePrivacyPolicy.data.privacy_protocol : responsePrivacyPolicy.data.protocol);
                    // An audit value of 1 sets Api.useDefaultActivateCode; any other value clears
                    // it.
                    Api.useDefaultActivateCode = responsePrivacyPolicy.data.audit ==1;
                    Api.icp = responsePrivacyPolicy.data.icp ;
                    if (!isAgreed ){
                        showPrivacyDialog();
                    }else {
                        navigateNext();
                    }
                } else if (isAgreed && !TextUtils.isEmpty(responsePrivacyPolicy.message)){
                    Toast.makeText(SplashActivity.this, responsePrivacyPolicy.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        fetchPrivacyPolicy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
