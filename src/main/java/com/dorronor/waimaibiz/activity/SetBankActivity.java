/*
 * A screen where the shop enters its payout bank account: holder name, a bank picked from a popup
 * list, and the account number. On create it sends two requests. One fills the fields from the
 * stored account and caches it in Hawk under "bank". The other fetches the bank names for the
 * popup, and the PopupWindow is built only when that list arrives. Until then the arrow click does
 * nothing. Save checks the three values are non-empty and posts them. On success it broadcasts a
 * RefreshEvent, returns the saved account as the activity result and finishes. popupShowing keeps
 * the popup state and the arrow icon in step.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.adapter.BankAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBankActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.bt_keep)
    Button btKeep;
    /**
     * Not bound by ButterKnife, because the list lives in the popup layout that initView inflates
     * separately.
     */
    ListView bankListView;

    BankAdapter adapter;
    View popupView;
    PopupWindow popupWindow;

    /**
     * Replaced wholesale by loadBankList with the list also given to the adapter, so a row
     * position in the popup indexes the same element here.
     */
    List<String> bankNames = new ArrayList<>();
    /**
     * Tracks whether the popup is open; set true when it is shown from the arrow click and false
     * in hidePopup, and decides which branch the arrow click takes.
     */
    boolean popupShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        titleName.setText(R.string.开户行设置);

        // Inflated without a parent because it becomes the content of a PopupWindow rather than
        // part of the activity layout.
        popupView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        bankListView = (ListView) popupView.findViewById(R.id.bank_list);
        adapter = new BankAdapter(this);
        bankListView.setAdapter(adapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into bankNames since the adapter was given that same
                // list.
                tvBank.setText(bankNames.get(position));
                hidePopup();
            }
        });

        // false skips the progress dialog here, because loadBankList shows one right after.
        loadMyBank("biz/shop/info/my_bank", false);
        loadBankList("biz/shop/info/bank_list");
    }

    private void hidePopup() {
        // Does nothing before the bank list has loaded (popupWindow still null) or when the popup
        // is already closed.
        if (popupWindow != null && popupWindow.isShowing()){
            popupShowing = false;
            ivArrow.setImageResource(R.mipmap.arrow_down);
            popupWindow.dismiss();
        }
    }

    /**
     * Sends an empty JSON object as the body; isLoad only decides whether a progress dialog is
     * shown first.
     */
    public void loadMyBank(String path, boolean isLoad) {
        JSONObject params = new JSONObject();
        String p = params.toString();
        if (isLoad) {
            LoadingDialogUtils.showProgress(this);
        }
        HttpRequestUtil.postBizRequest(path, p, new ResponseCallback() {
            @Override
            public void onFailure(int code, String content) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // The fields are filled and the account cached only when a bank comes back with a
                // non-empty account_name; otherwise whatever is on screen stays.
                Bank bank = response.data.my_bank;
                if (bank != null) {
                    if (!TextUtils.isEmpty(bank.account_name)) {
                        Hawk.put("bank",bank);
                        etName.setText(bank.account_name);
                        Log.e("xxx2", bank.account_name);
                        tvBank.setText(bank.account_type);
                        etBankNumber.setText(bank.account_number);
                    }
                }

            }
        });
    }

    public void loadBankList(String path) {
        JSONObject params = new JSONObject();
        String p = params.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(path, p, new ResponseCallback() {
            @Override
            public void onFailure(int code, String content) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();

                // The server list replaces the field, keeping bankNames and the adapter on the
                // same list for the item-click lookup.
                bankNames = response.data.bank_list;
                adapter.setItems(bankNames);
                adapter.notifyDataSetChanged();

                // The popup is made as wide as the bank text view measures when the response
                // arrives, with height wrapping the list.
                int width = tvBank.getWidth();

                // The popup exists only after this succeeds, which is what makes the ll_arrow
                // branch's null check matter.
                popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_keep,R.id.ll_arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_keep:
                String name = etName.getText().toString().trim();
                String bankName = tvBank.getText().toString().trim();
                String bankNumber = etBankNumber.getText().toString().trim();
                // All three trimmed values must be non-empty; a name of only spaces trims to empty
                // and shows the toast instead of sending.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankNumber)) {
                    ToastUtils.showToastText(this, getString(R.string.请将信息补充完整));
                } else {
                    saveBank("biz/shop/shop/account", bankName, name, bankNumber);
                }
                break;
            case R.id.ll_arrow:
                // The arrow row toggles: it closes an open popup, otherwise opens it if it has
                // been built.
                if (popupShowing){
                    hidePopup();
                }else if (popupWindow != null) {
                    ivArrow.setImageResource(R.mipmap.arrow_up);
                    // Anchored below the whole choose-bank row, with the arrow icon flipped to
                    // show it can be closed.
                    popupWindow.showAsDropDown(chooseBank);
                    popupShowing = true;
                }
                break;

        }
    }

    public void saveBank(String path, String bankName, String accountName, String accountNumber) {
        JSONObject params = new JSONObject();
        // A JSONException is only logged, and the request is still sent with whatever keys were
        // added.
        try {
            params.put("account_type", bankName);
            params.put("account_name", accountName);
            params.put("account_number", accountNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String p = params.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(path, p, new ResponseCallback() {
            @Override
            public void onFailure(int code, String content) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // Listeners get a "bank_refresh" event, and the Hawk "bank" key is given null in
                // place of the account cached by loadMyBank.
                EventBus.getDefault().post(new RefreshEvent("bank_refresh"));
                Hawk.put("bank",null);
                ToastUtils.showToastText(SetBankActivity.this, getString(R.string.设置成功));

                // The caller gets the saved values back as a Bank extra under "bank".
                Intent i = new Intent();
                // Built from the values sent in the request, not from the server response.
                Bank b = new Bank();
                b.account_number = accountNumber;
                b.account_name = accountName;
                b.account_type = bankName;
                i.putExtra("bank",b);
                setResult(RESULT_OK,i);

                finish();
            }
        });
    }
}
