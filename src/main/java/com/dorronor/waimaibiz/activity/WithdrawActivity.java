/*
 * Lets a user withdraw money: it shows the amount passed in the launching intent's "money" extra,
 * loads the current payout bank account and submits a withdrawal with an amount and a password.
 * onCreate inflates the layout and binds the views before initData uses any of them. The bank load
 * moves a multi-state view through its loading, content and error states, and the error state's
 * retry button repeats that load. Choosing another account opens SetBankActivity for a result, and
 * onActivityResult shows the Bank it returns. A successful withdrawal posts a RefreshEvent and
 * closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {
    /**
     * Stays null until a bank load succeeds; after that it holds the account the server returned.
     */
    Bank myBank;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;
    @BindView(R.id.et_draw_money)
    EditText etDrawMoney;
    @BindView(R.id.tv_withdraw_precent)
    TextView tvWithdrawPrecent;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Binding must follow setContentView so the ids resolve, and it must precede initData,
        // which writes to the bound views at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金提现);
        String money = getIntent().getStringExtra("money");
        tvAmount.setText(money);
        loadBank("biz/shop/info/my_bank");
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View view) {
                // error state: wire up the retry button
                if (viewState == 10004) {
                    // Each time the error layout is inflated, its button gets a listener that
                    // reruns the same bank request.
                    view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBank("biz/shop/info/my_bank");
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.ll_set_account, R.id.bt_confirm})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_set_account:
                intent.setClass(this, SetBankActivity.class);
                // The request code 205 is the one onActivityResult checks for before it reads the
                // returned bank.
                startActivityForResult(intent, 205);
                break;
            case R.id.bt_confirm:
                // Both inputs are trimmed, so a field holding only spaces counts as empty and
                // shows the fill-in toast instead of submitting.
                String money = etDrawMoney.getText().toString().trim();
                String passwd = etPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(passwd)) {//是否填完整
                    submitWithdraw("biz/shop/money/reg_cash", money, passwd);
                } else {
                    ToastUtils.showToastText(this, getString(R.string.请填写完资料));
                }
                break;
        }
    }

    public void loadBank(String url) {
        // The bank request sends an empty JSON object, "{}", as its body.
        String params = new JSONObject().toString();
        // loading state
        multiStateView.setViewState(10002);
        HttpRequestUtil.postBizRequest(url, params, new ResponseCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                // content state
                multiStateView.setViewState(10001);
                Data data = bizResponse.data;
                myBank = data.my_bank;
                // The bank is shown only when both the type and the number are non-empty;
                // otherwise the two views keep whatever text they already had.
                if (!(TextUtils.isEmpty(myBank.account_type) || TextUtils.isEmpty(myBank.account_number))) {
                    tvBankName.setText(myBank.account_type);
                    // Name and number are joined without a separator, so name "A" and number
                    // "1234" show as "(A1234)".
                    tvAccountInfo.setText("(" + myBank.account_name + myBank.account_number + ")");
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                // error state
                multiStateView.setViewState(10004);

            }
        });
    }

    public void submitWithdraw(String url, String amount, String passwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The amount is sent as the trimmed string the user typed, not as a parsed number.
            jsonObject.put("money", amount);
            jsonObject.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        // The progress dialog is shown before the request, and both callbacks dismiss it.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, data, new ResponseCallback() {

            @Override
            public void onSuccess(BizResponse bizResponse) {
                // The event is posted before finish, so subscribers elsewhere can refresh after a
                // withdrawal succeeds.
                EventBus.getDefault().post(new RefreshEvent("withdraw_ok"));
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(WithdrawActivity.this, getString(R.string.提现成功));
                finish();
            }

            @Override
            public void onFailure(int state, String msg) {
                // On failure only the dialog is closed; the screen stays open with the user's
                // entries still in place.
                LoadingDialogUtils.dismissProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bank is updated only for a successful result from the request made with code 205, so
        // a cancelled pick leaves the current display unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 205 && data != null) {
            Bank bank = (Bank) data.getSerializableExtra("bank");
            tvBankName.setText(bank.account_type);
            tvAccountInfo.setText("(" + bank.account_name + bank.account_number + ")");
        }
    }
}
