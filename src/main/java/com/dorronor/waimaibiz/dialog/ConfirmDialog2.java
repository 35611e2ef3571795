/*
 * Stores a title, a message and two click listeners, then binds them to the shared exit-tip layout
 * in onCreate on first show. The button texts and the divider stay as the layout defines them.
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
 * Confirm/cancel dialog whose listeners decide when to dismiss; without a listener a button
 * just dismisses. Setters must run before show().
 */
public class ConfirmDialog2 extends Dialog {
    private String title, message;
    private View.OnClickListener confirmListener, cancelListener;

    public ConfirmDialog2(Context context) {
        super(context, R.style.Dialog);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setMessageText(String message) {
        this.message = message;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exittip_layout);
        TextView tipTitle = findViewById(R.id.tip_title);
        // An empty or null title hides the header.
        tipTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tipTitle.setText(title);
        ((TextView) findViewById(R.id.tip_message)).setText(message);
        // Both buttons stay visible, unlike in ConfirmDialog, since no text decides their
        // visibility here.
        findViewById(R.id.tip_positive).setOnClickListener(v -> onButton(confirmListener, v));
        findViewById(R.id.tip_negative).setOnClickListener(v -> onButton(cancelListener, v));
    }

    /**
     * A listener takes over completely: the dialog stays open unless the listener calls dismiss.
     * With no listener, the click just dismisses.
     */
    private void onButton(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
