/*
 * Fills the editor from the passed text and posts it as the JSON field "info" on save. Only a
 * successful reply sets the result and closes the screen, so a failed save leaves the screen open
 * with the typed text intact.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺公告: edits the bulletin text passed as "info", saves it (biz/shop/shop/update_info), and
 * hands it back as "info" with RESULT_OK, which ShopSettingActivity keeps.
 */
public class BulletinManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_bulletin);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        // An absent extra yields null, and setText(null) just shows an empty field.
        etContent.setText(getIntent().getStringExtra("info"));
        findViewById(R.id.bt_keep).setOnClickListener(v -> save(etContent.getText().toString()));
    }

    private void save(String info) {
        JSONObject params = new JSONObject();
        try {
            params.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opens before the request, and both callbacks dismiss it.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest("biz/shop/shop/update_info", params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(BulletinManagerActivity.this, response.message);
                // The text that was sent is returned, not a fresh read of the field, so the caller
                // gets exactly what the server received.
                setResult(RESULT_OK, new Intent().putExtra("info", info));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                // Failure only hides the dialog; no message is shown and the screen stays open for
                // another try.
                LoadingDialogUtils.dismissProgress();
            }
        });
    }
}
