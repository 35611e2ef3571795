/*
 * Lets the user add another shop account. The button handler checks that phone and password are
 * not empty, and login posts them as JSON to a relative login path. On a success code the entered
 * credentials are saved with the shop logo, title and id from the response, and the screen closes.
 * A progress dialog stays up for the whole request and is dismissed in both callbacks.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.model.AccountBean;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

public class AccountAddActivity extends AppCompatActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.cet_password)
    ClearEditText cetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * login_url is passed to HttpRequestUtil as given, and onCreate supplies a relative path. The
     * credentials go out under the keys mobile and passwd.
     */
    public void login(String login_url, final String account, final String password) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("mobile", account);
            object.put("passwd", password);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        String requestBody = object.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(login_url, requestBody, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // The server message is shown whether or not the login succeeded.
                ToastUtils.showToastText(AccountAddActivity.this, response.message);
                // Only the error value "0" counts as success. Any other value leaves the screen
                // open so the user can correct the input.
                if (response.error.equals("0")) {

                    Data data = response.data;

                    // The saved bean keeps the trimmed password as entered, and takes the display
                    // name from the response's title.
                    AccountBean accountBean = new AccountBean();
                    accountBean.account = account;
                    accountBean.password = password;
                    accountBean.logo = data.logo;
                    accountBean.name = data.title;
                    accountBean.shopId = data.shop_id;
                    AccountBean.saveAccount(accountBean);

                    // Closing returns to the previous screen, and AccountListActivity reloads its
                    // list in onResume, so the new account appears there.
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.showToastText(AccountAddActivity.this, errMsg);
                LoadingDialogUtils.dismissProgress();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_add);
        // Binding has to follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        titleName.setText(R.string.添加账号);
        right_tv.setVisibility(View.GONE);


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so a value made only of spaces counts as empty.
                String account = cetPhone.getText().toString().trim();
                String password = cetPassword.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(AccountAddActivity.this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    login("biz/account/loginauth", account, password);
                }
            }
        });
    }


}
