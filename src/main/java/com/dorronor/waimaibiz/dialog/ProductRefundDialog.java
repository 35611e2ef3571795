/*
 * Asks the user for a refund amount on one product and validates it before reporting it.
 * setProductInfo must be called before the dialog is first shown, because onCreate reads the
 * product's name, count, editability flag and maximum refund from it. When refunding is not
 * editable, the field is locked to the maximum. On confirm, the text is parsed and checked against
 * zero and the maximum, and a valid amount goes to the confirm listener.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.jusssh.waimai.R;

public class ProductRefundDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private RefundListener confirmListener;
    private RefundListener cancelListener;
    private ProductInfo productInfo;
    private Context context;
    /**
     * Parsed from max_refund_price in onCreate. It falls back to 0 when that text is not a number,
     * which makes every positive amount fail the upper check.
     */
    private double maxRefund;


    public ProductRefundDialog(@NonNull Context context) {
        this(context, 0);
    }

    // the theme argument is ignored; custom_dialog2 is always used
    public ProductRefundDialog(@NonNull Context context, int theme) {
        super(context, R.style.custom_dialog2);
        this.context = context;
    }

    public void setConfirmListener(RefundListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null)
                    cancelListener.onConfirmClicked(view, -1);
                dismiss();
                break;
            case R.id.tv_confirm:
                // Checks run in order: empty text, unparseable text, exactly zero, then above
                // maxRefund. Each failure shows a toast and keeps the dialog open. With a maximum
                // of 12.5, input 20 is rejected and 12.5 passes.
                String number = et_number.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(getContext(), "请输入退款退款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double refund;
                try {
                    refund = Double.parseDouble(number);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "请输入正确的退款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (0 == refund) {
                    Toast.makeText(getContext(), "请输入退款退款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (maxRefund < refund) {
                    Toast.makeText(getContext(), "退款金额最大不能超过" + maxRefund, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes only when a confirm listener exists. Without one, a valid
                // amount leaves it open.
                if (confirmListener != null) {
                    confirmListener.onConfirmClicked(view, refund);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_refund_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);

        tvTitle.setText(context.getString(R.string.是否退款));
        tv_message.setText(String.format(context.getString(R.string.退款描述), AppUtilsKt.getSpliceName(productInfo), productInfo.product_number));

        // equals is called on edit_refund_price, so that field must be non-null. Any value other
        // than 1 means the amount is fixed.
        boolean isEdit = productInfo.edit_refund_price.equals("1");
        try {
            maxRefund = Double.parseDouble(productInfo.max_refund_price);
        } catch (Exception ignored) {
            maxRefund = 0;
        }

        // This local shadows the field and keeps the raw server text. The field and the hint
        // therefore show exactly that text, not the parsed number.
        String maxRefund = productInfo.max_refund_price;
        et_number.setText(isEdit ? "" : maxRefund);
        et_number.setEnabled(isEdit);
        et_number.setHint(isEdit ? String.format(context.getString(R.string.最多退款), maxRefund) : "");
    }

    public interface RefundListener {
        void onConfirmClicked(View view, double num);
    }
}
