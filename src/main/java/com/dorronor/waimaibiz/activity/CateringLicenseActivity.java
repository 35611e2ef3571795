package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.biz.httputils.mode.Verify;
import com.jusssh.waimai.R;

/**
 * 餐饮许可证 (catering licence): shows whether the shop's licence is verified, from the "verify" extra that
 * ShopSettingActivity passes.
 */
public class CateringLicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_catering_license);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        Verify verify = (Verify) getIntent().getSerializableExtra("verify");
        ((TextView) findViewById(R.id.tv_status)).setText("1".equals(verify.verify_cy) ? R.string.scr_verified : R.string.scr_unverified);
    }
}
