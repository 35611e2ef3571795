/*
 * The setters only store values in fields; onCreate copies them into the shared exit-tip layout
 * once, when the dialog is first shown, so calling a setter after that doesn't change an already
 * created dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jusssh.waimai.R;

/**
 * App-wide confirm dialog: optional title, a message and up to two buttons. A button's listener
 * runs first; the dialog then dismisses itself if it is still showing. A button without text is
 * hidden. Setters must run before show().
 */
public class ConfirmDialog extends Dialog {
    private String title, message, positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContentText(String message) {
        this.message = message;
    }

    /**
     * Same as setContentText; both write the message field.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exittip_layout);
        TextView tipTitle = findViewById(R.id.tip_title);
        // An empty or null title hides the header instead of showing a blank line.
        tipTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tipTitle.setText(title);
        ((TextView) findViewById(R.id.tip_message)).setText(message);
        bindButton(findViewById(R.id.tip_positive), positiveText, positiveListener);
        bindButton(findViewById(R.id.tip_negative), negativeText, negativeListener);
        // The divider between the buttons shows only when both have text. For example, with
        // positive text set and negative text null, the negative button and the line are both
        // hidden, leaving just the positive button.
        findViewById(R.id.line).setVisibility(TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Checked because the listener may already have dismissed the dialog itself.
            if (isShowing()) {
                dismiss();
            }
        });
    }
}
