/*
 * Shows a privacy agreement screen and acts on the user's answer. onCreate inflates the layout,
 * binds the views, fills the title from a formatted string resource and then subscribes to the
 * view model's protocol content. Confirming stores a false is_first_enter flag, runs third-party
 * setup and moves on to login. Cancelling only closes the screen, and the p_yinsi view opens
 * IdentifyWebViewActivity without closing this one.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.model.MyProtocolViewModel;
import com.dorronor.waimaibiz.model.ProtocolModel;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.p_title)
    TextView pTitle;
    @BindView(R.id.p_content)
    WebView pContent;
    @BindView(R.id.b_confirm)
    TextView bConfirm;
    @BindView(R.id.b_cancel)
    TextView bCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Binding must come before the pTitle access below, because the fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        // The app name comes from com.clj.fastble.R and fills the format resource; if that
        // resource has no placeholder, String.format simply ignores the extra argument.
        String content = String.format(getString(R.string.用户隐私协议), getString(com.clj.fastble.R.string.app_name));
        pTitle.setText(content);
        initData();
    }

    private void initData() {
        MyProtocolViewModel viewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // Passing this as the lifecycle owner ties the subscription to the activity, so callbacks
        // stop once it is destroyed.
        viewModel.getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {
                String s = protocolModel.getPrivacy_protocol();
                s = "initData: 数据发生变化了... " + s;
            }
        });
    }


    @OnClick({R.id.b_confirm, R.id.b_cancel, R.id.p_yinsi})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.b_confirm:
                // Only the confirm path writes this flag through Hawk, so cancelling leaves
                // whatever value was stored before.
                Hawk.put("is_first_enter", false);
                AppUtilsKt.initThirdLibrary(getApplication());
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so Back from
                // the login screen does not return here.
                finish();
                break;
            case R.id.b_cancel:
                finish();
                break;
            case R.id.p_yinsi:
                intent.setClass(this, IdentifyWebViewActivity.class);
                startActivity(intent);
                break;
        }
    }
}
