/*
 * Collects a tip amount as text and hands it to a TipListener, or reports cancellation; it is
 * marked deprecated. Both buttons go through onViewClicked, which does nothing at all when no
 * listener is set.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

//设置小费
@Deprecated
public class SetTipDialog extends Dialog {
    @BindView(androidx.core.ktx.R.id.title)
    TextView title;
    @BindView(R.id.tv_delivery_amount)
    TextView tvDeliveryAmount;
    @BindView(R.id.et_add_tip)
    EditText etAddTip;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    private TipListener listener;

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        if (listener == null)
            return;
        switch (view.getId()) {
            case R.id.tv_negative:
                listener.onCancelClicked();
                dismiss();
                break;
            case R.id.tv_positive:
                // An empty field shows a toast and keeps the dialog open. Any non-empty text,
                // numeric or not, is passed on unchanged as a string.
                if (TextUtils.isEmpty(etAddTip.getText().toString())) {
                    ToastUtils.showToastText(getContext(), getContext().getString(R.string.小费不能为空));
                    return;
                }
                listener.onConfirmClicked(etAddTip.getText().toString());
                dismiss();
                break;
        }
    }

    /**
     * Protected, so only subclasses or classes in this package can construct it. It uses the
     * default dialog theme.
     */
    protected SetTipDialog(Context context) {
        super(context);
    }

    public interface TipListener {
        void onConfirmClicked(String num);

        void onCancelClicked();
    }
}
