/*
 * Shows a full-width dialog with a title and an editable text field prefilled from setMessage, and
 * hands the entered text back through a listener on confirm. The title and message must be set
 * before the first show, because onCreate copies them into the views once. Confirm refuses empty
 * input with a toast, while cancel dismisses the dialog at once.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jusssh.waimai.R;

public class EditDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private String message;
    private String title;

    public EditDialog(@NonNull Context context) {
        this(context, 0);
    }

    public EditDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private ResultListener confirmListener;

    public void setConfirmListener(ResultListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Resolves the string resource immediately, so the stored title is plain text from then on.
     */
    public void setTitleRes(@StringRes int id) {
        this.title = getContext().getString(id);
    }

    public void setDialogTitle(String message) {
        this.title = message;
    }

    private ResultListener cancelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_layout);
        // Called after setContentView so the window takes full width and the height of its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        // A null title or message simply shows empty text.
        tvTitle.setText(title);
        etMsg.setText(message);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    // Cancel reports null as the result.
                    cancelListener.onResult(view, null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String content = etMsg.getText().toString();
                // Empty input shows a toast and returns, keeping the dialog open. Whitespace-only
                // text such as " " is not empty, so it passes this check.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), R.string.请输入说明, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Here the dialog dismisses only when a confirm listener is set. Without one, a
                // valid confirm leaves the dialog open.
                if (confirmListener != null) {
                    confirmListener.onResult(view, content);
                    dismiss();
                }
                break;
        }
    }

    /**
     * result is the entered String on confirm and null on cancel.
     */
    public interface ResultListener {
        void onResult(View view, Object result);
    }
}
