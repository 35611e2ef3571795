/*
 * Starts at page 1, and each page's success callback requests the next page while no row's uid
 * matches. On a match it fills the head image, name and mobile views and stops. An empty page ends
 * the search silently, so an unknown uid leaves the views blank, and a failed request shows the
 * message and stops.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾客详情 of the customer whose "uid" FansFragment / OrderCustomerFragment pass. The customer rows
 * come from biz/member/fans, read page by page until the uid turns up.
 */
public class CustomerDetailsActivity extends BaseActivity {
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_customer_details);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // A null uid never equals any row's uid, so the search then runs until an empty page.
        uid = getIntent().getStringExtra("uid");
        loadPage(1);
    }

    private void loadPage(final int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/member/fans", params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A missing or empty item list is read as the end of the customer list, and
                // nothing is shown.
                if (response.data.items == null || response.data.items.isEmpty()) {
                    return;
                }
                for (Item item : response.data.items) {
                    if (item.uid != null && item.uid.equals(uid)) {
                        showCustomer(item);
                        return;
                    }
                }
                // Each page without a match costs one more request.
                loadPage(page + 1);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToastText(CustomerDetailsActivity.this, msg);
            }
        });
    }

    private void showCustomer(Item item) {
        // The "" + prefix turns a null face into the text "null" instead of passing null to the
        // loader.
        CommonUtils.loadImageWithPlaceholder(this, (ImageView) findViewById(R.id.iv_head), "" + item.face);
        ((TextView) findViewById(R.id.tv_name)).setText(item.nickname);
        ((TextView) findViewById(R.id.tv_mobile)).setText(item.mobile);
    }
}
