package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jusssh.waimai.R;

/**
 * Pick-up/voucher code entry with confirm, cancel and scan buttons. The listeners decide when to
 * dismiss; they must be set before show().
 */
public class VerifyCodeDialog extends Dialog {
    private EditText etCode;
    private View.OnClickListener confirmListener, cancelListener, scanListener;

    public VerifyCodeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setScanListener(View.OnClickListener listener) {
        scanListener = listener;
    }

    /**
     * The typed code without surrounding spaces; empty before the dialog is shown.
     */
    public String getInputCode() {
        return etCode == null ? "" : etCode.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_dialog_verify_code);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_confirm).setOnClickListener(confirmListener);
        findViewById(R.id.tv_cancel).setOnClickListener(cancelListener);
        findViewById(R.id.tv_scan).setOnClickListener(scanListener);
    }
}
