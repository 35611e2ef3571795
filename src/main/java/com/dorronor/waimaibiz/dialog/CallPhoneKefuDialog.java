/*
 * Shows a dialog anchored to the bottom of the screen that offers to dial a stored phone number or
 * to cancel. Callers set the number with setPhone before the first show, because onCreate reads it
 * to decide whether the call button appears. A click on that button dismisses the dialog and opens
 * the system dialer with a tel: URI. The generated binder ties onViewClicked to the three button
 * ids.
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
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jusssh.waimai.R;

public class CallPhoneKefuDialog extends Dialog {
    @BindView(R.id.bt_rider)
    Button btRider;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.bt_call_customer)
    Button btCallCustomer;
    @BindView(R.id.bt_cancle)
    Button btCancle;
    private String phone;

    public CallPhoneKefuDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    public CallPhoneKefuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 拨号
     */
    private void dial(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but leaves placing the call to
        // the user. For example, "12345" becomes tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a context that is not an Activity throws without NEW_TASK, so
        // the flag lets this work whatever context the dialog holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 设置打电话号码
     */
    public void setPhone(@Nullable String phone) {
        // The value is stored before the check. A null or empty number therefore throws
        // IllegalArgumentException, and onCreate will then hide the call button.
        this.phone = phone;
        if (TextUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("至少有一个参数不为null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_call_kefuphone);
        ButterKnife.bind(this);

        // Anchors the window to the bottom of the screen at full width and content height, and
        // applies the bottom animation style.
        WindowManager.LayoutParams alp = getWindow().getAttributes();
        alp.gravity = Gravity.BOTTOM;
        alp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        alp.windowAnimations = R.style.BottomDialogAnimation;
        getWindow().setAttributes(alp);

        // The rider button and the divider are hidden on every creation, so only the call and
        // cancel buttons show.
        btRider.setVisibility(View.GONE);
        // This check runs in onCreate, which happens on the first show, so calling setPhone after
        // that no longer changes the button's visibility.
        if (TextUtils.isEmpty(phone)) {
            btCallCustomer.setVisibility(View.GONE);
        } else {
            btCallCustomer.setVisibility(View.VISIBLE);
        }
        vDivider.setVisibility(View.GONE);
    }

    @OnClick({R.id.bt_call_customer, R.id.bt_rider, R.id.bt_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_call_customer:
                // dismiss runs before dial, so the dialog is closing by the time the dialer opens.
                dismiss();
                dial(phone);
                break;
            case R.id.bt_cancle:
                dismiss();
                break;
        }
    }

}
