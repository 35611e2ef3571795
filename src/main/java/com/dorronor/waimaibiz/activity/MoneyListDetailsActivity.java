/*
 * Shows one money log entry, chosen by the log_id extra, with its amount, a type label chosen by
 * the amount's sign, its formatted time and its notes. initData loads the entry and registers a
 * MultiStateInflateListener, so an error view gets a retry button that calls loadDetail again with
 * the same log_id. loadDetail moves multiStateView through loading and then to content or error.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Logs;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyListDetailsActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_list_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金明细);
        // log_id is put here by MoneyDetailActivity's item click. The same value is sent in the
        // request and kept by the inflate listener for retries.
        String logId = getIntent().getStringExtra("log_id");
        loadDetail("biz/shop/money/log_detail", logId);
        multiStateView.setOnInflateListener(new MultiStateInflateListener(this, logId));
    }

    public void loadDetail(String url, String logId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("log_id", logId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        // 10002: loading, 10001: content, 10004: error
        multiStateView.setViewState(10002);
        HttpRequestUtil.postBizRequest(url, jsonStr, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                multiStateView.setViewState(10001);
                Logs log = response.data.log;
                tvAmount.setText(log.money);
                // Only amounts above zero get R.string.收入; for example "12.50" does, while "0" and
                // "-3.00" get R.string.支出.
                if (Double.valueOf(Double.parseDouble(log.money)) > 0) {
                    tvType.setText(R.string.收入);
                } else {
                    tvType.setText(R.string.支出);
                }
                // log.dateline is passed to CommonUtils.formatTimestampString with the pattern
                // yyyy-MM-dd HH:mm, so minutes are the finest unit shown.
                String dateline = CommonUtils.formatTimestampString(log.dateline, "yyyy-MM-dd HH:mm");
                tvTime.setText(dateline);
                tvNotes.setText(log.intro);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                multiStateView.setViewState(10004);
            }
        });
    }


}
