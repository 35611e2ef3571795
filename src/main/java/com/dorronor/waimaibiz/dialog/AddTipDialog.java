/*
 * Dialog for entering an extra tip. onCreate inflates the layout at full screen width, binds the
 * views with ButterKnife, and shows the fixed title and any price set earlier. Confirm requires
 * non-empty text and hands it to the confirm listener; cancel reports a null result to its
 * listener and always closes. setPrice must come before the dialog is first created, since the
 * price is only copied into the view in onCreate.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jusssh.waimai.R;

public class AddTipDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Title resource applied in onCreate; nothing in this class changes it.
     */
    @StringRes
    private int titleRes = R.string.追加小费2;
    private OnTipConfirmListener confirmListener;
    private OnTipConfirmListener cancelListener;
    /**
     * Text for tvPrice, read only once in onCreate.
     */
    private String price;

    /**
     * 创建追加小费对话框
     *
     * @param context 上下文
     */
    public AddTipDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * 设置确定监听
     *
     * @param confirmListener 确定监听器
     */
    public void setConfirmListener(OnTipConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Calling this after onCreate has run does not update the visible price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @param context 上下文
     * @param themeId 未使用，固定使用 custom_dialog2 主题
     */
    public AddTipDialog(@NonNull Context context, int themeId) {
        super(context, R.style.custom_dialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_tip_layout);
        // Widens the window to match the screen after the content view is set, with height
        // wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fields are null until this bind, so the two setText calls below must follow it.
        ButterKnife.bind(this);
        tvTitle.setText(titleRes);
        tvPrice.setText(price);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String msg = etMsg.getText().toString();
                // Empty input shows a toast and keeps the dialog open with no callback.
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), R.string.请输入小费, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (confirmListener != null) {
                    // The entered text is passed as an unparsed string result.
                    confirmListener.onResult(view, msg);
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    // Cancel passes a null result, and the dialog closes whether or not a listener
                    // is set.
                    cancelListener.onResult(view, null);
                }
                dismiss();
                break;
        }
    }

    /**
     * 点击确定之后执行回调监听
     */
    public interface OnTipConfirmListener {
        /**
         * 点击监听处理方法
         *
         * @param view 点击的视图
         */
        void onResult(View view, Object result);
    }
}
