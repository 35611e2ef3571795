/*
 * Bottom-anchored dialog offering to dial the rider or the customer. setPhoneNumbers should be
 * called before the dialog is first shown, because onCreate reads both numbers once to hide the
 * button for a missing number and to set the divider. A button click dismisses the dialog and then
 * opens the system dialer prefilled with that number, leaving the user to place the call.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jusssh.waimai.R;

public class CallPhoneDialog extends Dialog {
    @BindView(R.id.bt_rider)
    Button btRider;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.bt_call_customer)
    Button btCallCustomer;
    @BindView(R.id.bt_cancle)
    Button btCancle;
    private String riderPhone;
    private String customerPhone;

    /**
     * 自定义Dialog样式
     *
     * @param context 上下文
     */
    public CallPhoneDialog(@NonNull Context context) {
        // Uses DialogTheme; the two-argument constructor below accepts any theme.
        this(context, R.style.DialogTheme);
    }

    /**
     * 由系统或者其他应用调用拨打电话
     *
     * @param phoneNumber 电话号码
     */
    private void dialNumber(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets startActivity work even when the dialog's context is not an Activity.
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(dial);
    }

    /**
     * 设置电话号码
     *
     * @param riderPhone    骑手电话号码
     * @param customerPhone 用户电话号码
     */
    public void setPhoneNumbers(@Nullable String riderPhone, @Nullable String customerPhone) {
        this.riderPhone = riderPhone;
        this.customerPhone = customerPhone;
        // Empty strings count as missing, just like null. Both fields are assigned before the
        // check, so a call that throws still leaves them stored.
        if (TextUtils.isEmpty(riderPhone) && TextUtils.isEmpty(customerPhone)) {
            throw new IllegalArgumentException("至少有一个参数不为null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_call_phone);
        ButterKnife.bind(this);
        //设置整体属性
        Window window = getWindow();
        // Window attributes are set after setContentView: anchored to the bottom, full width,
        // height wrapping content, and using the bottom animation style.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);

        if (TextUtils.isEmpty(riderPhone)) {
            btRider.setVisibility(View.GONE);
        } else {
            btRider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(customerPhone)) {
            btCallCustomer.setVisibility(View.GONE);
        } else {
            btCallCustomer.setVisibility(View.VISIBLE);
        }
        // The divider hides when exactly one number is present, because only one button shows. For
        // example, rider "123" with an empty customer number hides it, and both numbers present
        // shows it.
        if (TextUtils.isEmpty(riderPhone) ^ TextUtils.isEmpty(customerPhone)) {
            vDivider.setVisibility(View.GONE);
        } else {
            vDivider.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.bt_rider, R.id.bt_call_customer, R.id.bt_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_rider:
                // The dialog is dismissed before the dialer activity starts.
                dismiss();
                dialNumber(riderPhone);
                break;
            case R.id.bt_call_customer:
                dismiss();
                dialNumber(customerPhone);
                break;
            case R.id.bt_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Lets callers choose the theme; the one-argument constructor passes DialogTheme here.
     */
    public CallPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
