package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.jusssh.waimai.R;

/**
 * 店铺公告: edits the bulletin text passed as "info" and hands it back as "info" with RESULT_OK,
 * which ShopSettingActivity keeps.
 */
public class BulletinManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.scr_bulletin);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        etContent.setText(getIntent().getStringExtra("info"));
        findViewById(R.id.bt_keep).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("info", etContent.getText().toString()));
            finish();
        });
    }
}
