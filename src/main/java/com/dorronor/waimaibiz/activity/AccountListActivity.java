/*
 * Shows saved accounts and switches the signed-in account. Tapping a row asks for confirmation,
 * stores the chosen account in selectedAccount and calls logout. When logout succeeds, push is
 * stopped, the login state is cleared and login runs with the stored credentials. A successful
 * login saves the session and token, resumes push and calls loadShopInfo, which opens MainActivity
 * for a verified shop and a verification web page otherwise. Accounts are added through
 * AccountAddActivity, and the list reloads each time the screen resumes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.adapter.AccountAdapter;
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
import com.dorronor.waimaibiz.model.AccountBean;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class AccountListActivity extends AppCompatActivity {


    /**
     * Held weakly so the logout callback can check that the activity is still reachable before it
     * touches push.
     */
    private WeakReference<Context> weakContext;
    /**
     * Written by the confirm dialog and read by the logout callback. It must be set before logout
     * runs, and confirmSwitch does this.
     */
    private AccountBean selectedAccount;

    private void refreshAccounts() {
        accountAdapter.setData(AccountBean.getAccountList());
    }

    private void confirmSwitch(AccountBean accountBean) {
        CommonTipDialog commonTipDialog = new CommonTipDialog(this);
        commonTipDialog.setClickListener(new CommonTipDialog.TipClickListener() {
            @Override
            public void onPositiveClick() {
                // The account is stored before logout so that the asynchronous logout callback
                // knows which account to log in as.
                selectedAccount = accountBean;
                logout();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        commonTipDialog.setMessage(getString(R.string.确定切换帐号) + "?");
        commonTipDialog.show();
    }

    // Logs out the current account, then logs in with the selected one
    private void logout() {
        // The logout request body holds only this device's push registration id.
        String register_id = JPushInterface.getRegistrationID(this);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("register_id", register_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/account/logout", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // If the activity has already been collected, push is left running and the login
                // state is not cleared, but login is still attempted.
                if (weakContext.get() != null) {
                    JPushInterface.stopPush(weakContext.get().getApplicationContext());
                    CommonUtils.clearLoginState(AccountListActivity.this, false);
                }

                login(selectedAccount.account, selectedAccount.password);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // On a failed logout only the error is shown, no login is tried and the switch
                // stops here.
                ToastUtils.showToastText(AccountListActivity.this, errMsg);
            }

            @Override
            public void goLogin() {
            }
        });


    }

    public void login(String account, final String password) {

        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("mobile", account);
            object.put("passwd", password);
            // Unlike logout, this registration id comes from Api.REGISTRATION_ID rather than from
            // JPushInterface.
            object.put("register_id", Api.REGISTRATION_ID);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        String requestBody = object.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest("biz/account/login", requestBody, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // Only error "0" is success. Otherwise the dialog is closed and nothing is stored.
                if (response.error.equals("0")) {

                    Data data = response.data;
                    // Hawk keeps the whole response data, plus the credentials and token, under
                    // the keys user, mobile, password and token.
                    Hawk.put("user", data);
                    Hawk.put("mobile", account);
                    Hawk.put("password", password);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;
                    // The token is placed in AppConfig before loadShopInfo, so it is in place
                    // before the shop request is posted.
                    AppConfig.getInstance().setToken(Api.TOKEN);
                    // Push was stopped during logout, so it is resumed here if it is still
                    // stopped.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }

                    loadShopInfo();

                    AccountBean accountBean = new AccountBean();
                    accountBean.account = account;
                    accountBean.password = password;
                    accountBean.logo = data.logo;
                    accountBean.name = data.title;
                    accountBean.shopId = data.shop_id;
                    AccountBean.saveAccount(accountBean);

                }

            }

            @Override
            public void onFailure(int code, String errMsg) {
                // A failed login closes the progress dialog without showing a message.
                LoadingDialogUtils.dismissProgress();
            }
        });

    }

    public void loadShopInfo() {
        org.json.JSONObject object = new org.json.JSONObject();
        // The request body is an empty JSON object.
        HttpRequestUtil.postBizRequest("biz/shop/shop/index", object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    Data data = response.data;

                    // Both flags are stored whichever branch follows.
                    Hawk.put("is_verify", data.is_verify);
                    Hawk.put("tmpl_type", data.tmpl_type);

                    // For example, is_verify "1" opens MainActivity and finishes this screen. A
                    // null or any other value opens the verification page with Api.IDENTIFY and
                    // leaves this screen in the back stack.
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(AccountListActivity.this, MainActivity.class);
                        startActivity(intent);
                        ToastUtils.showToastText(AccountListActivity.this, getString(R.string.登录成功));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(AccountListActivity.this, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }


                } else {
                    // A non-zero error clears the token in AppConfig, but the Hawk values written
                    // by login are left as they are.
                    AppConfig.getInstance().setToken("");
                    LoadingDialogUtils.dismissProgress();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                AppConfig.getInstance().setToken("");
                LoadingDialogUtils.dismissProgress();
            }
        });

    }


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;

    private AccountAdapter accountAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        ButterKnife.bind(this);
        // Created here so it exists before any row can be tapped and logout can run.
        weakContext = new WeakReference<Context>(this);
        titleName.setText(R.string.切换账户);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.添加);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountListActivity.this, AccountAddActivity.class));
            }
        });

        rcv_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        accountAdapter = new AccountAdapter(this);
        accountAdapter.setOnItemClickListener((accountBean -> {
            confirmSwitch(accountBean);
        }));
        rcv_data.setAdapter(accountAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreate picks up accounts that AccountAddActivity
        // saved before it finished.
        refreshAccounts();
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        // Only title_back is bound to this handler, so any other id falls through without effect.
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }
}
