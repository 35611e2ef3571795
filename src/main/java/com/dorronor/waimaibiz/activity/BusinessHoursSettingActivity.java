/*
 * BussTimePresenter fetches the hours and calls back showLoading and showBussTime. The last reply
 * is kept in bussTime so that tapping the slot row can hand the current slots to the editor.
 * Coming back from SetSendTimeActivity always reloads, so changes show up without any data being
 * read from the returned intent.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.busstime.BussTimePresenter;
import com.dorronor.waimaibiz.model.BussTimeMode;
import com.dorronor.waimaibiz.model.IBussTimeView;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.jusssh.waimai.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 营业时间: shows the shop's business state, reservation days and delivery time slots from
 * biz/shop/shop/get_business; the slots open SetSendTimeActivity, and the hours reload on return.
 */
public class BusinessHoursSettingActivity extends BaseActivity implements IBussTimeView {
    private TextView tvYyStatus;
    private TextView tvYuyueDay;
    private TextView tvPeiTime;
    private BussTimePresenter presenter;
    /**
     * Null until the first reply arrives, and null again if a reply yields null; the slot click
     * then sends an empty list.
     */
    private BussTimeMode bussTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_business_hours);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tvYyStatus = findViewById(R.id.tv_yy_status);
        tvYuyueDay = findViewById(R.id.tv_yuyue_day);
        tvPeiTime = findViewById(R.id.tv_pei_time);
        tvPeiTime.setOnClickListener(v -> {
            Intent intent = new Intent(this, SetSendTimeActivity.class);
            Bundle bundle = new Bundle();
            // The cast lets the list go through putSerializable; with nothing loaded an empty list
            // is sent, so the next screen always gets a non-null list.
            bundle.putSerializable("pei_times", (Serializable) (bussTime == null || bussTime.yy_peitime == null ? new ArrayList<PeiTime>() : bussTime.yy_peitime));
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        });
        presenter = new BussTimePresenter(this);
        presenter.loadBussTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code, cancel included.
        presenter.loadBussTime();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showProgress(this);
    }

    @Override
    public void showBussTime(BussTimeMode data) {
        // The dialog is dismissed before the null check, so it closes even when no data came back.
        LoadingDialogUtils.dismissProgress();
        bussTime = data;
        if (data == null) {
            return;
        }
        // Only "1" shows as open; any other value, null included, shows closed.
        tvYyStatus.setText("1".equals(data.yy_status) ? R.string.营业中 : R.string.scr_closed);
        tvYuyueDay.setText(getString(R.string.scr_yuyue_day, data.yuyue_day));
        StringBuilder s = new StringBuilder();
        if (data.yy_peitime != null) {
            for (PeiTime t : data.yy_peitime) {
                // The newline goes in only once s is non-empty, so two slots give
                // "10:00-14:00\n17:00-21:00" with no leading or trailing break.
                s.append(s.length() == 0 ? "" : "\n").append(t.stime).append("-").append(t.ltime);
            }
        }
        tvPeiTime.setText(s);
    }
}
