/*
 * Presents a non-cancellable privacy consent prompt that the user can leave only through the
 * decline or accept button. onCreate fills in the notice text and builds a head line whose two
 * bracketed titles are tappable spans. Each span opens IdentifyWebViewActivity with a URL read
 * from Hawk storage. A click on either button notifies the optional ProtocolListener and then
 * dismisses the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

public class PrivacyProtocolDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_yes)
    TextView tv_yes;
    private ProtocolListener listener;
    private String title;
    /**
     * Used to start the web page activity from a span and to resolve the transparent colour.
     */
    private final Context context;

    public PrivacyProtocolDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called before dismiss, and only if one was set. Without a listener, either
     * button just closes the dialog.
     */
    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                if (listener != null)
                    listener.onCancelClicked();
                dismiss();
                break;
            case R.id.tv_yes:
                if (listener != null)
                    listener.onConfirmClicked();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_protocol_layout);
        ButterKnife.bind(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With cancel disabled, the back key and outside touches do nothing, so the two buttons
        // are the only way out.
        setCancelable(false);
        tv_content.setText("亲爱的用户，为了更好的保护您的权益，同时遵守相关监管要求，请您认真阅读《隐私政策》，特向您说明如下：\n" +
                "1.为向您提供基本的外卖配送服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息。\n" +
                "2.基于您的授权我们可能会收集和使用您的相关信息，您有权拒绝或取消授权。\n" +
                "3.未经您的授权同意，我们不会将您的信息共享第三方或用于您未授权的其他用途。" );
        String agreeMent = "点击查看完整《用户协议》及《隐私政策》";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreeMent);
        // The offsets are character positions in agreeMent. Positions 6 to 12 cover the first
        // bracketed title including both brackets, and 13 up to the length of 19 cover the second.
        // Changing the sentence means recomputing them. A missing Hawk key yields an empty URL.
        spannableStringBuilder.setSpan(new AgreementSpan(Hawk.get(Api.USER_AGREEMENT, "")), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AgreementSpan(Hawk.get(Api.PRIVACY_POLICY, "")), 13, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans. The transparent highlight stops
        // the tapped range from being painted while pressed.
        tv_head.setMovementMethod(LinkMovementMethod.getInstance());
        tv_head.setHighlightColor(context.getResources().getColor(R.color.transparent));
        tv_head.setText(spannableStringBuilder);
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);
    }

    private class AgreementSpan extends ClickableSpan {
        String url;

        public AgreementSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, IdentifyWebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the link colour and underline that the super call applies, so the titles
            // are drawn red without an underline.
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }

    }

    public interface ProtocolListener {
        //未同意
        void onCancelClicked();

        //同意
        void onConfirmClicked();
    }
}
