/*
 * Takes a 15-character code from a VerifyCodeView, posts it to biz/quan/get, and returns the
 * response Data to the caller when the server accepts it. onCreate binds the views before initView
 * styles the title and right-hand text. onViewClicked checks the length and calls verifyCode. On
 * success, verifyCode sets RESULT_OK with the Data under the "result" extra and finishes.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.widget.VerifyCodeView;
import com.jusssh.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity {


    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.vc_code)
    VerifyCodeView vcCode;
    @BindView(R.id.bt_confirm)
    Button btConfirm;


    /**
     * Sends {"code": code} while a progress dialog shows, and every callback dismisses the dialog
     * first. A network failure does nothing more. A reply whose error is not "0" shows its message
     * and leaves the screen open.
     */
    private void verifyCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest("biz/quan/get", json, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String failMessage) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                if ("0".equals(response.error)) {
                    Data data = response.data;
                    Intent intent = new Intent();
                    // Data goes in as an Intent extra, so it must be Serializable or Parcelable
                    // for this putExtra call to compile.
                    intent.putExtra("result", data);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Toast.makeText(VerificationCodeActivity.this, response.message, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        tvTitle.setText(R.string.券码核销);
        tvRightText.setTextColor(ContextCompat.getColor(this, R.color.color_00C1DE));
        tvRightText.setText(R.string.扫码);

    }


    @OnClick({R.id.ib_back, R.id.tv_right_text, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
            // The right-hand text falls through to the back case. Both close the screen without
            // setResult, so the caller gets the default cancelled result.
            case R.id.tv_right_text:
                finish();
                break;
            case R.id.bt_confirm:
                String vcCodeResult = vcCode.getResult();
                // Only a result of exactly 15 characters is sent. A 14-character entry, or an
                // empty one, shows the fill-in prompt instead.
                if (TextUtils.isEmpty(vcCodeResult) || vcCodeResult.length() != 15) {
                    Toast.makeText(VerificationCodeActivity.this, R.string.请填写完整, Toast.LENGTH_SHORT).show();
                } else {
                    verifyCode(vcCodeResult);
                }
                break;
        }
    }
}
