package com.dorronor.waimaibiz.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds ("add") or edits ("repair", at "position") one reservation delivery slot of "pei_times",
 * saves the whole list through biz/waimai/update/yytime and returns it as "pei_times".
 */
public class EditorSendTimeActivity extends BaseActivity {
    private TextView tvStartTime;
    private TextView tvEndTime;
    private final List<PeiTime> peiTimes = new ArrayList<>();
    private int position;
    private boolean repair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_send_time);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_send_time);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        List<PeiTime> times = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        if (times != null) {
            peiTimes.addAll(times);
        }
        repair = "repair".equals(getIntent().getStringExtra("type"));
        position = getIntent().getIntExtra("position", -1);
        if (repair) {
            tvStartTime.setText(peiTimes.get(position).stime);
            tvEndTime.setText(peiTimes.get(position).ltime);
        } else {
            tvStartTime.setHint(R.string.scr_start_time);
            tvEndTime.setHint(R.string.scr_end_time);
        }
        tvStartTime.setOnClickListener(v -> pickTime(tvStartTime));
        tvEndTime.setOnClickListener(v -> pickTime(tvEndTime));
        findViewById(R.id.bt_keep).setOnClickListener(v -> save());
    }

    private void pickTime(TextView target) {
        new TimePickerDialog(this, (view, hour, minute) -> target.setText(String.format(Locale.US, "%02d:%02d", hour, minute)), 0, 0, true).show();
    }

    private void save() {
        String stime = tvStartTime.getText().toString();
        String ltime = tvEndTime.getText().toString();
        if (TextUtils.isEmpty(stime) || TextUtils.isEmpty(ltime)) {
            ToastUtils.showToastResId(this, R.string.scr_start_time);
            return;
        }
        PeiTime peiTime = new PeiTime();
        peiTime.stime = stime;
        peiTime.ltime = ltime;
        final List<PeiTime> result = new ArrayList<>(peiTimes);
        if (repair) {
            result.set(position, peiTime);
        } else {
            result.add(peiTime);
        }
        // Same "stime-ltime,..." form that SetSendTimeActivity sends when it deletes a slot.
        StringBuilder s = new StringBuilder();
        for (PeiTime t : result) {
            s.append(s.length() == 0 ? "" : ",").append(t.stime).append("-").append(t.ltime);
        }
        JSONObject params = new JSONObject();
        try {
            params.put("yy_peitime", s.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest("biz/waimai/update/yytime", params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(EditorSendTimeActivity.this, response.message);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pei_times", (Serializable) result);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(EditorSendTimeActivity.this, msg);
            }
        });
    }
}
