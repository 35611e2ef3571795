/*
 * Lets a merchant answer a customer's reminder on an order. initData reads the order id from the
 * intent and makes the two radio buttons fill the reply box with preset texts and swap their
 * highlight styles. The text stays editable. The keep button requires non-blank text and posts the
 * order id and reply to biz/waimai/order/cui_reply. Success shows a toast and closes the screen; a
 * failure keeps it open.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyReminderActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    /**
     * Read from the "order_id" intent extra in initData and is null if the extra is absent;
     * JSONObject.put with a null value removes the key, so the request would then carry no
     * order_id.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        orderId = getIntent().getStringExtra("order_id");
        titleName.setText(R.string.回复催单);
        // Each case sets the style of both buttons, so the checked one is always orange with white
        // text and the other white with the normal text color; any other id leaves the styles
        // unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        rbOne.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbTwo.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));
                        // Choosing a preset replaces whatever the user had typed in the reply box.
                        etReplyContent.setText(R.string.你的外卖已送出请留意电话);
                        break;
                    case R.id.rb_two:
                        rbTwo.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbOne.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));
                        etReplyContent.setText(R.string.不好意思马上送到);
                        break;
                }
            }
        });
    }


    @OnClick({R.id.title_back, R.id.bt_keep})
    public void onClick(View view) {
        // The bt_keep case is last and has no break, so nothing falls through after it.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_keep:
                String replyContent = etReplyContent.getText().toString().trim();
                // The text is trimmed first, so a reply made only of spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(replyContent)) {
                    ToastUtils.showToastText(ReplyReminderActivity.this, getString((R.string.回复内容不能为空)));
                } else {
                    submitReply("biz/waimai/order/cui_reply", orderId, replyContent);
                }

        }
    }

    /**
     * Builds a JSON body with order_id and reply, shows the progress dialog and posts it; both
     * callbacks close the dialog.
     */
    public void submitReply(String url, String orderS, String reply) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderS);
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        LoadingDialogUtils.showProgress(ReplyReminderActivity.this);
        HttpRequestUtil.postBizRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The success path closes the screen without reading the response body.
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ReplyReminderActivity.this, getString(R.string.催单回复成功));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The progress dialog is closed and a transport error is shown (HttpRequestUtil
                // shows the server's). The screen stays open with the text, so the reply can be
                // sent again.
                LoadingDialogUtils.dismissProgress();
                // For a message "x" and code 500 the toast reads "x (500)"; code -220 shows
                // nothing here.
                if (errorCode != -220) ToastUtils.showToastText(ReplyReminderActivity.this, message + " (" + errorCode + ")");
            }

        });

    }
}
