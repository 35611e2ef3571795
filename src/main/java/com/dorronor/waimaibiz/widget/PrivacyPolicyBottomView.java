/*
 * Builds, in code, a horizontal row holding a check box and a text with two tappable links, one to
 * the user agreement and one to the privacy policy. Each link is a ClickableSpan added by
 * appendLink. Callers read the box's state with isAgreed before going on.
 */
package com.dorronor.waimaibiz.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorronor.waimaibiz.utils.AgreementUtils;
import com.jusssh.waimai.R;

/**
 * Agreement bar under the login/register forms: a check box and links to the user agreement and
 * the privacy policy.
 */
public class PrivacyPolicyBottomView extends LinearLayout {
    private final CheckBox checkBox;

    public PrivacyPolicyBottomView(Context context) {
        this(context, null);
    }

    public PrivacyPolicyBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        checkBox = new CheckBox(context);
        // A fixed id lets the box be found by that id and lets Android save and restore its
        // checked state when the screen is recreated.
        checkBox.setId(R.id.checkbox);
        addView(checkBox);
        TextView textView = new TextView(context);
        // The size is in sp, the unit TextView uses by default.
        textView.setTextSize(12);
        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        appendLink(text, "《用户协议》", () -> AgreementUtils.openUserAgreement(context));
        text.append("和");
        appendLink(text, "《隐私政策》", () -> AgreementUtils.openPrivacyPolicy(context));
        textView.setText(text);
        // Without a LinkMovementMethod, taps on ClickableSpans are not delivered.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background a link would otherwise show while pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        addView(textView);
    }

    public boolean isAgreed() {
        return checkBox.isChecked();
    }

    /**
     * Records the length before appending, so the span covers exactly the label. The prefix has 7
     * characters and the first label 6, so the user-agreement link spans 7 to 13.
     */
    private static void appendLink(SpannableStringBuilder text, String label, Runnable action) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour set by the base class but drops the underline.
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
